/*
 * Shows an image with an optional caption, plus a confirm text and a close control. mContent is
 * passed to Glide as the image source and drawn with rounded corners. When mStr is given, it
 * replaces the text of tv_1. Tapping tv reports success to the listener with an empty string, and
 * only the close control dismisses the dialog.
 */
package com.prinovan.planet12.block.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.util.base.GlideUtils;

/**
 * 知道了
 */
public class CustomerDialog extends Dialog implements View.OnClickListener {
    private TextView tv,tv1;
    private LinearLayout llClose;
    /**
     * mStr defaults to an empty string, so the four-argument constructor leaves tv_1 with its
     * layout text.
     */
    private String mContent,mStr = "";
    private ISuccessListener mListener;
    private ImageView iv;
    private Activity activity;

    public CustomerDialog(Context context, Activity activity,String content, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        this.mContent = content;
        this.mListener = listener;
    }

    public CustomerDialog(Context context, Activity activity,String content,String str, ISuccessListener listener) {
        super(context);
        this.activity = activity;
        this.mContent = content;
        this.mStr = str;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv_1);
        iv = findViewById(R.id.iv);
        llClose = findViewById(R.id.ll_close);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
        if(!TextUtils.isEmpty(mContent)){
            // A corner radius of 10 is passed to the GlideUtils rounded-square helper. An empty
            // mContent leaves the ImageView untouched.
            new GlideUtils().displayRoundSquare(mContent,iv,10);
        }
        if(!TextUtils.isEmpty(mStr)){
            tv1.setText(mStr);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv:
                // This branch does not dismiss, so the dialog stays visible unless the listener
                // closes it.
                if (mListener != null) {
                    mListener.onSuccess("");
                }
                break;
            case R.id.ll_close:
                dismiss();
                break;

        }
    }
}
