/*
 * Static front for the APK download that hands each call unchanged to DownloadCancelUtil.
 */
package com.prinovan.planet12.block.updated.util;

import com.prinovan.planet12.block.updated.interfacee.DownloadListener;

/**
 * 安装包下载：下载与写盘都由 DownloadCancelUtil 完成
 */
public class DownloadUtil {

    public static void download(String url, final String path, final DownloadListener downloadListener) {
        DownloadCancelUtil.download(url, path, downloadListener);
    }

    /**
     * 停止正在写入的下载，不回调任何监听
     */
    public static void cancelDown() {
        DownloadCancelUtil.cancelDown(null);
    }
}
