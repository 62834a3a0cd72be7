/*
 * Update prompt dialog that shows version text and content, update, cancel, retry and browse
 * buttons, and a download progress row. The update button forwards its first accepted click to the
 * update listener and every later one to the retry listener; isFirstDown tracks which applies.
 * startDown moves the dialog into the downloading state: it relabels the update button, shows the
 * retry hint and shows progress from 0. Every click handler only calls the listener the caller
 * set, except cancel, which also dismisses the dialog.
 */
package com.prinovan.planet12.block.updated.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovan.planet12.R;
import com.prinovan.planet12.util.base.ClickRepeatUtil;
import com.prinovan.planet12.util.base.lg;

/**
 * 新版更新弹框
 */
public class AppUpdateSystemSettingDialog extends AbstractBaseDialog implements View.OnClickListener{


    private TextView tvVersion;
    private Button relUpdate;
    private Button relCancle;
    private Button btnRetry;
    private Button btnBrown;


    private TextView tvRetry;

    private ProgressBar progressBar;
    private TextView tvProgress;
    private RelativeLayout rlProgress;

    private TextView tvUpdateContent;
    private String mOldContent;

    public AppUpdateSystemSettingDialog(Context context) {
        super(context);
    }

    @Override
    public void renderContent() {
        tvUpdateContent = findViewById(R.id.tv_content_update);
        tvVersion = findViewById(R.id.tv_version);
        relUpdate = findViewById(R.id.btn_update);
        relUpdate.setOnClickListener(this);

        relCancle = findViewById(R.id.btn_cancel);
        btnRetry = findViewById(R.id.btn_retry);
        btnBrown = findViewById(R.id.btn_brown);


        btnRetry.setOnClickListener(this);
        btnBrown.setOnClickListener(this);
        relCancle.setOnClickListener(this);

        progressBar = findViewById(R.id.pb);
        tvProgress = findViewById(R.id.tv_progress);

        tvRetry = findViewById(R.id.tv_retry);

        rlProgress = findViewById(R.id.rl_progress);
        // The progress row and both retry views start hidden. A retry click or startDown makes
        // some of them visible.
        rlProgress.setVisibility(View.GONE);

        btnRetry.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);

        // Each render starts the dialog back at the first-download state.
        isFirstDown = true;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_update_app_tip_system;
    }

    /**
     * Hides cancel so the dialog can't be closed from that button once progress is shown. A value
     * of 42 sets the bar to 42 and the label to "42%".
     */
    public void setProgress(int progress) {
        relCancle.setVisibility(View.GONE);
        rlProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        tvProgress.setText(progress+"%");
    }

    public void setUpdateContentTv(String content) {
        tvUpdateContent.setText(content);
    }

    public void setVersionTv(String version) {
        tvVersion.setText(version);
    }

    private View.OnClickListener updateOnclick;
    private View.OnClickListener updateCancelOnclick;
    private View.OnClickListener updateRetryOnclick;
    private View.OnClickListener updateBrownOnclick;

    public void setUpdateOnclick(View.OnClickListener updateOnclick) {
        this.updateOnclick = updateOnclick;
    }
    public void setUpdateCancelOnclick(View.OnClickListener updateCancelOnclick) {
        this.updateCancelOnclick = updateCancelOnclick;
    }
    public void setUpdateRetryOnclick(View.OnClickListener updateRetryOnclick) {
        this.updateRetryOnclick = updateRetryOnclick;
    }
    public void setUpdateBrownOnclick(View.OnClickListener updateBrownOnclick) {
        this.updateBrownOnclick = updateBrownOnclick;
    }

    /**
     * Passes false, false to the base class whatever the argument. Unlike the download dialog,
     * false here shows the cancel button again.
     */
    public void setUpdateCancle(boolean isCancle){
        settingDialogCancelAndOutside(false,false);
        if(isCancle){
            relCancle.setVisibility(View.GONE);
        }else {
            relCancle.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Relabels the update button as 重新更新 and restyles it. setProgress(0) then shows the progress
     * row at 0% and hides cancel.
     */
    public void startDown(){
        relUpdate.setText("重新更新");
        relUpdate.setBackgroundResource(R.drawable.shape_radius20dp_red_stoke);
        relUpdate.setTextColor(Color.parseColor("#FF5F16"));
        tvRetry.setVisibility(View.VISIBLE);
        setProgress(0);
    }
    /**
     * true routes the next accepted update click to updateOnclick; false routes it to
     * updateRetryOnclick.
     */
    private boolean isFirstDown;
    public void setFirstDown(boolean firstDown) {
        isFirstDown = firstDown;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                lg.d("onProgressCallback","点击更新"+" isUpdate = ");
                // The click is acted on only when ClickRepeatUtil.isFastClick() returns true;
                // otherwise it is dropped.
                if (ClickRepeatUtil.isFastClick()) {
                    lg.d("onProgressCallback","点击更新1"+" isFirstDown = "+isFirstDown);
                    // After the first accepted click the flag is cleared even if updateOnclick is
                    // null, so from then on every accepted click goes to the retry listener.
                    if(isFirstDown){
                        if(updateOnclick!=null)updateOnclick.onClick(v);
                        isFirstDown = false;
                    }else{
                        if(updateRetryOnclick!=null)updateRetryOnclick.onClick(v);
                    }
                }

                break;
            case R.id.btn_retry:
                if (ClickRepeatUtil.isFastClick()) {
                    lg.d("onProgressCallback","点击更新1");
                    // The retry views are revealed only when a retry listener is set, and only
                    // after it has run.
                    if(updateRetryOnclick!=null){
                        updateRetryOnclick.onClick(v);
                        btnRetry.setVisibility(View.VISIBLE);
                        tvRetry.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_brown:
                if(updateBrownOnclick!=null)updateBrownOnclick.onClick(v);
                break;
            // Cancel runs its listener first and then dismisses the dialog if it is still showing,
            // even when no listener is set.
            case R.id.btn_cancel:
                if(updateCancelOnclick!=null)updateCancelOnclick.onClick(v);
                if (this.isShowing()){
                    this.dismiss();
                }
                break;
        }
    }
}
