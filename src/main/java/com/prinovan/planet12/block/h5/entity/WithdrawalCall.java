/*
 * Bundles a count, a success code and a coin value, built through one of four constructors; any
 * field a constructor leaves out keeps Java's default of zero.
 */
package com.prinovan.planet12.block.h5.entity;

public class WithdrawalCall {

    private int num;
    private int isSuccess;
    /**
     * Set only through the three-argument constructor; no accessor here reads or changes it.
     */
    private int coin;

    public WithdrawalCall() {
    }

    public WithdrawalCall(int num, int isSuccess) {
        this.num = num;
        this.isSuccess = isSuccess;
    }

    public WithdrawalCall(int num, int isSuccess, int coin) {
        this.num = num;
        this.isSuccess = isSuccess;
        this.coin = coin;
    }

    public WithdrawalCall(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
