/*
 * Provides one request, doSettingTask, through a lazily created shared instance. When
 * NetReqUtil.hasNet returns an empty text, it sends the parameterless call and lets
 * NetReqUtil.getLinkEnd handle the BaseResp, relaying both outcomes unchanged. A non-empty hasNet
 * text, or a null Observable (reported as an empty error text), goes to onError without a request.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;

import io.reactivex.Observable;

public class SettingHttp extends BaseHttp {

    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first getInstance call and reused on every later call.
     */
    private static SettingHttp mInstance;

    public static SettingHttp getInstance() {
        if (mInstance == null) {
            mInstance = new SettingHttp();
        }
        return mInstance;
    }

    public void doSettingTask(final Context mContext, final IHttpListener mListener) {
        final String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doSettingTask();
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
