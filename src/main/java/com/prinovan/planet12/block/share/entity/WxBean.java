/*
 * Carries one WeChat result to its listeners. Since type decides which of the other fields mean
 * anything, readers must check type before they read code or transaction.
 */
package com.prinovan.planet12.block.share.entity;

/**
 * WeChat answer on RxBus: type 1 = login (success, auth code), 2 = share sent (transaction).
 */
public class WxBean {
    private int type;
    /**
     * False by default, so an instance built without setting this field reads as a failure.
     */
    private boolean success;
    private String code;
    private String transaction;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}
