/*
 * Reports an error or a success, each with a message, plus a separate refresh signal.
 */
package com.prinovan.planet12.block.share.listener;

public interface IShareListener {
    void onError(String msg);
    void onSuccess(String msg);
    void onRefresh();
}
