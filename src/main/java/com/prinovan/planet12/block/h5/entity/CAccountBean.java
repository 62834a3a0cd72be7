package com.prinovan.planet12.block.h5.entity;

/**
 * Answer of getAccountStatus: isChangeAccount "1" when another account logged in since the last ask.
 */
public class CAccountBean {
    private String isChangeAccount;

    public CAccountBean(String isChangeAccount) {
        this.isChangeAccount = isChangeAccount;
    }

    public String getIsChangeAccount() {
        return isChangeAccount;
    }
}
