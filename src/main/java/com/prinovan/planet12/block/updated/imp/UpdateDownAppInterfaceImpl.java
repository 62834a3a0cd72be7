/*
 * Starts update APK downloads through DownloadCancelUtil, lets them be cancelled, and passes
 * download events to an IUpdateGetServerVersionCallback. One listener instance serves every
 * download. It forwards to whichever callback was stored most recently by downloadApp or cancel.
 */
package com.prinovan.planet12.block.updated.imp;

import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;
import com.prinovan.planet12.block.updated.file.UpdateApkFileManager;
import com.prinovan.planet12.block.updated.interfacee.DownloadListener;
import com.prinovan.planet12.block.updated.util.DownloadCancelUtil;
import com.prinovan.planet12.block.updated.widget.UpdateDownAppInterface;

/**
 * 更新实现
 */
public class UpdateDownAppInterfaceImpl implements UpdateDownAppInterface {
    /**
     * The listener reads this field when each event arrives, so replacing it in cancel redirects
     * any later events.
     */
    private IUpdateGetServerVersionCallback updateGetServerVersionCallback;
    /**
     * Null until the first downloadApp; after that it is always the same object as listener.
     */
    private DownloadListener mListener;
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
            // The start is reported as progress 0.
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

    };

    @Override
    public void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), listener);
        mListener = listener;
    }

    /**
     * The callback is stored first, so any event produced by the cancel goes to the caller of
     * cancel.
     */
    @Override
    public void cancel(IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.cancelDown(mListener);
    }
}
