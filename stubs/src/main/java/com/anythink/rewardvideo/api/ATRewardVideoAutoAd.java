// Stand-in for TopOn (AnyThink) SDK's ATRewardVideoAutoAd: auto-loading rewarded-video placements. No network: a load
// completes on the main looper (a placement id not in TopOn's form "b" + 13 hex digits is unknown and fails to load);
// a show plays start, reward, end and close in turn, then the placement loads again.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ATRewardVideoAutoAd {
    private static ATRewardVideoAutoLoadListener sLoadListener;
    private static final Set<String> sAuto = new HashSet<>(), sLoading = new HashSet<>(), sReady = new HashSet<>();
    private static final Map<String, Map<String, Object>> sExtra = new HashMap<>();

    /**
     * The context is ignored, and no SDK setup happens here.
     */
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        sLoadListener = listener;
        if (placementIds != null) addPlacementId(placementIds);
    }

    public static void addPlacementId(String... placementIds) {
        for (String id : placementIds) {
            sAuto.add(id);
            load(id);
        }
    }

    public static void removePlacementId(String... placementIds) {
        for (String id : placementIds) sAuto.remove(id);
    }

    public static boolean isAdReady(String placementId) {
        return sReady.contains(placementId);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> extra) {
        sExtra.put(placementId, extra);
    }

    private static void load(final String id) {
        if (sReady.contains(id) || !sLoading.add(id)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sLoading.remove(id);
                if (!id.matches("b[0-9a-f]{13}")) {
                    if (sLoadListener != null) sLoadListener.onRewardVideoAutoLoadFail(id, new AdError("2", "Placement " + id + " does not exist"));
                    return;
                }
                sReady.add(id);
                if (sLoadListener != null) sLoadListener.onRewardVideoAutoLoaded(id);
            }
        });
    }

    /**
     * The activity is ignored and nothing appears on screen; the SDK plays the video over that
     * activity.
     */
    public static void show(Activity activity, final String placementId, ATShowConfig config, final ATRewardVideoAutoEventListener listener) {
        final boolean ready = sReady.remove(placementId);
        final ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo", config, sExtra.get(placementId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4001", "No ad is ready for " + placementId), info);
                    return;
                }
                listener.onRewardedVideoAdPlayStart(info);
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
                if (sAuto.contains(placementId)) load(placementId);
            }
        });
    }
}
