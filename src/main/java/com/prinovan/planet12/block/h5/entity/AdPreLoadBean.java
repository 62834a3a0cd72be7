/*
 * Holds one integer ad position behind a plain getter and setter.
 */
package com.prinovan.planet12.block.h5.entity;

public class AdPreLoadBean {

    private int ad_pos;

    public int getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(int ad_pos) {
        this.ad_pos = ad_pos;
    }
}
