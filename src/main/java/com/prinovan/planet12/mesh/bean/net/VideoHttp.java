/*
 * Sends reward-video advertising requests to the app backend. getAdOk, getAdView and doSetEcpm
 * share one pattern: check connectivity, get an Observable from NetReqUtil.getLinkHead(), and let
 * NetReqUtil.getLinkEnd subscribe and relay success or error to the caller's listener. doSetEcpm
 * and doAdUpload first build a form map from the stored token, ad position, app version and device
 * details, log a copy without the token, and send it as a request body. doAdUpload subscribes
 * itself: the request runs on the io scheduler, results arrive on the main thread, and a transport
 * failure is reported as success with a default AdStatusResp.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdEcpmBean;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdStatusResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.MobileInfoUtil;
import com.prinovan.planet12.util.base.RequestBodyUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.VersionUtil;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoHttp {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static VideoHttp mInstance;
    /**
     * Tag used by doAdUpload's debug and verbose logging.
     */
    private final String TAG = getClass().getSimpleName();

    public static VideoHttp getInstance() {
        if (mInstance == null) {
            mInstance = new VideoHttp();
        }
        return mInstance;
    }

    /**
     * 观看激励视频
     */
    public void getAdOk(final Context context, String source, IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            //1、创建被观察者对象
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdOk(source);
            if (observable != null) {
                //创建 Observer 请求回调接口
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String obj) {
                        listener.onSuccess(obj);
                    }

                    @Override
                    public void onError(String obj) {
                        listener.onError(obj);
                    }
                });
            } else {
                //错误信息
                listener.onError("");
            }
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }

    /**
     * 是否需要观看激励视频
     */
    public void getAdView(final Context context, String type, IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            //1、创建被观察者对象
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdView(type);
            if (observable != null) {
                //创建 Observer 请求回调接口
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String obj) {
                        listener.onSuccess(obj);
                    }

                    @Override
                    public void onError(String obj) {
                        listener.onError(obj);
                    }
                });
            } else {
                //错误信息
                listener.onError("");
            }
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }

    /**
     * 广告上报
     */
    public void doSetEcpm(final Context context, AdEcpmBean adEcpmBean, final IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            //全局请求必要参数
            Map map = new HashMap<>();
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("code_id", adEcpmBean.getCodeId());
            map.put("uuid", adEcpmBean.getUuid());
            map.put("platform", adEcpmBean.getPlatform());
            map.put("ad_type", adEcpmBean.getAdType());
            // Optional fields are sent only when set: ad_ecpm when non-empty, and click, skip,
            // fail and duration when non-zero, as decimal strings. For example, adClick 2 is sent
            // as "2", while adClick 0 leaves ad_click out of the body.
            if (!TextUtils.isEmpty(adEcpmBean.getAdEcpm())) {
                map.put("ad_ecpm", adEcpmBean.getAdEcpm());
            }
            if (adEcpmBean.getAdClick() != 0) {
                map.put("ad_click", String.valueOf(adEcpmBean.getAdClick()));
            }
            if (adEcpmBean.getAdSkip() != 0) {
                map.put("ad_skip", String.valueOf(adEcpmBean.getAdSkip()));
            }
            if (adEcpmBean.getAdFail() != 0) {
                map.put("ad_fail", String.valueOf(adEcpmBean.getAdFail()));
            }
            if (adEcpmBean.getVideoDuration() != 0) {
                map.put("ad_duration", String.valueOf(adEcpmBean.getVideoDuration()));
            }
            // ad_pos comes from the stored preference "AD_POS", not from adEcpmBean.
            map.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            map.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            // device_brand takes getBrand while device_type takes getDeviceBrand.
            map.put("device_brand", MobileInfoUtil.getBrand());
            map.put("device_platform", "android");
            map.put("device_type", MobileInfoUtil.getDeviceBrand());
            map.put("os_version", MobileInfoUtil.getSystemVersion());
            map.put("device_uuid", MobileInfoUtil.getImei());
            // 日志中不输出 token
            Map logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d(lg.TAG, "Network ad = " + JSON.toJSONString(logMap));
            //1、创建被观察者对象
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdEcpm(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                //创建 Observer 请求回调接口
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String obj) {
                        listener.onSuccess(obj);
                    }

                    @Override
                    public void onError(String obj) {
                        listener.onError(obj);
                    }
                });
            } else {
                //错误信息
                listener.onError("");
            }
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }

    /**
     * 上传广告 根据广告上报的返回来操作
     */
    public void doAdUpload(final Context context, IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            //全局请求必要参数
            Map map = new HashMap<>();
            map.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            map.put("ad_pos", SPUtils.get(BaseApps.getInstance(), "AD_POS"));
            map.put("app_version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device_brand", MobileInfoUtil.getBrand());
            map.put("device_platform", "android");
            map.put("device_type", MobileInfoUtil.getDeviceBrand());
            map.put("os_version", MobileInfoUtil.getSystemVersion());
            map.put("device_uuid", MobileInfoUtil.getImei());
            // 日志中不输出 token
            Map logMap = new HashMap<>(map);
            logMap.remove("token");
            lg.d(lg.TAG, "Network adUpload = " + JSON.toJSONString(logMap));
            //1、创建被观察者对象
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getAdUpload(RequestBodyUtil.generateRequestBody(map));
            // Subscribes here instead of using getLinkEnd, so onError below can replace a failure
            // with a default success.
            if (observable != null) {
                //被观察者和观察者 建立连接并调用回调方法
                observable
                        .subscribeOn(Schedulers.io())// 在io线程加载网络
                        .observeOn(AndroidSchedulers.mainThread())// 在主线程处理请求返回的数据
                        .subscribe(new Observer<BaseResp>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(final BaseResp bean) {
                                /**检查返回码*/
                                lg.d(TAG, JSON.toJSONString(bean));
                                // handlerNextResult checks the response code; on success the
                                // listener receives bean.getData() itself, not the string passed
                                // to this inner callback.
                                NetReqUtil.handlerNextResult(context, bean.getCode(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                    @Override
                                    public void onSuccess(String obj) {
                                        listener.onSuccess(bean.getData());
                                    }

                                    @Override
                                    public void onError(String obj) {
                                        listener.onError(obj);
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                /**处理错误回调：请求失败时按默认状态返回成功*/
                                lg.d(TAG, e.toString());
                                // Any transport or stream error becomes success with both give
                                // flags set to 1, so the caller continues as if the backend had
                                // allowed both.
                                AdStatusResp adStatusResp = new AdStatusResp();
                                adStatusResp.setIs_give_ad(1);
                                adStatusResp.setIs_give_data(1);
                                listener.onSuccess(JSON.toJSONString(adStatusResp));
                            }

                            @Override
                            public void onComplete() {
                                // Completion is only logged; results have already been delivered
                                // in onNext.
                                lg.v(TAG, "onCompleted");
                            }
                        });
            } else {
                //错误信息
                listener.onError("");
            }
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }
}
