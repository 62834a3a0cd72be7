/*
 * A plain Dialog that tells the user no password is set and offers either closing it or going to
 * the password-setting screen. It keeps the Activity apart from the Context so it can check the
 * activity is still alive before starting the new screen.
 */
package com.prinovan.planet12.block.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.setting.SettingPswActivity;
import com.prinovan.planet12.util.base.JumpActivityUtil;

public class UnSettingPswDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llClose;
    private TextView tv;
    private Activity activity;

    public UnSettingPswDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unsetting_psw);

        initView();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        llClose = findViewById(R.id.ll_close);
        // A transparent window background lets only the layout's own background show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        llClose.setOnClickListener(this);
        tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv:
                // The dialog is dismissed first. SettingPswActivity then starts only if an
                // activity was given and is not finishing, so a closing host never launches it.
                dismiss();
                if (activity != null && !activity.isFinishing()) {
                    JumpActivityUtil.startActivityNoFinish(activity, SettingPswActivity.class);
                }
                break;
            default:
                break;
        }
    }

}
