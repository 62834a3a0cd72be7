package com.prinovan.planet12.block.h5.base;

/**
 * Payment outcome sent back to the page (payResultCallback): status "0" paid, "-3" failed.
 */
public class DoPayBean {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
