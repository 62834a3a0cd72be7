/*
 * Loads the data for three tabs through a lazily created shared instance: a paged home list, a
 * task tab and a mine tab. Each request is sent only after NetReqUtil.hasNet returns an empty text
 * and is finished by NetReqUtil.getLinkEnd, whose outcome is relayed to the caller. The task and
 * mine responses are also handed to BaseConstants.getLoginSuccess before the caller's onSuccess
 * runs.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.entity.home.HomeReq;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TabHttp extends BaseHttp {

    private final String TAG = getClass().getSimpleName();
    private static TabHttp mInstance;

    public static TabHttp getInstance() {
        if (mInstance == null) {
            mInstance = new TabHttp();
        }
        return mInstance;
    }

    /**
     * Builds the home query: category_id and keywords are left out when empty, while page and
     * limit are always sent, so keywords "tea", page 1 and limit 20 with no category give the keys
     * keywords, page and limit. req must not be null, because its getters are read without a
     * check.
     */
    public void doHome(final Context mContext, HomeReq req, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            if (!TextUtils.isEmpty(req.getCategory_id())) {
                paramsMap.put("category_id", req.getCategory_id());
            }
            if (!TextUtils.isEmpty(req.getKeywords())) {
                paramsMap.put("keywords", req.getKeywords());
            }
            paramsMap.put("page", req.getPage());
            paramsMap.put("limit", req.getLimit());
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTabHome(paramsMap);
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
                // A null Observable from getTabHome is reported as onError with an empty text.
                mListener.onError("");
            }
        } else {
            mListener.onError(error);
        }
    }

    public void doTask(final Context mContext, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTabTask();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mContext, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        // Runs before the caller's onSuccess, so the caller gets the data only
                        // after BaseConstants.getLoginSuccess has received the same string; doMine
                        // keeps the same order.
                        BaseConstants.getLoginSuccess(data);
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
     * Loads the mine tab with no parameters and differs from doTask only in the endpoint method.
     */
    public void doMine(final Context mContext, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getTabMine();
            if (observable != null) {
                NetReqUtil.getLinkEnd(mContext, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        BaseConstants.getLoginSuccess(data);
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
