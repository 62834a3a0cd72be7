/*
 * Holds two strings, ic and invite_name, each with a plain getter and setter. Both stay null until
 * set.
 */
package com.prinovan.planet12.mesh.bean.entity;

public class InviteCodeNameResp {
    private String ic;

    public String getInvite_name() {
        return invite_name;
    }

    public void setInvite_name(String invite_name) {
        this.invite_name = invite_name;
    }

    private String invite_name;

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }
}
