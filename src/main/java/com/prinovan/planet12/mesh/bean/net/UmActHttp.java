/*
 * Sends one request, doPk, which carries a path string under the key path, through a lazily
 * created shared instance. The call runs only when NetReqUtil.hasNet returns an empty text. The
 * Observable from getUmActPk is finished by NetReqUtil.getLinkEnd and both outcomes are relayed
 * unchanged; a null Observable gives onError with an empty text.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class UmActHttp extends BaseHttp {

    private final String TAG = getClass().getSimpleName();
    private static UmActHttp mInstance;

    public static UmActHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UmActHttp();
        }
        return mInstance;
    }

    public void doPk(Context mContext, String path, final IHttpListener mListener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("path", path);
            // The parameters are logged before the request, so path "abc" appears as
            // {"path":"abc"}.
            lg.d("Network  = " + JSON.toJSONString(paramsMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getUmActPk(paramsMap);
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

}
