package com.prinovan.planet12.block.updated.widget;

import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;

/**
 * Starts or retries a package download from downloadUrl; progress and results go back through the
 * same server-version callback type.
 */
public interface UpdateAppInterface {


    /**
     * 下载安装包
     *
     * @param downloadUrl  下载地址
     * @param callback     回调
     */
    void downloadApp(String downloadUrl, IUpdateGetServerVersionCallback callback);

    /**
     * 重试下载安装包
     *
     * @param downloadUrl  下载地址
     * @param callback     回调
     */
    void retryDown(String downloadUrl, IUpdateGetServerVersionCallback callback);

}
