/*
 * Callback reporting either a close or an error with a message.
 */
package com.prinovan.planet12.block.listener;

public interface ICloseErrorListener {
    void onClose();
    void onError(String msg);
}
