// Stand-in for TopOn (AnyThink) SDK's ATRewardVideoAutoEventListener: events of a shown rewarded video.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public abstract void onRewardedVideoAdPlayStart(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayEnd(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity);

    public abstract void onRewardedVideoAdClosed(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayClicked(ATAdInfo entity);

    public abstract void onReward(ATAdInfo entity);

    /**
     * The stub never calls this method, the ones below it or onRewardedVideoAdPlayClicked, since
     * it has no clicks, deeplinks, downloads or replays.
     */
    public abstract void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess);

    public abstract void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo info);

    public abstract void onRewardedVideoAdAgainPlayStart(ATAdInfo entity);

    public abstract void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity);

    public abstract void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity);

    public abstract void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity);

    public abstract void onAgainReward(ATAdInfo entity);
}
