/*
 * Robolectric tests of the app's HTTP helper singletons (LoginHttp, TabHttp, TDetailHttp,
 * NormalHttp) and of NetReqUtil against AppTestBase's server. Each request goes through call,
 * which hands a listener to the helper and returns the outcome as a string. Failures come back as
 * "err:" followed by the message, and data gives the JSON payload that the tests parse into bean
 * classes with fastjson. Login state is read from BaseConstants.isLogin and from the TOKEN and
 * USER_INFO preferences, so tests that log in or out change state that the app shares.
 */
package com.prinovan.planet12.mesh.bean.net;

import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.base.NetReqUtil;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.entity.SendMsgBean;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailResp;
import com.prinovan.planet12.mesh.bean.entity.home.HomeReq;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.setting.SettingAboutUsActivity;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first commit's *Http classes against the backend stand-in. */
public class HttpJobsTest extends AppTestBase {

    /**
     * login_type as the tests use it: "5" goes with a code and "0" with a password and a null
     * code.
     */
    private static LoginReq req(String type, String phone, String code, String password) {
        LoginReq req = new LoginReq();
        req.setLogin_type(type);
        req.setTel(phone);
        req.setCode(code);
        req.setPassword(password);
        return req;
    }

    @Test
    public void newNumberRegistersByCodeThenLogsInByPassword() {
        BaseApps app = BaseApps.getInstance();
        String phone = "13912340005";
        // For a number the server does not know, doSendMsg answers is_reg 0.
        SendMsgBean sent = JSON.parseObject(data(call(l -> LoginHttp.getInstance().doSendMsg(app, phone, l))), SendMsgBean.class);
        assertEquals(0, sent.getIs_reg());
        // The wrong code is any six digits other than the issued one: 222222 if the code is
        // 111111, otherwise 111111.
        String code = server.codeFor(phone);
        String wrong = code.equals("111111") ? "222222" : "111111";

        assertEquals("err:验证码错误", call(l -> LoginHttp.getInstance().doLogin(app, req("5", phone, wrong, "pw1234"), l)));
        assertFalse(BaseConstants.isLogin());

        // The correct code registers the number and logs in; afterwards the token is stored,
        // USER_INFO holds the phone, and is_reg reads "1".
        data(call(l -> LoginHttp.getInstance().doLogin(app, req("5", phone, code, "pw1234"), l)));
        String first = SPUtils.get(app, "TOKEN");
        assertTrue(BaseConstants.isLogin());
        assertEquals(phone, JSON.parseObject(SPUtils.get(app, "USER_INFO"), LoginResp.UserinfoDTO.class).getMobile());
        assertEquals("1", JSON.parseObject(data(call(l -> LoginHttp.getInstance().doSendMsg(app, phone, l)))).getString("is_reg"));

        assertEquals("err:密码错误", call(l -> LoginHttp.getInstance().doLogin(app, req("0", phone, null, "nope123"), l)));
        data(call(l -> LoginHttp.getInstance().doLogin(app, req("0", phone, null, "pw1234"), l)));
        // Each login issues a fresh token, so the password login's token differs from the one from
        // the code login.
        assertNotEquals(first, SPUtils.get(app, "TOKEN"));
    }

    @Test
    public void homePageFiltersByCategoryAndPages() {
        HomeReq req = new HomeReq();
        req.setCategory_id("2");
        req.setPage("1");
        // With category 2 and 3 rows per page, page 1 is full and page 2 holds 1 row; the server
        // has 4 items in that category, all named 教育培训.
        req.setLimit("3");
        HomeResp first = JSON.parseObject(data(call(l -> TabHttp.getInstance().doHome(BaseApps.getInstance(), req, l))), HomeResp.class);
        assertEquals(5, first.getCategory_list().size());
        assertEquals(3, first.getRs_list().size());
        for (HomeResp.RsListDTO row : first.getRs_list()) assertEquals("教育培训", row.getCat_name());
        req.setPage("2");
        HomeResp second = JSON.parseObject(data(call(l -> TabHttp.getInstance().doHome(BaseApps.getInstance(), req, l))), HomeResp.class);
        assertEquals(1, second.getRs_list().size());
        assertNotEquals(first.getRs_list().get(0).getId(), second.getRs_list().get(0).getId());
    }

    @Test
    public void favouriteAddedAndRemoved() {
        // Item "105" is added and then removed, and the detail is fetched after each step to read
        // is_favor as 1 and then 0.
        loginAs("13800000002", "abc123");
        BaseApps app = BaseApps.getInstance();
        for (String mode : new String[]{"add", "del"}) {
            data(call(l -> TDetailHttp.getInstance().doHomeDetailFavor(app, "105", mode, l)));
            HomeDetailResp detail = JSON.parseObject(data(call(l -> TDetailHttp.getInstance().doHomeDetail(app, "105", l))), HomeDetailResp.class);
            assertEquals("add".equals(mode) ? 1 : 0, detail.getRs_info().getIs_favor());
        }
    }

    /** After logout the old token is refused with 302: the app clears its login and closes the screen. */
    @Test
    public void loggedOutTokenAnswered302() {
        loginAs("13800000001", "abc123");
        SettingAboutUsActivity screen = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        // The token is kept before logout and written back afterwards, so the next request carries
        // a token the server has already invalidated.
        String token = SPUtils.get(screen, "TOKEN");
        data(call(l -> LoginHttp.getInstance().doLogout(screen, l)));
        assertFalse(BaseConstants.isLogin());
        SPUtils.put(screen, "TOKEN", token);

        // The 302 answer gives the "session expired" error, clears the login again, sets
        // CHAT_CHOOSE to "1" and makes the screen finish.
        assertEquals("err:登录已失效，请重新登录", call(l -> TDetailHttp.getInstance().doHomeDetailFavor(screen, "101", "add", l)));
        assertFalse(BaseConstants.isLogin());
        assertEquals("1", SPUtils.get(screen, "CHAT_CHOOSE"));
        idleUntil(screen::isFinishing);
    }

    /** Share info answers its listener when the request fails (the stand-in serves no share endpoint: 404) and when offline. */
    @Test
    public void shareInfoFailureReachesListener() {
        BaseApps app = BaseApps.getInstance();
        // The server's 404 for the share endpoint comes back as the poor-network message.
        assertEquals("err:网络不佳，请重新再试", call(l -> NormalHttp.getInstance().doShare(app, "1", l)));
        // With no active network info, the helper reports the no_net string instead of sending the
        // request.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("err:" + app.getString(R.string.no_net), call(l -> NormalHttp.getInstance().doShare(app, "1", l)));
    }

    /** The need-update code (its own, not the time-fail 911) opens the update dialog with its default text. */
    @Test
    public void needUpdateCodeShowsUpdateDialog() {
        SettingAboutUsActivity screen = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        // Empty title and message strings leave the update dialog showing its default text.
        call(l -> NetReqUtil.handlerNextResult(screen, 50123, "", "", true, l));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content_update);
        assertEquals("当前版本过低，请尽快更新至新版本~", content.getText().toString());
    }
}
