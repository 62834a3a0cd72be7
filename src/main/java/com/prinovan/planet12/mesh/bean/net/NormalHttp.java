/*
 * Sends a group of server requests, one per public method, through the shared instance from
 * getInstance. Each method first asks NetReqUtil.hasNet for an error text: an empty text lets the
 * request go ahead, and any other text goes straight to the listener's onError with no request
 * made. Requests are built on the API object from NetReqUtil.getLinkHead. They are then either
 * handed to NetReqUtil.getLinkEnd or getLinkSimpleEnd, or subscribed here directly on an io thread
 * with results observed on the Android main thread. On the direct path, each response's code and
 * message pass through NetReqUtil.handlerNextResult, whose outcome decides whether the caller sees
 * onSuccess or onError.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.dialog.base.BaseCSimpleResp;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseListResp;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.RequestBodyUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NormalHttp extends BaseHttp {

    /**
     * Simple name of the runtime class, used only as the log tag in onComplete; the other log
     * lines here use lg.TAG instead.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Shared instance, created by getInstance on its first call and returned by every later call.
     */
    private static NormalHttp mInstance;

    public static NormalHttp getInstance() {
        if (mInstance == null) {
            mInstance = new NormalHttp();
        }
        return mInstance;
    }

    // 弹窗数据
    public void doDialogInfo(final Context mContext, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            // subscribeOn runs the request on an io thread and observeOn delivers onNext and
            // onError on the main thread, so the listener callbacks below run on the UI thread.
            NetReqUtil.getLinkHead().getV3Dialog()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseListResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Transport or parsing failures end here: the throwable is only
                            // logged, and the listener gets a fixed retry message instead of the
                            // exception text.
                            lg.d(lg.TAG, throwable.toString());
                            mListener.onError("网络不佳，请重新再试");
                        }

                        @Override
                        public void onComplete() {
                            lg.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseListResp bean) {
                            // The whole response is logged as JSON before the code check, so
                            // failed responses also show up in the log.
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            // handlerNextResult checks the response's code and message with an
                            // empty data string; the data it hands to the inner onSuccess is
                            // ignored, and the listener gets bean.getData() from the response
                            // instead.
                            NetReqUtil.handlerNextResult(mContext, bean.getCode(), bean.getMsg(), "", true, new IHttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    mListener.onSuccess(bean.getData());
                                }

                                @Override
                                public void onError(String error) {
                                    mListener.onError(error);
                                }
                            });
                        }
                    });
        } else {
            // No network: the hasNet text is the error, and no Observable is created.
            mListener.onError(error);
        }
    }

    /**
     * Sends the dialog and opt values through doV3Dialog; when handlerNextResult passes, the
     * listener receives an empty string, because nothing from the BaseCSimpleResp response is
     * forwarded.
     */
    public void setDialogInfo(final Context mContext, String dialog, String opt, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            NetReqUtil.getLinkHead().doV3Dialog(dialog, opt)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseCSimpleResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            lg.d(lg.TAG, throwable.toString());
                            mListener.onError("网络不佳，请重新再试");
                        }

                        @Override
                        public void onComplete() {
                            lg.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseCSimpleResp bean) {
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            NetReqUtil.handlerNextResult(mContext, bean.getCode(), bean.getMsg(), "", true, new IHttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    mListener.onSuccess("");
                                }

                                @Override
                                public void onError(String error) {
                                    mListener.onError(error);
                                }
                            });
                        }
                    });
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Registers the stored push id and token; each key is sent only when its stored value is
     * non-empty, so with an empty TOKEN the map holds just jpush_id, and with both empty the
     * request goes out with an empty map.
     */
    public void doYm(final Context mContext, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"))) {
                paramsMap.put("jpush_id", SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"));
            }
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                paramsMap.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            }
            // only the keys are logged, the token stays out of the log
            lg.d("Network = " + JSON.toJSONString(paramsMap.keySet()));
            // A null Observable from setYm is reported as onError with an empty text, so callers
            // must cope with an error that carries no message.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().setYm(paramsMap);
            if (observable != null) {
                // getLinkEnd takes over subscription and result handling for the BaseResp; this
                // anonymous listener only relays both outcomes to mListener unchanged.
                NetReqUtil.getLinkEnd(mContext, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        mListener.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        mListener.onError(error);
                    }
                });
            } else {
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Reports a duration in seconds; the int is boxed into the map as a number, so 90 logs as
     * {"seconds":90}.
     */
    public void doDuration(final Context mContext, int duration, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("seconds", duration);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().doDuration(paramsMap);
            if (observable != null) {
                // Unlike the three-argument getLinkSimpleEnd calls in TDetailHttp, this one passes
                // an extra false flag, whose effect is decided inside NetReqUtil.
                NetReqUtil.getLinkSimpleEnd(mContext, observable, false, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        mListener.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        mListener.onError(error);
                    }
                });
            } else {
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Fetches the online status with no parameters and relays getLinkEnd's result as it is.
     */
    public void getOnlineStatus(final Context mContext, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doOnlineStatus();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mContext, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        mListener.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        mListener.onError(error);
                    }
                });
            } else {
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Queries the server about a link: the url goes under the key link, and RequestBodyUtil turns
     * the map into a request body, whereas setYm and getShareInfo receive a plain map.
     */
    public void doShieldInfo(final Context mContext, String url, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("link", url);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getShieldInfo(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkEnd(mContext, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        mListener.onSuccess(data);
                    }

                    @Override
                    public void onError(String error) {
                        mListener.onError(error);
                    }
                });
            } else {
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Fetches share info for the given type and handles the response here instead of through
     * getLinkEnd.
     */
    public void doShare(final Context mContext, String param, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", param);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            NetReqUtil.getLinkHead().getShareInfo(paramsMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            lg.d(lg.TAG, throwable.toString());
                            mListener.onError("网络不佳，请重新再试");
                        }

                        @Override
                        public void onComplete() {
                            lg.d(TAG, "onCompleted");
                        }

                        @Override
                        public void onNext(final BaseResp bean) {
                            lg.d(lg.TAG, JSON.toJSONString(bean));
                            // Unlike doDialogInfo, this passes the response data to
                            // handlerNextResult as well, yet the listener still receives
                            // bean.getData() directly rather than the value the inner onSuccess
                            // gets.
                            NetReqUtil.handlerNextResult(mContext, bean.getCode(), bean.getMsg(), bean.getData(), true, new IHttpListener() {
                                @Override
                                public void onSuccess(String data) {
                                    mListener.onSuccess(bean.getData());
                                }

                                @Override
                                public void onError(String error) {
                                    mListener.onError(error);
                                }
                            });
                        }
                    });
        } else {
            mListener.onError(error);
        }
    }

}
