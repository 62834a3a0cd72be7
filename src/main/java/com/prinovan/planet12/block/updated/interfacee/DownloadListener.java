package com.prinovan.planet12.block.updated.interfacee;

/**
 * 下载监听
 */
public interface DownloadListener {

    /**
     * 下载成功
     */
    void onFinish(String fileUrl);

    /**
     * 下载进度
     */
    void onProgress(int progress);

    /**
     * 下载开始
     */
    void onStart();

    /**
     * 下载失败
     */
    void onFail(String failUrl);
}
