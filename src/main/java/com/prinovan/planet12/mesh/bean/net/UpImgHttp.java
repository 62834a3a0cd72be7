/*
 * Uploads a local file to Qiniu cloud storage and returns its public URL through an IHttpListener.
 * doUpdateFile checks connectivity, then doQiniuHttp asks the app backend for an upload token via
 * getQiniuToken and parses the reply into a QiniuTokenResp. doQiniuApi builds a date-stamped
 * object key and hands the file, key and token to Qiniu's UploadManager. On success the listener
 * receives PicResp JSON whose url is the token's CDN base joined to the key; each failing stage
 * calls onError instead. NetReqUtil.hasNet is checked again before each stage.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.entity.base.QiniuTokenResp;
import com.prinovan.planet12.mesh.bean.entity.item.PicResp;
import com.prinovan.planet12.util.base.Tools;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpImgHttp extends BaseHttp {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static UpImgHttp mInstance;
    private final String TAG = getClass().getSimpleName();

    public static UpImgHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UpImgHttp();
        }
        return mInstance;
    }

    /**
     * 上传文件（path 参数当前未使用）
     */
    public void doUpdateFile(final Context context, File file, String path,final IHttpListener listener) {
        // When offline, the message from hasNet goes straight to the listener and no token request
        // is made.
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            doQiniuHttp(context,file,listener);
        } else {
            listener.onError(tips);
        }
    }

    /**
     * 上传文件
     */
    public void doUpdateFile(final Context context, File file, final IHttpListener listener) {
        // Delegates with an empty path, so both overloads run the same upload.
        doUpdateFile(context, file, "", listener);
    }


    /**
     * 上传文件
     */
    public void doQiniuHttp(final Context context, File file, IHttpListener listener) {
        try {
            //1、检查网络
            String tips = NetReqUtil.hasNet();
            if (TextUtils.isEmpty(tips)) {
                //2、获取token
                getQiniuToken(context, new IHttpListener() {
                    @Override
                    public void onSuccess(String obj) {
                        try {
                            // A null parse result, a blank token and a parse exception all send
                            // the same error message, so the caller cannot tell them apart.
                            QiniuTokenResp body = JSONObject.parseObject(obj,QiniuTokenResp.class);
                            if (body != null && !TextUtils.isEmpty( body.getToken())) {
                                //3、上传文件
                                doQiniuApi(context, file, body, listener);
                            } else {
                                listener.onError("参数错误");
                            }
                        } catch (Exception e) {
                            listener.onError("参数错误");
                        }
                    }

                    @Override
                    public void onError(String obj) {
                        listener.onError(obj);
                    }
                });
            } else {
                listener.onError(tips);
            }
        } catch (Exception e) {

        }
    }

    /**
     * QiNiu 上传
     */
    private void doQiniuApi(Context context, File file, QiniuTokenResp tokenResp, IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            // A new UploadManager is built for each upload rather than shared.
            UploadManager uploadManager = new UploadManager();

            //七牛上传文件
            SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
            StringBuilder key = new StringBuilder();
            // The key has the shape uploads/images/<yyyyMMdd>/<yyyyMMddHHmmss>_<8 random
            // chars>.png, so keys are grouped by day and kept distinct by the timestamp and random
            // suffix.
            key.append("uploads/images/").append(format1.format(new Date())).append("/").append(format2.format(new Date())).append("_").append(Tools.getRandomChar(8)).append(".png");
            // The token authorises the put, and the trailing null passes no upload options.
            uploadManager.put(file, key.toString(), tokenResp.getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, org.json.JSONObject res) {
                    // The key in this callback is the one Qiniu reports, and it is joined to
                    // cdn_url with a single slash to form the public URL.
                    if (info.isOK()) {
                        if (listener != null) {
                            PicResp picResp = new PicResp();
                            picResp.setUrl(tokenResp.getCdn_url() + "/" + key);
                            listener.onSuccess(JSON.toJSONString(picResp));
                        }
                    } else {
                        if (listener != null) {
                            // info.error carries Qiniu's failure text to the caller.
                            listener.onError(info.error);
                        }
                    }
                }
            }, null);
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }

    /**
     * 获取七牛 token
     */
    public void getQiniuToken(final Context context, final IHttpListener listener) {
        /**检查网络
         * @return 为null、空 代表有网，否则返回错误信息
         */
        String errMsg = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            //1、创建被观察者对象
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getQiniuToken();
            if (observable != null) {
                //创建 Observer 请求回调接口
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String obj) {
                        listener.onSuccess(obj);
                    }

                    @Override
                    public void onError(String obj) {
                        listener.onError(obj);
                    }
                });
            } else {
                //错误信息
                listener.onError("");
            }
        } else {
            //错误信息
            listener.onError(errMsg);
        }
    }
}
