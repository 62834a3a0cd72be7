/*
 * Downloads a file over HTTP to a local path in a way that can be cancelled partway. download
 * strips the host from the URL and enqueues a streaming GET whose callbacks run on a single-thread
 * executor. writeResponseToDisk stores the listener in static state, and writeFileFromIS copies
 * the body in chunks while reporting percent progress. cancelDown clears that state and bumps a
 * generation counter, so a running copy stops and responses still in flight are dropped. All state
 * is static and shared by every call, so a later download replaces the listener of an earlier one.
 */
package com.prinovan.planet12.block.updated.util;

import com.prinovan.planet12.block.updated.interfacee.DownloadListener;
import com.prinovan.planet12.block.updated.interfacee.DownloadService;
import com.prinovan.planet12.util.base.lg;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 下载工具类	可以支持下载过程中取消下载
 */
public class DownloadCancelUtil {
    /**
     * Retrofit base URL; the relative path from getPath is resolved against it.
     */
    private static final String URL = "https://files.example";
    /**
     * Token that getPath splits on; the text after it becomes the relative path.
     */
    private static final String HOST = "files.example";
    /**
     * Copy chunk size: 8192 bytes per read.
     */
    private static int sBufferSize = 1024 * 8;
    /**
     * Volatile so that a write from cancelDown is seen by the copy loop running on the callback
     * thread.
     */
    private static volatile boolean isDown; // 标识是否下载，用于取消
    private static volatile int downId; // 下载序号，取消时加一：取消之前发出的请求，响应到达后不再下载
    /**
     * Set only after a response with a body arrives and nulled by cancelDown, which is why the
     * writer checks it for null.
     */
    private static DownloadListener downloadListener; // 监听
    private static DownloadListener cancelListener; // 主动取消下载监听

    /**
     * Returns at once; results reach the listener later on the executor thread.
     */
    public static void download(String url, final String path, final DownloadListener downloadListener) {
        String urlPath = getPath(url);
        // Generation captured at request time and compared when the response arrives.
        final int id = downId;
        // Each call builds its own Retrofit with a fresh single-thread executor.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .callbackExecutor(Executors.newSingleThreadExecutor()) // 回调在单线程中执行
                .build();

        DownloadService service = retrofit.create(DownloadService.class);

        service.download(urlPath).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Example: this call captures id 0, then cancelDown raises downId to 1
                        // before the response arrives, so the body is closed and the cancel
                        // listener is told instead.
                        if (id != downId) {
                            // Closing the unread body releases the connection.
                            if (response.body() != null) response.body().close();
                            if (cancelListener != null) cancelListener.onFail("取消下载");
                            return;
                        }
                        writeResponseToDisk(path, response, downloadListener);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        lg.d("DownloadUtil onFailure()");
                        // Uses the listener passed in, not the static one, so a network failure is
                        // reported even after cancelDown.
                        downloadListener.onFail(t.getMessage());
                    }
                });
    }

    private static void writeResponseToDisk(String path, Response<ResponseBody> response, DownloadListener downListener) {
        // Retrofit leaves body() null for non-2xx responses.
        if (response.body() == null) { // 非成功状态（如 404）没有响应体
            downListener.onFail(response.message());
            return;
        }
        // Armed before copying so any cancelDown from here on stops the loop.
        isDown = true;
        downloadListener = downListener;
        File file = new File(path);
        writeFileFromIS(file, response.body().byteStream(), response.body().contentLength());
    }

    /**
     * 取消下载
     *
     * @param listener 取消下载监听
     */
    public static void cancelDown(DownloadListener listener) {
        // Clearing the listener stops progress calls, clearing isDown ends the loop after the
        // current chunk, and incrementing downId voids responses not yet received.
        downloadListener = null;
        cancelListener = listener;
        isDown = false;
        downId++;
    }

    /**
     * 把文件写入外存
     * file 目标文件
     * is 输入流
     * contentLength 文件大小
     */
    private static void writeFileFromIS(File file, InputStream is, long contentLength) {
        downloadListener.onStart();
        // An unknown length is -1, so only exactly zero counts as empty.
        if (contentLength == 0) {
            downloadListener.onFail("文件不存在");
            return;
        }

        // An existing file is kept and then truncated, because FileOutputStream opens without
        // append.
        if (!file.exists()) {
            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (downloadListener != null) downloadListener.onFail("createNewFile IOException");
                return;
            }
        }

        OutputStream os = null;
        long currentLength = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[sBufferSize];
            int len;
            // isDown is tested after the read, so the chunk read when cancel lands is dropped, not
            // written.
            while ((len = is.read(data, 0, sBufferSize)) != -1 && isDown) {
                os.write(data, 0, len);
                currentLength += len;
                // Example: 16384 of 65536 bytes gives 100*16384/65536 = 25.
                if (downloadListener != null && contentLength > 0) // 长度未知（-1）时不报进度
                    downloadListener.onProgress((int) (100 * currentLength / contentLength));
            }
            os.flush(); // 写完再通知完成，安装时读到的是完整文件
            // A cancel mid-copy ends here with isDown false, so the cancel listener is notified
            // and the partial file stays on disk.
            if (isDown && downloadListener != null) {
                downloadListener.onFinish(file.getAbsolutePath());
            } else if (cancelListener != null) {
                cancelListener.onFail("取消下载");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (downloadListener != null) downloadListener.onFail("IOException");
            // Both listeners can be notified of the same error.
            if (cancelListener != null) cancelListener.onFail("IOException");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Closed in a separate try so that a failure closing the input still lets the output
            // close.
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getPath(String url) {
        // 去掉地址中的主机部分，得到相对路径
        String[] strings = url.split(HOST);
        String temp = strings[0];
        if (strings.length > 1) {
            temp = strings[1];
        }
        return temp;
    }
}
