// Stand-in for IOSLoadingDialog (com.loading.dialog, not served here): a framework DialogFragment
// showing a spinner and an optional hint on a dark rounded panel.
package com.loading.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSLoadingDialog extends DialogFragment {
    private boolean touchOutside;
    private String hintMsg;

    public IOSLoadingDialog setOnTouchOutside(boolean touchOutside) {
        this.touchOutside = touchOutside;
        return this;
    }

    public IOSLoadingDialog setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setMinimumWidth((int) (110 * dp));
        panel.setMinimumHeight((int) (110 * dp));
        int pad = (int) (15 * dp);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * dp);
        panel.setBackground(bg);
        panel.addView(new ProgressBar(getActivity()));
        if (!TextUtils.isEmpty(hintMsg)) {
            TextView hint = new TextView(getActivity());
            hint.setText(hintMsg);
            hint.setTextColor(Color.WHITE);
            hint.setTextSize(14);
            hint.setPadding(0, (int) (10 * dp), 0, 0);
            panel.addView(hint);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(touchOutside);
        return dialog;
    }
}
