/*
 * Adds rewarded-video ads on top of BaseActivity. A subclass that returns true from isAutoVideo
 * gets the ad preloaded in initEvent, and the preload is torn down in onDestroy. doShowVideo maps
 * a task mode to an ad position and shows the ad through RewardGiveControl. On success
 * doRewardHttp reports the view to the server and builds a coin message. That message is shown at
 * once, or kept in mCoinDes and shown on the next onResume. doCheckAdOk is a separate server check
 * for a given ad position.
 */
package com.prinovan.planet12.ui.enter.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.prinovan.planet12.ad.RewardGiveControl;
import com.prinovan.planet12.ad.listener.IAdShowListener;
import com.prinovan.planet12.ad.listener.IAdSuccessListener;
import com.prinovan.planet12.ad.taku.TaKuRewardUtils;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.constants.CoinTypeEnum;
import com.prinovan.planet12.mesh.bean.entity.videoad.ViewAdResp;
import com.prinovan.planet12.mesh.bean.net.VideoHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;

public abstract class BaseAdActivity extends BaseActivity {
    private boolean mIsAutoVideo;//是否初始化激励视频
    /**
     * A reward message waiting to be shown on the next onResume; it is emptied once shown.
     */
    private String mCoinDes;

    @Override
    protected void initEvent() {
        // Subclasses opt in by overriding isAutoVideo; by default no preload happens.
        mIsAutoVideo = isAutoVideo();
        if (mIsAutoVideo) {
            preLoadReward();
        }
    }

    /**
     * 激励预加载
     */
    public void preLoadReward() {
        // Also set here so a preload started directly still leads to destroyMap in onDestroy.
        mIsAutoVideo = true;
        TaKuRewardUtils.onCreate(this);
    }

    /**
     * 查看激励视频
     */
    public void doShowVideo(String mode, ISuccessListener listener) {
        if (isFinishing()) return;

        // TASK_TAB maps to position "2", TASK_ARTICLE to "3", and any other mode to "1".
        String adPos = CoinTypeEnum.TASK_TAB.getCodeType().equals(mode) ? "2" : (CoinTypeEnum.TASK_ARTICLE.getCodeType().equals(mode) ? "3" : "1");
        doShowVideoPos(adPos, new IAdShowListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                // The server is told about the view only on success; failures are ignored.
                doRewardHttp(mode, isGiveData, listener);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 查看激励视频
     */
    public void doShowVideoPos(String adPos, IAdShowListener listener) {
        RewardGiveControl.doRewardBox(this, adPos, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                TaKuRewardUtils.showAdLog("onSuccess");
                if (listener != null) {
                    listener.onSuccess(isGiveData);
                }
            }

            @Override
            public void onError(String msg) {
                TaKuRewardUtils.showAdLog("onSuccess");
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onShow(String desID) {
                TaKuRewardUtils.showAdLog("onShow");
                // Enters the ad scenario for this placement, then shows the auto-loaded reward
                // video for desID.
                ATRewardVideoAd.entryAdScenario(desID, "reward_video_ad_show_1");
                ATRewardVideoAutoAd.show(BaseAdActivity.this, desID, TaKuRewardUtils.getATShowConfig(), TaKuRewardUtils.autoEventListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so a reward earned while the ad covered the screen appears
        // once the user is back.
        doShowToast();
    }

    private void doShowToast() {
        if (!TextUtils.isEmpty(mCoinDes)) {
            showToast(mCoinDes);
            mCoinDes = "";
        }

    }


    /**
     * 请求成功回馈
     */
    private void doRewardHttp(String mode, boolean isGiveData, ISuccessListener listener) {
        if (isFinishing()) return;

        VideoHttp.getInstance().getAdView(this, mode, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    ViewAdResp resp = JSONObject.parseObject(msg, ViewAdResp.class);
                    String coinName = SPUtils.get(BaseApps.getInstance(), "COIN_NAME");
                    String earn = "恭喜获得" + resp.getCoin() + coinName;
                    // isGiveData true shows the toast now; false keeps it, so a coin value of 10
                    // becomes "恭喜获得10" plus the coin name and is shown on the next resume.
                    if (isGiveData) {
                        showToast(earn);
                    } else {
                        mCoinDes = earn;
                    }

                    // The listener is called only when parsing succeeds; any exception above skips
                    // it silently.
                    if (listener != null) {
                        listener.onSuccess("");
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only tears down the ad map when a preload was started in this activity.
        if (mIsAutoVideo) {
            TaKuRewardUtils.destroyMap();
        }

    }

    /**
     * 校验激励结果
     */
    public void doCheckAdOk(String adPos, ISuccessListener listener) {
        if (isFinishing()) return;

        VideoHttp.getInstance().getAdOk(this, adPos, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    if (listener != null) {
                        listener.onSuccess(msg);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(String msg) {
                // No toast once the activity is finishing.
                if (isFinishing()) return;
                showToast(msg);
            }
        });
    }


    /**
     * Default is no preload; subclasses return true to preload the rewarded video in initEvent.
     */
    public boolean isAutoVideo() {
        return false;
    }

}
