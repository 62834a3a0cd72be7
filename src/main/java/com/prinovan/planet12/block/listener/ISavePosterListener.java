/*
 * Single callback that receives a Bitmap to save as a poster.
 */
package com.prinovan.planet12.block.listener;

import android.graphics.Bitmap;

public interface ISavePosterListener {
    void save(Bitmap bitmap);
}
