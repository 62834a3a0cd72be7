// Stand-in for the Qiniu Android SDK's UploadManager. The real SDK uploads to Qiniu's hosts, which can't be reached
// here; this one posts the file to the backend stand-in: multipart/form-data fields token, key and file to
// {host}/qiniu/upload, host being the system property planet12.upload, else planet12.api. The server answers
// {"key":..,"hash":..} with 200, or 401 with {"error":..} for a bad token.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void put(File file, final String key, String token, final UpCompletionHandler handler, UploadOptions options) {
        String host = System.getProperty("planet12.upload", System.getProperty("planet12.api"));
        if (host == null) {
            done(handler, key, new ResponseInfo(ResponseInfo.NetworkError, "no upload host set"), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token);
        if (key != null) body.addFormDataPart("key", key);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
        Request request = new Request.Builder().url(host.replaceAll("/+$", "") + "/qiniu/upload").post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(handler, key, new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    boolean ok = response.code() == 200;
                    done(handler, ok ? json.optString("key", key) : key,
                            new ResponseInfo(response.code(), ok ? null : json.optString("error", response.message())), ok ? json : null);
                } catch (Exception e) {
                    done(handler, key, new ResponseInfo(response.code(), "bad response: " + e.getMessage()), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void done(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
