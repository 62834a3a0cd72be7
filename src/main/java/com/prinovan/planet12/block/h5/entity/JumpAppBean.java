/*
 * Plain data holder of seven string fields: data, a package string and a package activity, a
 * download url, a source, a push type and a push url. Every accessor stores or returns its field
 * unchanged, with no validation, so any field may be null until it is set. No field is read to
 * decide another.
 */
package com.prinovan.planet12.block.h5.entity;

public class JumpAppBean {

    private String data;
    private String packageString;
    private String packageActivity;
    private String downUrl;
    private String from;
    private String pushType;
    private String pushUrl;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPackageString() {
        return packageString;
    }

    public void setPackageString(String packageString) {
        this.packageString = packageString;
    }

    public String getPackageActivity() {
        return packageActivity;
    }

    public void setPackageActivity(String packageActivity) {
        this.packageActivity = packageActivity;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
