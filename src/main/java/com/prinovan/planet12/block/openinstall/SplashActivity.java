/*
 * Splash screen that gates on the privacy agreement before routing. On first run (IS_FIRST_LOAD
 * unset or false) it shows PrivacyDialog: agreeing stores the flag and starts the countdown,
 * declining finishes. Later runs start the countdown at once. doShowCount may initialise
 * third-party SDKs, then posts a jump message after 1500 ms. Either that message or the skip
 * button reaches doJumpActivity, which broadcasts a close-all action and opens LoginActivity when
 * no TOKEN is stored, otherwise MainActivity. hasJump keeps that from happening twice.
 */
package com.prinovan.planet12.block.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.PrivacyDialog;
import com.prinovan.planet12.block.dialog.base.ILoadDialog;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.AndroidBarUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ViewUtils;
import com.prinovan.planet12.util.base.lg;

/**
 * description: 启动页,处理隐私协议并跳转到登录页或主页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_ad_container)
    FrameLayout container;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll)
    LinearLayout ll;

    private int mMaxSeconds = 7;
    /**
     * Set after the first navigation, so a repeated doJumpActivity call opens nothing more.
     */
    private boolean hasJump;

    private ILoadDialog mProDialog;

    @Override
    protected int getContentResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void showProgressDialog(String szTitle) {
        // Each call builds a new dialog and replaces the stored reference, so
        // dismissProgressDialog closes only the most recent one.
        mProDialog = new ILoadDialog(this, szTitle);
        mProDialog.show();
        mProDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissProgressDialog() {
        // Null until showProgressDialog has run once.
        if (mProDialog != null) {
            mProDialog.dismiss();
        }
    }

    @Override
    protected void initEvent() {

        lg.d("当前程序 initEvent  = ");

        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        // 沉浸式模式,状态栏深色
        StatusBarUtils.darkMode(this, true);

        // 数据加载
        showPrivacyDialog();

        initListener();
    }

    private void initListener(){
        tv.setText("跳过");
        // 166 of 255 leaves the skip button's background about 65% opaque.
        tv.getBackground().setAlpha(166);

        tv.setOnClickListener(view -> {
            // Cancels the pending delayed jump so the handler does not call doJumpActivity a
            // second time after the tap.
            mJumpHandler.removeMessages(0);
            lg.d("当前程序 tv  = ");
            doJumpActivity();
        });
    }

    private void doJumpActivity() {
        // Written on every attempt, including the path where the splash only finishes.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SPLASH_OPEN", true);

        lg.d("当前程序 isTaskRoot  = " + isTaskRoot() + " hasJump = "+ hasJump);
        // When not task root, the app's screens already lie beneath, so the splash just closes to
        // reveal them.
        if( isTaskRoot()){
            if (!hasJump) {
                lg.d("当前程序 doCloseIntent  = ");
                doCloseIntent();
                String token = SPUtils.get(BaseApps.getInstance(),"TOKEN");
                // A missing or empty stored token sends the user to log in.
                if(TextUtils.isEmpty(token)){
                    doJumpSpecial(LoginActivity.class);
                }else {
                    doJumpSpecial(MainActivity.class);
                }
                // 修改值,防止一直调起Activity
                hasJump = true;
            }
        }else {
            finish();
        }
    }

    private void doJumpSpecial(Class<?> tClass) {
        JumpActivityUtil.startActivityFinish(this,tClass);
    }

    private void doCloseIntent() {
        // 每次跳转之前,关闭所有的Activity
        Intent intent = new Intent();
        // Receivers listening for this exact action string are the ones reached; changing it
        // breaks that link.
        intent.setAction("com.prinovan.planet12activity.close.all");
        sendBroadcast(intent);
    }

    private void showPrivacyDialog() {
        // Agreement is recorded only by the dialog's left button, so until then every launch shows
        // the dialog again.
        if (!SPUtils.getBoolean(this, "IS_FIRST_LOAD")) {
            showCustomerDialog();
        } else {
            doShowCount(false);
        }
    }

    /**
     * 展示隐私协议弹窗
     */
    private void showCustomerDialog() {
        PrivacyDialog dialog = new PrivacyDialog();
        dialog.show(getSupportFragmentManager(), "tag1");
        dialog.setOnButtonClickListener(new PrivacyDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                // 存入同意协议
                SPUtils.putBoolean(SplashActivity.this, "IS_FIRST_LOAD", true);
                dialog.dismiss();

                // true tells the SDK setup that consent was given just now, in this launch.
                doShowCount(true);
            }

            @Override
            public void onRightButtonClick(View v) {
                // Declining stores nothing, so the dialog returns on the next launch.
                finish();
            }
        });
    }

    /**
     * 根据应用启动标记初始化第三方SDK,并延时跳转
     *
     * @param justAgreed 是否刚同意隐私协议
     */
    private void doShowCount(boolean justAgreed) {
        boolean isApplicationOpen = SPUtils.getBoolean(BaseApps.getInstance(), "IS_APPLICATION_OPEN");

        lg.d("Network initEvent isApplicationOpen  = " + isApplicationOpen + "");

        // SDK setup runs only while the flag is true; clearing it means a later call skips setup
        // until the flag is set to true again.
        if (isApplicationOpen) {
            doAgree(justAgreed);
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_APPLICATION_OPEN", false);
        }
        // The jump is scheduled whatever the SDK setup does, so the splash advances after 1.5 s
        // even if setup fails.
        mJumpHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page left during the delay starts nothing afterwards.
        mJumpHandler.removeCallbacksAndMessages(null);
    }

    // 延时消息到达后进行跳转
    private Handler mJumpHandler = new Handler() {
        // Created with the no-argument constructor during field setup, the handler runs on the
        // main thread. Every message, whatever its what value, triggers doJumpActivity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lg.d("当前程序 mJumpHandler  = " );
            doJumpActivity();
        }
    };

    // 初始化第三方SDK
    private void doAgree(boolean justAgreed) {
        // Nothing is started for a screen that is already closing.
        if (!isFinishing()) {
            BaseApps.getInstance().initThirdSdk(justAgreed, new IHttpListener() {
                @Override
                public void onError(String szError) {
                    // The fallback update runs only on error and only while the splash is still
                    // open; success needs no further step.
                    if (!isFinishing()) {
                        doInitSecondShow();
                    }
                }

                @Override
                public void onSuccess(String szResult) {
                }
            });
        }
    }

    /**
     * 初始化失败时,再执行一次数据更新
     */
    private void doInitSecondShow() {
        // Both outcomes are ignored, so this update never changes the splash flow.
        LoginHttp.getInstance().doUpdate(this, new IHttpListener() {
            @Override
            public void onError(String szError) {
            }

            @Override
            public void onSuccess(String szResult) {
            }
        });
    }

    // 定时启动任务
    private void doSendDelay() {
        mJumpHandler.sendEmptyMessageDelayed(0, 500);
    }
}
