/*
 * Drives LoginActivity through Robolectric to check the login screen end to end: the SMS code
 * request and countdown, registration with an invite code, code and password login, the agreement
 * links, password reset, WeChat login with phone binding, a blocked account's warning and an
 * expired token. Each test opens the screen with open(), which keeps it in the shared field a that
 * text() and assertLoggedInTo() read, so open() must run first. Input goes in through type() and
 * click(). Network answers come from the base class's server, whose codeFor() yields the SMS code
 * sent to a number, and idleUntil() waits for them.
 */
package com.prinovan.planet12.block.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.AccountWarnDialog;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.PureH5Activity;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.setting.SettingAboutUsActivity;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {
    /**
     * Passed to SPUtils as the context for every stored-login check, so all tests read the same
     * stored token, flag and user info.
     */
    private final BaseApps app = BaseApps.getInstance();
    private LoginActivity a;

    private LoginActivity open() {
        // setup() runs the lifecycle up to a visible activity. A later open() replaces a, so
        // helpers always act on the newest login screen.
        return a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String newPhone() {
        // nextInt(9000000) plus 1000000 lies in 1000000..9999999, always seven digits, so the
        // result has eleven. For example, 23456 gives 1023456 and "13721023456". Such a number is
        // almost surely unregistered, which the tests use to reach the registration path.
        return "1372" + (1000000 + new Random().nextInt(9000000));
    }

    private void click(Activity on, int id) {
        on.findViewById(id).performClick();
        // Idling after the tap runs what the click posted, such as a toast or the first countdown
        // tick, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private EditText type(Activity on, int id, String text) {
        EditText e = on.findViewById(id);
        e.setText(text);
        // The field is returned so a caller can check it later, as the reset test does with its
        // transformation method.
        return e;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void getCode(Activity on, int phoneId, int buttonId, String phone) {
        type(on, phoneId, phone);
        click(on, buttonId);
        // The request answers asynchronously, so waiting for the sent-code toast ensures codeFor()
        // has a code before callers read it.
        idleUntil(() -> "验证码已发送".equals(toast()));
    }

    /** Waits for the screen the login opens and checks what a successful login stores. */
    private void assertLoggedInTo(Class<?> next) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity() consumes the intent peeked above; a second call would return a
        // later start, not this one.
        assertEquals(next.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SPUtils.get(app, "TOKEN").isEmpty());
        assertTrue(SPUtils.getBoolean(app, "IS_LOGIN"));
    }

    @Test
    public void smsCodeRefusesWrongNumberCountsDownAndSwitchesNewNumberToRegistration() {
        open();
        // Seven digits fail the local phone check, so no request is made and the button stays
        // enabled.
        type(a, R.id.et_phone, "1234567");
        click(a, R.id.ll_get_code);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(a.findViewById(R.id.ll_get_code).isEnabled());

        String phone = newPhone();
        getCode(a, R.id.et_phone, R.id.ll_get_code, phone);
        assertNotNull(server.codeFor(phone));
        assertEquals("60 秒", text(R.id.tv_get_code_login_again));
        assertFalse(a.findViewById(R.id.ll_get_code).isEnabled());
        assertEquals("同意协议并注册", text(R.id.tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_invite).getVisibility());
        // Advancing 60 simulated seconds runs every countdown tick, after which the label resets
        // and the button is enabled again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", text(R.id.tv_get_code_login_again));
        assertTrue(a.findViewById(R.id.ll_get_code).isEnabled());
    }

    @Test
    public void registerWithCodePasswordAndInviteCodeLogsIn() {
        open();
        String phone = newPhone();
        getCode(a, R.id.et_phone, R.id.ll_get_code, phone);
        type(a, R.id.et_code, server.codeFor(phone));
        type(a, R.id.et_psw, "reg12345");
        // An unknown invite code is refused by the server. The form is then resent with a valid
        // code without a new SMS, so the earlier code must still be accepted.
        type(a, R.id.et_invite, "NOSUCH");
        click(a, R.id.cb);
        click(a, R.id.tv);
        idleUntil(() -> "邀请码不存在".equals(toast()));
        type(a, R.id.et_invite, "P12A01");
        click(a, R.id.tv);
        assertLoggedInTo(MainActivity.class);
        assertTrue(SPUtils.get(app, "USER_INFO").contains(phone));
        // Logging out and back in by password proves the registration stored the password.
        BaseConstants.logoutClearSp();
        loginAs(phone, "reg12345");
    }

    @Test
    public void codeLoginNeedsTheAgreementTicked() {
        open();
        // This fixed number already exists, so the invite row stays hidden and the button means
        // login, not registration.
        getCode(a, R.id.et_phone, R.id.ll_get_code, "13800000002");
        assertEquals(View.GONE, a.findViewById(R.id.ll_invite).getVisibility());
        type(a, R.id.et_code, server.codeFor("13800000002"));
        // The agreement box is still unticked, so the login is refused locally with a toast.
        click(a, R.id.tv);
        assertEquals("请先阅读并同意协议", toast());
        click(a, R.id.cb);
        click(a, R.id.tv);
        assertLoggedInTo(MainActivity.class);
        assertTrue(SPUtils.get(app, "USER_INFO").contains("13800000002"));
    }

    @Test
    public void passwordLoginChecksThePasswordAndStoresTheLogin() {
        open();
        // Switches the form to password mode, swapping the code row for the password row.
        click(a, R.id.tv_code_psw);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_psw).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_code).getVisibility());
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_psw, "abc");
        click(a, R.id.cb);
        click(a, R.id.tv);
        // Three characters fail the local 6-16 length check. "abc999" passes it but is refused by
        // the server, and the token must stay empty.
        assertEquals("请输入6-16位密码", toast());
        type(a, R.id.et_psw, "abc999");
        click(a, R.id.tv);
        idleUntil(() -> "密码错误".equals(toast()));
        assertTrue(SPUtils.get(app, "TOKEN").isEmpty());
        type(a, R.id.et_psw, "abc123");
        click(a, R.id.tv);
        assertLoggedInTo(MainActivity.class);
        assertTrue(SPUtils.get(app, "USER_INFO").contains("星球老王"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        open();
        TextView check = a.findViewById(R.id.tv_check);
        ClickableSpan[] links = ((Spanned) check.getText()).getSpans(0, check.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each pair gives the link text and the type query its page URL must carry, in the order
        // getSpans returned the spans.
        String[][] expect = {{"用户协议", "type=2"}, {"隐私政策", "type=1"}};
        for (int i = 0; i < 2; i++) {
            // Calls the span directly, since Robolectric does not turn a touch into a span click.
            links[i].onClick(check);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(PureH5Activity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("extraJumpH5").contains(expect[i][0]));
            assertTrue(page.getStringExtra("extraJumpH5").contains("/pages/about/planet12?" + expect[i][1]));
        }
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        String phone = newPhone();
        // Registering through LoginHttp gives the reset a number that surely exists without going
        // through the screen.
        registerByCode(phone);
        open();
        click(a, R.id.tv_forget);
        assertEquals("确定", text(R.id.tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_psw_again).getVisibility());
        getCode(a, R.id.et_phone, R.id.ll_get_code, phone);
        type(a, R.id.et_code, server.codeFor(phone));
        EditText psw = type(a, R.id.et_psw, "new12345");
        type(a, R.id.et_psw_again, "new12346");
        // ll_show toggles visibility: the first tap shows the password as text, the second hides
        // it again.
        click(a, R.id.ll_show);
        assertSame(HideReturnsTransformationMethod.getInstance(), psw.getTransformationMethod());
        click(a, R.id.ll_show);
        assertSame(PasswordTransformationMethod.getInstance(), psw.getTransformationMethod());
        click(a, R.id.tv);
        // The mismatch is caught before any request is sent.
        assertEquals("确认密码不正确", toast());
        type(a, R.id.et_psw_again, "new12345");
        click(a, R.id.tv);
        // After a reset the screen returns to password login, hiding the code and confirm rows;
        // the login below then uses the new password.
        idleUntil(() -> a.findViewById(R.id.ll_code).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_psw_again).getVisibility());
        type(a, R.id.et_psw, "new12345");
        click(a, R.id.cb);
        click(a, R.id.tv);
        assertLoggedInTo(MainActivity.class);
    }

    /** A number registered by SMS code only, logged out again. */
    private void registerByCode(String phone) {
        // Bypasses the screen and calls the HTTP layer directly; the listener fails the test on
        // any error answer.
        LoginHttp.getInstance().doSendMsg(app, phone, listener());
        idleUntil(() -> server.codeFor(phone) != null);
        LoginReq req = new LoginReq();
        req.setLogin_type("1");
        req.setTel(phone);
        req.setCode(server.codeFor(phone));
        LoginHttp.getInstance().doLogin(app, req, listener());
        // Waiting for isLogin() before logging out leaves the account registered but the app
        // logged out.
        idleUntil(BaseConstants::isLogin);
        BaseConstants.logoutClearSp();
    }

    private static IHttpListener listener() {
        return new IHttpListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String errorMessage) {
                // Turns any error answer into a test failure instead of a silent callback.
                throw new AssertionError(errorMessage);
            }
        };
    }

    /** Taps "微信登录"; the WeChat stand-in answers with an Intent to the app's WXEntryActivity, started here as Android would. */
    private void weixin(String account) {
        // Clearing the property in finally keeps a failing test from leaving it set for later
        // tests.
        System.setProperty("planet12.wechat.account", account);
        try {
            app.initThirdSdk(); // as the splash does on start
            open();
            click(a, R.id.cb);
            click(a, R.id.ll_weixin);
            // The reply is started from the application context, so it is read from the
            // application's shadow, not the activity's.
            Intent answer = shadowOf(app).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            // WXEntryActivity handles the reply and finishes itself at once.
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        } finally {
            System.clearProperty("planet12.wechat.account");
        }
    }

    @Test
    public void weixinBoundAccountLogsInAtOnce() {
        weixin("wx_bound");
        assertLoggedInTo(MainActivity.class);
        assertTrue(SPUtils.get(app, "USER_INFO").contains("13800000004"));
    }

    @Test
    public void weixinNewAccountBindsAPhoneThenLogsIn() {
        // A fresh account name means WeChat login cannot finish until a phone is bound.
        weixin("t2_" + newPhone());
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(a).getNextStartedActivityForResult();
        // Login stays pending until the binding screen returns a result, so no token is stored
        // yet.
        assertEquals(8001, bind.requestCode);
        assertTrue(SPUtils.get(app, "TOKEN").isEmpty());
        LoginBindPhoneActivity b = Robolectric.buildActivity(LoginBindPhoneActivity.class, bind.intent).setup().get();
        String phone = newPhone();
        getCode(b, R.id.et_phone_1, R.id.ll_wx_get_code, phone);
        assertEquals("60 秒", ((TextView) b.findViewById(R.id.tv_get_bind_wx_code_phone)).getText().toString());
        type(b, R.id.et_code_1, server.codeFor(phone));
        type(b, R.id.et_psw_1, "bind1234");
        click(b, R.id.tv);
        idleUntil(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // Robolectric does not hand the result back by itself; receiveResult feeds it to the login
        // screen, which then completes the login.
        shadowOf(a).receiveResult(bind.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertLoggedInTo(MainActivity.class);
        BaseConstants.logoutClearSp();
        loginAs(phone, "bind1234");
    }

    @Test
    public void blockedAccountShowsWarningWhoseLinkOpensThePage() {
        open();
        click(a, R.id.tv_code_psw);
        type(a, R.id.et_phone, "13800000003");
        type(a, R.id.et_psw, "abc123");
        click(a, R.id.cb);
        click(a, R.id.tv);
        idleUntil(() -> warning() != null);
        AccountWarnDialog warn = warning();
        assertTrue(warn.isShowing());
        WebView web = warn.findViewById(R.id.mbd);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("账号已被封禁"));
        // (?s) lets . match newlines. The greedy leading .* makes the group capture the last href
        // in the page. With no href, replaceAll returns the whole HTML and the startsWith check
        // fails with it as the message.
        String link = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        assertTrue(link, link.startsWith(server.baseUrl() + "/pages/"));
        // A true return means the client handled the link itself, here by starting PayH5Activity
        // with the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("extraJumpH5").contains(link));
        assertTrue(SPUtils.get(app, "TOKEN").isEmpty());
        assertNotEquals("999", toast());
    }

    private static AccountWarnDialog warning() {
        // Returns the first shown AccountWarnDialog, or null while none is up, which idleUntil
        // polls.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AccountWarnDialog) return (AccountWarnDialog) d;
        return null;
    }

    @Test
    public void expiredTokenClearsLoginAndClosesAllButMain() {
        loginAs("13800000005", "abc123");
        // Replaces the valid token with one the server refuses, while the rest of the stored login
        // is left in place.
        SPUtils.put(app, "TOKEN", "expired0token");
        // the other screen is up before the main screen's requests are answered with 302
        Activity about = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        // Started after the about screen, so the about screen is already open when the main
        // screen's requests get the 302.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> !BaseConstants.isLogin());
        // One more idle runs the finishing of the other screens posted after the login flag
        // cleared.
        ShadowLooper.idleMainLooper();
        assertEquals("", SPUtils.get(app, "USER_INFO"));
        assertFalse(SPUtils.getBoolean(app, "IS_LOGIN"));
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
    }
}
