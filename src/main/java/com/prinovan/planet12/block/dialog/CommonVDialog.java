/*
 * Builds a popup whose size, texts, fonts, colors and image all come from a CommonBean. onCreate
 * finds the views and attaches the click handlers. It then lays out the card at 80% of the screen
 * width, takes the height from the bean's ratio, and places the title, content and button by
 * fractions of that box. Each display, button tap and close tap is reported to the server through
 * doV3Dialog. Depending on the bean's type fields, a tap may open the bean's link in
 * PayH5Activity.
 */
package com.prinovan.planet12.block.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.CommonBean;
import com.prinovan.planet12.mesh.bean.net.NormalHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.SPUtils;

/**
 * 通用V3弹窗
 */
public class CommonVDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the screen width, the report request and starting the link screen. It is kept apart
     * from the Dialog's own context.
     */
    private Activity activity;
    private CommonBean bean;

    private RelativeLayout rlLayout;
    private ImageView iv;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvBtn;
    private ImageView ivClose;


    public CommonVDialog(Context context, Activity activity, CommonBean bean) {
        super(context);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_v3_common);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches do not cancel the dialog, so only the handled views can close it.
        setCanceledOnTouchOutside(false);
        rlLayout = findViewById(R.id.rl_layout);
        iv = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvBtn = findViewById(R.id.tv_btn);
        ivClose = findViewById(R.id.iv_close);
    }

    private void initListener() {
        tvBtn.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        LinearLayout.LayoutParams rlLayoutParamsSquare = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a screen 1080 px wide gives d_width 864, and a height ratio of 1.25 then gives
        // d_height 1080. Every fraction below scales from these two numbers.
        double d_width = screenWidth * 0.8;
        double d_height = d_width * bean.getHeight_d_w_ratio();
        rlLayoutParamsSquare.width = (int) d_width;
        rlLayoutParamsSquare.height = (int) d_height;
        rlLayout.setLayoutParams(rlLayoutParamsSquare);

        if (!TextUtils.isEmpty(bean.getTitle())) {
            RelativeLayout.LayoutParams rlLayoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With title_top 0.1 and d_height 1080, the top margin is 108 px. Fractions are
            // truncated to whole pixels.
            rlLayoutParamsTitle.topMargin = (int) (bean.getTitle_top() * d_height);
            rlLayoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTitle.setLayoutParams(rlLayoutParamsTitle);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
            tvTitle.setTextSize(bean.getTitle_size());
            // Color.parseColor throws IllegalArgumentException for a missing or malformed color
            // string, so every visible text needs a valid color from the bean.
            tvTitle.setTextColor(Color.parseColor(bean.getTitle_color()));
            if (1 == bean.getTitle_weight()) {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            RelativeLayout.LayoutParams rlLayoutParamsTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlLayoutParamsTitle.topMargin = (int) (bean.getContent_top() * d_height);
            // The content gets a fixed height and width from the bean, so that
            // ScrollingMovementMethod can scroll any overflowing text inside that box.
            rlLayoutParamsTitle.height = (int) (bean.getContent_height() * d_height);
            rlLayoutParamsTitle.width = (int) (bean.getContent_width() * d_width);
            rlLayoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvContent.setLayoutParams(rlLayoutParamsTitle);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());//如果设置该方法后宽高均为WRAP_CONTENT的基础上失效，可设置宽高为固定值
            tvContent.setText(bean.getContent());
            tvContent.setTextSize(bean.getContent_size());
            tvContent.setTextColor(Color.parseColor(bean.getContent_color()));
            if (1 == bean.getContent_weight()) {
                tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvContent.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getBtn_txt())) {
            RelativeLayout.LayoutParams rlLayoutParamsTitle = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlLayoutParamsTitle.topMargin = (int) (bean.getBtn_top() * d_height);
            rlLayoutParamsTitle.height = (int) (bean.getBtn_height() * d_height);
            rlLayoutParamsTitle.width = (int) (bean.getBtn_width() * d_width);
            rlLayoutParamsTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvBtn.setLayoutParams(rlLayoutParamsTitle);
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText(bean.getBtn_txt());
            tvBtn.setTextSize(bean.getBtn_size());
            tvBtn.setTextColor(Color.parseColor(bean.getBtn_color()));
            if (1 == bean.getBtn_weight()) {
                tvBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvBtn.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvBtn.setVisibility(View.GONE);
        }

        new GlideUtils().displaySquare(bean.getImage(), iv);

        // The display is reported with body type 0 as soon as the layout is built.
        doV3Dialog("0");

    }

    private void doV3Dialog(String bodyType) {
        // A report is sent only when a non-empty TOKEN is stored in shared preferences. Both the
        // success and the error results are ignored.
        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
            NormalHttp.getInstance().setDialogInfo(activity,
                    String.valueOf(bean.getId()), bodyType, new IHttpListener() {

                        @Override
                        public void onSuccess(String msg) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_btn:
                // A button tap is always reported with type 1, but it jumps only when btn_type and
                // type both equal 1. The dialog is not dismissed unless doJump finds a link.
                doV3Dialog("1");
                if (1 == bean.getBtn_type() && 1 == bean.getType()) {
                    //跳转
                    doJump();
                }
                break;

            case R.id.rl_layout:
                // A tap on the card closes the dialog without sending a report. When btn_type is
                // 2, the link is opened afterwards.
                dismiss();
                if (2 == bean.getBtn_type()) {
                    //跳转
                    doJump();
                }
                break;

            case R.id.iv_close:
                dismiss();
                // The close icon sends its type 2 report after dismissing.
                doV3Dialog("2");
                break;

        }

    }

    private void doJump() {
        // An empty link leaves the dialog as it is. The local bean shadows the field, which is why
        // the link is read through this.bean.
        if (!TextUtils.isEmpty(bean.getLink())) {
            dismiss();
            H5Bean bean = new H5Bean(this.bean.getLink(), "链接");
            JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
        }
    }


}
