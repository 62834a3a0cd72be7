/*
 * Dialog that starts in a prompt state with the progress row hidden. setProgress switches it to a
 * progress state, and refreshDown switches it back to a retry prompt. Button clicks are only
 * forwarded to listeners set by the caller; the dialog itself takes no other action on them. The
 * view fields stay null until renderContent has looked them up, so the setters that touch views
 * must run after it.
 */
package com.prinovan.planet12.block.updated.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovan.planet12.R;

/**
 * 下载apk 之前弹出的 一个弹框
 */

public class AppDownDialog extends AbstractBaseDialog implements View.OnClickListener{

    private TextView tvVersion;
    private Button relUpdate;
    private Button relCancle;


    private ProgressBar progressBar;
    private TextView tvProgress;
    private RelativeLayout rlProgress;

    private TextView tvUpdateContent;


    public AppDownDialog(Context context) {
        super(context);
    }

    @Override
    public void renderContent() {
        tvUpdateContent = findViewById(R.id.tv_content_update);
        relUpdate = findViewById(R.id.btn_update);
        relUpdate.setOnClickListener(this);

        relCancle = findViewById(R.id.btn_cancel);
        relCancle.setOnClickListener(this);

        progressBar = findViewById(R.id.pb);
        tvProgress = findViewById(R.id.tv_progress);

        rlProgress = findViewById(R.id.rl_progress);
        // The progress row stays hidden until the first setProgress call.
        rlProgress.setVisibility(View.GONE);

    }

    @Override
    public int getLayout() {
        return R.layout.dialog_down_apk;
    }

    public void setProgress(int progress) {
        // Hiding the update button stops it being pressed again while the download runs. A
        // progress of 42 sets the bar to 42 and the label to "42%".
        relUpdate.setVisibility(View.GONE);

        rlProgress.setVisibility(View.VISIBLE);

        progressBar.setProgress(progress);
        tvProgress.setText(progress+"%");
    }

    public void setUpdateContentTv(String content) {
        tvUpdateContent.setText(content);
    }

    /**
     * Shows the update button again with the label 重新下载 and resets the label to "0%"; the bar
     * itself keeps its last value.
     */
    public void refreshDown() {
        relUpdate.setVisibility(View.VISIBLE);
        rlProgress.setVisibility(View.GONE);
        tvProgress.setText("0%");
        relUpdate.setText("重新下载");
    }

    private View.OnClickListener updateOnclick;
    private View.OnClickListener updateCancelOnclick;

    public void setUpdateOnclick(View.OnClickListener updateOnclick) {
        this.updateOnclick = updateOnclick;
    }

    public void setUpdateCancelOnclick(View.OnClickListener updateCancelOnclick) {
        this.updateCancelOnclick = updateCancelOnclick;
    }

    /**
     * Passes false, false to the base class regardless of the argument. true also hides the cancel
     * button; false leaves it as it is.
     */
    public void setUpdateCancle(boolean isCancle){
        settingDialogCancelAndOutside(false,false);
        if(isCancle){
            relCancle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored, and a button whose listener is null does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_update:
                if(updateOnclick!=null)updateOnclick.onClick(v);
                break;
            case R.id.btn_cancel:
                if(updateCancelOnclick!=null)updateCancelOnclick.onClick(v);
                break;
        }
    }
}
