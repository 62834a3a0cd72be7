package com.prinovan.planet12.block.h5.entity;

/**
 * A URL from the page, with its type (e.g. "alipay" for a payment).
 */
public class UrlBean {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
