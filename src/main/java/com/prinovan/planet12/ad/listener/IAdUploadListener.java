/*
 * Callback with success, error and a flag for whether video was watched.
 */
package com.prinovan.planet12.ad.listener;

public interface IAdUploadListener {

    void onSuccess();

    void onError();

    void onLookVideo(boolean isLook);
}
