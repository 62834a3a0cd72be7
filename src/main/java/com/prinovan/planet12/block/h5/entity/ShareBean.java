/*
 * Holds the share request fields: two int flags, the content strings (title, url, des, img) and an
 * int type. Only getters and setters exist, with no checks. Any int field never set reads as 0, so
 * an unset flag counts as off and an unset type as 0.
 */
package com.prinovan.planet12.block.h5.entity;

/**
 * Share data from the page: callShareDialog 1 opens the share sheet, shareRefresh 1 keeps it for later;
 * type is the share type (0 web page, 1 image).
 */
public class ShareBean {
    private int shareRefresh;
    private int callShareDialog;
    private String title;
    private String url;
    private String des;
    private String img;
    /**
     * A plain int with no range check; any value other than the documented ones is stored as is.
     */
    private int type;

    public int getShareRefresh() {
        return shareRefresh;
    }

    public void setShareRefresh(int shareRefresh) {
        this.shareRefresh = shareRefresh;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDes() {
        return des;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
