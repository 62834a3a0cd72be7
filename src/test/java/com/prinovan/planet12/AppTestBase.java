package com.prinovan.planet12;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovan.planet12.ad.util.RewardUtilControl;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.server.BackendServer;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.ClickRepeatUtil;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the app's tests: the backend stand-in, its domains in SP as `/info.php` stores them, log in. */
@RunWith(Planet12Runner.class)
public abstract class AppTestBase {
    protected static final BackendServer server = BackendServer.shared();

    @Before
    public void pointAtServer() throws ReflectiveOperationException {
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", server.baseUrl() + "/");
        SPUtils.put(BaseApps.getInstance(), "H5_DOMAIN", server.baseUrl());
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_GET_DOMAIN", true);
        // the click guards keep their last tap in statics, which outlive a test in the sandbox: each test starts afresh
        resetStatic(ClickRepeatUtil.class, "lastClickTime", -1000L);
        resetStatic(RewardUtilControl.class, "lastClickTime", 0L);
    }

    private static void resetStatic(Class<?> type, String name, long value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, value);
    }

    /** Runs the main looper until the condition holds (answers come from okhttp's threads), or fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (ToastUtils shows its own view), or null when none was shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** The APK behind the installer's content Uri (the app's FileProvider names files by their path under "root"). */
    public static File apkOf(Intent install) {
        return new File(install.getData().getPath().replaceFirst("^/root", ""));
    }

    /** Runs one request; answers "ok:" + data or "err:" + message. */
    public static String call(Consumer<IHttpListener> request) {
        String[] answer = new String[1];
        request.accept(new IHttpListener() {
            @Override
            public void onSuccess(String data) {
                answer[0] = "ok:" + data;
            }

            @Override
            public void onError(String msg) {
                answer[0] = "err:" + msg;
            }
        });
        idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    public static String data(String answer) {
        assertTrue(answer, answer.startsWith("ok:"));
        return answer.substring(3);
    }

    /** Logs in by password through LoginHttp, which stores TOKEN, USER_INFO and IS_LOGIN as the login screen does. */
    public static void loginAs(String phone, String password) {
        LoginReq req = new LoginReq();
        req.setLogin_type("0");
        req.setTel(phone);
        req.setPassword(password);
        data(call(l -> LoginHttp.getInstance().doLogin(BaseApps.getInstance(), req, l)));
    }
}
