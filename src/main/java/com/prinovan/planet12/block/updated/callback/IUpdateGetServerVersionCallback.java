/*
 * Download callbacks that report integer progress, the finished file's path, or an error message.
 */
package com.prinovan.planet12.block.updated.callback;

public interface IUpdateGetServerVersionCallback {
    void onProgressCallback(int progress);
    void onDownloadFinishCallback(String path);
    void onDownloadErrorCallback(String msg);
}
