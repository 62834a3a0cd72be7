/*
 * Wraps one integer, is_legal, behind a plain getter and setter, with no checks.
 */
package com.prinovan.planet12.block.h5.entity;

public class ShieldInfoResp {

    private int is_legal;

    public int getIs_legal() {
        return is_legal;
    }

    public void setIs_legal(int is_legal) {
        this.is_legal = is_legal;
    }
}
