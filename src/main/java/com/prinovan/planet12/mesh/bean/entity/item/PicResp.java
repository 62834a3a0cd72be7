/*
 * Pairs two strings, url and whole_url, that the class never relates to each other or derives from
 * each other; each is null until its setter runs.
 */
package com.prinovan.planet12.mesh.bean.entity.item;

public class PicResp {
    private String url;
    private String whole_url;

    public String getWhole_url() {
        return whole_url;
    }

    public void setWhole_url(String whole_url) {
        this.whole_url = whole_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
