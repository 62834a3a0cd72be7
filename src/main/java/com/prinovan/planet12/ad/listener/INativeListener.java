/*
 * Receives a loaded ATNative to display, or a close signal instead.
 */
package com.prinovan.planet12.ad.listener;

import com.anythink.nativead.api.ATNative;

public interface INativeListener {

    void doShowView(ATNative nativeAd);

    void doClose();
}
