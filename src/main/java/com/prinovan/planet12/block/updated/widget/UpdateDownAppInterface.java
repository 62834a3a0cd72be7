/*
 * Declares the download contract for an installer package: start a download from a URL, or cancel
 * one, each reporting through the same server-version callback type.
 */
package com.prinovan.planet12.block.updated.widget;

import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;

public interface UpdateDownAppInterface {


    /**
     * 下载安装包
     *
     * @param downloadUrl  下载地址
     * @param callback     回调
     */
    void downloadApp(String downloadUrl, IUpdateGetServerVersionCallback callback);

    /**
     * 取消下载
     */
    void cancel(IUpdateGetServerVersionCallback callback);

}
