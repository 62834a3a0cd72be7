/*
 * Hosts a JS-bridge WebView that loads the page named by a JSON H5Bean in the "extraJumpH5" intent
 * extra, and exposes native features to that page through named bridge handlers: sharing, titles,
 * Alipay payment, navigation, image and video saving, QR recognition, reward video, launching
 * other apps and clearing the cache. Native code talks back to the page through initCallListener,
 * for example with payment results, resume events and reward outcomes. Image loading, downloads
 * and the payment call run off the main thread and report back through numbered messages on
 * mHandler, which does the toasts and follow-up steps. Storage access is requested with codes 200,
 * 201, 203 and 204, and the all-files settings screen with 202. Each request first stores the
 * listener, URL or type it needs in a field, and onRequestPermissionsResult or onActivityResult
 * reads that field to resume.
 */
package com.prinovan.planet12.block.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinovan.planet12.R;
import com.prinovan.planet12.ad.listener.IAdShowListener;
import com.prinovan.planet12.block.dialog.CustomerDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialogUtil;
import com.prinovan.planet12.block.h5.base.AlipayPayResult;
import com.prinovan.planet12.block.h5.base.DoPayBean;
import com.prinovan.planet12.block.h5.base.H5Constants;
import com.prinovan.planet12.block.h5.base.LongTouchBean;
import com.prinovan.planet12.block.h5.base.MyWebChromeClient;
import com.prinovan.planet12.block.h5.base.PicImageBean;
import com.prinovan.planet12.block.h5.base.PicVideoBean;
import com.prinovan.planet12.block.h5.entity.AdPreLoadBean;
import com.prinovan.planet12.block.h5.entity.ArticleClipboardItem;
import com.prinovan.planet12.block.h5.entity.CAccountBean;
import com.prinovan.planet12.block.h5.entity.H5ArticleBean;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.block.h5.entity.JumpAppBean;
import com.prinovan.planet12.block.h5.entity.ShareBean;
import com.prinovan.planet12.block.h5.entity.StatusBean;
import com.prinovan.planet12.block.h5.entity.UrlBean;
import com.prinovan.planet12.block.h5.entity.VideoNum;
import com.prinovan.planet12.block.h5.listener.IH5Listener;
import com.prinovan.planet12.block.h5.widget.MoreChoicePopWindow;
import com.prinovan.planet12.block.listener.ICloseListener;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IHttpSuccessListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.block.share.activity.ShareBasicActivity;
import com.prinovan.planet12.block.share.base.ShareEnum;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.block.share.entity.ShareResp;
import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.block.share.listener.IShareListener;
import com.prinovan.planet12.block.updated.imp.UpdateDownImpl;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.entity.item.ShareReq;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.setting.SettingAboutUsActivity;
import com.prinovan.planet12.ui.setting.entity.AboutShowBean;
import com.prinovan.planet12.util.base.DownloadUtil;
import com.prinovan.planet12.util.base.FileUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ThirdAppUtil;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.wizarpos.ImageUtil;
import com.wizarpos.module_zxing.util.QRCodeUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content layout, title bar, share dialog and ad helpers come from ShareBasicActivity. This class
 * adds only the WebView, its bridge and the native actions the page can trigger.
 */
public class PayH5Activity extends ShareBasicActivity {
    @BindView(R.id.mbd)
    BridgeWebView mBdwebview;
    @BindView(R.id.pb)
    ProgressBar pb;

    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    //打开图库的标识
    private static final int FILE_CHOOSER_RESULT_CODE = 12;
    /**
     * Single-Uri file chooser callback from the older openFileChooser path. onActivityResult
     * consumes it once and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array file chooser callback from the newer path. onActivityResultAboveL delivers it once
     * and then clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Parsed from the launch extra in initEvent. doRefreshUrl replaces it with a bean that holds
     * only the new URL, so title and hideShareIcon fall back to the bean's defaults.
     */
    public H5Bean resp;
    /**
     * URL of the current page. Empty means the shield state. It is also the fallback share URL and
     * the page that some custom schemes open outside the app.
     */
    private String tempUrl = "";

    /**
     * Image URL waiting to be saved. setImageInfo, the long-press Save item and the customer QR
     * dialog set it; doBitmap reads it, possibly only after the permission result comes back.
     */
    private String mImage;

    /**
     * Every weixin or alipays URL already handed to an outside app. dealRedirection launches each
     * such URL at most once during this activity's lifetime.
     */
    private List<String> mRedirectionList = new ArrayList<>();

    /**
     * Image URL of the current recognition. doRecogniseSecond reloads it for the last decoding
     * attempt.
     */
    private String mRecogniseUrl;

    /**
     * Set by setImDownload. doCustomBitmap and downFile read it, directly or after permission code
     * 204.
     */
    private String customDownUrl;

    /**
     * Stored only when permission has to be requested, so the code-204 result knows whether to
     * save an image ("1") or download a video.
     */
    private String customDownType;

    /**
     * Replaced before each Alipay payment. The SDK_PAY_FLAG message sets its status to "0" on
     * success or "-3" otherwise, and then sends it to the page.
     */
    private DoPayBean mPayItem;

    /**
     * After the user confirms the check-mode storage notice once, later setImageInfo calls skip
     * the dialog. Cancelling sets it back to false.
     */
    private boolean isEnter = false;

    /**
     * Holds only the page-driven menu. The long-press overload of showMoreMenu keeps its window in
     * a local variable.
     */
    private MoreChoicePopWindow menuWindowForMore;

    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_platform_rules)
    TextView tvPlatformRules;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;

    /**
     * Non-null only between onPause, which requests transient audio focus, and onResume or
     * onDestroy, which abandons it with the same listener.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    /**
     * True when the launch URL is empty. doContinue then shows the error layout and skips all
     * WebView setup.
     */
    private boolean isShieldUrl;

    /**
     * Set by the page through setNativeLongTouch. While true, a long press only notifies the page
     * and shows no native menu.
     */
    private boolean isCloseLongTouch = false;

    /**
     * Reset in initEvent. After that only the setH5Article handler sets it to true.
     */
    private boolean isH5Article;

    private UpdateDownImpl updateApkService = new UpdateDownImpl(this);

    /**
     * Static so the Glide callbacks can reach it. It carries the image from doCustomBitmap to
     * saveCustomPic through message 7.
     */
    private static Bitmap mCustomBitmap;

    /**
     * Static and shared by several threads. doRecognise's background thread, the base64 decode and
     * the Glide callbacks write it; handler cases 0, 10 and 11 read it.
     */
    private static Bitmap mBitmap;
    private Bitmap mPlayBitmap;
    /**
     * Message code for the Alipay result. The other codes mHandler uses are 0 image ready, 1 save
     * or download failed, 6 video saved, 7 custom image ready, 10 first recognition pass and 11 or
     * 12 for the Glide reload result.
     */
    private static final int SDK_PAY_FLAG = 2;
    public static final int NO_3 = 3;

    /**
     * 处理图片保存、二维码识别及支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created with no Looper argument while the activity object is built, so it
        // is bound to the main thread. Every message sent from download, Glide or payment threads
        // is therefore handled on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下载成功
                case 0:
                    // Sent by doBitmap after Glide has placed the image in mBitmap. savePic writes
                    // the image and dismisses the progress dialog.
                    savePic();
                    break;
                //下载失败
                case 1:
                    // doBitmap, doCustomBitmap and downFile all report failure with this code, so
                    // a failed video download also shows the image-save failure toast.
                    dismissProgressDialog();
                    showToast("保存失败，请稍后重试");
                    break;
                case SDK_PAY_FLAG:
                    // msg.obj is the map that PayTask.payV2 returned in doStartPayThread.
                    AlipayPayResult payResult = new AlipayPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    lg.d("PayH5Activity doAppAlipay resultStatus1", resultInfo);
                    // 判断resultStatus 为@"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");

                        // mPayItem is created in doAppAlipay before the payment thread starts. The
                        // null check covers a message that arrives without a prepared item.
                        if (null != mPayItem) {
                            mPayItem.setStatus("0");
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast("支付失败");

                        if (null != mPayItem) {
                            mPayItem.setStatus("-3");
                        }
                    }
                    // The page learns the outcome only through payResultCallback, with JSON such
                    // as {"status":"0"} on success or {"status":"-3"} otherwise.
                    if (null != mPayItem) {
                        initCallListener("payResultCallback", new Gson().toJson(mPayItem));
                    }

                    break;
                case 6:
                    // Sent by downFile when DownloadUtil reports success.
                    showToast("视频已保存至本地");
                    break;
                case 7:
                    // Sent by doCustomBitmap after mCustomBitmap is loaded.
                    saveCustomPic();

                    break;
                case 10:
                    // Sent by doRecognise for both data URLs and network images. mBitmap can be
                    // null if returnBitMap failed, and doRecogniseNew handles that case.
                    Log.d("测试", "bitmap = " + (mBitmap != null));
                    //开始识别
                    doRecogniseNew();

                    break;
                case 11:
                    Log.d("测试", "bitmap = " + (mBitmap != null));
                    //按重新加载的图片识别
                    dismissProgressDialog();
                    // Last decoding pass, which uses a different decoder on the bitmap that
                    // doRecogniseSecond reloaded through Glide.
                    final String oldCodeRes = QRCodeUtil.decodeQRCode(mBitmap);
                    lg.d("ChooseHeadPicA", "群码识别 = " + oldCodeRes);
                    if (!TextUtils.isEmpty(oldCodeRes) && (oldCodeRes.startsWith("http") || oldCodeRes.startsWith("https"))) {
                        String fromType = Uri.parse(oldCodeRes).getQueryParameter("from_type");

                        // When a from_type parameter is present, nothing opens and no toast is
                        // shown.
                        if (TextUtils.isEmpty(fromType)) {
                            H5Bean codeBean = new H5Bean(oldCodeRes, "二维码链接");
                            JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class,
                                    "extraJumpH5", JSON.toJSONString(codeBean));

                        }
                    } else {
                        ToastUtils.show(PayH5Activity.this, "图片识别链接失败");
                    }

                    break;
                case 12:
                    // Sent when the Glide reload in doRecogniseSecond fails.
                    dismissProgressDialog();

                    ToastUtils.show(PayH5Activity.this, "图片识别链接失败");
                    break;
            }
        }
    };

    /**
     * Runs up to three decoding passes. First it analyzes the in-memory mBitmap. On failure it
     * gets storage permission (code 203), saves the bitmap to the gallery and parses the saved
     * file by path. If that fails too, doRecogniseSecond reloads mRecogniseUrl through Glide and
     * decodes it in message 11. Any success opens the decoded text in a new PayH5Activity.
     */
    private void doRecogniseNew() {
        if (null != mBitmap) {
            try {
                CodeUtils.analyzeBitmap(mBitmap,
                        new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                //二维码解析成功后直接跳转
                                dismissProgressDialog();
                                lg.d("PayH5Activity WebView", "解析结果 = " + result);
                                H5Bean codeBean = new H5Bean(result, "链接");
                                codeBean.setDes("");
                                JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class,
                                        "extraJumpH5", JSON.toJSONString(codeBean));
                            }

                            @Override
                            public void onAnalyzeFailed() {
                                doCodeSavePermission(new IHttpSuccessListener() {
                                    @Override
                                    public void onHttpSuccess() {
                                        // savePicUri writes mBitmap to the gallery each time this
                                        // pass runs, so an image whose first decode failed is also
                                        // left in the gallery.
                                        String imagePath = ImageUtil.getImageAbsolutePath(PayH5Activity.this, savePicUri());

                                        //将图片保存到相册后按路径再次解析
                                        CodeUtils.parseQRCode(imagePath, new CodeUtils.AnalyzeCallback() {

                                            @Override
                                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                                lg.d("PayH5Activity WebView", "解析结果1 = " + result);
                                                dismissProgressDialog();
                                                H5Bean codeBean = new H5Bean(result, "链接");
                                                codeBean.setDes("");
                                                JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class,
                                                        "extraJumpH5", JSON.toJSONString(codeBean));
                                            }

                                            @Override
                                            public void onAnalyzeFailed() {
                                                lg.d("PayH5Activity WebView", "onAnalyzeFailed = " );
                                                doRecogniseSecond();
                                            }
                                        });
                                    }
                                });
                            }
                        });
            } catch (Exception e) {
                // Exceptions from analyzeBitmap are only printed. No further pass runs after one.
                e.printStackTrace();
            }
        } else {
            dismissProgressDialog();
            lg.d("PayH5Activity WebView", "bitmap = " + (mBitmap != null));
            showToast("图片识别链接失败");
        }
    }


    @Override
    protected int getContentResId() {
        // Layout that the base activity inflates. It must contain the mbd, pb, ll_error,
        // tv_platform_rules and ll_normal views bound above.
        return R.layout.activity_main;
    }

    @Override
    protected void initEvent() {
        // Expects JSON of an H5Bean. Every launch of this activity in the file builds that JSON
        // with JSON.toJSONString.
        String resString = getIntent().getStringExtra("extraJumpH5");
        resp = JSONObject.parseObject(resString, H5Bean.class);
        tempUrl = resp.getUrl();

        lg.d("tempUrl = " + tempUrl);
        isH5Article = false;

        // doContinue is reached from here only with a non-empty URL. The empty-URL case only
        // records isShieldUrl.
        if (TextUtils.isEmpty(tempUrl)) {
            isShieldUrl = true;


        } else {
            doContinue();


        }


    }

    @Override
    protected void showNoDarkWidowStatus() {
        // Sets a white status bar with dark icons and text.
        StatusBarUtils.whiteBgBlackFont(this, true);

    }

    protected void initMainEvent() {

    }

    @Override
    public boolean showDarkWindowStatus() {
        // Always false, so the base class does not apply its dark status bar style to this screen.
        return false;
    }

    @Override
    public boolean isH5Article() {
        // Reports the flag the page sets through setH5Article.
        return isH5Article;
    }

    private void doContinue() {
        // A hideShareIcon of 0 shows the share-more icon. Any other value, such as the 1 set for
        // the publish page, leaves it hidden.
        if (0 == resp.getHideShareIcon()) {
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }
        showErrorHint(isShieldUrl);

        if (!isShieldUrl) {
            // Handlers are registered before initView loads the URL, so the page finds them from
            // its first bridge call.
            initListener();
            initView();
            initWxPayRx();
            setBaseTitleContent(resp.getTitle());
            // Starts the download-and-install flow only when the launch URL itself ends in ".apk".
            initDownUrl(tempUrl);

        } else {
            // Shield branch: white status bar and title bar, and a fixed title saying the page
            // cannot be opened.
            StatusBarUtils.setWindowStatusBarColor(this, R.color.c_FFF);
            rlTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));

            setUrlBaseTitle("该页无法访问");

        }
    }

    /**
     * 再次识别
     */
    private void doRecogniseSecond() {
        // Does nothing when no recognition URL is stored. Glide is bound to the application
        // context, so the load is not tied to this activity's lifecycle.
        if (!TextUtils.isEmpty(mRecogniseUrl)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap() //必须写
                    .load(mRecogniseUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            lg.d("ChooseHeadPicA", "群码识别 = 2");
                            mBitmap = resource;

                            mHandler.sendEmptyMessage(11);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(12);
                        }
                    });
        }
    }

    private void showErrorHint(boolean isError) {
        // Exactly one of the two layouts is visible at any time.
        llError.setVisibility(isError ? View.VISIBLE : View.GONE);
        llNormal.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    private void initWxPayRx() {
        // A new container is created on each call. doContinue calls this only once, for the page
        // being set up.
        compositeDisposable = new CompositeDisposable();

        RxBus.getInstance().toObservable(WxBean.class).subscribe(new Observer<WxBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(WxBean item) {
                lg.d("PayH5Activity", "onNext：" + JSON.toJSONString(item));
                // Only type 2 events for an H5 share trigger the page callback. Other WxBean
                // events are logged and ignored.
                if (2 == item.getType() && ShareEnum.H5.equals(item.getTransaction())) {
                    doShareCallBack("wechat");
                }
            }

            @Override
            public void onError(Throwable e) {
                lg.d("PayH5Activity", "onError：");
            }

            @Override
            public void onComplete() {
                lg.d("PayH5Activity", "onComplete：");
            }
        });
    }

    protected void doRefreshUrl(String targetUrl) {
        // Used by doRefreshPage when the page supplies a URL. Title and share-icon settings are
        // not re-applied, because only the URL is copied into the new bean.
        resp = new H5Bean();
        resp.setUrl(targetUrl);
        tempUrl = targetUrl;

        mBdwebview.loadUrl(targetUrl);

    }

    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        // After the base class handles a crash during creation, the screen closes instead of
        // showing a half-initialized WebView.
        finish();

    }

    private String createNotificationChannel(Context context) {
        // On API 26 and above it registers a default-importance channel with public lock-screen
        // visibility and returns its id. Below API 26 channels don't exist and the method returns
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channelId";
            String channelName = "channelName";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("channelDescription");
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }

        return null;
    }

    private void initDownUrl(String url) {
        // The check is on the literal suffix ".apk", so a URL with a query after the suffix is not
        // matched.
        if (url.endsWith(".apk")) {
            lg.d("PayH5Activity", "initDownUrl =下载 ");
            updateApkService.updateVersion(url, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // Runs in this order: the version check in updateApkService, then storage
                    // permission through doUpdate, then getPermissionDown for the same URL. Both
                    // error callbacks do nothing, so a failure leaves the page shown without a
                    // message.
                    doUpdate(new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {

                            updateApkService.getPermissionDown(url);
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });

                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Releases the audio focus taken in onPause, using the same listener object, before the
        // page is resumed.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // Tells the page it is visible again. This happens before super.onResume and before the
        // WebView timers restart.
        initCallListener("doH5Resume", "");
        super.onResume();
        // pauseTimers in onPause stops JavaScript timers for every WebView in the process, so they
        // must be restarted here or all WebViews stay frozen.
        mBdwebview.resumeTimers();
        mBdwebview.onResume();
    }


    @Override
    protected void onPause() {
        // 获取系统的AudioManager对象
        audioManager =
                (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // 定义一个不做处理的OnAudioFocusChangeListener对象
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

        // 通过AudioManager对象的requestAudioFocus（）方法来请求播放音频的焦点
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        super.onPause();
        mBdwebview.onPause();
        // Pauses timers for all WebViews in the app, which is why onResume must always call
        // resumeTimers.
        mBdwebview.pauseTimers();
    }

    /**
     * Blocking HTTP GET with a 5-second connect timeout. doRecognise calls it on a background
     * thread. It returns null for a malformed URL, an IOException, or bytes BitmapFactory cannot
     * decode.
     */
    public Bitmap returnBitMap(final String url) {

        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.d("测试MalformedURLException", e.getLocalizedMessage());
        }
        if (myFileUrl == null) {
            return bitmap;
        }
        HttpURLConnection conn = null;
        try {
            conn =
                    (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            // 长度未知时使用默认缓冲区大小
            BufferedInputStream bufferedInputStream = length > 0
                    ? new BufferedInputStream(is, length) : new BufferedInputStream(is);

            bitmap = BitmapFactory.decodeStream(bufferedInputStream);

            bufferedInputStream.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("测试 " + " IOException bitmap", e.getLocalizedMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        Log.d("测试 " + " return bitmap", "");
        return bitmap;
    }

    private void reloadPage() {
        mBdwebview.reload();
    }


    /**
     * With a page-supplied item, the dialog gets its title, URL, description, optional image and
     * share type, marked as an H5 share. With null, it gets only the current page URL and hasData
     * false.
     */
    private void doShareHttp(ShareBean item) {
        ShareWxItem itemWx = new ShareWxItem();

        if (null != item) {
            lg.e("PayH5Activity", "doShareHttp = " + JSON.toJSONString(item));

            itemWx.setHasData(true);

            itemWx.setTitle(item.getTitle());
            itemWx.setUrl(item.getUrl());
            itemWx.setShareWholeUrl(item.getUrl());

            itemWx.setContent(item.getDes());

            if (!TextUtils.isEmpty(item.getImg())) {

                itemWx.setImage(item.getImg());
            }

            itemWx.setShareType(item.getType());
            itemWx.setTransaction(ShareEnum.H5);

            // setFrom(0) is always used for page-driven shares.
            itemWx.setFrom(0);
        } else {
            itemWx.setHasData(false);

            itemWx.setShareWholeUrl(tempUrl);

        }

        showShareDialog(itemWx, true, new IShareListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onRefresh() {
                // A refresh request from the share dialog reloads the current page.
                reloadPage();

            }
        });
    }

    /**
     * Registers every bridge handler by name. The page calls them with a JSON string that fastjson
     * parses into the matching bean. Most handlers return nothing through function; getUserToken,
     * getCommunityContent, getAccountStatus and doHasOtherApp reply.
     */
    private void initListener() {
        // 注册默认的HANDLER 查看接口是否调用通
        mBdwebview.registerHandler("setShareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_H5_DEFAULT  data = " + data);

                ShareBean getResp = JSONObject.parseObject(data, ShareBean.class);

                // The two flags are independent. {"shareRefresh":1,"callShareDialog":0} only
                // stores the item for the title-bar share button, while {"callShareDialog":1}
                // opens the dialog at once without storing it.
                if (1 == getResp.getShareRefresh()) {
                    mH5ShareItem = getResp;
                }

                if (1 == getResp.getCallShareDialog()) {
                    doShareHttp(getResp);
                }
            }
        });

        // 注册默认的HANDLER 查看接口是否调用通
        mBdwebview.registerHandler("shareDefault", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SHARE_DEFAULT  data = " + data);


                ShareResp getResp = JSONObject.parseObject(data, ShareResp.class);
                // Unlike setShareDefault, this always replaces the stored share item. It maps
                // image and content to img and des and forces share type 0.
                mH5ShareItem = new ShareBean();
                mH5ShareItem.setImg(getResp.getImage());
                mH5ShareItem.setDes(getResp.getContent());
                mH5ShareItem.setTitle(getResp.getTitle());
                mH5ShareItem.setUrl(getResp.getUrl());
                mH5ShareItem.setType(0);

                if (1 == getResp.getCallShareDialog()) {
                    doShareHttp(mH5ShareItem);
                }
            }


        });

        // 标题初始化:所有业务需要标题的绑定该方法
        mBdwebview.registerHandler("setTitleDefault", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_TITLE_DEFAULT  data = " + data);

                ShareBean getResp = JSONObject.parseObject(data, ShareBean.class);

                // An empty title keeps the current one. onReceivedTitle may still replace it
                // later.
                if (!TextUtils.isEmpty(getResp.getTitle())) {
                    setBaseTitleContent(getResp.getTitle());

                }
            }
        });

        mBdwebview.registerHandler("setYS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_YS  data = " + data);

                if (!TextUtils.isEmpty(data)) {
                    ArticleClipboardItem item = JSONObject.parseObject(data, ArticleClipboardItem.class);

                }
            }
        });

        mBdwebview.registerHandler("getUserToken", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // only the app's own pages learn who is logged in; any other page is answered as if no one were
                String temp = H5Constants.isOwnPage(mBdwebview.getUrl()) ? SPUtils.get(BaseApps.getInstance(), "USER_INFO") : "";
                // When the page isn't one of the app's own, or nothing is stored, the page still
                // receives JSON of an empty UserinfoDTO rather than an empty string.
                if (TextUtils.isEmpty(temp)) {
                    temp = JSON.toJSONString(new LoginResp.UserinfoDTO());
                }
                function.onCallBack(temp);

                lg.d("PayH5Activity", "GET_USER_TOKEN temp =" + temp);
            }
        });

        mBdwebview.registerHandler("getCommunityContent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Returns whatever transferCommunityContent stored last, or the stored empty
                // string after clearCommunityContent.
                String temp = SPUtils.get(BaseApps.getInstance(), "COMMUNITY_CONTENT");
                function.onCallBack(temp);

                lg.d("PayH5Activity", "GET_COMMUNITY_CONTENT temp =" + temp);
            }
        });

        mBdwebview.registerHandler("clearCommunityContent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                SPUtils.put(BaseApps.getInstance(), "COMMUNITY_CONTENT", "");

                lg.d("PayH5Activity", "CLEAR_COMMUNITY_CONTENT  =");
            }
        });

        mBdwebview.registerHandler("doShowService", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_SHOW_SERVICE  =");
                // The dialog appears only while the activity is not finishing and a stored code
                // exists. Choosing save in the dialog sends that code through the normal
                // image-save path.
                String mQrCode = SPUtils.get(BaseApps.getInstance(), "CUSTOMER_QR_CODE");

                if (!PayH5Activity.this.isFinishing()) {
                    if (!TextUtils.isEmpty(mQrCode)) {
                        ISuccessListener successListener = new ISuccessListener() {
                            @Override
                            public void onSuccess(String msg) {
                                mImage = mQrCode;
                                doSavePermission();
                            }
                        };
                        CustomerDialog mCustomerDialog = new CustomerDialog(PayH5Activity.this,
                                PayH5Activity.this, mQrCode, successListener);
                        mCustomerDialog.setCanceledOnTouchOutside(false);
                        mCustomerDialog.show();
                    }
                }
            }
        });

        // refreshCommunityContent

        mBdwebview.registerHandler("refreshCommunityContent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "REFRESH_COMMUNITY_CONTENT  =");
                // Code 1 is posted to subscribers and then this page closes. refreshPublishContent
                // posts code 2 and keeps the page open.
                RxBus.getInstance().post(new StringItem(1));

                finish();
            }
        });

        // refreshPublishContent

        mBdwebview.registerHandler("refreshPublishContent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "REFRESH_COMMUNITY_CONTENT  =");
                RxBus.getInstance().post(new StringItem(2));


            }
        });

        //transferCommunityContent
        mBdwebview.registerHandler("transferCommunityContent", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "TRANSFER_COMMUNITY_CONTENT temp =" + data);
                // Stored before the publish page opens, so that page can read it back through
                // getCommunityContent.
                SPUtils.put(BaseApps.getInstance(), "COMMUNITY_CONTENT", data);

                String publish = SPUtils.get(BaseApps.getInstance(), "DYNAMIC_PUBLISH");
                H5Bean item = new H5Bean(publish, "发布");
                // hideShareIcon 1 keeps the share icon off the publish page.
                item.setHideShareIcon(1);

                JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5",
                        JSON.toJSONString(item));

            }
        });

        //setH5Article

        mBdwebview.registerHandler("setH5Article", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_H5_ARTICLE temp =" + data);
                // Malformed data is ignored silently. The flag only turns on and is cleared again
                // only by initEvent.
                try {
                    H5ArticleBean item = JSONObject.parseObject(data, H5ArticleBean.class);

                    if (1 == item.getIsH5Article()) {
                        isH5Article = true;

                    }
                } catch (Exception e) {

                }
            }
        });

        //DO_JUMP_PAGE
        mBdwebview.registerHandler("doJumpPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_PAGE temp =" + data);

                H5Bean item = JSONObject.parseObject(data, H5Bean.class);

                // A request with no URL is ignored. A missing title falls back to a generic link
                // title.
                if (null == item || TextUtils.isEmpty(item.getUrl())) {
                    return;
                }
                if (TextUtils.isEmpty(item.getTitle())) {
                    item.setTitle("链接");
                }
                JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5",
                        JSON.toJSONString(item));
            }
        });

        //doAppAlipayPay
        mBdwebview.registerHandler("doAppAlipayPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_APP_PAY_ALIPAY temp =" + data);

                UrlBean resp = JSONObject.parseObject(data, UrlBean.class);
                // doAppAlipay checks the URL and type before starting a payment.
                doAppAlipay(resp);
            }
        });

        //doAppWechatPay
        mBdwebview.registerHandler("doAppWechatPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_APP_PAY_WECHAT temp =" + data);

                UrlBean resp = JSONObject.parseObject(data, UrlBean.class);
                doAppWechat(resp);
            }
        });

        //doJumpAct
        mBdwebview.registerHandler("doJumpAct", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_ACT temp =" + data);

                AboutShowBean resp = JSONObject.parseObject(data, AboutShowBean.class);

                if (null != resp && !TextUtils.isEmpty(resp.getName())) {
                    // Only "login", "aboutus" and "logout" are handled. Any other name does
                    // nothing.
                    switch (resp.getName()) {
                        case "login":
                            JumpActivityUtil.startActivityFinish(PayH5Activity.this, LoginActivity.class);
                            break;
                        case "aboutus":
                            JumpActivityUtil.startActivityNoFinish(PayH5Activity.this, SettingAboutUsActivity.class);
                            break;
                        case "logout":
                            // Order matters for logout: stored login data is cleared and other
                            // screens are told to close before the login screen opens and this one
                            // finishes.
                            BaseConstants.logoutClearSp();
                            doCloseIntent();

                            JumpActivityUtil.startActivityFinish(PayH5Activity.this, LoginActivity.class);
                            break;
                    }
                }
            }
        });

        //doJump
        mBdwebview.registerHandler("doJump", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP temp =" + data);

                H5TypeUrl item = JSONObject.parseObject(data, H5TypeUrl.class);

                // BaseConstants.bannerH5Jump decides the destination from the H5TypeUrl. If it
                // asks to close, the APP_CLOSE broadcast goes out.
                BaseConstants.bannerH5Jump(PayH5Activity.this, item, new ICloseListener() {
                    @Override
                    public void onClose() {
                        sendBroadcast(new Intent(BaseConstants.APP_CLOSE));

                    }
                });
            }
        });

        //setLongTouchData
        mBdwebview.registerHandler("setLongTouchData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + data);
                LongTouchBean item = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("PayH5Activity", "SET_LONG_TOUCH_DATA  data = " + JSON.toJSONString(item));
                // Only isSupport "1" shows the page-driven menu.
                if ("1".equals(item.getIsSupport())) {
                    showMoreMenu(item);
                }
            }
        });

        // setNativeLongTouch

        mBdwebview.registerHandler("setNativeLongTouch", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LongTouchBean resp = JSONObject.parseObject(data, LongTouchBean.class);
                lg.d("H5MainPayActivity", "SET_NATIVE_LONG_TOUCH 长按 " + resp.getCode());

                // Code "1" enables the native long-press menu. Every other value, including null,
                // disables it.
                if ("1".equals(resp.getCode())) {
                    isCloseLongTouch = false;
                } else {
                    isCloseLongTouch = true;

                }
            }
        });

        // 注册默认的HANDLER 保存
        mBdwebview.registerHandler("setImageInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "指定IMAGE_INFO_DATA  data = " + data);

                PicImageBean resp = JSONObject.parseObject(data, PicImageBean.class);
                // The code continues only when getError() equals "1", treating that as "URL
                // supplied". Any other value dismisses the progress dialog that the Save menu item
                // opened and shows the failure toast.
                if ("1".equals(resp.getError())) {
                    if (!TextUtils.isEmpty(resp.getUrl())) {
                        mImage = resp.getUrl();

                        // In check mode the first save shows a storage-permission notice. Once
                        // confirmed, isEnter lets later saves go straight to the permission check.
                        boolean isCheckMode = SPUtils.getBoolean(BaseApps.getInstance(), "CHECK_MODE");
                        if (isCheckMode) {
                            if (!isEnter) {
                                CommonDialogUtil.getInstance().show(PayH5Activity.this,
                                        "当前操作需要申请存储权限用于保存到相册", "取消", "确认", new IHttpListener() {
                                            @Override
                                            public void onSuccess(String msg) {
                                                isEnter = true;
                                                doSavePermission();
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                isEnter = false;
                                            }
                                        });
                            } else {
                                doSavePermission();

                            }

                        } else {
                            doSavePermission();
                        }
                    }
                } else {
                    dismissProgressDialog();

                    showToast("保存图片失败，请稍后重试");
                }
            }
        });

        mBdwebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                lg.d("PayH5Activity", "mBdwebview 长按 ");

                // The page is always told about the long press first, even when the native menu is
                // disabled.
                initCallListener("doLongTouchStatus", "");

                if (!isCloseLongTouch) {
                    return doLongLocalMethod();
                } else {
                    // Returning false lets the WebView run its own long-press behavior.
                    return false;
                }
            }
        });

        // doJumpBrowser
        mBdwebview.registerHandler("doJumpBrowser", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "CLOUD_ALIPAY  data = " + data);

                UrlBean temp = JSONObject.parseObject(data, UrlBean.class);

                // Opens the URL with ACTION_VIEW in whatever app handles it. An empty URL does
                // nothing.
                if (!TextUtils.isEmpty(temp.getUrl())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse(temp.getUrl());
                    intent.setData(url);
                    startActivity(intent);
                }
            }
        });

        //getAccountStatus

        mBdwebview.registerHandler("getAccountStatus", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String temp = SPUtils.get(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT");
                CAccountBean resp = new CAccountBean(temp);

                // Acts as a one-time flag: if "1" is stored, the page gets CAccountBean("1") once,
                // the value is reset to "0", and the next call reports "0".
                function.onCallBack(JSON.toJSONString(resp));

                lg.d("PayH5Activity", "GET_ACCOUNT_STATUS temp =" + JSON.toJSONString(resp));
                SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "0");

            }
        });

        //setImDownload
        mBdwebview.registerHandler("setImDownload", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("CustomH5Activity", "指定IMAGE_INFO_DATA  data = " + data);

                PicVideoBean req = JSONObject.parseObject(data, PicVideoBean.class);
                // Type "1" saves an image; any other type downloads the URL as an .mp4 video.
                if (!TextUtils.isEmpty(req.getUrl())) {
                    customDownUrl = req.getUrl();

                    doCustomSavePermission(req.getType());
                }
            }
        });

        // doLookVideo
        mBdwebview.registerHandler("doLookVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "LOOK_EARN_VIDEO data=" + data);

                // adPos stays empty when the page sends no data. Otherwise it is the ad_pos value
                // converted to a string.
                String adPos = "";

                if (!TextUtils.isEmpty(data)) {
                    AdPreLoadBean req = JSONObject.parseObject(data, AdPreLoadBean.class);
                    adPos = String.valueOf(req.getAd_pos());
                }

                goLookVideo(adPos);

            }
        });


        //doPreLoadVideo
        mBdwebview.registerHandler("doPreLoadVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_PRELOAD_VIDEO data=" + data);

                preLoadReward();

            }
        });

        //doJumpOtherApp            DO_JUMP_OTHER_APP
        mBdwebview.registerHandler("doJumpOtherApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_JUMP_OTHER_APP  data = " + data);

                // Launching other apps is limited to the app's own pages. For doHasOtherApp this
                // also means other pages get no reply at all.
                if (!TextUtils.isEmpty(data) && H5Constants.isOwnPage(mBdwebview.getUrl())) {
                    doJumpApp(data);
                }
            }
        });

        // doHasOtherApp
        mBdwebview.registerHandler("doHasOtherApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_HAS_OTHER_APP  data = " + data);
                if (!TextUtils.isEmpty(data) && H5Constants.isOwnPage(mBdwebview.getUrl())) {
                    doHasApp(data, function);
                }
            }
        });

        // doFinishPage
        mBdwebview.registerHandler("doFinishPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "FINISH_PAGE   = ");
                finish();
            }
        });

        mBdwebview.registerHandler("doRefreshPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");
                UrlBean resp = JSONObject.parseObject(data, UrlBean.class);

                // With a URL the page is replaced through doRefreshUrl. Without one the current
                // page reloads.
                if (!TextUtils.isEmpty(resp.getUrl())) {
                    doRefreshUrl(resp.getUrl());

                } else {
                    reloadPage();

                }
            }
        });

        mBdwebview.registerHandler("doClearCache", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_PAGE   = ");

                // Clears cookies for the whole app, not only for this page.
                doClearCache();
            }
        });

        // doRefreshWebview
        mBdwebview.registerHandler("doRefreshWebview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("PayH5Activity", "DO_REFRESH_WEBVIEW   = ");
                // Reloads only when a page URL is known.
                if (!TextUtils.isEmpty(tempUrl)) {
                    reloadPage();
                }
            }
        });
    }

    /**
     * 观看视频
     */
    private void goLookVideo(String mAdPos) {
        // Both outcomes reach the page through getReward. Success carries the stored ecpm, whether
        // data was given (1 or 0) and isSuccess 1. Failure carries only isSuccess 0.
        doShowVideoPos(mAdPos, new IAdShowListener() {
            @Override
            public void onSuccess(boolean isGiveData) {
                try {
                    VideoNum videoNumItem = new VideoNum();

                    videoNumItem.setEcpm(getEcpm());

                    videoNumItem.setIs_give_data(isGiveData ? 1 : 0);

                    videoNumItem.setIsSuccess(1);

                    doVideoCallBack(JSON.toJSONString(videoNumItem));


                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
                try {
                    VideoNum videoNumItem = new VideoNum();

                    videoNumItem.setIsSuccess(0);

                    doVideoCallBack(JSON.toJSONString(videoNumItem));


                } catch (Exception e) {

                }
            }
        });
    }

    private void doVideoCallBack(String data) {

        // Sends the reward result to the page's getReward handler. Any reply goes through
        // doDealCallData.
        initCallListener("getReward", data);


        lg.d("PayH5Activity", "doVideoCallBack = " + data);
    }


    /**
     * Reads and then clears the stored value, so each value is reported once. If "12.5" is stored,
     * it is returned and the store becomes empty, so the next call returns "".
     */
    public String getEcpm() {
        String ecpm = "";
        String cacheCpm = SPUtils.get(BaseApps.getInstance(), "AD_ECPM_REAL");
        if (!TextUtils.isEmpty(cacheCpm)) {
            ecpm = cacheCpm;
            SPUtils.put(BaseApps.getInstance(), "AD_ECPM_REAL", "");
        }

        return ecpm;
    }

    private void doCloseIntent() {
        Intent intentClose = new Intent();
        // Broadcast that other screens can listen for to close themselves during logout.
        intentClose.setAction("com.prinovan.planet12activity.close.all");
        sendBroadcast(intentClose);
    }

    private void doAppAlipay(UrlBean resp) {
        // Requires a non-empty URL and a type containing "alipay", such as "alipay_app". A null
        // type would throw here.
        if (!TextUtils.isEmpty(resp.getUrl()) && resp.getType().contains("alipay")) {
            //只做单独的一个类型

            try {

                String endUrl = URLDecoder.decode(resp.getUrl());
                lg.d("PayH5Activity", "onRightClick decodeUrl= " + endUrl + "截止");
                endUrl = URLEncoder.encode(endUrl, "UTF-8");
                lg.d("PayH5Activity", "onRightClick endUrl= " + endUrl + "截止");

                // A fresh result holder is created before the thread starts, so the SDK_PAY_FLAG
                // message never reuses the status of an earlier payment.
                mPayItem = new DoPayBean();
                doStartPayThread(resp.getUrl());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * payV2 blocks until the payment flow ends. Its result map comes back as a Message, so
     * AlipayPayResult parsing, toasts and the page callback run on the main thread.
     */
    private void doStartPayThread(final String endUrl) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                lg.d("PayH5Activity doAppAlipay 0");

                PayTask alipay = new PayTask(PayH5Activity.this);
                // The second argument true asks the SDK to show its loading indicator during the
                // call.
                Map<String, String> result = alipay.payV2(endUrl, true);
                lg.d("PayH5Activity doAppAlipay", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onLeftClick() {
        // After the base back handling, it registers an im_goback handler through which the page
        // can close this screen. It also clears the stored recruit team id.
        super.onLeftClick();

        mBdwebview.registerHandler("im_goback", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                finish();
            }
        });

        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");

    }


    private void doAppWechat(UrlBean resp) {
    }

    /**
     * Collects every installed package name, trimmed, and checks for an exact match. Any
     * exception, such as a null name, gives false.
     */
    public boolean hasApp(String pakageName) {
        boolean isHasApp = false;
        try {
            PackageManager manager = getPackageManager();
            List<PackageInfo> pkgList = manager.getInstalledPackages(0);
            List list = new ArrayList();
            if (null != pkgList) {
                for (int i = 0; i < pkgList.size(); i++) {
                    list.add(pkgList.get(i).packageName.trim());
                }
                if (list.contains(pakageName))
                    isHasApp = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "hasApp  = " + e.getLocalizedMessage());
        }

        return isHasApp;
    }


    /**
     * If the package is installed, it opens the named activity with the page's data under the
     * "data" extra and replies status 1. Otherwise it replies status 0. Inside the try the page
     * gets exactly one reply; a launch failure replies with a default StatusBean.
     */
    private void doHasApp(String data, CallBackFunction function) {
        JumpAppBean item = JSONObject.parseObject(data, JumpAppBean.class);

        try {
            boolean hasInstalled = hasApp(item.getPackageString());
            StatusBean resItem = new StatusBean();
            if (hasInstalled) {
                resItem.setStatus(1);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setClassName(item.getPackageString(), item.getPackageActivity());
                Bundle bundle = new Bundle();
                bundle.putString("data", item.getData());
                intent.putExtras(bundle);
                startActivity(intent);


            } else {
                resItem.setStatus(0);
            }


            function.onCallBack(JSON.toJSONString(resItem));


        } catch (Exception e) {

            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
            function.onCallBack(JSON.toJSONString(new StatusBean()));
        }
    }


    private void doClearCache() {
        // The CookieSyncManager calls push the cookie removal to storage on platforms that still
        // use it. clearCache(true) also removes the disk cache.
        CookieSyncManager.createInstance(BaseApps.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        mBdwebview.clearCache(true);
        mBdwebview.clearHistory();
        mBdwebview.clearFormData();
    }

    /**
     * Only image hits and plain link hits do anything. It returns true only for images, so the
     * WebView's default menu is suppressed only for them.
     */
    private boolean doLongLocalMethod() {
        WebView.HitTestResult result = mBdwebview.getHitTestResult();

        if (null == result) {
            return false;
        }

        int type = result.getType();
        switch (type) {
            case WebView.HitTestResult.EMAIL_TYPE:
                break;
            case WebView.HitTestResult.GEO_TYPE:
                break;
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                break;
            case WebView.HitTestResult.IMAGE_TYPE:
                // 处理长按图片的菜单项：保存或识别
                final String url = result.getExtra();


                lg.d("WebView.IMAGE_TYPE", "result = " + JSON.toJSONString(result));
                LongTouchBean item = new LongTouchBean();
                item.setCodeUrl(url);
                item.setImage(url);
                item.setIsSupport("1");

                showMoreMenu(item, new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        mImage = url;
                        // 默认下载图片
                        doSavePermission();
                    }

                    @Override
                    public void onError(String msg) {
                        doRecognise(url);
                    }
                });

                return true;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                // 超链接 跳转自传链接
                JumpActivityUtil.startActivityNoFinishExtra(this, PayH5Activity.class, "extraJumpH5",
                        JSON.toJSONString(new H5Bean(result.getExtra(), "超链接")));
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * A non-null listener replaces both default actions. Otherwise it behaves like the page-driven
     * overload. getIvRight() only anchors the window token; the menu appears centered at the
     * bottom of the screen.
     */
    private void showMoreMenu(LongTouchBean reqItem, IHttpListener listener) {

        lg.d("WebView.IMAGE_TYPE", "result11 = " + JSON.toJSONString(reqItem));


        MoreChoicePopWindow menuWindowForMore = new MoreChoicePopWindow(PayH5Activity.this, true, new IH5Listener() {
            @Override
            public void onSave() {
                if (null != listener) {
                    listener.onSuccess("");
                } else {
                    if (!TextUtils.isEmpty(reqItem.getImage())) {
                        showProgressDialog("保存中……");
                        initCallListener("doSaveImage", "");
                    }
                }
            }

            @Override
            public void onRecognise() {
                if (null != listener) {
                    listener.onError("");
                } else {
                    if (!TextUtils.isEmpty(reqItem.getCodeUrl())) {
                        H5Bean item = new H5Bean(reqItem.getCodeUrl(), "二维码链接");
                        JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(item));
                    }
                }
            }
        });
        menuWindowForMore.showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showMoreMenu(LongTouchBean reqItem) {
        // Whether the menu's first option is enabled depends on the image field being exactly "1".
        menuWindowForMore = new MoreChoicePopWindow(PayH5Activity.this, "1".equals(reqItem.getImage()), new IH5Listener() {
            @Override
            public void onSave() {


                // Save does not load an image here. It opens a progress dialog and asks the page
                // through doSaveImage; setImageInfo is the handler that accepts an image URL for
                // saving and closes that dialog on error.
                if (!TextUtils.isEmpty(reqItem.getImage())) {
                    showProgressDialog("保存中……");
                    initCallListener("doSaveImage", "");
                }
            }

            @Override
            public void onRecognise() {
                if (!TextUtils.isEmpty(reqItem.getCodeUrl())) {
                    H5Bean item = new H5Bean(reqItem.getCodeUrl(), "二维码链接");
                    JumpActivityUtil.startActivityNoFinishExtra(PayH5Activity.this, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(item));
                }
            }
        });
        menuWindowForMore.showAtLocation(getIvRight(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only grantResults[0], the READ permission, is checked. If READ is granted and WRITE
        // denied, the request still counts as granted.
        if (200 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(mImage)) {
                    // mImage was stored before the request, so doBitmap can resume the save.
                    doBitmap();
                }

            } else {
                // Permission Denied
                dismissProgressDialog();

                showToast("保存图片失败，请稍后重试");
            }
        }

        if (201 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Continues the apk download that doUpdate started. A denial here is silent.
                if (null != mDownListener) {
                    mDownListener.onSuccess("");
                }
            }
        }

        if (204 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("1".equals(customDownType)) {
                    doCustomBitmap();
                } else {
                    // Videos are named after the current time in milliseconds, for example
                    // "1712345678901.mp4".
                    downFile(String.valueOf(System.currentTimeMillis()), customDownUrl, ".mp4");
                }
            } else {
                showToast("保存图片失败，请稍后重试");
            }
        }

        if (203 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes recognition with the listener that doCodeSavePermission stored before
                // the request.
                if (null != mCodeListener) {
                    mCodeListener.onHttpSuccess();
                }

            } else {
                dismissProgressDialog();
                showToast("图片识别链接失败");

            }
        }
    }

    /**
     * Default share item from setShareDefault or shareDefault. When present, the title-bar share
     * button uses it instead of asking the page.
     */
    private ShareBean mH5ShareItem;

    @Override
    protected void onRightClick() {
        lg.d("PayH5Activity", "onRightClick ");

        // With a stored item the dialog opens directly. Without one, the page is notified through
        // shareResultCallback and the dialog opens with only the current URL.
        if (null != mH5ShareItem) {
            lg.d("PayH5Activity", "有默认h5的分享事件 " + JSON.toJSONString(mH5ShareItem));

            doShareHttp(mH5ShareItem);
        } else {
            lg.d("PayH5Activity", "SHARE_CALL_BACK");

            initCallListener("shareResultCallback", "");

            doShareHttp(null);

        }
    }

    /**
     * ******** Permission ********
     */
    private IHttpListener mDownListener;

    /**
     * *******************************************
     * 升级更新
     *
     * @param listener
     */
    private void doUpdate(IHttpListener listener) {
        // Stores the listener first because both permission paths resume it later. On API 30+ it
        // needs all-files access: code 202 opens the settings screen and onActivityResult resumes
        // only if access was granted. Below API 30 it requests READ and WRITE with code 201.
        mDownListener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                mDownListener.onSuccess("");

            } else {
                Intent intentPhone = new Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intentPhone.setData(Uri.parse("package:" + getPackageName()));

                startActivityForResult(intentPhone, 202);
            }
        } else {
            boolean hasPermissionPhone =
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermissionPhone) {
                mDownListener.onSuccess("");
            } else {
                //有权限没有通过，需要申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
            }
        }
    }

    /**
     * Loads mImage through Glide as a bitmap. Success sends message 0 and failure sends 1; an
     * empty mImage sends nothing.
     */
    private void doBitmap() {
        if (!TextUtils.isEmpty(mImage)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(mImage)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mBitmap = resource;
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * Same as doBitmap but for customDownUrl. Success goes through message 7 to saveCustomPic.
     */
    private void doCustomBitmap() {
        if (!TextUtils.isEmpty(customDownUrl)) {
            Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(customDownUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mCustomBitmap = resource;
                            mHandler.sendEmptyMessage(7);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mCustomBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    /**
     * Code 200 resumes with doBitmap after the grant. Both READ and WRITE must already be granted
     * to skip the request.
     */
    private void doSavePermission() {
        //校验是否已具有存储权限
        boolean hasPermissionPhone = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermissionPhone) {
            doBitmap();
        } else {
            //缺少权限，进行权限申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * When permission is already granted, the type is used directly and customDownType is not
     * updated. It is written only for the deferred code-204 path.
     */
    public void doCustomSavePermission(String type) {
        //校验是否已具有存储权限
        boolean hasPermissionPhone = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermissionPhone) {
            if ("1".equals(type)) {
                //保存图片
                doCustomBitmap();
            } else {
                //下载视频

                downFile(String.valueOf(System.currentTimeMillis()), customDownUrl, ".mp4");
            }
        } else {
            //缺少权限，进行权限申请，授予后按 type 继续
            customDownType = type;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 204);
        }
    }

    /**
     * The listener is stored before the check, so a later code-203 grant can still run it.
     */
    public void doCodeSavePermission(IHttpSuccessListener listener) {
        mCodeListener = listener;

        //校验是否已具有存储权限
        boolean hasPermissionPhone = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasPermissionPhone) {
            //继续识别
            if (null != mCodeListener) {
                mCodeListener.onHttpSuccess();
            }
        } else {
            //缺少权限，进行权限申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 203);
        }
    }

    /**
     * Only the latest listener is kept. A second recognition started before a grant replaces the
     * first one's continuation.
     */
    private IHttpSuccessListener mCodeListener;

    /**
     * On API 30+ the image goes through the MediaStore-style helper without a name. Below that it
     * is named "qr_" plus the current milliseconds and ".jpg".
     */
    private void savePic() {
        //保存图片到相册
        boolean isComplete = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isComplete = FileUtils.saveImageToGallery2(PayH5Activity.this, mBitmap);

        } else {
            String imageName = "qr_" + System.currentTimeMillis() + ".jpg";
            isComplete = FileUtils.saveImageToGallery(PayH5Activity.this, mBitmap, imageName);
        }

        dismissProgressDialog();

        if (isComplete) {

            showToast("图片已保存至本地");

        } else {
            showToast("保存图片失败，请稍后重试");

        }
    }


    /**
     * Same branching as savePic, but returns the saved image's Uri for re-parsing, which may be
     * null if saving fails.
     */
    private Uri savePicUri() {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imageUri = FileUtils.saveUriImageToGallery2(PayH5Activity.this, mBitmap);

        } else {
            String imageName = "qr_" + System.currentTimeMillis() + ".jpg";
            imageUri = FileUtils.saveUriImageToGallery(PayH5Activity.this, mBitmap, imageName);
        }
        return imageUri;
    }

    /**
     * Identical to savePic but writes mCustomBitmap, the image from setImDownload.
     */
    private void saveCustomPic() {
        //保存图片到相册
        boolean isComplete = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isComplete = FileUtils.saveImageToGallery2(PayH5Activity.this, mCustomBitmap);

        } else {
            String imageName = "qr_" + System.currentTimeMillis() + ".jpg";
            isComplete = FileUtils.saveImageToGallery(PayH5Activity.this, mCustomBitmap, imageName);
        }

        dismissProgressDialog();

        if (isComplete) {

            showToast("图片已保存至本地");

        } else {
            showToast("保存图片失败，请稍后重试");

        }
    }

    public void downFile(String fileName, String path, String type) {
        // Saves into a "HunterVideo" folder under the external storage root. Progress is ignored,
        // and results return through mHandler so toasts run on the main thread whatever thread
        // DownloadUtil calls back on.
        DownloadUtil.get().download(path,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/HunterVideo",
                fileName + type, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        mHandler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        mHandler.sendEmptyMessage(1);

                    }
                });
    }

    /**
     * 初始化视频，图片文件框
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // 这里的两个媒体格式是图片和视频。
        i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 202 is only started on API 30+, which is the level isExternalStorageManager needs.
        // A refusal does not call the listener.
        if (202 == requestCode) {
            if (Environment.isExternalStorageManager()) {
                if (null != mDownListener) {
                    mDownListener.onSuccess("");

                }
            }
        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with no pending callback is ignored. A cancelled or empty result gives
            // null.
            if (null == mUploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Passing null on cancel still completes the WebView's request. Multiple picks come from
     * clipData, but a non-null data string replaces that array with a single Uri: three picks plus
     * a data string deliver one Uri.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /*
     * 功   能：调用H5方法并监听回调
     **/
    private void initCallListener(final String methodStr, String data) {

        // Calls the named JavaScript handler with data. Every reply is logged and passed to
        // doDealCallData with the method name.
        mBdwebview.callHandler(methodStr, data, new CallBackFunction() {

            // 处理结果
            @Override
            public void onCallBack(String data) {
                lg.d("PayH5Activity", "指定callHandler ：" + data);
                lg.d("PayH5Activity", "指定callHandler methodStr = " + methodStr);
                doDealCallData(methodStr, data);
            }
        });
    }


    private void doDealCallData(String methodStr, String data) {
    }

    /**
     * 触发分享
     */
    private void doShareCallBack(String type) {
        // Tells the page, through doWxShareTrigger, which target the share went to, as JSON with
        // target "wechat" from initWxPayRx.
        ShareReq req = new ShareReq();
        req.setTarget(type);

        String reqStr = JSON.toJSONString(req);

        initCallListener("doWxShareTrigger", reqStr);


        lg.d("doShareCallBack = " + reqStr);
    }

    private void doJumpCustomer() {
        // Opens the stored customer-service URL in the app's H5 screen, but only while this
        // activity isn't finishing and a URL is stored.
        String mQrCode = SPUtils.get(BaseApps.getInstance(), "CUSTOMER_URL");

        if (!PayH5Activity.this.isFinishing()) {
            if (!TextUtils.isEmpty(mQrCode)) {
                BaseConstants.jumpAct(PayH5Activity.this, new H5Bean(mQrCode, "客服"));
            }
        }
    }


    private void initView() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 开启本地DOM存储
        mBdwebview.getSettings().setDomStorageEnabled(true);
        // Bridge messages with no registered handler name go to the library's DefaultHandler.
        mBdwebview.setDefaultHandler(new DefaultHandler());

        mBdwebview.getSettings().setBlockNetworkImage(false);//解决图片不显示

        // 设置js可以直接打开窗口，如window.open()，默认为false
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);

        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        mBdwebview.getSettings().setTextZoom(100);//设置字体大小

        // The suffix is appended with no separator, so a stock agent ending "Safari/537.36"
        // becomes "Safari/537.36planet12/android". Pages matching this string must expect that
        // form.
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString() + "planet12/android");
        // 导入MyWebViewClient这个类，用于设置重定向依然在WebView
        mBdwebview.setWebViewClient(new MyWebViewClient(mBdwebview));
        // Setup must finish before the loadUrl at the end of initView, since it uses the settings
        // and clients set here.
        lg.d("PayH5Activity", "setUserAgentString ：" + mBdwebview.getSettings().getUserAgentString());


        // 导入MyWebChromeClient这个类，用于在WebView中能打开文件相关的功能
        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Older WebViews ask for a single file through this path. The callback is answered
                // in onActivityResult.
                mUploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView the app takes over the chooser and will answer
                // filePathCallback itself.
                return true;
            }
        }) {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            // 监听加载的网页标题
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);

                // Page titles replace the bar title, except empty ones or ones containing "blank",
                // which setUrlBaseTitle filters out.
                setUrlBaseTitle(title);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at 100. Any lower value shows it with that progress.
                if (newProgress == 100) {
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }
        });
        // 加载需要显示的网页
        mBdwebview.loadUrl(tempUrl);
    }

    // Web视图
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            // The BridgeWebViewClient base needs the bridge view to handle the bridge's internal
            // URLs.
            super(webView);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The bridge base class claims its own message URLs and returns true. Every other URL
            // goes to dealRedirection, which always returns true and so keeps loading under app
            // control.
            if (!super.shouldOverrideUrlLoading(view, url)) {
                return dealRedirection(view, url);
            }
            return true;
        }


        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            lg.d("PayH5Activity", "WEB【onReceivedError1】" + "errorCode=" + errorCode + "， description=" + description);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            int statusCode = webResourceResponse.getStatusCode();
            lg.d("PayH5Activity", "WEB【onReceivedHttpError】" + "getStatusCode=" + statusCode);
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            int errorCode = webResourceError.getErrorCode();
            lg.d("PayH5Activity", "WEB【onReceivedError2】" + "getErrorCode=" + errorCode);
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            lg.d("PayH5Activity", "WEB【onPageStarted】");
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            lg.d("PayH5Activity", "WEB【onPageFinished】 " + url);

        }

        @Override
        public void onReceivedSslError(WebView web, SslErrorHandler handler, SslError sslError) {
            super.onReceivedSslError(web, handler, sslError);
            // super is called first, then the load is cancelled, so any certificate error stops
            // the page instead of continuing.
            handler.cancel();
        }
    }

    /**
     * Always returns true. http and https load in this WebView, except URLs ending in "apk", which
     * are dropped. weixin and alipays URLs are opened once each in the outside app. One custom
     * scheme goes to doJumpJZ, three others open the current page URL outside, and any other
     * scheme loads in the view.
     */
    private boolean dealRedirection(WebView view, String url) {
        Uri uri = Uri.parse(url);
        lg.d("PayH5Activity", "打印Scheme: " + uri.getScheme() + "==" + url);


        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // The check is on the suffix "apk" with no dot, so apk links clicked inside the page
            // are never loaded or downloaded here.
            if (url.endsWith("apk")) {
                lg.e("PayH5Activity", "apk url = " + url);
                return true;
            }
            view.loadUrl(url);
            return true;

        } else {
            try {

                if ("weixin".equals(uri.getScheme()) || "alipays".equals(uri.getScheme())) {

                    if ("alipays".equals(uri.getScheme())) {

                        // A missing app only triggers a toast. The launch below is still
                        // attempted, and if it throws, the catch loads the URL in the view
                        // instead.
                        if (!ThirdAppUtil.isAliPayInstalled(PayH5Activity.this)) {
                            showToast("请先安装支付宝");
                        }
                    }
                    if ("weixin".equals(uri.getScheme())) {
                        if (!ThirdAppUtil.isWeixinAvilible(PayH5Activity.this)) {
                            showToast("您还未安装微信客户端");
                        }
                    }
                    /** 同一链接只跳转一次 **/
                    if (mRedirectionList.size() > 0) {
                        boolean isJump = false;
                        for (int i = 0; i < mRedirectionList.size(); i++) {
                            if (url.equals(mRedirectionList.get(i))) {
                                isJump = true;
                            }
                        }

                        if (!isJump) {
                            mRedirectionList.add(url);

                            lg.d("PayH5Activity", "跳转");

                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }
                    } else {
                        mRedirectionList.add(url);
                        lg.d("PayH5Activity", "跳转");

                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));


                    }

                } else if ("p59zkz".equals(uri.getScheme())) {
                    lg.d("PayH5Activity", "跳转p59zkz 到九章");
                    doJumpJZ(url);
                } else if ("ra9w90".equals(uri.getScheme()) || "wbz57d".equals(uri.getScheme()) || "xe2pce".equals(uri.getScheme())) {
                    lg.d("PayH5Activity", "ra9w90 商城");
                    // These schemes open the current page URL, not the requested one, in an
                    // outside app.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(tempUrl)));
                } else {
                    view.loadUrl(url);
                }

            } catch (Exception e) {
                // A failed launch, for example when no app handles the scheme, falls back to
                // loading the URL in this WebView.
                view.loadUrl(url);

                return true;
            }
        }
        return true;
    }


    /**
     * Shows a progress dialog that later steps dismiss. For data URLs containing "base64", it
     * decodes the part after the first comma on the main thread. For network URLs, it downloads
     * with returnBitMap on a background thread. Both paths continue with message 10.
     */
    private void doRecognise(String recogniseUrl) {
        lg.d("PayH5Activity", "dore url = " + recogniseUrl);

        if (!TextUtils.isEmpty(recogniseUrl)) {
            mRecogniseUrl = recogniseUrl;

            showProgressDialog("识别中……");
            if (recogniseUrl.contains("base64")) {
                String[] pureBase64Encode = recogniseUrl.split(",");
                // For "data:image/png;base64,<payload>", split gives [header, payload], and only
                // index 1 is decoded.
                byte[] data = Base64.decode(pureBase64Encode[1], Base64.DEFAULT);
                mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                mHandler.sendEmptyMessage(10);

            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Cleared before the download so message 10 sees null, not an older image,
                        // if returnBitMap throws.
                        mBitmap = null;
                        try {
                            mBitmap = returnBitMap(recogniseUrl);
                        } finally {
                            // read once it is here (or has failed): the message hands the bitmap to the main thread
                            mHandler.sendEmptyMessage(10);
                        }
                    }

                }).start();
            }
        } else {
            dismissProgressDialog();
            showToast("图片识别链接失败");
        }
    }

    /**
     * Installed app with no activity name: its launcher intent starts in a new task. With an
     * activity name: that activity starts explicitly with pushType and pushUrl extras. Not
     * installed: downUrl is opened with ACTION_VIEW, or pushUrl when downUrl is empty.
     */
    private void doJumpApp(String data) {
        JumpAppBean item = JSONObject.parseObject(data, JumpAppBean.class);

        try {

            PackageManager manager = getPackageManager();
            List<PackageInfo> pkgList = manager.getInstalledPackages(0);
            List list = new ArrayList();

            if (null != pkgList) {
                for (int i = 0; i < pkgList.size(); i++) {
                    list.add(pkgList.get(i).packageName.trim());
                }
                if (list.contains(item.getPackageString())) {
                    if (TextUtils.isEmpty(item.getPackageActivity())) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(item.getPackageString());
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        Log.e("PayH5Activity", "doJumpApp type = " + item.getPushType());

                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        intent.setClassName(item.getPackageString(), item.getPackageActivity());

                        Bundle bundle = new Bundle();
                        bundle.putString("pushType", item.getPushType());
                        bundle.putString("pushUrl", item.getPushUrl());

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    // This local variable hides the tempUrl field, so the page URL is not changed.
                    String tempUrl = item.getPushUrl();

                    if (!TextUtils.isEmpty(item.getDownUrl())) {
                        tempUrl = item.getDownUrl();
                    }
                    if (!TextUtils.isEmpty(tempUrl)) {

                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri url = Uri.parse(tempUrl);
                        intent.setData(url);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    /**
     * Checks a fixed package name among the installed packages. If it is present, the given URL is
     * opened with ACTION_VIEW in a new task; otherwise a toast asks the user to install the app.
     * Exceptions are only logged.
     */
    private void doJumpJZ(String data) {


        try {

            PackageManager manager = getPackageManager();
            List<PackageInfo> pkgList = manager.getInstalledPackages(0);
            List list = new ArrayList();

            if (null != pkgList) {
                for (int i = 0; i < pkgList.size(); i++) {
                    list.add(pkgList.get(i).packageName.trim());
                }
                if (list.contains("com.sousou.jiuzhang")) {
                    Log.e("PayH5Activity", "装过九章");

                    Intent intent = new Intent();

                    intent.setAction("android.intent.action.VIEW");

                    Uri url = Uri.parse(data);
                    intent.setData(url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showToast("尚未安装九章客户端，请先下载安装！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PayH5Activity", "跳转九章报错  = " + e.getLocalizedMessage());
        }
    }

    private void setUrlBaseTitle(String title) {
        // Filters placeholder titles: "about:blank" contains "blank" and is skipped, so the
        // current title stays.
        if (!TextUtils.isEmpty(title) && !title.contains("blank")) {
            setBaseTitleContent(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. Only when there is no earlier page does the
        // activity handle back itself.
        if (mBdwebview.canGoBack()) {
            //webView返回上一页面
            mBdwebview.goBack();

        } else {
            super.onBackPressed();

        }
    }

    @Override
    public void onDestroy() {
        // Releases any audio focus still held from onPause before the WebView is torn down.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        if (mBdwebview != null) {
            // The view is destroyed and set to null, so callbacks arriving afterward find no
            // WebView.
            mBdwebview.destroy();
            mBdwebview = null;
        }

        super.onDestroy();
        // Clears the recruit team and user ids stored for the current page when the screen is
        // destroyed.
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_TEAM_ID", "");
        SPUtils.put(BaseApps.getInstance(), "ACT_RECRUIT_UID", "");
    }

}
