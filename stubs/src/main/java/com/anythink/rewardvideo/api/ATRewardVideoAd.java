// Stand-in for TopOn (AnyThink) SDK's ATRewardVideoAd: only the scenario-entry report the app calls.
package com.anythink.rewardvideo.api;

import android.util.Log;

public class ATRewardVideoAd {
    /** The SDK counts scenario entries for its statistics; the stand-in logs them. */
    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.d("ATRewardVideoAd", "entryAdScenario " + placementId + " " + scenarioId);
    }
}
