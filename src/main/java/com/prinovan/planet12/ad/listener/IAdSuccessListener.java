/*
 * Callback for RewardGiveControl: result flag, show notice, or error position.
 */
package com.prinovan.planet12.ad.listener;

public interface IAdSuccessListener {

    void onSuccess(boolean isShow);

    void onShow(String tool);

    void onError(String pos);
}
