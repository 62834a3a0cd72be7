/*
 * Holds the app version fields of the server's domain answer. The two flags are ints compared with
 * 1, and the other fields are text for display and download. The field names keep the server's
 * snake_case keys, so a JSON binding that maps by field name fills them; renaming a field would
 * leave it at its default.
 */
package com.prinovan.planet12.block.updated.entity;

/**
 * Version info of the domain answer: android_update 1 offers android_url, android_force 1 forces it.
 */
public class UpdateResp {
    private int android_update;
    /**
     * Stays 0 when the key is absent, which reads as not forced.
     */
    private int android_force;
    private String android_version;
    private String android_info;
    /**
     * Address of the package to download.
     */
    private String android_url;

    public int getAndroid_update() {
        return android_update;
    }

    public void setAndroid_update(int android_update) {
        this.android_update = android_update;
    }

    public int getAndroid_force() {
        return android_force;
    }

    public void setAndroid_force(int android_force) {
        this.android_force = android_force;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getAndroid_info() {
        return android_info;
    }

    public void setAndroid_info(String android_info) {
        this.android_info = android_info;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
