/*
 * Query for one page of the home list. Every field is a string, so page and limit are numbers
 * written as text, for example "1" and "20".
 */
package com.prinovan.planet12.mesh.bean.entity.home;

/**
 * Query of the home list; TabHttp.doHome leaves an empty category_id or keywords out.
 */
public class HomeReq {
    private String category_id;
    private String keywords;
    /**
     * Set as text by the caller; this class never parses or checks it.
     */
    private String page;
    private String limit;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
