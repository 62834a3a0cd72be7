/*
 * Robolectric tests of the app's start flow. They cover the splash's privacy dialog on first
 * launch, the saved first-load flag, the timed jump to the login or main screen, the splash shown
 * again on return from the background, the close-all broadcast, the online-seconds ticker, and the
 * fallback domains stored when the domain request fails. Each test builds screens through
 * Robolectric's ActivityController and advances the paused main looper by hand so that posted
 * delays run. Results are read from SPUtils preferences and from the shadow's queue of started
 * intents. Every test shares state through the BaseApps singleton and its preferences.
 */
package com.prinovan.planet12.block.openinstall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.mesh.base.BaseUrl;
import com.prinovan.planet12.mesh.base.NetRequest;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartJobsTest extends AppTestBase {
    /**
     * The application singleton; it is passed to SPUtils as the Context, so every preference the
     * assertions read comes from its store.
     */
    private final BaseApps app = BaseApps.getInstance();

    /**
     * Idles the main looper first so that the splash's posted work, showing the dialog fragment
     * included, has run. It then finds the fragment by tag "tag1" and returns its Dialog, or null
     * when no such fragment was added, as on a later launch.
     */
    private static Dialog privacy(Activity splash) {
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) ((SplashActivity) splash).getSupportFragmentManager().findFragmentByTag("tag1");
        return f == null ? null : f.getDialog();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue. A second call therefore
     * answers null unless another screen was started in between, which is how the tests show that
     * a timed jump did not fire as well.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstLaunchDeclineThenAgreeFetchesDomainsAndOpensLogin() {
        // The right button declines. Idling 3 s lets any delayed jump come due, so the checks show
        // that declining only closes the splash and leaves IS_FIRST_LOAD false.
        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacy(declined).findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(declined.isFinishing());
        assertNull(started(declined));
        assertFalse(SPUtils.getBoolean(app, "IS_FIRST_LOAD"));

        // Because the flag is still false, a fresh splash shows the dialog again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacy(splash);
        // The left button agrees: the flag is saved, the dialog is dismissed and the third-party
        // SDK object mWxApi is created.
        dialog.findViewById(R.id.btn_left).performClick();
        assertTrue(SPUtils.getBoolean(app, "IS_FIRST_LOAD"));
        assertFalse(dialog.isShowing());
        assertNotNull(app.mWxApi);
        // The domain request runs over the network off the main thread, so the test loops until
        // DOMAIN_INFO has been written.
        idleUntil(() -> !SPUtils.get(app, "DOMAIN_INFO").isEmpty());
        assertFalse(SPUtils.get(app, "AD_DOMAIN").isEmpty());
        // Nothing has started yet; only 1500 ms of looper time releases the jump, and it goes to
        // LoginActivity in this test, where no login was made.
        assertNull(started(splash));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchHasNoDialogAndSkipOpensMainAtOnce() {
        // A logged-in user whose flag is already true stands for a returning launch.
        loginAs("13800000002", "abc123");
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(privacy(splash));
        // R.id.tv acts as the skip control and starts MainActivity at once, without the delay.
        splash.findViewById(R.id.tv).performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        // Idling past the splash's delay yields no second intent, so the timed jump does not also
        // open a screen after a skip.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(started(splash));
    }

    @Test
    public void openInstallOpensSplashOnlyWhenAlone() {
        Activity alone = Robolectric.buildActivity(OpenInstallActivity.class).setup().get();
        // With the default task-root state, OpenInstallActivity forwards to the splash and
        // finishes itself.
        assertEquals(SplashActivity.class.getName(), started(alone));
        assertTrue(alone.isFinishing());

        ActivityController<OpenInstallActivity> c = Robolectric.buildActivity(OpenInstallActivity.class);
        // This must be set on the controller's activity before setup, so that onCreate already
        // sees a screen that is not the root.
        shadowOf(c.get()).setIsTaskRoot(false);
        Activity running = c.setup().get();
        assertNull(started(running));
        assertTrue(running.isFinishing());
    }

    @Test
    public void backFromBackgroundAfter30sShowsSplashOverTheScreen() {
        // The flag being true skips the dialog, so the splash's timed jump runs unattended.
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The splash's own intent to the login screen is reused, so LoginActivity is built as the
        // real launch builds it.
        Intent toLogin = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();

        // The first trip to the background lasts 1 s, well under 30 s since the splash, so
        // resuming starts nothing.
        login.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertNull(started(login.get()));

        // the app's clock is the wall clock: the stamp of the last splash is moved back 31 s instead of waiting
        login.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // SPLASH_SPACE holds the last splash time in milliseconds; taking off 31000 puts it 1 s
        // past the 30 000 ms limit.
        SPUtils.putLong(app, "SPLASH_SPACE", SPUtils.getLong(app, "SPLASH_SPACE") - 31000);
        login.restart().start().resume();
        ShadowLooper.idleMainLooper();
        // On resume the login screen starts the splash.
        Intent again = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());

        // over a running screen the splash only closes itself after its delay
        ActivityController<SplashActivity> over = Robolectric.buildActivity(SplashActivity.class, again);
        // Before setup, the splash is marked as not the task root, as it would be when launched
        // over the login screen.
        shadowOf(over.get()).setIsTaskRoot(false);
        over.setup();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(over.get().isFinishing());
        assertNull(started(over.get()));
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void closeAllFinishesEveryScreenIncludingMain() {
        // the screens take the app's own broadcasts only: as an app targeting Android 14 must say, else registering throws
        int target = app.getApplicationInfo().targetSdkVersion;
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        app.getApplicationInfo().targetSdkVersion = 34;
        Activity main, login;
        // try/finally restores both the property and the target even if a screen's setup throws,
        // so no later test runs with them changed.
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
            app.getApplicationInfo().targetSdkVersion = target;
        }
        // The receivers run on the main looper, so idling it is what lets both screens handle the
        // broadcast and finish.
        app.sendBroadcast(new Intent("com.prinovan.planet12activity.close.all"));
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void onlineTickerStartedTwiceCountsEachSecondOnce() {
        // Starting twice checks that the second call adds no second ticker; with two tickers, one
        // second of looper time would step the count by 2 rather than 1.
        app.startActShareOnline(300, 0);
        app.startActShareOnline(300, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("1", app.getOnlineSecond());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", app.getOnlineSecond());
    }

    /** /info.php failing: a loopback server answering 503 stands in for the unreachable API host. */
    @Test
    public void infoFailingStoresFallbackDomainsAndTriesUpdate() throws Exception {
        // The handler runs on the server's threads, so the recorded paths use a list that the test
        // thread can read safely.
        List<String> hits = new CopyOnWriteArrayList<>();
        // The latch holds the second request inside the handler until the test has planted
        // VERIFY_INFO. Its value coming back empty then proves that the update request's failure
        // path ran.
        CountDownLatch second = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address only.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            try {
                if (hits.size() == 2) second.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // A length of -1 sends the 503 with no body.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // The real base URLs and NetRequest's static clients are saved here and put back in
        // finally, since the test changes them.
        String base = BaseUrl.WEB_BASE, update = BaseUrl.WEB_UPDATE_URL;
        Object fixed = ReflectionHelpers.getStaticField(NetRequest.class, "baseFixedHttpApi");
        Object updateApi = ReflectionHelpers.getStaticField(NetRequest.class, "baseUpdateHttpApi");
        try {
            BaseUrl.WEB_BASE = "http://127.0.0.1:" + down.getAddress().getPort();
            // The update base points at the same server, which is why both recorded hits are
            // /info.php.
            BaseUrl.WEB_UPDATE_URL = BaseUrl.WEB_BASE + "/";
            ReflectionHelpers.setStaticField(NetRequest.class, "baseFixedHttpApi", null);
            ReflectionHelpers.setStaticField(NetRequest.class, "baseUpdateHttpApi", null);
            SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
            Robolectric.buildActivity(SplashActivity.class).setup();
            idleUntil(() -> hits.size() == 2);
            assertEquals("[/info.php, /info.php]", hits.toString());
            // After info fails, the fallback API and H5 domains are stored and IS_GET_DOMAIN stays
            // false.
            assertEquals("http://pd-api.domain.example", SPUtils.get(app, "DOMAIN"));
            assertEquals("http://pd.domain.example", SPUtils.get(app, "H5_DOMAIN"));
            assertFalse(SPUtils.getBoolean(app, "IS_GET_DOMAIN"));
            // the update request fails too and stores the fallback again
            SPUtils.put(app, "VERIFY_INFO", "x");
            second.countDown();
            idleUntil(() -> SPUtils.get(app, "VERIFY_INFO").isEmpty());
        } finally {
            // Counting down again releases a handler still waiting after an early assertion
            // failure, so it is not left holding its exchange for up to 10 s.
            second.countDown();
            BaseUrl.WEB_BASE = base;
            BaseUrl.WEB_UPDATE_URL = update;
            ReflectionHelpers.setStaticField(NetRequest.class, "baseFixedHttpApi", fixed);
            ReflectionHelpers.setStaticField(NetRequest.class, "baseUpdateHttpApi", updateApi);
            down.stop(0);
        }
    }
}
