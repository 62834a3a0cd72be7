/*
 * Reports the result of a share: success with no data, or failure with a message.
 */
package com.prinovan.planet12.block.share.listener;

public interface IQQUiListener {
    void shareSuccess();
    void shareFail(String msg);
}
