/*
 * Downloads a URL to a file through one shared OkHttp client. Data flows from the asynchronous
 * call's response body, through an 8 KB buffer, into the target file. Progress and the final
 * outcome go to the listener on OkHttp's worker thread, so callers must switch threads before
 * touching views. Each download ends in exactly one success or failure callback.
 */
package com.prinovan.planet12.util.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载(OkHttp，回调在下载线程)
 */
public class DownloadUtil {

    /**
     * Created lazily by get() and then reused, so every download shares one client and its
     * connection pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * The method is synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录(不存在则创建)
     * @param fileName 保存的文件名
     * @param listener 进度(0-100)、成功、失败回调
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; both callbacks below run later on an OkHttp thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(saveDir);
                File file = new File(dir, fileName);
                // Try-with-resources closes the body on every path, including when the checks
                // below throw.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body is turned into an IOException, so it
                    // reaches the same failure callback as network errors.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // then skips all progress callbacks.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // sum is a long, so multiplying by 100 cannot overflow for
                                // realistic sizes. With a total of 2000 bytes and 500 read, the
                                // listener receives 25.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    // Success is reported only after both streams are closed, so the file is fully
                    // flushed.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度(百分比)
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
