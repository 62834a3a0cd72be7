/*
 * Holds two independent strings, btn_msg and error_msg, that are set and read with no checks, so
 * each stays null until its setter runs.
 */
package com.prinovan.planet12.mesh.bean.entity.base;

public class BaseShowItem {
    private String btn_msg;
    private String error_msg;

    public String getBtn_msg() {
        return btn_msg;
    }

    public void setBtn_msg(String btn_msg) {
        this.btn_msg = btn_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
