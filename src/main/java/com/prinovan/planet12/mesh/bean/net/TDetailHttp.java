/*
 * Sends the requests behind a project's detail screen: loading it, a favor request with a mode,
 * feedback, a view and a chat, each keyed by a project_id. Every method checks NetReqUtil.hasNet
 * first and reports a non-empty result as the error. It then builds a parameter map, logs it and
 * gets an Observable from NetReqUtil.getLinkHead. The loading request passes the map directly and
 * is finished by getLinkEnd; the other four wrap the map with RequestBodyUtil.generateRequestBody
 * and are finished by getLinkSimpleEnd. A null Observable turns into onError with an empty text,
 * and all other results are relayed unchanged.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailFeedbackReq;
import com.prinovan.planet12.util.base.RequestBodyUtil;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TDetailHttp extends BaseHttp {

    private final String TAG = getClass().getSimpleName();
    /**
     * Shared instance, built on the first getInstance call and returned on every later call.
     */
    private static TDetailHttp mInstance;

    public static TDetailHttp getInstance() {
        if (mInstance == null) {
            mInstance = new TDetailHttp();
        }
        return mInstance;
    }

    /**
     * Loads one project by id and sends the map as it is; id "42" logs as {"project_id":"42"}.
     */
    public void doHomeDetail(final Context mContext, String id, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("project_id", id);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTabHomeDetail(paramsMap);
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
     * Sends project_id and the caller's type under the key mode; type is passed through without
     * checks, so any value the caller gives reaches the request.
     */
    public void doHomeDetailFavor(final Context mContext, String project_id, String type, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("project_id", project_id);
            paramsMap.put("mode", type);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            // The map is converted into a request body, and getLinkSimpleEnd is called without the
            // extra flag that doDuration in NormalHttp passes.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getTabHDetailFavor(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                // getLinkSimpleEnd handles the BaseSimpleResp response; this listener only relays
                // its outcome.
                NetReqUtil.getLinkSimpleEnd(mContext, observable, new IHttpListener() {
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
     * Copies four fields from req with no null or emptiness check, so empty fields are sent as
     * well, unlike the optional keys in doHome; req itself must not be null.
     */
    public void doHomeDetailFeedback(final Context mContext, HomeDetailFeedbackReq req, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("mobile", req.getMobile());
            paramsMap.put("text", req.getText());
            paramsMap.put("images", req.getImages());
            paramsMap.put("project_id", req.getProject_id());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getTabHDetailFeedback(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mContext, observable, new IHttpListener() {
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
                // Reached when getTabHDetailFeedback returns null; the caller then gets an error
                // whose text is empty.
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    /**
     * Records a view of a project; only project_id is sent, and the simple response's result is
     * relayed.
     */
    public void doHomeDetailView(final Context mContext, String project_id, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("project_id", project_id);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getTabHDetailView(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mContext, observable, new IHttpListener() {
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
     * Same shape as doHomeDetailView except for the endpoint method, getTabHDetailChat.
     */
    public void doHomeDetailChat(final Context mContext, String project_id, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("project_id", project_id);
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getTabHDetailChat(RequestBodyUtil.generateRequestBody(paramsMap));
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(mContext, observable, new IHttpListener() {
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
}
