/*
 * A two-button confirm dialog with an optional title, content text, and configurable button
 * labels, colours and typeface. The layout comes from getLayout and the views are bound in
 * renderContent, so every setTvShow overload and setCancel needs renderContent to have run first.
 * CommonDialogUtil calls show before setTvShow. Pressing either button dismisses the dialog if it
 * is showing, then runs the matching callback stored by setConfirmOnclick or setCancelOnclick. An
 * empty left label hides the cancel button and its divider, leaving only the confirm button.
 */
package com.prinovan.planet12.block.dialog.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.updated.dialog.AbstractBaseDialog;

public class CommonDialog extends AbstractBaseDialog implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvTitle;
    private Button btConfirm;
    private Button btCancel;
    private View.OnClickListener confirmOnclick, cancelOnclick;
    private View line;
    /**
     * Kept to resolve the colour resource ids passed to the setTvShow overloads.
     */
    private final Context mContext;

    public CommonDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void renderContent() {
        tvContent = findViewById(R.id.tv_content_update);
        tvTitle = findViewById(R.id.tv_content_title);
        btConfirm = findViewById(R.id.btn_update);
        // Both buttons route to this class's onClick, which tells them apart by view id.
        btConfirm.setOnClickListener(this);
        btCancel = findViewById(R.id.btn_cancle);
        line = findViewById(R.id.line);
        btCancel.setOnClickListener(this);
    }

    /**
     * 提示内容
     *
     * @param content 提示内容，内部的dialog,left,right样式统一
     */
    public void setContentTv(String content) {
        tvContent.setText(content);
    }

    /**
     * Takes content, the left (cancel) label and the right (confirm) label. The title view's
     * visibility is left as the layout sets it.
     */
    public void setTvShow(String content, String letTv, String RightTv) {
        tvContent.setText(content);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the cancel button and
        // the divider line.
        if (TextUtils.isEmpty(letTv)) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setText(letTv);
        }
        btConfirm.setText(RightTv);
    }

    public void setTvShow(String title, String content, String letTv, String RightTv) {
        // Unlike the five-argument overload, this one always shows the title view, even for an
        // empty title.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
        if (TextUtils.isEmpty(letTv)) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setText(letTv);
        }
        btConfirm.setText(RightTv);
    }

    /**
     * color is a colour resource id resolved through the context, not an ARGB value.
     */
    public void setTvShow(String content, String letTv, String RightTv, int color) {
        tvContent.setText(content);
        if (TextUtils.isEmpty(letTv)) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setText(letTv);
        }
        btConfirm.setText(RightTv);
        btConfirm.setTextColor(mContext.getResources().getColor(color));
    }

    public void setTvShow(String title, String content, String letTv, String RightTv, int color) {
        // A null or empty title hides the title view rather than leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        if (TextUtils.isEmpty(letTv)) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setText(letTv);
        }
        btConfirm.setText(RightTv);
        btConfirm.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 自定义字体的show
     */
    public void setTvShow(String content, String letTv, String RightTv,
                          int letColor, int rightColor, String style) {
        tvContent.setText(content);
        if (TextUtils.isEmpty(letTv)) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setText(letTv);
            // The left colour is applied only when the cancel button is shown.
            btCancel.setTextColor(mContext.getResources().getColor(letColor));
        }
        btConfirm.setText(RightTv);
        btConfirm.setTextColor(mContext.getResources().getColor(rightColor));
        setStyle(style);
    }

    /**
     * Only "normal" and "bold" change the typefaces, and they change both buttons together. Any
     * other string leaves both typefaces as they are.
     */
    private void setStyle(String type) {
        switch (type) {
            case "normal":
                btCancel.setTypeface(Typeface.DEFAULT);
                btConfirm.setTypeface(Typeface.DEFAULT);
                break;
            case "bold":
                btCancel.setTypeface(Typeface.DEFAULT_BOLD);
                btConfirm.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_common;
    }

    /**
     * 确定按钮设置
     *
     * @param confirmOnclick
     */
    public void setConfirmOnclick(View.OnClickListener confirmOnclick) {
        // Only stored here; onClick invokes it after dismissing. While it is null, the confirm
        // button just closes the dialog.
        this.confirmOnclick = confirmOnclick;
    }

    /**
     * 取消按钮设置
     *
     * @param cancelOnclick
     */
    public void setCancelOnclick(View.OnClickListener cancelOnclick) {
        this.cancelOnclick = cancelOnclick;
    }

    /**
     * The flag only controls the cancel button and its divider. The settingDialogCancelAndOutside
     * call runs either way.
     */
    public void setCancel(boolean isOnlyConfirm) {
        settingDialogCancelAndOutside(false, false);
        if (isOnlyConfirm) {
            btCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, and only if it is still showing. A
        // null callback leaves just the dismissal.
        switch (v.getId()) {
            case R.id.btn_update:
                if (isShowing())
                    dismiss();
                if (confirmOnclick != null) {
                    confirmOnclick.onClick(v);
                }
                break;
            case R.id.btn_cancle:
                if (isShowing())
                    dismiss();
                if (cancelOnclick != null) {
                    cancelOnclick.onClick(v);
                }
                break;
        }
    }
}
