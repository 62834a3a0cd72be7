/*
 * Request body of a profile change. type picks which group of fields the request means: the five
 * visibility switches or the text fields. The class enforces nothing, so the caller fills only the
 * group for its type. Unset ints stay 0 and unset strings stay null.
 */
package com.prinovan.planet12.mesh.bean.entity.item;

/**
 * Profile change. type 1 sends the five is_* switches; otherwise every non-empty text field.
 */
public class VSetMemberReq {
    /**
     * Type 1 uses the is_* group; any other value, including the default 0, uses the text group.
     */
    private int type;
    /**
     * Each switch pairs with the text field of the same stem below, for example is_qq with qq and
     * is_wechat_qrcode with wechat_qrcode.
     */
    private int is_mobile;
    private int is_wechat;
    private int is_wechat_qrcode;
    private int is_company_qrcode;
    private int is_qq;
    /**
     * Text fields left null or empty are the ones that are not sent.
     */
    private String avatar;
    private String nickname;
    private String mobile;
    private String wechat;
    private String wechat_qrcode;
    private String company_qrcode;
    private String qq;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(int is_mobile) {
        this.is_mobile = is_mobile;
    }

    public int getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(int is_wechat) {
        this.is_wechat = is_wechat;
    }

    public int getIs_wechat_qrcode() {
        return is_wechat_qrcode;
    }

    public void setIs_wechat_qrcode(int is_wechat_qrcode) {
        this.is_wechat_qrcode = is_wechat_qrcode;
    }

    public int getIs_company_qrcode() {
        return is_company_qrcode;
    }

    public void setIs_company_qrcode(int is_company_qrcode) {
        this.is_company_qrcode = is_company_qrcode;
    }

    public int getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(int is_qq) {
        this.is_qq = is_qq;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getCompany_qrcode() {
        return company_qrcode;
    }

    public void setCompany_qrcode(String company_qrcode) {
        this.company_qrcode = company_qrcode;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
