/*
 * Adds a timed hand-off around RewardUtilControl.doRewardBox. When the inner result says data
 * should be given, it shows a loading dialog and posts a delayed message carrying the caller's
 * listener. Handling that message closes the dialog, gives the caller onSuccess(true) and passes
 * the current time to modifyCoolAdDomain. A result without data records the time at once and
 * reports onSuccess(false). All state is static, so every caller shares the one loading dialog.
 */
package com.prinovan.planet12.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prinovan.planet12.ad.listener.IAdSuccessListener;
import com.prinovan.planet12.ad.util.RewardUtilControl;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;
import com.loading.dialog.IOSLoadingDialog;

/**
 * 激励视频广告工具类
 */
public class RewardGiveControl {

    private static IAdSuccessListener mListener;
    /**
     * The single dialog shared by all calls; showProgressDialog replaces it and
     * dismissProgressDialog clears it.
     */
    private static IOSLoadingDialog progressDialog;

    private static String TAG = "RewardGiveControl";

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    public static void doRewardBox(final Activity activity, String showPos, IAdSuccessListener listener) {
        showAdLog("doRewardBox");
        RewardUtilControl.doRewardBox(showPos, activity, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                showAdLog("doRewardBox onSuccess isGiveData = " + isGiveData);
                if (isGiveData) {
                    // With a null or finishing activity no dialog is shown, no message is queued
                    // and the caller's listener gets no callback.
                    if (activity != null && !activity.isFinishing()) {
                        showProgressDialog(activity, "加载中");
                        // Each queued message carries its own listener, so a second result before the
                        // first message fires does not take over the first caller.
                        mListener = listener;
                        //广告延迟时间，默认5秒
                        int adDelayTime = SPUtils.getInt(BaseApps.getInstance(), "AD_DELAY_TIME");
                        showAdLog("doRewardBox adDelayTime = " + adDelayTime);
                        // Zero or negative stored values fall back to 5 seconds, so a stored 3
                        // waits 3000 ms below and a stored 0 waits 5000 ms.
                        if (adDelayTime <= 0) {
                            adDelayTime = 5;
                        }
                        showAdLog("doRewardBox defaultDelayTime = " + adDelayTime);
                        mGiveHandler.sendMessageDelayed(mGiveHandler.obtainMessage(0, listener), adDelayTime * 1000);
                    }
                } else {
                    // The time is recorded before the caller hears false, the same call the
                    // delayed success path makes after onSuccess(true).
                    RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
                    if (listener != null) {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onShow(String tool) {
                if (listener != null) {
                    listener.onShow(tool);
                }
            }

            @Override
            public void onError(String pos) {
                showAdLog("doRewardBox onError = ");
                if (listener != null) {
                    // The position from the inner callback is dropped; the caller receives an
                    // empty string.
                    listener.onError("");
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * initializes this class; the listener arrives in msg.obj.
     */
    private static Handler mGiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showAdLog("mGiveHandler");
            dismissProgressDialog();
            IAdSuccessListener listener = (IAdSuccessListener) msg.obj;
            if (listener != null) {
                listener.onSuccess(true);
                // Recorded only when a listener was queued, and after its success callback.
                RewardUtilControl.modifyCoolAdDomain(System.currentTimeMillis());
            }
        }
    };

    public static void showProgressDialog(Activity activity, String message) {
        // Any exception while replacing or showing the dialog is caught and printed, so the ad
        // flow goes on without it.
        try {
            if (!activity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }

            if (!activity.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                //默认内容
                progressDialog.setHintMsg(message);
            }

            if (activity.getFragmentManager() != null) {
                progressDialog.show(activity.getFragmentManager(), "iosLoadingDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
