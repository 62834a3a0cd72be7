/*
 * Requests the domain information from the server through a lazily created singleton. doDomain
 * first asks NetReqUtil.hasNet for an error message and only builds a request when that message is
 * null or empty. The request carries client facts (os, app version, device brand, a fixed
 * registerapp of "2" and an empty t_vid) and goes through getLinkFixHead().getInfoDomain, then
 * getLinkEnd with a false flag. BaseConstants.getDomainSuccess sees a successful response before
 * the caller's listener. Each failure path, whether no network, a null observable or a request
 * error, calls BaseConstants.getDomainFail and then listener.onError.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.MobileInfoUtil;
import com.prinovan.planet12.util.base.RequestBodyUtil;
import com.prinovan.planet12.util.base.VersionUtil;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DomainHttp extends BaseHttp {
    private final String TAG = this.getClass().getSimpleName();
    private static DomainHttp mInstance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DomainHttp getInstance() {
        if(mInstance == null){
            mInstance = new DomainHttp();
        }
        return mInstance;
    }

    public void doDomain(Context context,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        lg.d("Network doDomain  msg= " + msg);
        // Any non-empty text from hasNet is treated as the error reason and goes unchanged to
        // listener.onError in the else branch.
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            map.put("os", "Android");
            // The version is read through the application instance from BaseApps, not through the
            // context argument.
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("registerapp", "2");
            map.put("t_vid", "");

            lg.d("Network  = " + JSON.toJSONString(map));
            // This uses getLinkFixHead, while the calls in the other request classes use
            // getLinkHead or getLinkUpdateHead.
            Observable<BaseResp> observable = NetReqUtil.getLinkFixHead().getInfoDomain(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                // The extra false argument selects the getLinkEnd overload with a flag; every
                // other call in these classes uses the three-argument form.
                NetReqUtil.getLinkEnd(context, observable, false, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        // BaseConstants is updated before the caller is notified, so whatever it
                        // records is already in place when listener.onSuccess runs.
                        BaseConstants.getDomainSuccess(resp);
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onError(String msg) {
                        BaseConstants.getDomainFail();
                        listener.onError(msg);
                    }
                });
            } else {
                // A null observable is reported as an error with an empty message, after the same
                // domain-failure hook.
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(msg);
        }
    }
}
