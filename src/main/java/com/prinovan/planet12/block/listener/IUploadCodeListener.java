/*
 * Callbacks to show picture strings, upload with an IUploadSuccess callback, and report success.
 */
package com.prinovan.planet12.block.listener;

import java.util.List;

public interface IUploadCodeListener {

    void doShowPic(List<String> list);

    void doUpload(IUploadSuccess listener);

    void onSuccess();
}
