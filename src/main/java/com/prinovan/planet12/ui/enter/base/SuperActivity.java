/*
 * Base screen that puts a subclass's layout inside a shared frame with a title bar, a right-hand
 * action, a "complete" button and a loading dialog. On a fresh start onCreate builds the frame,
 * inflates the subclass content into rlMain, binds the views, and then calls the subclass hooks
 * initEvent and doRegisterCloseBroadcast. A recreated instance goes to dealOnCreateCrashMethod
 * instead. Subclasses change behaviour by overriding boolean hooks such as showBaseTitle,
 * onLeftFinish and isMain, and change the bar through the setBaseTitle* and setBaseRightComplete*
 * setters once the views are bound. progressDialog is the single loading dialog that every show
 * and close method works on.
 */
package com.prinovan.planet12.ui.enter.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.openinstall.SplashActivity;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.ActivityCollectorUtil;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;
import com.loading.dialog.IOSLoadingDialog;

public abstract class SuperActivity extends AppCompatActivity implements View.OnClickListener{

    @BindView(R.id.iv_title_left)
    ImageView ivLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.tv_title_right)
    TextView tvRight;
    @BindView(R.id.tv_title_content)
    TextView tvContent;
    @BindView(R.id.ll_title_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_title_right)
    LinearLayout llRight;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    /**
     * Container that receives the subclass layout through setMainView.
     */
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.progressBarLL)
    LinearLayout progressBarLL;
    private long nowTime;
    private Activity mContext;

    private Toast toast;



    private boolean isFirstExit = false;
    private long lastTime = 0;

    protected String TAG ;


    /**
     * One dialog at a time: each show call dismisses and replaces whatever this holds.
     */
    protected IOSLoadingDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each concrete subclass gets its own simple class name here, so a subclass named
        // LoginActivity logs as "LoginActivity".
        TAG = this.getClass().getSimpleName();
        // On this path none of the layout, binding or registration steps below run. Only
        // dealOnCreateCrashMethod does. Configuration changes don't lead here: the manifest's
        // configChanges keep the screens, so a saved state means the process was killed.
        if (savedInstanceState != null) {
            //表示此app被系统干掉 + 强切到其余的activity以后
            dealOnCreateCrashMethod(savedInstanceState);
        } else {
            // The window style is applied first, before any layout is set.
            initWindowStatus();
            // activity_base is the shared frame holding the title bar and rlMain.
            setContentView(R.layout.activity_base);
            // These two are looked up by hand because setMainView needs rlMain before
            // ButterKnife.bind runs.
            rlRootView = findViewById(R.id.rl_root_view);
            rlMain = findViewById(R.id.rlMain);
            mContext = this;
            // Inflates the subclass layout returned by getContentResId into rlMain.
            setMainView(getContentResId());
            // Binding happens after the content is inserted, so views from both the frame and the
            // subclass layout can be found.
            ButterKnife.bind(this);
            // Needs the bound llLeft, llRight, rlTitle and llComplete, so it must follow the bind
            // call.
            initBaseTitle();
            initEvent();
            ActivityCollectorUtil.addActivity(this);
            // Runs last, once views and events are in place.
            doRegisterCloseBroadcast();
        }
    }

    /**
     * Called only at the end of a fresh onCreate, never on the recreated path.
     */
    protected abstract void doRegisterCloseBroadcast();

    /**
     * The default acts only on API 30 (R) and above, where it restarts from the splash screen;
     * below that it does nothing, so subclasses override this to cover those versions.
     */
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
            reStartApp();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK removes every activity in the
     * task, so the splash screen becomes the only one, and finish ends this instance as well.
     */
    public void reStartApp() {
        lg.d("当前程序 reStartApp  = ");
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onStop() {
        super.onStop();

    }



    /**
     * With the default showDarkWindowStatus (true), the status bar is styled through
     * StatusBarUtils.whiteBgBlackFont. A subclass that returns false puts its own styling in
     * showNoDarkWidowStatus, which is empty by default.
     */
    public void initWindowStatus() {
        if (showDarkWindowStatus()) {
            StatusBarUtils.whiteBgBlackFont(this,false);
        } else {
            showNoDarkWidowStatus();
        }
    }

    public boolean showDarkWindowStatus() {
        return true;
    }

    protected void showNoDarkWidowStatus() {

    }



    protected abstract int getContentResId();

    protected abstract void initEvent();

    /**
     * The view is added with MATCH_PARENT in both directions, so the content fills rlMain.
     */
    protected void setMainView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMain.addView(view, params);
    }

    /**
     * Inflating with a null parent drops the layout_* attributes of the layout's root. The
     * overload above supplies MATCH_PARENT instead.
     */
    protected void setMainView(int view) {
        setMainView(getLayoutInflater().inflate(view, null));
    }

    /**
     * Clicks on any ids other than the two title areas are ignored; a subclass that overrides this
     * can call super to keep the title handling.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_left:
                // By default the left area closes the screen. A subclass returns false from
                // onLeftFinish to route the click to onLeftClick instead.
                if (onLeftFinish()) {
                    finish();
                } else {
                    onLeftClick();
                }
                break;
            case R.id.ll_title_right:
                onRightClick();
                break;
        }
    }


    protected void onLeftClick() {
    }

    protected boolean onLeftFinish() {
        return true;
    }

    protected void onRightClick() {
    }

    private void initBaseTitle() {
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        // GONE removes the title bar from the layout rather than just hiding it.
        rlTitle.setVisibility(showBaseTitle() ? View.VISIBLE : View.GONE);
        llComplete.setVisibility(showBaseRightComplete() ? View.VISIBLE : View.GONE);
    }

    protected boolean showBaseRightComplete() {
        return false;
    }



    public boolean showBaseTitle() {
        return true;
    }

    /**
     * The null check skips calls made before binding, or on the recreated path where binding never
     * runs.
     */
    public void setBaseTitleContent(String contentStr) {
        if (tvContent != null) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(contentStr);
        }
    }

    public boolean isH5Article(){
        return false;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * Only the image is switched on; a text set earlier on tvRight stays visible next to it.
     */
    protected void setBaseTitleRightImage(int img) {
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(img);
    }

    /**
     * Hides the image so that only the text shows in the right area.
     */
    protected void setBaseTitleRightText(String text) {
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
    }

    protected void setBaseTitleRightTextColor(int resColor) {
        // resColor is a color resource id resolved through the BaseApps instance, not a raw ARGB
        // value.
        tvRight.setTextColor(BaseApps.getInstance().getColor(resColor));
    }

    /**
     * Active style: red rounded background with white text. The no-argument version below uses the
     * same style with a fixed label.
     */
    protected void setBaseRightCompleteText(String text) {
        tvComplete.setText(text);
        tvComplete.setTextColor(Color.parseColor("#FFFFFF"));
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
    }

    protected void setBaseRightCompleteText() {
        tvComplete.setText("确定");
        tvComplete.setTextColor(Color.parseColor("#FFFFFF"));
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_group_red);
    }

    /**
     * Inactive style: grey background and grey text, with a fixed label; the overload below takes
     * the label as an argument.
     */
    protected void setBaseRightCompleteGreyText() {
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_e1);
        tvComplete.setText("删除");
        tvComplete.setTextColor(Color.parseColor("#AAAAAA"));
    }

    protected void setBaseRightCompleteGreyText(String text) {
        llComplete.setBackgroundResource(R.drawable.shape_radius5dp_e1);
        tvComplete.setText(text);
        tvComplete.setTextColor(Color.parseColor("#AAAAAA"));
    }




    /**
     * Time of the last back press that showed the exit toast. It starts at 0.
     */
    private long mExitTime;

    protected boolean isMain() {
        return false;
    }
    public void onRetryConnectSocket(){
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only on screens whose isMain returns true. Other keys and other
        // screens get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isMain()) {
            // Because mExitTime starts at 0, the first difference is the whole current epoch time,
            // which exceeds exit_time, so the first press always shows the toast. A second press
            // within exit_time milliseconds exits.
            if ((System.currentTimeMillis() - mExitTime) > BaseConstants.exit_time) {
                showToast("再按一次退出" + getResources().getString(R.string.app_name));
                mExitTime = System.currentTimeMillis();
            } else {
                if (BaseConstants.exit_to_back) {
                    // moveTaskToBack(false) moves the task only when this activity is the root of
                    // its task; otherwise it does nothing.
                    moveTaskToBack(false);
                } else {
                    exitBackground();
                }
            }
            // Returning true consumes the event, so the default back handling never finishes the
            // main screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the home screen; this task and activity stay alive behind it.
     */
    protected void exitBackground() {
        lg.d("退到后台");
        Intent home=new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /**
     * Ends the whole app process, not only this screen.
     */
    protected void stopAndFinish() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Null or empty messages are dropped without showing anything.
     */
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) return;
        ToastUtils.show(this, message);
    }

    protected void showToastLong(String message) {
        if (TextUtils.isEmpty(message)) return;
        ToastUtils.show(this, message);
    }

    /**
     * Any existing dialog is dismissed and discarded first, so the new one always uses the current
     * touch setting. Any exception is caught and only printed.
     */
    public void showProgressDialog(boolean isTouch) {
        try {
            if (!isFinishing() && progressDialog != null) {
                closeProgressDialog();
                progressDialog = null;
            }
            if (!isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(isTouch);
            }
            // Shown through the framework fragment manager under the tag "iosLoadingDialog".
            if(getFragmentManager()!=null)
                progressDialog.show(getFragmentManager(), "iosLoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * Same flow as above, except that an outside touch is always allowed and the given hint
     * message is set.
     */
    public void showProgressDialog(String msg) {
        try {
            if (!isFinishing() && progressDialog != null) {
                closeProgressDialog();
                progressDialog = null;
            }
            if (!isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(true);
                progressDialog.setHintMsg(msg);
            }
            if(getFragmentManager()!=null)
                progressDialog.show(getFragmentManager(), "iosLoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the reference after dismissing; the next show call replaces it anyway.
     */
    public void closeProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike closeProgressDialog, this also clears the reference.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook that returns false by default; subclasses override it.
     */
    public boolean isNeedJudgePop() {
        return false;
    }
}
