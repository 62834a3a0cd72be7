// Stand-in for TopOn (AnyThink) SDK's IATSplashEyeAd: the small "splash eye" ad left after a splash.
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
    void destroy();
}
