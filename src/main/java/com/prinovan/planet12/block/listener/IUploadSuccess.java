/*
 * Used as the doUpload callback; receives the upload's result string.
 */
package com.prinovan.planet12.block.listener;

public interface IUploadSuccess {
    void onSuccess(String result);
}
