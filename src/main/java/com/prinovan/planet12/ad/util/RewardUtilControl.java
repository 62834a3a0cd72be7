/*
 * Gates a reward action on an ad position behind a click throttle, a cached per-position config
 * and a server check, then plays a rewarded video when required. doRewardBox stores the position
 * under AD_POS and runs doHasFinishCoolTime, which reads the AD_DOMAIN config. That config leads
 * it to refuse while the position is cooling, to decide locally when the position is closed, or to
 * ask the server through doAdUploadHttp. The server reply either settles the outcome or leads to
 * doLookAfter, which plays an ad through doRewardRealBox and maps its result onto the caller's
 * IAdSuccessListener. modifyCoolAdDomain writes a new last-ad time into the cached config.
 */
package com.prinovan.planet12.ad.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.ad.listener.IAdSuccessListener;
import com.prinovan.planet12.ad.listener.IAdUploadListener;
import com.prinovan.planet12.ad.listener.IRewardListener;
import com.prinovan.planet12.ad.taku.TaKuRewardUtils;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.DomainResp;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdStatusResp;
import com.prinovan.planet12.mesh.bean.net.VideoHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.Tools;
import com.loading.dialog.IOSLoadingDialog;

import java.util.List;

public class RewardUtilControl {
    /**
     * Time of the last call isFastClick accepted, in ms; it starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static String TAG = "RewardUtilControl";
    private static IHttpListener mYCFListener;

    /**
     * Separate from RewardHttpUtil's dialog, and this class puts no timeout on it.
     */
    private static IOSLoadingDialog progressDialog;

    public static void showAdLog(String msg) {
        Log.d(TAG, "msg = " + msg);
    }


    /**
     * Does nothing when called within 1000 ms of the last accepted call, or with a null or
     * finishing activity. Otherwise the result is onSuccess(true) on a direct pass, onError("") on
     * refusal, or the video path through doLookAfter.
     */
    public static void doRewardBox(String adpot, Activity activity, IAdSuccessListener listener) {
        RewardUtilControl.showAdLog("doRewardBox");
        if (isFastClick()) {
            RewardUtilControl.showAdLog("doRewardBox1");
            // Saved before the checks, so modifyCoolAdDomain can later find this position.
            SPUtils.put(BaseApps.getInstance(), "AD_POS", adpot);
            if (activity != null) {
                if (!activity.isFinishing()) {
                    doHasFinishCoolTime(adpot, activity, new IAdUploadListener() {
                        @Override
                        public void onSuccess() {
                            if (null != listener) {
                                listener.onSuccess(true);
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != listener) {
                                listener.onError("");
                            }
                        }

                        @Override
                        public void onLookVideo(boolean isGiveData) {
                            doLookAfter(activity, listener, isGiveData);
                        }
                    });

                }
            }

        }
    }

    /**
     * Without a stored config or a matching ad_pos, isOpen and is_give_data stay 1 and coolStatus
     * stays 0, so the server check runs. coolStatus 2 means the position is still cooling.
     */
    public static void doHasFinishCoolTime(String adpot, Activity activity, IAdUploadListener listener) {
        // Defaults used when no config matches.
        int coolStatus = 0;
        int isOpen = 1;
        int is_give_data = 1;
        long adSpace = 0;
        String adDomain = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        if (!TextUtils.isEmpty(adDomain)) {
            DomainResp.AdPosBean adPosBean = JSONObject.parseObject(adDomain, DomainResp.AdPosBean.class);
            // Linear search for the first config whose ad_pos, as a string, equals adpot; -1 means
            // none.
            int adPosIndex = -1;
            if (null != adPosBean && null != adPosBean.getAd_pos_conf() &&
                    adPosBean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < adPosBean.getAd_pos_conf().size(); i++) {
                    if (adpot.equals(String.valueOf(adPosBean.getAd_pos_conf().get(i).getAd_pos()))) {
                        adPosIndex = i;
                        break;
                    }
                }
            }
            if (adPosIndex >= 0) {
                DomainResp.AdPosConf adPosConf = adPosBean.getAd_pos_conf().get(adPosIndex);
                isOpen = adPosConf.getIs_open();
                is_give_data = adPosConf.getIs_give_data();
                long adLastTime = adPosConf.getAd_last_time();
                long timeSpace = System.currentTimeMillis() - adLastTime;
                showAdLog("isContinueAd System.currentTimeMillis()= " + (System.currentTimeMillis()));
                showAdLog("isContinueAd  bean.getAd_last_time()= " + (adLastTime) + " space = " + timeSpace);
                // Elapsed milliseconds become seconds through Tools.divideRoundSUP. Example: if
                // seconds comes out as 12 and cool_time is 30, coolStatus becomes 2 and the toast
                // asks the user to wait 18 s.
                int seconds = Tools.divideRoundSUP(String.valueOf(timeSpace), 1000).intValue();
                if (seconds < adPosConf.getCool_time()) {
                    coolStatus = 2;
                    adSpace = adPosConf.getCool_time() - seconds;
                    showAdLog("isContinueAd adSpace= " + (adSpace));

                }
            }
        }
        showAdLog("isContinueAd = " + coolStatus);
        // With isOpen 1, the default, the server decides; with isOpen 0, is_give_data decides
        // locally.
        if (coolStatus == 0) {//已正常范围
            if (isOpen == 0) {//是否开放使用 1是 0否
                if (is_give_data == 0) {//不发放
                    ToastUtils.show(activity, "系统繁忙，请稍后再试。");
                    if (null != listener) {
                        listener.onError();
                    }
                } else {
                    if (null != listener) {
                        listener.onSuccess();
                    }
                }
            } else {
                // If the activity is null or finishing here, no callback is made at all.
                if (activity != null && !activity.isFinishing()) {
                    doAdUploadHttp(activity, listener);
                }
            }
        } else if (coolStatus == 2) {
            ToastUtils.show(activity, "请" + adSpace + "s之后再来");
            if (null != listener) {
                listener.onError();
            }
        }
    }

    /**
     * space is written as the position's ad_last_time, which doHasFinishCoolTime subtracts from
     * the current time, so it is compared as a millisecond time.
     */
    public static void modifyCoolAdDomain(long space) {
        String adDomain = SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN");
        // Uses the position saved by the last doRewardBox; nothing changes when no config is
        // stored or none matches.
        String adpot = SPUtils.get(BaseApps.getInstance(), "AD_POS");
        if (!TextUtils.isEmpty(adDomain)) {
            DomainResp.AdPosBean adPosBean = JSONObject.parseObject(adDomain, DomainResp.AdPosBean.class);
            int adPosIndex = -1;
            if (null != adPosBean && null != adPosBean.getAd_pos_conf() &&
                    adPosBean.getAd_pos_conf().size() > 0) {
                for (int i = 0; i < adPosBean.getAd_pos_conf().size(); i++) {
                    if (adpot.equals(String.valueOf(adPosBean.getAd_pos_conf().get(i).getAd_pos()))) {
                        adPosIndex = i;
                        break;
                    }
                }
            }
            if (adPosIndex >= 0) {
                List<DomainResp.AdPosConf> adPosConfList = adPosBean.getAd_pos_conf();
                DomainResp.AdPosConf adPosConf = adPosConfList.get(adPosIndex);
                adPosConf.setAd_last_time(space);
                // Removing and re-adding at the same index keeps the list order.
                adPosConfList.remove(adPosIndex);
                adPosConfList.add(adPosIndex, adPosConf);
                adPosBean.setAd_pos_conf(adPosConfList);
                showAdLog("modifyCoolAdDomain = " + (space));
                showAdLog("modifyCoolAdDomain1 = " + JSON.toJSONString(adPosBean.getAd_pos_conf().get(adPosIndex)));
                // Saving the whole bean back makes the new time visible to the next
                // doHasFinishCoolTime.
                SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", JSON.toJSONString(adPosBean));
            }

        }
    }


    /**
     * Shows a loading dialog and queries the server; each reply path below dismisses the dialog
     * before any callback.
     */
    public static void doAdUploadHttp(Activity activity, IAdUploadListener listener) {
        if (activity != null && !activity.isFinishing()) {
            showProgressDialog(activity, "加载中");
            VideoHttp.getInstance().doAdUpload(activity, new IHttpListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        RewardUtilControl.dismissProgressDialog();
                        AdStatusResp adStatusResp = JSONObject.parseObject(json, AdStatusResp.class);
                        showAdLog("doAdUpload =" + json);
                        // If the activity finished while waiting, the reply produces no callback.
                        if (activity != null && !activity.isFinishing()) {
                            // is_give_ad 0 ends here, with onSuccess if is_give_data is 1 and
                            // onError otherwise; any other is_give_ad goes to onLookVideo, passing
                            // is_give_data on.
                            boolean is_give_data = adStatusResp.getIs_give_data() == 1 ? true : false;
                            if (adStatusResp.getIs_give_ad() == 0) {
                                if (is_give_data) {
                                    if (null != listener) {
                                        listener.onSuccess();
                                    }

                                } else {
                                    if (null != listener) {

                                        listener.onError();
                                    }
                                }

                            } else {
                                if (null != listener) {

                                    listener.onLookVideo(is_give_data);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse, or any exception thrown in the branches
                        // above, falls back to the video path with is_give_data true.
                        RewardUtilControl.dismissProgressDialog();
                        if (null != listener) {
                            listener.onLookVideo(true);
                        }

                    }
                }

                @Override
                public void onError(String msg) {
                    // A network error shows a busy toast and calls onError, with no retry.
                    RewardUtilControl.showAdLog("onError = " + msg);
                    RewardUtilControl.dismissProgressDialog();
                    ToastUtils.show(activity, "系统繁忙，请稍后再试。");
                    if (null != listener) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * Maps the video result: isHasDB true gives onSuccess(true) if is_give_data is true, else
     * onError(""); isHasDB false passes through as onSuccess(false); errors become onError("").
     */
    public static void doLookAfter(Activity activity, IAdSuccessListener listener, boolean is_give_data) {
        doRewardRealBox(activity, new IAdSuccessListener() {
            @Override
            public void onSuccess(boolean isHasDB) {
                if (isHasDB) {
                    if (is_give_data) {
                        if (null != listener) {
                            listener.onSuccess(true);
                        }
                    } else {
                        if (null != listener) {
                            listener.onError("");
                        }
                    }
                } else {
                    if (null != listener) {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onShow(String codeId) {
                if (null != listener) {
                    listener.onShow(codeId);
                }
            }

            @Override
            public void onError(String message) {
                if (null != listener) {
                    listener.onError("");
                }
            }
        });
    }

    public static void doRewardRealBox(Activity activity, IAdSuccessListener listener) {
        // The code id comes from TTAppointCodeUtil rather than AdConstants.
        String codeId = TTAppointCodeUtil.getRewardCode();
        RewardUtilControl.showAdLog("doRewardRealBox codeId = " + codeId);
        // onSuccess maps to onSuccess(false) and onReqFail to onSuccess(true), so in doLookAfter
        // only the request-failure path reaches the is_give_data check.
        TaKuRewardUtils.initAd(activity, codeId, new IRewardListener() {
            @Override
            public void onShow() {
                if (null != listener) {
                    listener.onShow(codeId);
                }
            }

            @Override
            public void onError() {
                if (null != listener) {
                    listener.onError("");
                }
            }

            @Override
            public void onSuccess() {
                if (null != listener) {
                    listener.onSuccess(false);
                }
            }

            @Override
            public void onReqFail() {
                if (null != listener) {
                    listener.onSuccess(true);
                }
            }
        });
    }


    /**
     * 判断快速点击
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true only when at least 1000 ms have passed since the last accepted call, and
        // only then moves lastClickTime; calls 400 and then 1100 ms after an accepted one return
        // false then true, since a rejected call does not reset the clock.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

    public static void showProgressDialog(Activity mContext, String msg) {
        try {
            // Any existing dialog is dismissed and replaced. A null activity throws here; the
            // exception is caught and printed, and no dialog appears.
            if (!mContext.isFinishing() && progressDialog != null) {
                dismissProgressDialog();
                progressDialog = null;
            }
            if (!mContext.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog();
                progressDialog.setOnTouchOutside(false);//不能点击空白处取消等待框
                progressDialog.setHintMsg(msg);
            }
            if (mContext.getFragmentManager() != null) {
                progressDialog.show(mContext.getFragmentManager(), "iosLoadingDialog");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        try {

            // With no dialog open, only the field is cleared.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
