/*
 * Single callback confirming a choice, passing its integer type code.
 */
package com.prinovan.planet12.block.listener;

public interface IGCameraListener {
    void onConfirm(int type);
}
