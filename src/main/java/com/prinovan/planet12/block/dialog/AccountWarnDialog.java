/*
 * Shows an HTML message in a JsBridge web view inside a dialog with a transparent background and a
 * close control. The caller builds the dialog and shows it, so that onCreate finds the views and
 * configures the web view. The caller then calls setData to load the HTML string. Tapped http and
 * https links open in PayH5Activity instead of the web view, and the close control notifies the
 * optional listener before the dialog goes away.
 */
package com.prinovan.planet12.block.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.listener.IHttpSuccessListener;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.LogUtils2;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class AccountWarnDialog extends Dialog implements View.OnClickListener {
    private String content;
    private TextView tvContent;
    private LinearLayout llClose;
    BridgeWebView mBdwebview;
    /**
     * Optional. When it is set, it is notified on close, and it also makes a link tap dismiss the
     * dialog.
     */
    private IHttpSuccessListener mListener;
    private final Context context;

    /**
     * 提示
     *
     * @param context
     */
    public AccountWarnDialog( Context context, String content) {
        super(context);
        this.content = content;
        this.context = context;
    }
    public AccountWarnDialog( Context context, String content, IHttpSuccessListener listener) {
        super(context);
        this.content = content;
        this.context = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_exception);
        initView();
    }

    private void initView() {
        tvContent = findViewById(R.id.tv);
        llClose = findViewById(R.id.ll_close);
        mBdwebview = findViewById(R.id.mbd);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        initWebview();

    }

    private void initWebview() {
        mBdwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mBdwebview.getSettings().setDomStorageEnabled(true);
        mBdwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript and DOM storage are enabled so that the loaded HTML can run scripts. The user
        // agent is then extended with an app marker and an "/android" suffix.
        mBdwebview.getSettings().setJavaScriptEnabled(true);

        //增加UA标识
        mBdwebview.getSettings().setUserAgentString(mBdwebview.getSettings().getUserAgentString()+ "planet12"+"/" + "android");
        //webView跳转前拦截
        mBdwebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the web view itself from navigating. Only
                // http and https links lead anywhere, and any other scheme is dropped.
                Uri uri = Uri.parse(url);
                //如果是http或者https的那么使用WebView打开
                LogUtils2.e("打印Scheme", uri.getScheme() + "==" + url);
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    H5Bean bean = new H5Bean(url, "超链接");
                    // The context is cast to BaseActivity here, so a dialog built with any other
                    // kind of context throws ClassCastException on a link tap. The link is passed
                    // as JSON of an H5Bean under the extraJumpH5 key.
                    JumpActivityUtil.startActivityNoFinishExtra((BaseActivity) context, PayH5Activity.class,  "extraJumpH5", JSON.toJSONString(bean));
                    if(mListener!=null){
                        dismiss();
                    }

                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }
        });
    }


    /**
     * This must run after onCreate, because mBdwebview is only looked up there. With a null base
     * URL, relative links in the HTML resolve against about:blank.
     */
    public void setData() {
        mBdwebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                // The listener fires before dismiss, so it runs while the dialog is still showing.
                if(mListener!=null){
                    mListener.onHttpSuccess();
                }
                dismiss();
                break;

        }
    }

}
