/*
 * Reward video outcomes from TaKuRewardUtils: reward, skip, request failure, show.
 */
package com.prinovan.planet12.ad.listener;

public interface IRewardListener {

    void onSuccess();

    void onError();

    void onReqFail();

    void onShow();
}
