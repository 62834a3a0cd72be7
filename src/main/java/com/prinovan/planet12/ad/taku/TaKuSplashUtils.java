/*
 * Loads a splash ad with the TaKuData timeout and full-screen size hints, then decides whether to
 * show it or leave. A load that is in time and ready posts to a handler. The handler passes the ad
 * to doShowSplashView only if the activity is still alive, and otherwise calls goToMainActivity.
 * Timeout, no-ad and dismiss callbacks go straight to goToMainActivity. Those callbacks use the
 * listener captured when initAd was called, while the handler uses the static listener, which a
 * later initAd replaces.
 */
package com.prinovan.planet12.ad.taku;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.prinovan.planet12.ad.listener.ISplashListener;
import com.prinovan.planet12.ui.app.BaseApps;

import java.util.HashMap;
import java.util.Map;

public class TaKuSplashUtils {

    private static String TAG = "TaKuSplashUtils";
    private static ISplashListener mListener;
    private static Activity mActivity;
    private static ATSplashAd splashAd;

    /**
     * Each call replaces the static activity, listener and ad; the decision to show comes later
     * from the callbacks and the handler.
     */
    public static void initAd(Activity activity, String codeId, ISplashListener listener) {
        mActivity = activity;
        mListener = listener;
        showAdLog("initAd codeId = " + codeId);
        ATSplashAd.entryAdScenario(codeId, ""); //Entry scene, used for Analytics data statistics

        splashAd = new ATSplashAd(activity, codeId, new ATSplashExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                showAdLog("onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                showAdLog("onAdLoaded---------isTimeout:" + isTimeout);
                // A load that reports isTimeout, or is not ready, posts nothing here.
                if (!isTimeout && splashAd != null) {
                    if (splashAd.isAdReady()) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                showAdLog("onAdLoadTimeout---------");
                // Uses the listener passed to this initAd call, not the static one.
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onNoAdError(AdError error) {
                showAdLog("onNoAdError---------:" + error.getFullErrorInfo());
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                showAdLog("onAdShow:");
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                showAdLog("onAdClick:");
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                showAdLog("onAdDismiss type:"+(splashAdExtraInfo != null ? splashAdExtraInfo.getDismissType() : "")+"\n"+entity.toString());
                // Any attached eye ad object is destroyed before moving on.
                if (splashAdExtraInfo != null) {
                    if (splashAdExtraInfo.getAtSplashEyeAd() != null) {
                        splashAdExtraInfo.getAtSplashEyeAd().destroy();
                    }
                }
                if (listener != null) {
                    listener.goToMainActivity();
                }
            }
        }, TaKuData.AD_TIME_OUT);

        DisplayMetrics metrics = BaseApps.getInstance().getResources().getDisplayMetrics();
        Map<String,Object> localMap =  new HashMap<String, Object>();
        // Uses the full screen height, unlike the three-quarter-width height of the native
        // request.
        localMap.put("key_width", metrics.widthPixels);
        localMap.put("key_height", metrics.heightPixels);

        splashAd.setLocalExtra(localMap);
        // Started only after the size extras are set so the load uses them.
        splashAd.loadAd();
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rechecks readiness and that the activity is still running before showing; any failed
            // check leaves for the main screen.
            if (splashAd != null && splashAd.isAdReady()
                    && mActivity != null && !mActivity.isFinishing()) {
                showAdLog("splashAd.doShowSplashView() = ");
                if (mListener != null) {
                    mListener.doShowSplashView(splashAd);
                }
            } else {
                showAdLog("请先加载广告");
                if (mListener != null) {
                    mListener.goToMainActivity();
                }
            }
        }
    };

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

}
