/*
 * Callback that receives one chosen picture-library media item together with an integer result
 * code.
 */
package com.prinovan.planet12.block.choosepic.listener;

import com.luck.picture.lib.entity.LocalMedia;

public interface IChooseHeadPicListener {
    void onConfirm(LocalMedia list, int resultCode);
}
