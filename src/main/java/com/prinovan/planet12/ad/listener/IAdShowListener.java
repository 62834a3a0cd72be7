/*
 * Callback reporting whether an ad was shown, or an error.
 */
package com.prinovan.planet12.ad.listener;

public interface IAdShowListener {

    void onSuccess(boolean isShow);

    void onError();
}
