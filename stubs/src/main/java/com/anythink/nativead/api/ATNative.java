// Stand-in for TopOn (AnyThink) SDK's ATNative: a native (feed) placement. No network: a request fills one ad on the
// main looper, which getNativeAd hands out once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;

import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private boolean loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The SDK counts scenario entries for its statistics; the stand-in logs them. */
    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d("ATNative", "entryAdScenario " + placementId + " " + scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public NativeAd getNativeAd(ATShowConfig config) {
        if (!loaded) return null;
        loaded = false;
        return new NativeAd(context, new ATAdInfo(placementId, "Native", config, localExtra), localExtra);
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** The stand-in has a single ad source and reports no per-source events. */
    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }
}
