/*
 * Carries two strings, cdn_url and token, as plain mutable fields; neither is checked or derived
 * from the other, and both start as null.
 */
package com.prinovan.planet12.mesh.bean.entity.base;

public class QiniuTokenResp {
    private String cdn_url;
    private String token;

    public String getCdn_url() {
        return cdn_url;
    }

    public void setCdn_url(String cdn_url) {
        this.cdn_url = cdn_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
