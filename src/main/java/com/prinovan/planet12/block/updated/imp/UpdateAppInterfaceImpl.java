/*
 * Starts update APK downloads through DownloadUtil and passes the download's start, progress,
 * finish and failure events to an IUpdateGetServerVersionCallback. Each download writes to a newly
 * timestamped file from UpdateApkFileManager. A retry cancels the current download before starting
 * over.
 */
package com.prinovan.planet12.block.updated.imp;

import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;
import com.prinovan.planet12.block.updated.file.UpdateApkFileManager;
import com.prinovan.planet12.block.updated.interfacee.DownloadListener;
import com.prinovan.planet12.block.updated.util.DownloadUtil;
import com.prinovan.planet12.block.updated.widget.UpdateAppInterface;

/**
 * 更新实现
 */
public class UpdateAppInterfaceImpl implements UpdateAppInterface {

    @Override
    public void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        // A new listener is made for each call, so each download reports to the callback passed
        // with it.
        DownloadUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), new DownloadListener() {
            @Override
            public void onStart() {
                // The start is reported as progress 0, so the caller's bar begins from zero.
                updateGetServerVersionCallback.onProgressCallback(0);
            }

            @Override
            public void onProgress(int currentLength) {
                updateGetServerVersionCallback.onProgressCallback(currentLength);
            }

            @Override
            public void onFinish(String localPath) {
                updateGetServerVersionCallback.onDownloadFinishCallback(localPath);
            }

            @Override
            public void onFail(String errorInfo) {
                updateGetServerVersionCallback.onDownloadErrorCallback(errorInfo);
            }
        });
    }

    /**
     * A retry is a cancel followed by a fresh downloadApp, which also picks a new timestamped
     * path.
     */
    @Override
    public void retryDown(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        DownloadUtil.cancelDown();
        downloadApp(url, updateGetServerVersionCallback);
    }
}
