// Stand-in for TopOn (AnyThink) SDK's ATSplashAdExtraInfo: how a splash ad was dismissed. The stand-in never shows a
// splash (nothing in the app calls a show), so this is only the type of onAdDismiss's argument.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** 0: unknown dismiss type. */
    public int getDismissType() {
        return 0;
    }

    /** The stand-in has no splash eye ad. */
    public IATSplashEyeAd getAtSplashEyeAd() {
        return null;
    }
}
