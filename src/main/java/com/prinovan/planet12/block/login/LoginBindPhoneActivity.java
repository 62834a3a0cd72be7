/*
 * Screen where a WeChat login is tied to a phone number. It takes a login request passed in as
 * JSON, has the user enter phone, SMS code and password, and submits the request in "wxBind" mode.
 * The "get code" row restarts a countdown timer and sends an SMS request at the same time. Timer
 * callbacks post numbered messages to a Handler, which updates the button's text, colour and
 * enabled state. The isClose flag, set in onDestroy, stops late timer ticks from posting to the
 * Handler after it has been released.
 */
package com.prinovan.planet12.block.login;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IOnCountDownTimerListener;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.AndroidBarUtils;
import com.prinovan.planet12.util.base.CodeCountDownTimerUtil;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.MobileValidUtil;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ViewUtils;
import com.prinovan.planet12.util.base.lg;

/**
 * Click handling is done here: initListener registers this activity as the listener for the back,
 * get-code, submit and show-password views, and onClick dispatches on the view id.
 */
public class LoginBindPhoneActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.et_phone_1)
    EditText etPhone1;
    @BindView(R.id.et_psw_1)
    EditText etPsw1;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.iv_show)
    ImageView ivShow;

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.ll_wx_get_code)
    LinearLayout llWxGetCode;  //获取验证码
    @BindView(R.id.tv_get_bind_wx_code_phone)
    TextView tvGetCodeBind;

    @BindView(R.id.tv)
    TextView tv; //登陆

    /**
     * Receives countdown updates from the timer callbacks and applies them to the views. It is set
     * to null in onDestroy, which is why the callbacks check isClose before using it.
     */
    private Handler mBindHandler;

    private boolean isCheck = false;
    private boolean isShowPassword = false;

    private String etPhoneStr;
    private String etPswStr;
    private String etCodeStr;
    private String loginFrom;

    private CodeCountDownTimerUtil mCodeBindTimer;   //绑定手机号
    /**
     * Request built by initIntent from the "loginInfo" extra; the submit click adds the phone,
     * code, password and mode to it before sending.
     */
    private LoginReq mReq;

    private boolean isClose = false;

    public LoginBindPhoneActivity() {
        // Message 3 carries the value from onTick as a string; it is shown with the seconds suffix
        // in grey, and the get-code row is disabled. Message 4 restores the "get again" text in
        // blue and re-enables the row so the user can request a new code.
        this.mBindHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 3: //倒计时中
                        String obj = (String) msg.obj;
                        tvGetCodeBind.setText(obj + " 秒");
                        tvGetCodeBind.setTextColor(getResources().getColor(R.color.c_999999));
                        llWxGetCode.setEnabled(false);
                        break;
                    case 4: //结束
                        tvGetCodeBind.setText("重新获取");
                        tvGetCodeBind.setTextColor(getResources().getColor(R.color.c_0079FF));
                        llWxGetCode.setEnabled(true);
                        break;
                }
            }
        };
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login_wx_bind_phone;
    }


    @Override
    protected void initEvent() {
        // The status bar is styled before the listeners are attached. isClose is reset so that
        // timer callbacks may post to the Handler while this screen is alive.
        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, true);
        initIntent();
        initListener();
        isClose = false;
    }

    /**
     * 读取传入的登录信息
     */
    private void initIntent() {
        // The login data arrives as a JSON string and is parsed into a LoginReq with fastjson.
        // Fields not in the JSON are left as the parser sets them.
        String loginInfo = getIntent().getStringExtra("loginInfo");
        mReq = JSONObject.parseObject(loginInfo, LoginReq.class);
    }

    /**
     * 发送短信的倒计时
     */
    private void initTimer() {
        // Each call creates a timer with a fresh listener. The listener turns ticks into message 3
        // and the finish into message 4, posting only while isClose is false.
        mCodeBindTimer = CodeCountDownTimerUtil.getInstance(new IOnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                lg.e(TAG, "onTick ");
                if (!isClose) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = String.valueOf(millisUntilFinished);
                    mBindHandler.sendMessage(message);

                }
            }

            @Override
            public void onFinish() {
                lg.e(TAG, "onFinish ");
                if (!isClose) {
                    mBindHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    private void initListener() {
        llBack.setOnClickListener(this);
        llWxGetCode.setOnClickListener(this);
        tv.setOnClickListener(this);
        llShow.setOnClickListener(this);
        // Phone input uses the phone keyboard and is capped at 11 characters, which matches the
        // length expected by the mainland phone check used below.
        etPhone1.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_show:
                openOrClosePsw();
                break;
            case R.id.ll_wx_get_code:
                refreshEtText();
                // The phone number must be non-empty and pass isChinaPhoneLegal before anything
                // happens; otherwise only a toast is shown and the timer is untouched.
                if (!TextUtils.isEmpty(etPhoneStr) && MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
                    try {
                        // Any running countdown is cancelled before a new timer is created, so two
                        // timers never post ticks to the Handler at once.
                        if (mCodeBindTimer != null) {
                            mCodeBindTimer.cancelCodeTimer();
                        }
                        initTimer();
                        mCodeBindTimer.startCodeTimer();
                    } catch (Exception e) {
                        // If creating or starting the timer throws, the row is re-enabled so the
                        // user is not left locked out. The SMS request below is sent either way.
                        llWxGetCode.setEnabled(true);
                    }
                    doCodeHttp(etPhoneStr);
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv:
                // The request is filled in only after validation passes, so mReq is never sent
                // with a missing phone, code or password.
                if (isValid(true)) {
                    mReq.setTel(etPhoneStr);
                    mReq.setCode(etCodeStr);
                    mReq.setPassword(etPswStr);
                    mReq.setOperate_mode("wxBind");
                    doBindLoginHttp();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 设置密码显示隐藏状态
     */
    private void openOrClosePsw() {
        // The flag and icon always flip. The transformation method changes only when the field has
        // text, so on an empty field only the flag and icon change. Setting the selection to the
        // text length puts the cursor back at the end after the transformation changes.
        isShowPassword = !isShowPassword;
        String psw = etPsw1.getText().toString().trim();
        if (isShowPassword) { //showPsw
            if (!TextUtils.isEmpty(psw)) {
                etPsw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPsw1.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                etPsw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPsw1.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * 绑定微信
     */
    private void doBindLoginHttp() {
        // No request is started once the activity is finishing. The progress dialog stays open
        // until one of the two callbacks dismisses it.
        if (!isFinishing()) {
            showProgressDialog("正在登录");
            LoginHttp.getInstance().doLoginWx(this, mReq, new IHttpListener() {
                @Override
                public void onSuccess(String data) {
                    try {
                        dismissProgressDialog();
                        if (!isFinishing()) {
                            // Navigation happens only if the activity is still running when the
                            // response arrives. Any exception in this block is swallowed, so a
                            // failure here shows nothing.
                            JumpActivityUtil.goResult(LoginBindPhoneActivity.this);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String error) {
                    dismissProgressDialog();
                    // An error string equal to "999" closes the dialog without a toast; any other
                    // error text is shown to the user as-is.
                    if (!"999".equals(error)) {
                        showToast(error);
                    }
                }
            });
        }
    }

    //发送验证码
    private void doCodeHttp(String etPhoneStr) {
        //短信验证码
        LoginHttp.getInstance().doSendMsg(this, etPhoneStr, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                // The response must be JSON. Its "msg" field is shown, and the default "sent
                // successfully" text is used when that field is missing or empty.
                JSONObject jsonObject = JSONObject.parseObject(data);
                String msg = jsonObject.getString("msg");
                if (TextUtils.isEmpty(msg)) {
                    msg = "发送成功";
                }
                showToast(msg);
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }


    /**
     * 验证绑定手机号的输入
     */
    private boolean isValid(boolean showToast) {
        // Reads the fields again so the checks use current text. The checks run in a fixed order
        // (phone present, phone legal, code present, password present), and only the first failure
        // is reported. For example, with an empty code and an empty password, only the code
        // message appears. The password is checked for presence only.
        refreshEtText();

        if (TextUtils.isEmpty(etPhoneStr)) {
            if (showToast) {
                showToast("请输入手机号码");
            }
            return false;
        }
        if (!MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) { //手机号验证
            if (showToast) {
                showToast("请输入正确的手机号");
            }
            return false;
        }
        if (TextUtils.isEmpty(etCodeStr)) {
            if (showToast) {
                showToast("请输入验证码");
            }
            return false;
        }
        if (TextUtils.isEmpty(etPswStr)) {
            if (showToast) {
                showToast("请设置密码（最少6位）");
            }
            return false;
        }
        return true;
    }

    private void refreshEtText() {
        // All three values are trimmed, so input made only of spaces counts as empty in the
        // checks.
        etPhoneStr = etPhone1.getText().toString().trim();
        etCodeStr = etCode1.getText().toString().trim();
        etPswStr = etPsw1.getText().toString().trim();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and isClose is set before the Handler is released. Any tick that
        // still arrives sees isClose and does not touch the null Handler.
        if (mCodeBindTimer != null) {
            mCodeBindTimer.cancelCodeTimer();
        }
        isClose = true;
        mBindHandler = null;
    }


}
