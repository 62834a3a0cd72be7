/*
 * Requests a native ad and sends the result to one listener through a handler. initAd stores the
 * activity, listener and new ATNative in statics and sets size hints before it starts the request.
 * The SDK callbacks only queue message 0 or 1, and the handler turns these into doShowView or
 * doClose. A second initAd replaces the statics, so a message still queued from the first request
 * reaches the newer listener and ad object.
 */
package com.prinovan.planet12.ad.taku;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.prinovan.planet12.ad.listener.INativeListener;
import com.prinovan.planet12.ui.app.BaseApps;

import java.util.HashMap;
import java.util.Map;

public class TaKuNativeUtils {

    private static String TAG = "TaKuNativeUtils";
    private static INativeListener mListener;
    private static Activity mActivity;
    private static ATNative mATNative;

    /**
     * Each call builds a fresh ATNative and overwrites the previous one; the result comes back
     * later through mHandler, not as a return value.
     */
    public static void initAd(Activity activity, String codeId, INativeListener listener) {
        mActivity = activity;
        mListener = listener;
        showAdLog("initAd codeId = " + codeId);
        ATNative.entryAdScenario(codeId, "");
        mATNative = new ATNative(activity, codeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Posting instead of calling directly makes the listener run on the handler's
                // looper.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                mHandler.sendEmptyMessage(1);
                showAdLog("onNativeAdLoadFail, " + adError.getFullErrorInfo());
            }
        });
        DisplayMetrics metrics = BaseApps.getInstance().getResources().getDisplayMetrics();
        int key_width = metrics.widthPixels;
        // Height is three quarters of the screen width, e.g. 1080 px wide gives 810 px.
        int key_height = metrics.widthPixels * 3 / 4;
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", key_width);
        localMap.put("key_height", key_height);
        localMap.put("tt_image_height", 0);

        //广点通自渲染高度设为 WRAP_CONTENT(-2)
        localMap.put("gdtad_height", -2);

        // Extras must be set before makeAdRequest so the request carries these sizes.
        mATNative.setLocalExtra(localMap);

        mATNative.makeAdRequest();//开始请求广告
    }

    /**
     * Builds the scenario and custom-ext pair for showing a native ad.
     */
    public static ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId(TaKuData.SCENARIO_ID.NATIVE_AD_SCENARIO);
        builder.showCustomExt(TaKuData.SHOW_CUSTOM_EXT.NATIVE_AD_SHOW_CUSTOM_EXT);
        return builder.build();
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A loaded signal with no ad object is treated like a failure and closes.
                    if (mATNative != null) {
                        if (mListener != null) {
                            mListener.doShowView(mATNative);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.doClose();
                        }
                    }
                    break;
                case 1:
                    if (mListener != null) {
                        mListener.doClose();
                    }
                    break;
            }
        }
    };

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
