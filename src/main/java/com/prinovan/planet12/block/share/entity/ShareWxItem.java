/*
 * Mutable holder that describes one share: the content to send, the target and some bookkeeping
 * fields. Callers set the fields one by one before handing the item on. The class checks nothing,
 * so the caller must fill the fields that its chosen shareType needs.
 */
package com.prinovan.planet12.block.share.entity;

import android.graphics.Bitmap;

/**
 * What the share sheet shares: shareType 0 web page, 1 image (bitmap), else the text shareWholeUrl;
 * type 0 sends to a chat, else to Moments.
 */
public class ShareWxItem {
    /**
     * A flag set by callers; nothing in this class ties it to the other fields.
     */
    private boolean hasData;
    private String title;
    private String url;
    /**
     * Read only for the text case; for a web page share the title, url, content and image fields
     * apply instead.
     */
    private String shareWholeUrl;
    private String content;
    private String image;
    private int shareType;
    /**
     * A string chosen by the caller; WxBean has a transaction field of the same name for the
     * share-sent answer.
     */
    private String transaction;
    private int from;
    private int type;
    /**
     * The setter stores the reference without copying it, so the item keeps the bitmap in memory
     * for as long as the item lives. This is the image data when shareType is 1.
     */
    private Bitmap bitmap;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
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

    public String getShareWholeUrl() {
        return shareWholeUrl;
    }

    public void setShareWholeUrl(String shareWholeUrl) {
        this.shareWholeUrl = shareWholeUrl;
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

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
