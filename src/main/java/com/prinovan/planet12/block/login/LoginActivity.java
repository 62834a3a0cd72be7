/*
 * Drives one login screen that switches among four modes held in loginType: password login (0),
 * SMS-code login (1), code-plus-password registration (5) and password reset (6). refreshLoginType
 * shows the rows for the current mode. isValid reads every field through refreshEtText and checks
 * them for that mode, and the submit button then builds a LoginReq and sends it through LoginHttp.
 * Requesting a code starts a countdown whose ticks reach the views through mHandler, and the
 * server's is_reg answer can move the screen into registration. WeChat sign-in either logs
 * straight in or opens a phone-binding screen whose result returns under request code 8001, and
 * every successful path ends in doSuccessLogin.
 */
package com.prinovan.planet12.block.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IOnCountDownTimerListener;
import com.prinovan.planet12.block.share.base.ShareData;
import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.entity.InviteCodeNameResp;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.WxLoginBaseActivity;
import com.prinovan.planet12.util.base.AndroidBarUtils;
import com.prinovan.planet12.util.base.CodeCountDownTimerUtil;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.KeyboardUtil;
import com.prinovan.planet12.util.base.MobileValidUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.VersionUtil;
import com.prinovan.planet12.util.base.ViewUtils;
import com.prinovan.planet12.util.base.lg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zrq.spanbuilder.Spans;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends WxLoginBaseActivity implements TextWatcher {
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.iv_show_again)
    ImageView ivShowAgain;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.ll_show_again)
    LinearLayout llShowAgain;
    @BindView(R.id.ll_get_code)
    LinearLayout llGetCode;
    /**
     * Submit button. Its label follows the mode in refreshLoginType, and its background turns to
     * the pressed style only while isValid(false) passes. Its click always re-runs the full check
     * with toasts.
     */
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Read-only display of the stored invite code, with the inviter's name in brackets when known.
     * Tapping it swaps back to etInvite for editing.
     */
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    /**
     * Mode toggle: from code login or registration it goes to password login, and from any other
     * mode it goes to code login.
     */
    @BindView(R.id.tv_code_psw)
    TextView tvCodePsw;
    @BindView(R.id.tv_psw)
    TextView tvPsw;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_psw)
    EditText etPsw;
    /**
     * Countdown label inside llGetCode, changed only through mHandler messages.
     */
    @BindView(R.id.tv_get_code_login_again)
    TextView tvGetCodeAgain;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.ll_psw_again)
    LinearLayout llPswAgain;
    @BindView(R.id.et_psw_again)
    EditText etPswAgain;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.ll_else)
    LinearLayout llElse;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    //微信登录
    @BindView(R.id.ll_weixin)
    LinearLayout llWX;

    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_user_deal)
    TextView tvUserDeal;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    /**
     * Agreement checkbox. Its state is copied into isCheck, which isValid requires in modes 0, 1
     * and 5 and which WeChat sign-in requires before starting.
     */
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    @BindView(R.id.ll_deal)
    LinearLayout llDeal;

    /**
     * Trimmed snapshots of the input fields, refilled by refreshEtText before each check or
     * request, so they reflect the fields only as of the last refresh.
     */
    private String etPhoneStr, etPswStr, etPswStrAgain, etCodeStr, etInviteStr;
    private IWXAPI mWxApi;//微信
    /**
     * Countdown created in initTimer with a count of 60; cancelled and released in onDestroy.
     */
    private CodeCountDownTimerUtil mCodeTimer;
    /**
     * Set from is_reg in the send-code response. While true, refreshLoginType redirects any switch
     * to code login (mode 1) into registration (mode 5).
     */
    private boolean isNewReg;
    /**
     * Built on each valid submit click and read by doLoginHttp or doBackPswHttp, so it must be
     * assigned before either of them runs.
     */
    private LoginReq req;
    private boolean isLoadUm;
    private HashMap<String, String> mInstall_params;
    private String ym_code;
    private int timeUm = 0;
    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvent() {
        // Listeners and the timer are set up before refreshLoginType lays out the rows, and the
        // screen then opens in code-login mode.
        ViewUtils.setImmersionStateMode(this);
        AndroidBarUtils.setTranslucent(this);
        StatusBarUtils.darkMode(this, true);
        initListener();
        initTimer();
        //默认验证码登录
        loginType = 1;
        // Starting false keeps refreshLoginType on mode 1 instead of redirecting to registration.
        isNewReg = false;
        refreshLoginType();
        setCheckStr();

        doUpdateInfo(false);

        // Prefills the invite field from a stored code, if there is one, and asks the server for
        // the inviter's name.
        getOpeninstallCode2Name();
        initWxView();
    }
    /**
     * 微信登录
     */
    protected boolean preWx() {
        // Registers the app id with a new API instance and reports whether the WeChat client is
        // installed. wxLogin uses the application-wide instance on BaseApps, not this field.
        mWxApi = WXAPIFactory.createWXAPI(this, ShareData.WX_APP_ID, false);
        mWxApi.registerApp(ShareData.WX_APP_ID);
        if (!mWxApi.isWXAppInstalled()) {
            return false;
        }
        return true;
    }
    /**
     * Only a non-empty stored INVITE_CODE triggers the lookup. doSuccessLogin empties this key, so
     * a stored code prefills the screen until the next successful login.
     */
    private void getOpeninstallCode2Name() {
        //最新的邀请码
        String invite_code = SPUtils.get(BaseApps.getInstance(), "INVITE_CODE");
        if (!TextUtils.isEmpty(invite_code)) {
            //获取邀请人名称
            doInviteHttp(invite_code);
        }
    }

    /**
     * Looks up the inviter's name. Success, a parse failure and a network error all end in
     * doRefreshInviteName, the last two with an empty name, so the code is displayed either way.
     */
    private void doInviteHttp(final String invite_code) {
        if (isFinishing()) {
            return;
        }
        LoginHttp.getInstance().getInviteName(this, invite_code, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    InviteCodeNameResp inviteCodeNameResp = JSONObject.parseObject(data, InviteCodeNameResp.class);
                    doRefreshInviteName(invite_code, inviteCodeNameResp.getInvite_name());
                } catch (Exception e) {
                    doRefreshInviteName(invite_code, "");
                }
            }

            @Override
            public void onError(String e) {
                doRefreshInviteName(invite_code, "");

            }
        });
    }

    /**
     * Writes the raw code into etInvite even while that field is hidden, so etInviteStr still
     * carries it into the request. Example: code A1 with name B gives the label A1(B); with an
     * empty name the label is just A1. An empty result would leave the editable field showing
     * instead.
     */
    private void doRefreshInviteName(String invite_code, String invite_name) {
        StringBuilder sb = new StringBuilder();
        sb.append(invite_code);
        etInvite.setText(invite_code);
        if (!TextUtils.isEmpty(invite_name)) {
            sb.append("(");
            sb.append(invite_name);
            sb.append(")");
        }
        if (!TextUtils.isEmpty(sb)) {
            //显示
            etInvite.setVisibility(View.GONE);
            tvInvite.setVisibility(View.VISIBLE);
            tvInvite.setText(sb);
        } else {
            etInvite.setVisibility(View.VISIBLE);
            tvInvite.setVisibility(View.GONE);
        }

    }

    private void initTimer() {
        // onTick marks the countdown as running and forwards the remaining value as message 0.
        // onFinish clears the flag and sends message 1 to re-enable the button. Both go through
        // mHandler, so the view updates run on the handler's thread.
        mCodeTimer = new CodeCountDownTimerUtil(60, new IOnCountDownTimerListener() {
            @Override
            public void onTick(long time) {
                isShowTimer = true;
                if (!isClose) {
                    Message message = new Message();
                    message.what = 0;
                    // The tick value travels as a string and is shown with a seconds suffix.
                    message.obj = String.valueOf(time);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFinish() {
                lg.e("LoginAc", "onFinish ");
                if (!isClose) {
                    isShowTimer = false;
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity. Message 0 shows the remaining time in grey and disables the resend
     * row; message 1 restores the red resend text and enables the row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String s = (String) msg.obj;
                    tvGetCodeAgain.setText(s + " 秒");
                    tvGetCodeAgain.setTextColor(getResources().getColor(R.color.c_999999));
                    llGetCode.setEnabled(false);
                    break;
                case 1:
                    tvGetCodeAgain.setText("重新获取");
                    tvGetCodeAgain.setTextColor(Color.parseColor("#E51C20"));
                    llGetCode.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * True from the first tick until the countdown finishes or the WeChat click cancels it. That
     * click reads it to know whether the resend row needs resetting.
     */
    private boolean isShowTimer = false;
    /**
     * While false, timer callbacks are forwarded to mHandler.
     */
    private boolean isClose = false;

    private void initListener() {
        tvVersion.setText(VersionUtil.getVersion(BaseApps.getInstance()));
        llShow.setOnClickListener(this);
        llShowAgain.setOnClickListener(this);
        llGetCode.setOnClickListener(this);
        tv.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        tvCodePsw.setOnClickListener(this);
        tvPsw.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llWX.setOnClickListener(this);

        //设置电话号码类型的软键盘并且只能输入11位
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.addTextChangedListener(this);
        etPsw.addTextChangedListener(this);
        etPswAgain.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        // The password fields use a masked text input type and a 16-character cap. With the
        // 6-character minimum in isValid, this gives the 6–16 range named in the toasts.
        etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPsw.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        etPswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPswAgain.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        tvVersion.setText("版本号：V" + VersionUtil.getVersion(this));
        tvUserDeal.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        // Recomputes the submit background whenever the box changes: pressed style only when the
        // box is checked and isValid(false) passes, unpressed otherwise. isCheck is assigned first
        // because isValid itself reads it in modes 0, 1 and 5.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
                if (isCheck) {
                    if (isValid(false)) {
                        tv.setBackgroundResource(R.drawable.gradient_radius28dp_blue_blue_press);
                    } else {
                        tv.setBackgroundResource(R.drawable.gradient_radius28dp_blue_unpress);
                    }
                } else {
                    tv.setBackgroundResource(R.drawable.gradient_radius28dp_blue_unpress);
                }
            }
        });
        // Both password fields start masked; the eye toggles switch them later.
        etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void initWxView() {
        initWxRx();
    }

    /**
     * Builds the agreement sentence from four spans. The two bracketed titles are clickable and
     * open the user agreement (1) or the privacy policy (2) through BaseConstants.jumpAgreeDeal.
     */
    public void setCheckStr() {
        Spans.Builder builder = Spans.builder();
        builder.text("我已阅读并同意").color(Color.parseColor("#666666"));
        builder.text("《用户协议》").color(Color.parseColor("#EF4034")).click(tvCheck, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //弹出用户协议
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link styling with a fixed red colour and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });
        builder.text("和").color(Color.parseColor("#666666"));
        builder.text("《隐私政策》").color(Color.parseColor("#EF4034")).click(tvCheck, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //弹出隐私政策
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E51C20"));
                ds.setUnderlineText(false);
            }
        });
        tvCheck.setText(builder.build());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
                //关闭
                SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE", "");
                finish();
                break;
            case R.id.ll_get_code:
                //倒数验证码
                refreshEtText();
                // Only the phone number is checked here, not the mode's other fields, so a code
                // can be requested before anything else is typed.
                if (TextUtils.isEmpty(etPhoneStr) || !MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The countdown starts before the request is sent and keeps running whether or not
                // the request succeeds.
                mCodeTimer.startCodeTimer();
                doCodeHttp(etPhoneStr);
                break;
            case R.id.ll_show:
                openOrClosePsw();
                break;
            case R.id.ll_show_again:
                openOrClosePswAgain();
                break;
            case R.id.ll_weixin:
                // WeChat sign-in needs the agreement box ticked, but no phone number or code.
                if (!isCheck) {
                    showToast("请先阅读并同意协议");
                    return;
                }
                // A running countdown is cancelled, and message 1 resets the resend row at once.
                if (isShowTimer) {
                    mCodeTimer.cancelCodeTimer();
                    mHandler.sendEmptyMessage(1);
                }
                //微信登录
                wxLogin(1);
                break;
            case R.id.tv_invite:
                // Also puts the cursor at the end of the prefilled code; any exception is
                // swallowed.
                try {
                    //选择为编辑状态
                    tvInvite.setVisibility(View.GONE);
                    etInvite.setVisibility(View.VISIBLE);
                    etInvite.setSelection(etInvite.getText().toString().length());
                } catch (Exception e) {

                }

                break;
            case R.id.tv_user_deal:
                //用户协议
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 1);
                break;
            case R.id.tv_privacy_policy:
                //隐私政策
                BaseConstants.jumpAgreeDeal(LoginActivity.this, 2);
                break;
            case R.id.tv_code_psw:
                //0密码登录，1验证码登录，5注册
                if (loginType == 1 || loginType == 5) {
                    loginType = 0;
                } else {
                    loginType = 1;
                }
                // refreshLoginType may turn a new mode 1 into mode 5 when isNewReg is set.
                refreshLoginType();
                break;
            case R.id.tv_psw:
                // tvPsw is shown only in reset mode, where it leads back to password login.
                loginType = 0;
                refreshLoginType();
                break;
            case R.id.tv_forget:
                // Mode 6 reuses the submit button to send a reset request.
                loginType = 6;
                refreshLoginType();
                break;
            case R.id.tv:
                // Hides the keyboard, then runs the full validation with toasts. Nothing is sent
                // when it fails.
                KeyboardUtil.hintKeyBoard(this);
                if (isValid(true)) {
                    //登录
                    req = new LoginReq();
                    req.setTel(etPhoneStr);
                    // In every mode a non-empty invite field is attached, including a prefilled
                    // code hidden behind tvInvite.
                    if (!TextUtils.isEmpty(etInviteStr)) {
                        req.setSv_code(etInviteStr);

                    }
                    if (1 == loginType) {
                        //登录方式：1=验证码登录
                        req.setCode(etCodeStr);
                    } else if (loginType == 0) {
                        //登录方式：0=密码登录
                        req.setPassword(etPswStr);
                    } else if (5 == loginType) {
                        //是新用户，需要邀请码，
                        req.setSv_code(etInviteStr);
                        // Example: in mode 5, a phone number, code 1234 and password abcdef
                        // produce a request with tel, sv_code (possibly empty), code, password and
                        // login_type "5".
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);

                    } else if (6 == loginType) {
                        //忘记密码
                        req.setCode(etCodeStr);
                        req.setPassword(etPswStr);
                        // Reset sends both passwords; isValid has already checked that they match.
                        req.setPasswordAgain(etPswStrAgain);

                    }
                    // The mode number itself is sent as login_type, for example "0" for password
                    // login.
                    req.setLogin_type(String.valueOf(loginType));
                    if (6 == loginType) {
                        //重置密码
                        doBackPswHttp();
                    } else {
                        //登录
                        doLoginHttp();
                    }

                }
                break;
            default:
                break;

        }
    }

    /**
     * Shows a progress dialog and sends an auth request for the user-info scope through the
     * application-wide API object. The answer does not come back here but through onWxCallBack,
     * which dismisses the dialog. The type argument is only logged.
     */
    protected void wxLogin(int type) {
        //是否安装了微信
        if (!BaseApps.getInstance().mWxApi.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        showProgressDialog();
        SendAuth.Req sReq = new SendAuth.Req();
        sReq.scope = "snsapi_userinfo";
        sReq.state = "wechat_sdk_demo_test";

        BaseApps.getInstance().mWxApi.sendReq(sReq);
        lg.d("mLoginSuccessHandler333  mType = " + type);
    }

    /**
     * Last auth code received in onWxCallBack; it is also passed directly to doWxLogin.
     */
    private String mWxcode;

    @Override
    protected void onWxCallBack(WxBean data) {
        lg.d("mLoginSuccessHandler333  onWxCallBack = ");
        dismissProgressDialog();
        if (data.isSuccess()) {
            mWxcode = data.getCode();
            lg.d("Network WxCode", "received");
            //微信登录
            doWxLogin(mWxcode);
        } else {
            showToast("微信登录失败");
        }
    }

    /**
     * Sends the auth code with operate_mode wxLogin. An is_bind of 1 logs in directly. Any other
     * value copies unionid and openid into the same request, serialises it to JSON and opens
     * LoginBindPhoneActivity under key loginInfo with request code 8001, which onActivityResult
     * handles.
     */
    private void doWxLogin(String mWxcode) {
        //1 先判断是否绑定手机号
        if (isFinishing()) {
            return;
        }
        //登录
        showProgressDialog("正在登录");
        // Local and final so the callback can add the ids to it; this is separate from the req
        // field used by the submit button.
        final LoginReq req = new LoginReq();
        req.setOperate_mode("wxLogin");
        req.setWx_code(mWxcode);
        LoginHttp.getInstance().doLoginWx(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    dismissProgressDialog();
                    // An empty body or a finishing activity ends silently once the dialog is
                    // dismissed.
                    if (isFinishing() || TextUtils.isEmpty(data)) {
                        return;
                    }
                    LoginResp loginResp = JSONObject.parseObject(data, LoginResp.class);
                    if (1 == loginResp.getIs_bind()) {
                        //直接去登录
                        doSuccessLogin();
                    } else {
                        //绑定手机号
                        req.setUnionid(loginResp.getUnionid());
                        req.setOpenid(loginResp.getOpenid());
                        JumpActivityUtil.startActivityForResult(LoginActivity.this, LoginBindPhoneActivity.class, "loginInfo", JSON.toJSONString(req), 8001);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or navigation shows this failure toast.
                    showToast("微信登录失败");
                }
            }

            @Override
            public void onError(String e) {
                dismissProgressDialog();
                // Error text 999 is suppressed; any other error text is shown as a toast.
                if (!"999".equals(e)) {
                    showToast(e);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown and drops the reference; the null check makes a second
        // call harmless.
        if (mCodeTimer != null) {
            mCodeTimer.cancelCodeTimer();
            mCodeTimer = null;
        }
    }

    /**
     * Current mode: 0 password login, 1 code login, 5 registration, 6 password reset. It selects
     * the layout in refreshLoginType, the checks in isValid and the request fields on submit.
     */
    private int loginType = 0;
    /**
     * Mirror of the agreement checkbox, kept up to date by its change listener.
     */
    private boolean isCheck;

    /**
     * Hides the invite row and the new-user label and resets the submit button's top margin to
     * 35dp. It then shows the rows for the current mode and applies the margin at the end. Modes
     * 0, 5 and 6 clear etPsw, so switching into them discards a typed password.
     */
    private void refreshLoginType() {
        llInvite.setVisibility(View.GONE);
        tvNew.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 35);
        if (loginType == 0) {
            //密码登录
            tv.setText(getString(R.string.login_psw));
            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");
            tvForget.setVisibility(View.VISIBLE);
            llPsw.setVisibility(View.VISIBLE);
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            llShow.setVisibility(View.GONE);
            // The eye is hidden here, so the password goes back to masked.
            isShowPassword = false;
            etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivShow.setImageResource(R.mipmap.ic_login_s_open);
            llPswAgain.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            tvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.VISIBLE);
        } else if (1 == loginType) {
            //验证码登录
            llCode.setVisibility(View.VISIBLE);
            tv.setText(getString(R.string.login_code));
            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");
            tvForget.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.GONE);
            llPsw.setVisibility(View.GONE);
            tvPsw.setVisibility(View.GONE);
            llDeal.setVisibility(View.VISIBLE);
            // Hands over to registration when the last code request reported an unregistered
            // number. The recursive call lays out mode 5 and applies its margin.
            if (isNewReg) {
                loginType = 5;
                refreshLoginType();
            }
        } else if (5 == loginType) {
            llCode.setVisibility(View.VISIBLE);
            //是新用户，需要邀请码，密码登录
            tv.setText("同意协议并注册");
            llPsw.setVisibility(View.VISIBLE);
            llDeal.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("密码登录");
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            llInvite.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.GONE);
            llElse.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
            tvNew.setVisibility(View.VISIBLE);

            // Registration shows extra rows, so the button sits closer, at 10dp.
            layoutParams.topMargin = DisplayUtils.dip2px(BaseApps.getInstance(), 10);

        } else if (6 == loginType) {
            //忘记密码
            llCode.setVisibility(View.VISIBLE);
            tv.setText("确定");
            llPsw.setVisibility(View.VISIBLE);
            llPswAgain.setVisibility(View.VISIBLE);
            llShow.setVisibility(View.VISIBLE);
            llElse.setVisibility(View.VISIBLE);
            tvCodePsw.setVisibility(View.VISIBLE);
            tvCodePsw.setText("验证码登录");
            tvPsw.setVisibility(View.VISIBLE);
            etPsw.setText("");
            etPsw.setHint("请输入密码");
            etCode.setFocusable(true);
            tvForget.setVisibility(View.GONE);
            // The agreement row is hidden in reset mode, which matches isValid not requiring
            // isCheck here.
            llDeal.setVisibility(View.GONE);
        }
        tv.setLayoutParams(layoutParams);

    }

    /**
     * Sends the SMS code request. The response's is_reg changes the mode only while in code login
     * or registration: 0 sets isNewReg and switches to mode 5, any other value switches to mode 1.
     * The server's msg is shown, or a default success text when it is empty.
     */
    private void doCodeHttp(String etPhoneStr) {
        if (isFinishing()) {
            return;
        }
        LoginHttp.getInstance().doSendMsg(this, etPhoneStr, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                //发送验证码
                JSONObject jsonObject = JSONObject.parseObject(data);
                Integer is_reg = jsonObject.getInteger("is_reg");
                String msg = jsonObject.getString("msg");
                if (1 == loginType || 5 == loginType) {
                    //0=未注册(进入注册页面) 1=已注册(进入登录页面)
                    isNewReg = (0 == is_reg);
                    if (is_reg == 0) {
                        loginType = 5;
                        refreshLoginType();
                    } else {
                        loginType = 1;
                        refreshLoginType();

                    }
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = "发送成功";
                }
                showToast(msg);
            }

            @Override
            public void onError(String e) {
                showToast(e);
            }
        });
    }


    /**
     * Sends the prepared req and dismisses the progress dialog on both outcomes. On success,
     * unless the activity is finishing, it continues to doSuccessLogin.
     */
    private void doLoginHttp() {
        if (isFinishing()) {
            return;
        }
        showProgressDialog("正在登录");
        LoginHttp.getInstance().doLogin(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                //登录成功
                dismissProgressDialog();
                if (isFinishing()) {
                    return;
                }
                doSuccessLogin();
            }

            @Override
            public void onError(String e) {
                dismissProgressDialog();
                if (!"999".equals(e)) {
                    showToast(e);
                }

            }
        });
    }

    /**
     * Sends the reset request without a progress dialog. On success it switches back to password
     * login, which clears the password field so the new password can be typed there.
     */
    private void doBackPswHttp() {
        if (isFinishing()) {
            return;
        }
        LoginHttp.getInstance().doBackPsw(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                loginType = 0;
                refreshLoginType();
            }

            @Override
            public void onError(String e) {
                showToast(e);
            }
        });
    }

    /**
     * Shared end of every successful login. It sets IS_CHANGE_ACCOUNT to 1, empties INVITE_CODE so
     * the next visit does not prefill it, and opens MainActivity while finishing this screen.
     */
    private void doSuccessLogin() {
        if (isFinishing()) {
            return;
        }
        SPUtils.put(BaseApps.getInstance(), "IS_CHANGE_ACCOUNT", "1");
        SPUtils.put(BaseApps.getInstance(), "INVITE_CODE", "");
        //去首页
        JumpActivityUtil.startActivityFinish(this, MainActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8001 is the request code used when opening LoginBindPhoneActivity; only RESULT_OK with a
        // non-null intent counts as a completed login.
        if (8001 == requestCode) {
            if (RESULT_OK == resultCode && data != null) {
                //登录成功
                doSuccessLogin();
            }

        }
    }

    /**
     * 关闭本应用
     */
    private void doCloseIntent() {
        Intent intent = new Intent();
        intent.setAction("com.prinovan.planet12activity.close.all");
        sendBroadcast(intent);
    }

    /**
     * 登录密码
     */
    private boolean isShowPassword;

    /**
     * 确认密码
     */
    private boolean isShowPasswordAgain;

    /**
     * Flips the state with XOR. The text transformation changes only when the field has non-blank
     * text, but the icon always swaps, and the cursor moves to the end of the trimmed text.
     * refreshLoginType resets this flag in password mode.
     */
    private void openOrClosePsw() {
        isShowPassword ^= true;
        //判断是否设置过密码
        String psw = etPsw.getText().toString().trim();
        if (isShowPassword) {
            if (!TextUtils.isEmpty(psw)) {
                etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPsw.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPsw.setSelection(psw.length());
            }
            ivShow.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * Same toggle for the confirm field shown in reset mode, with its own flag and icon.
     */
    private void openOrClosePswAgain() {
        isShowPasswordAgain ^= true;
        //判断是否设置过密码
        String psw = etPswAgain.getText().toString().trim();
        if (isShowPasswordAgain) {
            if (!TextUtils.isEmpty(psw)) {
                etPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPswAgain.setSelection(psw.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_close);
        } else {
            if (!TextUtils.isEmpty(psw)) {
                etPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPswAgain.setSelection(psw.length());
            }
            ivShowAgain.setImageResource(R.mipmap.ic_login_s_open);
        }
    }

    /**
     * Copies all five fields, trimmed, into the snapshot strings. isValid and the code-request
     * click both rely on it running first.
     */
    private void refreshEtText() {
        etPhoneStr = etPhone.getText().toString().trim();
        etPswStr = etPsw.getText().toString().trim();
        etPswStrAgain = etPswAgain.getText().toString().trim();
        etCodeStr = etCode.getText().toString().trim();
        etInviteStr = etInvite.getText().toString().trim();
    }

    /**
     * Checks the snapshot for the current mode and stops at the first failure. With isShow true
     * each failure shows its toast; with false it stays silent, which the button-background
     * updates use. Example in mode 0: with a valid phone, password abc fails the 6-character
     * minimum, while abcdef passes if the box is ticked.
     */
    private boolean isValid(boolean isShow) {
        refreshEtText();
        if (TextUtils.isEmpty(etPhoneStr)) {
            if (isShow) {
                showToast("请输入账号");
            }
            return false;
        }
        if (!MobileValidUtil.isChinaPhoneLegal(etPhoneStr)) {
            if (isShow) {
                showToast("请输入正确的手机号");
            }

            return false;
        }
        if (1 == loginType) {
            //【1】验证码登录
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShow) {
                    showToast("请输入验证码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etCodeStr)) {
                // Codes shorter than 4 characters are rejected; longer codes are accepted.
                if (etCodeStr.length() < 4) {
                    if (isShow) {
                        showToast("请输入正确的验证码");
                    }
                    return false;
                }
            }
            if (!isCheck) {
                if (isShow) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        } else if (loginType == 0) {
            //【2】密码登录
            if (TextUtils.isEmpty(etPswStr)) {
                if (isShow) {
                    showToast("请输入密码");
                }

                return false;
            }
            if (!TextUtils.isEmpty(etPswStr)) {
                if (etPswStr.length() < 6) {
                    if (isShow) {
                        showToast("请输入6-16位密码");
                    }
                    return false;
                }
            }
            if (!isCheck) {
                if (isShow) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        } else if (5 == loginType) {
            //【3】验证码+密码->注册
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShow) {
                    showToast("请输入验证码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etCodeStr)) {
                if (etCodeStr.length() < 4) {
                    if (isShow) {
                        showToast("请输入正确的验证码");
                    }
                    return false;
                }
            }
            if (TextUtils.isEmpty(etPswStr)) {
                if (isShow) {
                    showToast("请输入密码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etPswStr)) {
                if (etPswStr.length() < 6) {
                    if (isShow) {
                        showToast("请输入6-16位密码");
                    }

                    return false;
                }
            }
            if (!isCheck) {
                if (isShow) {
                    showToast("请先阅读并同意协议");
                }
                return false;
            }
        } else if (6 == loginType) {
            //【4】忘记密码
            if (TextUtils.isEmpty(etCodeStr)) {
                if (isShow) {
                    showToast("请输入验证码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etCodeStr)) {
                if (etCodeStr.length() < 4) {
                    if (isShow) {
                        showToast("请输入正确的验证码");
                    }
                    return false;
                }
            }

            if (TextUtils.isEmpty(etPswStr)) {
                if (isShow) {
                    showToast("请输入密码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etPswStr)) {
                if (etPswStr.length() < 6) {
                    if (isShow) {
                        showToast("请输入6-16位密码");
                    }
                    return false;
                }
            }
            // Reset also needs a confirm password of at least 6 characters that equals the first
            // one after trimming. The agreement box is not required in this mode.
            if (TextUtils.isEmpty(etPswStrAgain)) {
                if (isShow) {
                    showToast("请确认密码");
                }
                return false;
            }
            if (!TextUtils.isEmpty(etPswStrAgain)) {
                if (etPswStrAgain.length() < 6) {
                    if (isShow) {
                        showToast("请输入6-16位确认密码");
                    }
                    return false;
                }
            }
            if (!etPswStrAgain.equals(etPswStr)) {
                if (isShow) {
                    showToast("确认密码不正确");
                }
                return false;
            }

        }

        return true;
    }

    /**
     * The back key goes through llBack's click, so it clears CHAT_CHOOSE and finishes just like
     * the on-screen back button, and the event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控/拦截/屏蔽返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            //相当于点了返回键
            llBack.performClick();
            //拦截
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after edits to the phone, password, confirm and code fields; the invite field is not
     * watched. Only the button background changes here, since submitting validates again.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (isValid(false)) {
            tv.setBackgroundResource(R.drawable.gradient_radius28dp_blue_blue_press);
        } else {
            tv.setBackgroundResource(R.drawable.gradient_radius28dp_blue_unpress);
        }
    }
}
