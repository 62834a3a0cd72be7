/*
 * Holds a success code, an ecpm value kept as a String, and an is_give_data integer, each stored
 * and returned unchanged.
 */
package com.prinovan.planet12.block.h5.entity;

public class VideoNum {

    private int isSuccess;
    /**
     * Stored as text rather than a number; no parsing happens here.
     */
    private String ecpm;

    private int is_give_data;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public int getIs_give_data() {
        return is_give_data;
    }

    public void setIs_give_data(int is_give_data) {
        this.is_give_data = is_give_data;
    }
}
