package com.prinovan.planet12.block.h5.base;

/**
 * Image the page asks to save: error "1" means url is usable.
 */
public class PicImageBean {
    private String error;
    private String url;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
