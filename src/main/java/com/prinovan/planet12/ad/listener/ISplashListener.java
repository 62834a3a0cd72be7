/*
 * Splash code either hands over a ready ad or moves to the main screen.
 */
package com.prinovan.planet12.ad.listener;

import com.anythink.splashad.api.ATSplashAd;

public interface ISplashListener {

    void goToMainActivity();

    void doShowSplashView(ATSplashAd splashAd);
}
