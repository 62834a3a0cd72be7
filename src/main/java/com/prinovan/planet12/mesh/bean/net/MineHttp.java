/*
 * Sends member-settings and mine-page requests through a lazily created singleton. doSet sends
 * either the is_* flags or the non-empty profile fields, setPassword sends a password pair, and
 * doHome fetches the mine home data. Each one checks NetReqUtil.hasNet first, gets an Observable
 * from getLinkHead, and hands it to getLinkSimpleEnd for a BaseSimpleResp or getLinkEnd for a
 * BaseResp. The wrappers only forward results to the caller, with no BaseConstants hooks. doSet
 * and setPassword pass the map itself to the service method rather than a body built by
 * RequestBodyUtil.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MineHttp extends BaseHttp {
    private final String TAG = this.getClass().getSimpleName();
    private static MineHttp mInstance;
    public static MineHttp getInstance() {
        if(mInstance == null){
            mInstance = new MineHttp();
        }
        return mInstance;
    }

    /**
     * Type 1 sends the five is_* values as they are, including nulls. Any other type sends only
     * the profile fields that are non-empty. For example, type 2 with only nickname "a" set sends
     * {nickname: "a"}, and with every field empty it sends an empty map.
     */
    public void doSet(Context context, VSetMemberReq req, IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            if (1 == req.getType()) {
                map.put("is_mobile", req.getIs_mobile());
                map.put("is_wechat", req.getIs_wechat());
                map.put("is_wechat_qrcode", req.getIs_wechat_qrcode());
                map.put("is_company_qrcode", req.getIs_company_qrcode());
                map.put("is_qq", req.getIs_qq());
            } else {
                if (!TextUtils.isEmpty(req.getAvatar())) {
                    map.put("avatar", req.getAvatar());
                }
                if (!TextUtils.isEmpty(req.getNickname())) {
                    map.put("nickname", req.getNickname());
                }
                if (!TextUtils.isEmpty(req.getMobile())) {
                    map.put("mobile", req.getMobile());
                }
                if (!TextUtils.isEmpty(req.getWechat())) {
                    map.put("wechat", req.getWechat());
                }
                if (!TextUtils.isEmpty(req.getWechat_qrcode())) {
                    map.put("wechat_qrcode", req.getWechat_qrcode());
                }
                if (!TextUtils.isEmpty(req.getCompany_qrcode())) {
                    map.put("company_qrcode", req.getCompany_qrcode());
                }
                if (!TextUtils.isEmpty(req.getQq())) {
                    map.put("qq", req.getQq());
                }
                if (!TextUtils.isEmpty(req.getAvatar())) {
                    map.put("avatar", req.getAvatar());
                }
            }

            lg.d("Network  = " + JSON.toJSONString(map));
            // The raw map goes to setVMember directly, unlike the login calls that wrap it with
            // RequestBodyUtil.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setVMember(map);
            if (observable != null) {
                // A BaseSimpleResp is handled by getLinkSimpleEnd; both outcomes are forwarded
                // unchanged.
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(msg);
        }
    }

    /**
     * Sends both values as given; this method does not check that they match.
     */
    public void setPassword(Context context, String password, String repassword, IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            map.put("password", password);
            map.put("repassword", repassword);

            // passwords stay out of the log
            Map logMap = new HashMap<>(map);
            logMap.remove("password");
            logMap.remove("repassword");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            // As in doSet, the map is passed directly to the service call.
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().setVPassword(map);
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(msg);
        }
    }

    /**
     * Takes no request data; getLinkEnd handles the BaseResp, and a null observable gives an empty
     * error message.
     */
    public void doHome(Context context, IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().doMineHome();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(msg);
        }
    }
}
