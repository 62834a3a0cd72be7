package com.prinovan.planet12.mesh.bean.base;

/**
 * Server answer {"code":int,"msg":string}; 1 is success (see NetReqUtil.handlerNextResult).
 */
public class BaseSimpleResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
