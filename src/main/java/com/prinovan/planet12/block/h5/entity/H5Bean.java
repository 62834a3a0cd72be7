/*
 * Mutable holder for a web page's url, title, description, image and share url, plus two boolean
 * flags and an integer hide-share-icon value. Fields are filled through the two-argument
 * constructor or the setters and read back as stored, except the description, which falls back to
 * the title.
 */
package com.prinovan.planet12.block.h5.entity;

import android.text.TextUtils;

public class H5Bean {

    private String url;
    private String title;
    private String des;
    private String img;
    private String shareUrl;
    private boolean jumpJudge;
    private boolean isContent;
    private int hideShareIcon;

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }

    public boolean isJumpJudge() {
        return jumpJudge;
    }

    public void setJumpJudge(boolean jumpJudge) {
        this.jumpJudge = jumpJudge;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getHideShareIcon() {
        return hideShareIcon;
    }

    public void setHideShareIcon(int hideShareIcon) {
        this.hideShareIcon = hideShareIcon;
    }

    public H5Bean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public H5Bean() {
    }

    public String getDes() {
        // Falls back to title when des is null or empty, so new H5Bean(u, "Home") with no setDes
        // call returns "Home"; the stored des itself is left unchanged.
        return TextUtils.isEmpty(des) ? title : des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
