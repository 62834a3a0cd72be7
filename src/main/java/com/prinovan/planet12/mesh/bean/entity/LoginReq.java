/*
 * Request body for the login-related calls. The caller sets the fields its flow needs, while the
 * constructor always fills four device fields that have getters but no setters. Each construction
 * reads SPUtils and may write to it, so BaseApps.getInstance() must already be set up before a
 * LoginReq is built.
 */
package com.prinovan.planet12.mesh.bean.entity;

import android.os.Build;
import android.text.TextUtils;

import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;

import java.util.UUID;

/**
 * Login and password reset form (login_type: the login screen's mode as text) and WeChat login or
 * bind (operate_mode). sv_code is the invite code.
 */
public class LoginReq {
    /**
     * The mode is held as text, not as an int.
     */
    private String login_type;
    private String tel;
    private String password;
    /**
     * Holds the repeated password of a reset; this class never compares it with password.
     */
    private String passwordAgain;
    private String code;
    private String sv_code;
    private String wx_code;
    /**
     * openid and unionid are the values LoginResp returns for an unbound WeChat account.
     */
    private String openid;
    private String unionid;
    private String operate_mode;
    private String app_uuid;
    private String device;
    private String os;
    private String mode;

    /**
     * Fills the device fields every login sends: a UUID made once per install and kept in SP
     * APP_UUID, the brand, "Android" and the model.
     */
    public LoginReq() {
        // The first construction after install finds no stored value and takes the branch below;
        // later constructions reuse the stored id, so it stays the same until app data is cleared.
        String uuid = SPUtils.get(BaseApps.getInstance(), "APP_UUID");
        // isEmpty is true for both null and "", so a blank stored value is replaced as well.
        if (TextUtils.isEmpty(uuid)) {
            // A random version-4 UUID: 36 characters, hyphens included.
            uuid = UUID.randomUUID().toString();
            SPUtils.put(BaseApps.getInstance(), "APP_UUID", uuid);
        }
        app_uuid = uuid;
        // Brand and model come from the device build and are read again each time an instance is
        // made.
        device = Build.BRAND;
        os = "Android";
        mode = Build.MODEL;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordAgain() {
        return passwordAgain;
    }

    public void setPasswordAgain(String passwordAgain) {
        this.passwordAgain = passwordAgain;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSv_code() {
        return sv_code;
    }

    public void setSv_code(String sv_code) {
        this.sv_code = sv_code;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOperate_mode() {
        return operate_mode;
    }

    public void setOperate_mode(String operate_mode) {
        this.operate_mode = operate_mode;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getMode() {
        return mode;
    }
}
