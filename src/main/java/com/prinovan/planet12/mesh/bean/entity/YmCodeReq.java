/*
 * Builds a request that carries the stored token and id, read from SPUtils under the keys TOKEN
 * and ID at construction, plus an otherVid and add_type supplied by the caller.
 */
package com.prinovan.planet12.mesh.bean.entity;

import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;

public class YmCodeReq {
    private String token;
    private String vid;
    private String otherVid;

    /**
     * The stored values are read once here, so a later token change is not reflected unless
     * setToken is called. Declaring this constructor removes the default no-arg one.
     */
    public YmCodeReq(String otherVid, String add_type) {
        setToken(SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        setVid(SPUtils.get(BaseApps.getInstance(), "ID"));
        this.otherVid = otherVid;
        this.add_type = add_type;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    private String add_type;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getOtherVid() {
        return otherVid;
    }

    public void setOtherVid(String otherVid) {
        this.otherVid = otherVid;
    }
}
