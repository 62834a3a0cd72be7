/*
 * Shows a web page in a WebView, with the page described by an H5Bean that arrives as JSON in the
 * launching intent. initEvent parses that bean, shows the share icon if the bean allows it, and
 * calls initView, which configures the WebView and starts loading the URL. The chrome client
 * installed in initView drives the progress bar and replaces the screen title with page titles.
 * The lifecycle methods pause and resume the WebView, and take audio focus on pause and give it
 * back on resume or destroy. Back steps through the page history before it closes the screen.
 */
package com.prinovan.planet12.block.h5;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.base.H5Constants;
import com.prinovan.planet12.block.h5.base.MyWebChromeClient;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.lg;

public class PureH5Activity extends BaseActivity {

    @BindView(R.id.mbd)
    WebView mBdwebview;
    @BindView(R.id.pb)
    ProgressBar pb;

    public H5Bean resp;
    private String tempUrl = "";

    @Override
    protected void initEvent() {

        // The extra must hold H5Bean JSON, and resp must be set before initView runs, because
        // initView ends by loading tempUrl.
        resp = JSONObject.parseObject(getIntent().getStringExtra(H5Constants.EXTRA_JUMP_H5), H5Bean.class);
        tempUrl = resp.getUrl();
        lg.d("PureH5Activity tempUrl = " + tempUrl);
        // Only a hideShareIcon value of 0 adds the share image; any other value leaves the title
        // bar without it.
        if(resp.getHideShareIcon() == 0){
            setBaseTitleRightImage(R.mipmap.ic_share_more);
        }
        initView();

        // This title is set after loading has started, so a later onReceivedTitle can still
        // replace it through setUrlBaseTitle.
        setBaseTitleContent(resp.getTitle());
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_h5_pure;
    }

    @Override
    public boolean showDarkWindowStatus() {
        return false;
    }

    @Override
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.whiteBgBlackFont(this, true);
    }

    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        super.dealOnCreateCrashMethod(savedInstanceState);
        // After the base handling runs, the screen is closed rather than left running.
        finish();
    }

    // 防止播放视频继续播放
    private AudioManager audioManager;
    /**
     * The listener does nothing, but the same object must be passed to abandonAudioFocus, because
     * AudioManager matches a release to its request by listener.
     */
    private AudioManager.OnAudioFocusChangeListener listener;
    @Override
    protected void onResume() {
        // Gives back the focus taken in onPause, so other players can regain audio; the field is
        // cleared so that onDestroy does not release it twice.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        mBdwebview.resumeTimers();  //这个是恢复所有
        mBdwebview.onResume();
    }

    @Override
    protected void onPause() {
        // Each pause creates a new manager and listener and requests transient focus on the music
        // stream, which asks other audio players to pause while this screen is in the background.
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one, so the resumeTimers call in onResume is needed to restart them.
        mBdwebview.onPause();
        mBdwebview.pauseTimers();
    }

    protected void initMainEvent() {

    }

    private void initView() {

        //设置文本编码
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置是否启用DOM存储
        mBdwebview.getSettings().setDomStorageEnabled(true);
        //设置是否支持自动加载图片
        mBdwebview.getSettings().setBlockNetworkImage(false);
        //设置是否支持弹窗
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否支持自动加载图片
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);
        //设置缓存机制，具体根据实际需要灵活设置
        mBdwebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Wide viewport together with overview mode fits the page to the screen width, and a text
        // zoom of 100 keeps the page's font size independent of the system font setting.
        mBdwebview.getSettings().setUseWideViewPort(true);
        mBdwebview.getSettings().setLoadWithOverviewMode(true);
        mBdwebview.getSettings().setTextZoom(100);
        //设置支持javascript
        mBdwebview.getSettings().setJavaScriptEnabled(true);
        String ua = mBdwebview.getSettings().getUserAgentString();
        // No separator is inserted, so the marker is joined directly onto the last token of the
        // default agent string.
        mBdwebview.getSettings().setUserAgentString(ua + "planet12/android");
        lg.d("PayH5Activity", "setUserAgentString ：" + mBdwebview.getSettings().getUserAgentString());

        // Both file chooser callbacks ignore their callbacks, and the Android 5 variant returns
        // true.
        mBdwebview.setWebChromeClient(new MyWebChromeClient(new MyWebChromeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            @Override
            public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;
            }
        }) {

            // The three-argument and two-argument chooser overloads both forward to the
            // one-argument overload, which takes no action.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String AcceptType) {
                openFileChooser(uploadMsg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                lg.e("web", "title=" + title);
                setUrlBaseTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only when progress reaches exactly 100; INVISIBLE keeps its
                // layout space, so the page does not shift when it disappears.
                if (newProgress == 100) {
                    pb.setVisibility(View.INVISIBLE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                    pb.setProgress(newProgress);
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }
        });
        mBdwebview.loadUrl(tempUrl);
    }

    private void setUrlBaseTitle(String title) {
        // Empty titles and any title containing "blank", such as "about:blank", are skipped, so
        // the previous title stays.
        if (!TextUtils.isEmpty(title) && !title.contains("blank"))
            setBaseTitleContent(title);
    }

    /**
     * 监听返回键，当webview可以goback的时候，goback
     */
    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first; only when there is no earlier page does
        // the base back handling close the screen.
        if (mBdwebview.canGoBack()) {
            mBdwebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        // The null check makes a repeated destroy harmless, and clearing the field drops the
        // reference to the destroyed view.
        if (mBdwebview != null) {
            mBdwebview.destroy();
            mBdwebview = null;
        }
        super.onDestroy();
    }
}
