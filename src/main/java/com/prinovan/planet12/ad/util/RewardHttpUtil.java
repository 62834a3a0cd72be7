/*
 * Tracks one reward-ad session in static state and reports its events to the server. setActivity
 * records the activity, listener, code id and platform, and seeds an AdEcpmBean stored as JSON
 * under the preference key AD_ECPM_BEAN. Each event method (failure, timeout, duration, click,
 * skip, eCPM) reloads that stored bean, sets one field and posts it through VideoHttp with an
 * empty callback. showProgressDialog arms a 15 s timer on mCloseHandler, and removeDelay cancels
 * it; if the timer fires while the dialog is still up, doCloseDialog reports a timeout and calls
 * the listener's onReqFail.
 */
package com.prinovan.planet12.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.ad.listener.IRewardListener;
import com.prinovan.planet12.ad.taku.TaKuRewardUtils;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdEcpmBean;
import com.prinovan.planet12.mesh.bean.net.VideoHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;
import com.loading.dialog.IOSLoadingDialog;

public class RewardHttpUtil {
    public static Activity mActivity;
    private static IRewardListener mListener;
    private static IOSLoadingDialog progressDialog;
    /**
     * Set true by setActivity and false once the timeout path runs; read through isValid().
     */
    private static boolean isValid;//是否有效
    private static String mCodeId;
    private static String mPlatform;//广告平台
    /**
     * True from when showProgressDialog creates a dialog until dismissProgressDialog;
     * doCloseDialog acts only while it is true, so a timer that fires after dismissal does
     * nothing.
     */
    private static boolean isDialogShow;

    /**
     * Any message delivered here runs the timeout path; showProgressDialog posts what=0, and
     * removeDelay removes it.
     */
    private static Handler mCloseHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doCloseDialog();
        }
    };
    private static long mTimeOut = 5 * 1000 * 3;//请求超时时长 15s

    public static void removeDelay() {
        // The timer is cancelled only while mActivity is set and not finishing; otherwise a
        // pending message still reaches doCloseDialog.
        if (null != mActivity && !mActivity.isFinishing()) {
            if (null != mCloseHandler) {
                RewardUtilControl.showAdLog("removeDelay");
                mCloseHandler.removeMessages(0);
            }
        }
    }

    /**
     * Posts the bean using the stored mActivity; nothing is sent if that is null or finishing, and
     * the reply is ignored.
     */
    public static void doHttp(AdEcpmBean adEcpmBean) {
        lg.d("onRewardHttp 1= " + JSON.toJSONString(adEcpmBean));
        if (mActivity != null) {
            if (!mActivity.isFinishing()) {
                VideoHttp.getInstance().doSetEcpm(mActivity, adEcpmBean, new IHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        }
    }

    public static void doHttp(Activity mContext, AdEcpmBean adEcpmBean) {
        lg.d("onRewardHttp 1= " + JSON.toJSONString(adEcpmBean));
        if (mContext != null) {
            if (!mContext.isFinishing()) {
                VideoHttp.getInstance().doSetEcpm(mContext, adEcpmBean, new IHttpListener() {
                    @Override
                    public void onSuccess(String json) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        }
    }

    /**
     * Must run before the event methods, since they read mCodeId and mPlatform; it also overwrites
     * any stored bean, starting a new session record.
     */
    public static void setActivity(Activity activity, String codeId, String platform, IRewardListener listener) {
        mActivity = activity;
        mListener = listener;
        mCodeId = codeId;
        mPlatform = platform;
        isValid = true;
        setECPMBean(codeId, platform);
    }

    public static void setECPMBean(String codeId, String platform) {
        AdEcpmBean adEcpmBean = new AdEcpmBean();
        adEcpmBean.setPlatform(platform);
        adEcpmBean.setAdType("1");
        adEcpmBean.setCodeId(codeId);
        // Joining the code id with the current millisecond time gives repeated sessions on the
        // same code distinct uuids.
        adEcpmBean.setUuid(codeId + System.currentTimeMillis());
        SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
    }

    /**
     * Returns the stored bean whenever one exists, ignoring both arguments; only when nothing is
     * stored does it build and save a fresh one, as setECPMBean does.
     */
    public static AdEcpmBean getECPMBean(String codeId, String platform) {
        AdEcpmBean adEcpmBean;
        String ecpmStr = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if (!TextUtils.isEmpty(ecpmStr)) {
            adEcpmBean = JSONObject.parseObject(ecpmStr, AdEcpmBean.class);
        } else {
            adEcpmBean = new AdEcpmBean();
            adEcpmBean.setPlatform(platform);
            adEcpmBean.setAdType("1");
            adEcpmBean.setCodeId(codeId);
            adEcpmBean.setUuid(codeId + System.currentTimeMillis());
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
        }
        return adEcpmBean;
    }


    public static void doLoadFail() {
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setAdFail(1);
        doHttp(adEcpmBean);
    }

    /**
     * Marks and posts the given bean without touching the stored copy.
     */
    public static void doLoadFail(AdEcpmBean adEcpmBean) {
        adEcpmBean.setAdFail(1);
        doHttp(adEcpmBean);
    }

    public static void doLoadTimeOutFail() {
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setAdFail(2);
        doHttp(adEcpmBean);
    }

    /**
     * Each event method changes only its own field on the reloaded bean and does not save it back,
     * so a field set by an earlier event is not carried into later posts.
     */
    public static void doVideoDuration(int duration) {
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setVideoDuration(duration);
        doHttp(adEcpmBean);
    }

    public static void doClick() {
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setAdClick(1);
        doHttp(adEcpmBean);
    }

    public static void doECPM(String ecpm) {
        TaKuRewardUtils.showAdLog(" mPlatform1 = " + mPlatform);
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setAdEcpm(ecpm);
        doHttp(adEcpmBean);
    }

    /**
     * Updates the platform in memory and, if a bean is stored, in that bean too, so later event
     * posts carry it.
     */
    public static void setmPlatform(String mPlatform) {
        RewardHttpUtil.mPlatform = mPlatform;
        String ecpmStr = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_BEAN");
        if (!TextUtils.isEmpty(ecpmStr)) {
            AdEcpmBean adEcpmBean = JSONObject.parseObject(ecpmStr, AdEcpmBean.class);
            adEcpmBean.setPlatform(mPlatform);
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
        }
        TaKuRewardUtils.showAdLog(" mPlatform = " + mPlatform);
    }

    /**
     * Replaces the stored bean with the given one, its platform set, and switches mActivity, so
     * later event methods post this bean through this activity.
     */
    public static void setmPlatform(Activity activity, AdEcpmBean adEcpmBean, String mPlatform) {
        RewardHttpUtil.mPlatform = mPlatform;
        RewardHttpUtil.mActivity = activity;
        adEcpmBean.setPlatform(mPlatform);
        SPUtils.put(BaseApps.getInstance(), "AD_ECPM_BEAN", JSON.toJSONString(adEcpmBean));
        TaKuRewardUtils.showAdLog(" setmPlatform = " + mPlatform);
    }

    public static void doSkip() {
        AdEcpmBean adEcpmBean = getECPMBean(mCodeId, mPlatform);
        adEcpmBean.setAdSkip(1);
        doHttp(adEcpmBean);
    }

    /**
     * Runs when the 15 s timer expires. The timeout is reported and isValid cleared before the
     * dialog is dismissed; dismissal resets isDialogShow, so a second call does nothing.
     */
    public static void doCloseDialog() {
        if (isDialogShow) {
            lg.d("onRewardHttp 请求超时，请重试 ");
            doLoadTimeOutFail();
            if (null != mActivity) {
                ToastUtils.show(mActivity, "请求超时，请重试");
            }
            isValid = false;
            dismissProgressDialog();
            if (null != mListener) {
                mListener.onReqFail();
            }
        }
    }

    public static boolean isValid() {
        return isValid;
    }


    /**
     * Replaces any existing dialog with a new one and restarts the timeout; removing what=0 first
     * leaves at most one pending timer. Exceptions are printed and swallowed.
     */
    public static void showProgressDialog(String msg) {
        try {
            if (null != mActivity && !mActivity.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (null != mActivity && !mActivity.isFinishing() && progressDialog == null) {
                isDialogShow = true;
                progressDialog = new IOSLoadingDialog();
                progressDialog.setOnTouchOutside(false);//不能点击空白处取消等待框
                progressDialog.setHintMsg(msg);

                mCloseHandler.removeMessages(0);
                mCloseHandler.sendEmptyMessageDelayed(0, mTimeOut);
            }
            if (null != mActivity && null != mActivity.getFragmentManager()) {
                progressDialog.show(mActivity.getFragmentManager(), "iosLoadingDialog");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isDialogShow first, so a pending timeout no longer runs the failure path even if
     * dismiss throws.
     */
    public static void dismissProgressDialog() {
        try {
            isDialogShow = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
