/*
 * Single callback signalling that something closed; takes no arguments.
 */
package com.prinovan.planet12.block.listener;

public interface ICloseListener {
    void onClose();
}
