/*
 * Callbacks for the recognise and save actions; MoreChoicePopWindow invokes each before
 * dismissing.
 */
package com.prinovan.planet12.block.h5.listener;

public interface IH5Listener {
    void onRecognise();
    void onSave();
}
