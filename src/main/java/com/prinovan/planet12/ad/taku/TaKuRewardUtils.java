/*
 * Drives the auto-loading TaKu reward video and reports its outcome to one IRewardListener.
 * onCreate registers the auto-load listener. initAd then shows a loading dialog and either posts
 * message 0 at once, when an ad is ready, or adds the placement so a later load callback posts 0
 * or 1. The handler closes the waiting state and reports onShow or onReqFail. Playback events come
 * through the public autoEventListener: onReward records eCPM and reports success, and a close
 * without reward reports onError. The listener, placement id and flags are static, so each initAd
 * replaces the previous request's state.
 */
package com.prinovan.planet12.ad.taku;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.prinovan.planet12.ad.listener.IRewardListener;
import com.prinovan.planet12.ad.util.RewardHttpUtil;
import com.prinovan.planet12.mesh.bean.entity.videoad.RewardBean;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaKuRewardUtils extends RewardHttpUtil {

    private static IRewardListener mListener;
    private static String mCodeId;

    private static String TAG = "TaKuRewardUtils";

    /**
     * Must run before initAd relies on auto-load, since the listener registered here is the only
     * code that posts the load result for a placement that was not ready.
     */
    public static void onCreate(Activity activity) {
        //Initializing an Auto-Loading Placement (optional)
        ATRewardVideoAutoAd.init(activity, null, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                //Video has been loaded
                initPlacementIdLocalExtra(placementId);
                showAdLog("load PlacementId:" + placementId + ": onRewardVideoAutoLoaded");

                //直接展示广告
                if (mDirectShow) {
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                //Video failed to load
                showAdLog("load fail PlacementId:" + placementId + ": onRewardVideoAutoLoaded");

                //直接展示广告
                if (mDirectShow) {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * True from initAd until the handler processes a message, so only the first load result per
     * request is reported.
     */
    private static boolean mDirectShow = false;//直接展示广告
    /**
     * Reset in initAd and set by onReward; read on close to tell a skip from a finished video.
     */
    private static boolean isReward;

    /**
     * Returns at once; the outcome arrives through the handler and then the playback events of
     * autoEventListener.
     */
    public static void initAd(Activity activity, String codeId, IRewardListener listener) {
        // Platform starts as "2" here and may be changed when playback starts.
        setActivity(activity, codeId, getCurrentPlatform(), listener);
        mListener = listener;
        mCodeId = codeId;
        mDirectShow = true;//直接展示广告
        isReward = false;

        showProgressDialog("加载中");

        showAdLog("initAd codeId = " + codeId);
        showAdLog("initAd isAdReady = " + ATRewardVideoAutoAd.isAdReady(mCodeId));

        if (ATRewardVideoAutoAd.isAdReady(mCodeId)) {
            //Video has been loaded
            mHandler.sendEmptyMessage(0);
        } else {
            // Placements added here are tracked so destroyMap can remove them from auto-loading.
            mAutoLoadPlacementIdMap.put(codeId, true);
            ATRewardVideoAutoAd.addPlacementId(codeId);
        }
    }

    /**
     * Removes each tracked placement from auto-loading; the entries stay in the map, so a later
     * call removes them again.
     */
    public static void destroyMap() {
        Iterator<Map.Entry<String, Boolean>> iterator = mAutoLoadPlacementIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            String placementId = entry.getKey();
            ATRewardVideoAutoAd.removePlacementId(placementId);
        }
    }

    /**
     * The dialog, delay and direct-show flag are cleared before either branch, so any result ends
     * the waiting state.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgressDialog();
            removeDelay();
            mDirectShow = false;
            switch (msg.what) {
                case 0:
                    // Readiness is checked again when the message is handled, not only when it was
                    // posted.
                    if (ATRewardVideoAutoAd.isAdReady(mCodeId)) {
                        showAdLog(" 展示 mttRewardVideoAd =");
                        if (mListener != null) {
                            mListener.onShow();
                        }
                    } else {
                        doLoadFail();
                        if (mListener != null) {
                            mListener.onReqFail();
                        }

                    }
                    break;
                case 1:
                    doLoadFail();
                    if (mListener != null) {
                        mListener.onReqFail();
                    }
                    break;
            }
        }
    };

    /**
     * Attaches the stored user id and a per-load custom string, e.g. placement "p1" at time 1000
     * gives "test_userdata_001_p1_1000".
     */
    private static void initPlacementIdLocalExtra(String placementId) {
        String user_id = SPUtils.get(BaseApps.getInstance(), "ID");
        String user_custom_data = "test_userdata_001_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", user_id);
        extra.put("user_custom_data", user_custom_data);

        showAdLog("Set PlacementId:" + placementId + ": UserId:" + user_id
                + "| userdata:" + user_custom_data);
        ATRewardVideoAutoAd.setLocalExtra(placementId, extra);
    }


    /**
     * Keys are placements added in initAd; the Boolean values are never read.
     */
    private static final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();

    /**
     * Public so the code that shows the ad can pass it in; it shares mListener and isReward with
     * initAd.
     */
    public static ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdPlayStart:");
            // Defaults to "2"; network firm id 15 gives "7", 8 gives "9", 28 gives "8", and any
            // other id keeps "2".
            String mPlatform = "2";
            if (!TextUtils.isEmpty(entity.toString())) {
                // The ad info's string form is parsed as JSON into RewardBean to read the network
                // firm id.
                RewardBean bean = JSONObject.parseObject(entity.toString(), RewardBean.class);
                int network_firm_id = bean.getNetwork_firm_id();
                if (network_firm_id == 15) {
                    mPlatform = "7";
                } else if (network_firm_id == 8) {
                    mPlatform = "9";
                } else if (network_firm_id == 28) {
                    mPlatform = "8";
                }
            }
            setmPlatform(mPlatform);
        }


        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdPlayEnd");
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
            doLoadFail();
            showAdLog("onRewardedVideoAdPlayFailed");
            // Reported like an ad that is no longer ready at show time.
            if (mListener != null) {
                mListener.onReqFail();
            }
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdClosed");
            // A close with no prior onReward in this session counts as a skip.
            if (!isReward) {
                doSkip();
                if (mListener != null) {
                    mListener.onError();
                }
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdPlayClicked");
        }

        @Override
        public void onReward(ATAdInfo entity) {
            showAdLog("onReward");
            isReward = true;
            //发放奖励
            showAdLog("onReward:\n" + entity.toString());
            if (!TextUtils.isEmpty(entity.toString())) {
                RewardBean bean = JSONObject.parseObject(entity.toString(), RewardBean.class);
                // A missing bean or a zero price reports "-2"; otherwise the price is saved under
                // AD_ECPM_REAL and reported in its string form.
                if (bean == null || bean.getAdsource_price() == 0) {
                    doECPM("-2");
                } else {
                    SPUtils.put(BaseApps.getInstance(), "AD_ECPM_REAL", String.valueOf(bean.getAdsource_price()));

                    doECPM(String.valueOf(bean.getAdsource_price()));
                    showAdLog("onReward:getAdsource_price = " + bean.getAdsource_price());
                }
            } else {
                doECPM("-2");
            }

            // Success is reported after the eCPM value is handed on.
            if (mListener != null) {
                mListener.onSuccess();
            }
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
            showAdLog("onDeeplinkCallback");
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            showAdLog("onDownloadConfirm");
        }

        // Second-play events only log; they change neither isReward nor the listener.
        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdAgainPlayStart");
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdAgainPlayEnd");
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity) {
            showAdLog("onRewardedVideoAdAgainPlayFailed");
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            showAdLog("onRewardedVideoAdAgainPlayClicked");
        }

        @Override
        public void onAgainReward(ATAdInfo entity) {
            showAdLog("onAgainReward");
        }
    };

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * Builds the scenario and custom-ext pair for showing a reward video.
     */
    public static ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId(TaKuData.SCENARIO_ID.REWARD_VIDEO_AD_SCENARIO);
        builder.showCustomExt(TaKuData.SHOW_CUSTOM_EXT.REWARD_VIDEO_AD_SHOW_CUSTOM_EXT);

        return builder.build();
    }


    /**
     * Fixed value, matching the default used when playback starts.
     */
    public static String getCurrentPlatform() {
        return "2";
    }
}
