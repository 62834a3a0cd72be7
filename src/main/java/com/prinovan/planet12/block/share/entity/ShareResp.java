/*
 * Plain mutable holder for the share data a page returns: title, link, text, image address and one
 * int flag. It has no logic of its own, and each field is read and written through its getter and
 * setter.
 */
package com.prinovan.planet12.block.share.entity;

/**
 * Share data from the page's shareDefault call.
 */
public class ShareResp {
    private String title;
    private String url;
    private String content;
    private String image;
    /**
     * A primitive int, so it stays 0 when never set.
     */
    private int callShareDialog;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCallShareDialog() {
        return callShareDialog;
    }

    public void setCallShareDialog(int callShareDialog) {
        this.callShareDialog = callShareDialog;
    }
}
