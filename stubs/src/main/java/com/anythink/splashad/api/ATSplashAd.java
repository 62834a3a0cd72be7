// Stand-in for TopOn (AnyThink) SDK's ATSplashAd: a splash placement. No network: loadAd fills on the main looper,
// well within the timeout.
package com.anythink.splashad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class ATSplashAd {
    private final ATSplashExListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.listener = listener;
    }

    /** The SDK counts scenario entries for its statistics; the stand-in logs them. */
    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d("ATSplashAd", "entryAdScenario " + placementId + " " + scenarioId);
    }

    /** Width and height extras size the ad the networks return; the stand-in's plain ad needs none. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }
}
