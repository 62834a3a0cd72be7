/*
 * Pairs an int is_reg, which is 0 until set, with a msg string, which is null until set, through
 * plain accessors.
 */
package com.prinovan.planet12.mesh.bean.entity;

public class SendMsgBean {
    private int is_reg;

    private String msg;

    public int getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
