/*
 * Wraps the account requests behind a lazily created singleton: login, wx login or bind, password
 * reset, profile fetch, the getSecondDomain lookup, doSendMsg, invite-name lookup and logout. Each
 * method keeps the same order: check NetReqUtil.hasNet, build a map or pass a plain argument, get
 * an Observable from getLinkHead (getLinkUpdateHead for doUpdate), then hand it to getLinkEnd or
 * getLinkSimpleEnd with a wrapping listener. The wrappers for doLogin, doLoginWx and doMyInfo pass
 * the response to BaseConstants.getLoginSuccess before the caller hears of it. doUpdate uses the
 * domain hooks, and doLogout calls BaseConstants.logoutClearSp on success. Any password fields are
 * removed from a logged copy of the map, while the map that is sent keeps them.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.MobileInfoUtil;
import com.prinovan.planet12.util.base.RequestBodyUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.VersionUtil;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginHttp extends BaseHttp {
    private final String TAG = this.getClass().getSimpleName();
    private static LoginHttp mInstance;
    public static LoginHttp getInstance() {
        if(mInstance == null){
            mInstance = new LoginHttp();
        }
        return mInstance;
    }

    /**
     * Turns the request's login_type into the fields the server expects. For example, type "5"
     * sends mobile, code, password and login_type "1". Type "0" sends mobile and password, and its
     * login_type ends up as "2".
     */
    public void doLogin(Context context,  LoginReq req, IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            // Type "4" and any type not listed below add no credential fields and send only the
            // common fields that follow.
            if (!"4".equals(req.getLogin_type())) {
                if ("0".equals(req.getLogin_type())) {
                    map.put("mobile", req.getTel());
                    map.put("password", req.getPassword());
                    // Below, this key is put again with "2", and the HashMap keeps the last value,
                    // so type "0" reaches the server as login_type "2".
                    map.put("login_type", "1");
                } else if ("1".equals(req.getLogin_type())) {
                    map.put("mobile", req.getTel());
                    map.put("code", req.getCode());
                } else if ("5".equals(req.getLogin_type())) {
                    map.put("mobile", req.getTel());
                    map.put("code", req.getCode());
                    map.put("password", req.getPassword());
                } else if ("2".equals(req.getLogin_type())) {
                    map.put("wx_code", req.getWx_code());
                } else if ("3".equals(req.getLogin_type())) {
                    map.put("mobile", req.getTel());
                    map.put("code", req.getCode());
                    map.put("openid", req.getOpenid());
                    map.put("unionid", req.getUnionid());
                }
            }
            // invite_code is added only when sv_code is non-empty; a null or "" value leaves the
            // key out entirely.
            if (!TextUtils.isEmpty(req.getSv_code())) {
                map.put("invite_code", req.getSv_code());
            }
            map.put("app_uuid", req.getApp_uuid());
            map.put("device", req.getDevice());
            map.put("os", req.getOs());
            map.put("mode", req.getMode());
            // Only "5" and "0" are remapped, to "1" and "2". Every other type, including "4" and
            // unknown values, is sent as given.
            if ("5".equals(req.getLogin_type())) {
                map.put("login_type", "1");
            } else if ("0".equals(req.getLogin_type())) {
                map.put("login_type", "2");
            } else {
                map.put("login_type", req.getLogin_type());
            }

            // The jpush_id is read from SPUtils each time the call is made, so its current stored
            // value is sent.
            map.put("jpush_id", SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"));
            // passwords stay out of the log
            Map logMap = new HashMap<>(map);
            // Removing the password from the copy rather than from map keeps it in the request
            // body.
            logMap.remove("password");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getLogin(RequestBodyUtil.generateRequestBody(map));
            // A null observable ends the call with an empty error message.
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        // The login hook runs first, then the caller's listener.
                        BaseConstants.getLoginSuccess(resp);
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
     * operate_mode "wxLogin" sends only wx_code. "wxBind" sends mobile, code, openid, unionid and
     * password. Any other mode sends only the common fields. operate_mode itself is always
     * included, and this request has no login_type key.
     */
    public void doLoginWx(Context context,  LoginReq req, IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            if ("wxLogin".equals(req.getOperate_mode())) {
                map.put("wx_code", req.getWx_code());
            } else if ("wxBind".equals(req.getOperate_mode())) {
                map.put("mobile", req.getTel());
                map.put("code", req.getCode());
                map.put("openid", req.getOpenid());
                map.put("unionid", req.getUnionid());
                map.put("password", req.getPassword());
            }
            if (!TextUtils.isEmpty(req.getSv_code())) {
                map.put("invite_code", req.getSv_code());
            }
            map.put("operate_mode", req.getOperate_mode());
            map.put("app_uuid", req.getApp_uuid());
            map.put("device", req.getDevice());
            map.put("os", req.getOs());
            map.put("mode", req.getMode());
            map.put("jpush_id", SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"));
            // passwords stay out of the log
            Map logMap = new HashMap<>(map);
            // The password key is present only in the wxBind case; removing an absent key from the
            // copy does nothing.
            logMap.remove("password");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getLoginWx(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        BaseConstants.getLoginSuccess(resp);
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
     * Sends password and repassword exactly as given; this method does not compare them. The
     * response is a BaseSimpleResp, handled by getLinkSimpleEnd, and the wrapper only forwards it,
     * with no BaseConstants hook.
     */
    public void doBackPsw(Context context,  LoginReq req,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map map = new HashMap<>();
            map.put("mobile", req.getTel());
            map.put("password", req.getPassword());
            map.put("repassword", req.getPasswordAgain());
            map.put("code", req.getCode());
            // passwords stay out of the log
            Map logMap = new HashMap<>(map);
            logMap.remove("password");
            // Both password keys are removed from the logged copy.
            logMap.remove("repassword");
            lg.d("Network  = " + JSON.toJSONString(logMap));
            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getBackPassword(RequestBodyUtil.generateRequestBody(map));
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
     * Sends no body, and the response goes through getLoginSuccess, the same hook the login calls
     * use.
     */
    public void doMyInfo(Context context,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {

            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getMyInfo();
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        BaseConstants.getLoginSuccess(resp);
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
     * Builds the same client-facts map as doDomain but sends it through
     * getLinkUpdateHead().getSecondDomain with the three-argument getLinkEnd. The map is not
     * logged here, and every failure path calls getDomainFail.
     */
    public void doUpdate(Context context,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {
            Map<String, String> map = new HashMap<>();
            map.put("os", "Android");
            map.put("version", VersionUtil.getVersion(BaseApps.getInstance()));
            map.put("device", MobileInfoUtil.getDeviceBrand());
            map.put("registerapp", "2");
            map.put("t_vid", "");

            Observable<BaseResp> observable = NetReqUtil.getLinkUpdateHead().getSecondDomain(RequestBodyUtil.generateRequestBody(map));
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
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
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(msg);
        }
    }

    /**
     * The phone number goes straight to getSendMsg as an argument, with no map. Both outcomes are
     * only forwarded.
     */
    public void doSendMsg(Context context,  String tel,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {

            lg.d("Network  = " + tel);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getSendMsg(tel);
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

    /**
     * The invite code is passed as a plain argument. The wrapper forwards both outcomes unchanged.
     */
    public void getInviteName(Context context,  String invite_code,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {

            lg.d("Network  = " + invite_code);
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getInviteName(invite_code);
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

    /**
     * logoutClearSp runs only after a successful response. When the request cannot be made,
     * getDomainFail runs before onError, while an error from the request itself only reaches the
     * listener.
     */
    public void doLogout(Context context,  IHttpListener listener) {
        String msg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(msg)) {

            Observable<BaseSimpleResp> observable = NetReqUtil.getLinkHead().getLogout();
            if (observable != null) {
                NetReqUtil.getLinkSimpleEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String resp) {
                        BaseConstants.logoutClearSp();
                        listener.onSuccess(resp);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                BaseConstants.getDomainFail();
                listener.onError("");
            }
        } else {
            BaseConstants.getDomainFail();
            listener.onError(msg);
        }
    }

}
