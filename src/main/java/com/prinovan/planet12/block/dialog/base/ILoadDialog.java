/*
 * A loading dialog with an optional message line. The message comes from the constructor or later
 * from setmMsg. doJudgeTv then either shows it or hides the text view when the message is null or
 * empty.
 */
package com.prinovan.planet12.block.dialog.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.updated.dialog.AbstractBaseDialog;

public class ILoadDialog extends AbstractBaseDialog {

    String mMsg;
    private TextView tvMsg;

    public ILoadDialog(@NonNull Context context) {
        super(context);
    }

    public ILoadDialog(@NonNull Context context, String msg) {
        super(context);
        mMsg = msg;
    }

    public void setmMsg(String msg) {
        mMsg = msg;
        // Refreshes the view at once, so tvMsg must already be bound by renderContent when this is
        // called.
        doJudgeTv();
    }

    @Override
    public void renderContent() {
        tvMsg = findViewById(R.id.tv_msg);
        // Applies a message passed to the constructor as soon as the view is bound.
        doJudgeTv();
    }

    private void doJudgeTv() {
        if (TextUtils.isEmpty(mMsg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(mMsg);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.layout_loading;
    }
}
