/*
 * Carries a single int status, which reads 0 until setStatus is called.
 */
package com.prinovan.planet12.block.h5.entity;

/**
 * Answer {"status":n} to the page.
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
