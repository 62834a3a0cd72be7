/*
 * Drives the main screen under Robolectric against the test server the base class provides: tab
 * switching and tab colours, the login detour the Mine tab takes when logged out, the double-Back
 * exit, the server's pop-up dialogs, and the publish button. The static helpers turn screen state
 * into short strings, such as visible tabs, the next started screen and dialog texts, so that
 * tests can compare them. await pumps the main looper until one of these strings matches, which
 * lets replies from background network calls land before the assertions run. Server counters are
 * read before each action, because they keep adding up for a phone across tests.
 */
package com.prinovan.planet12;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.block.dialog.CommonVDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialog;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs and the login the Mine tab needs, Back to leave, the server's pop-ups, publishing. */
public class MainJobsTest extends AppTestBase {
    /**
     * The text colour a selected tab button is expected to have; unselected buttons are compared
     * against c_333333.
     */
    static final int ORANGE = Color.parseColor("#FF5F16");

    /** Runs the main looper, time passing, until `actual` gives `expected` (else fails showing what it gives). */
    public static void await(String expected, Supplier<String> actual) {
        // Each round advances the main looper by 50 ms of simulated time and parks the thread 20
        // ms of real time, so background threads can finish and post back. After 400 rounds, about
        // 20 s simulated and 8 s real, it gives up.
        for (int i = 0; i < 400 && !expected.equals(actual.get()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(20_000_000);
        }
        // Asserting here rather than returning false makes a failure report the last value actual
        // produced.
        assertEquals(expected, actual.get());
    }

    /** The next activity started from `a` and the page it is to show, e.g. "PayH5Activity http://.." ("" if none). */
    public static String started(android.app.Activity a) {
        // peek leaves the intent queued, so a later getNextStartedActivity in the test still
        // receives it.
        Intent i = shadowOf(a).peekNextStartedActivity();
        if (i == null || i.getComponent() == null) return "";
        String name = i.getComponent().getClassName(), h5 = i.getStringExtra("extraJumpH5");
        // The class name is cut after its last dot, so
        // "com.prinovan.planet12.block.h5.PayH5Activity" gives "PayH5Activity". A name without a
        // dot is kept whole, since lastIndexOf returns -1. The extra holds an H5Bean as JSON, and
        // only its URL is appended.
        return name.substring(name.lastIndexOf('.') + 1) + (h5 == null ? "" : " " + JSON.parseObject(h5, H5Bean.class).getUrl());
    }

    static MainActivity main() {
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views and fragments exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The tabs whose fragment shows. */
    static String tab(MainActivity a) {
        StringBuilder s = new StringBuilder();
        // Simple names of the visible fragments are joined with "Fragment" removed, so
        // HomeFragment gives "Home". An exact match on "Home" therefore also shows that no second
        // tab fragment is visible, because that would give something like "HomeTask".
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) s.append(f.getClass().getSimpleName().replace("Fragment", ""));
        }
        return s.toString();
    }

    static int color(MainActivity a, int button) {
        // Reads the tab's colour from its Button text, which the app recolours on selection.
        return ((Button) a.findViewById(button)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndMineAsksForLoginThenShows() {
        MainActivity a = main();
        await("Home", () -> tab(a));
        assertEquals(ORANGE, color(a, R.id.btn_home));
        a.findViewById(R.id.btn_task).performClick();
        await("Task", () -> tab(a));
        assertEquals(ORANGE, color(a, R.id.btn_task));
        assertEquals(a.getColor(R.color.c_333333), color(a, R.id.btn_home));
        a.findViewById(R.id.btn_home).performClick();
        await("Home", () -> tab(a));

        a.findViewById(R.id.btn_mine).performClick(); // logged out: the login screen, Home stays
        assertEquals("LoginActivity", started(a));
        assertEquals("Home", tab(a));
        // getNextStartedActivity consumes the login intent that started() only peeked at, and the
        // login screen is built from it.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        l.findViewById(R.id.tv_code_psw).performClick();
        ((EditText) l.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) l.findViewById(R.id.et_psw)).setText("abc123");
        l.findViewById(R.id.cb).performClick();
        l.findViewById(R.id.tv).performClick();
        // The login is complete once the login screen starts MainActivity.
        await("MainActivity", () -> started(l));

        // The main screen is rebuilt from the intent the login screen sent, and that intent brings
        // it up on the Mine tab.
        MainActivity b = Robolectric.buildActivity(MainActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        await("Mine", () -> tab(b));
        assertEquals(ORANGE, color(b, R.id.btn_mine));
        assertEquals(a.getColor(R.color.c_333333), color(b, R.id.btn_home));
    }

    /** Turning the device keeps the screen and its tab. */
    @Test
    public void turningTheDeviceKeepsTheScreenAndItsTab() {
        // The controller is kept because configurationChange must be called on it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.btn_task).performClick();
        await("Task", () -> tab(a));
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(turned);
        // Robolectric recreates the activity unless it declares that it handles the change itself.
        // The same instance therefore shows that MainActivity takes orientation changes in place.
        assertSame(a, c.get());
        assertFalse(a.isFinishing());
        assertEquals("", started(a));
        await("Task", () -> tab(a));
    }

    @Test
    public void backOnceHintsTwiceWithinTwoSecondsLeaves() {
        MainActivity a = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        // The first Back only shows the hint toast, with the app name appended to its fixed text.
        assertEquals("再按一次退出" + a.getString(R.string.app_name), toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.dispatchKeyEvent(back);
        // A second press inside the window sends the user to the home screen through a
        // CATEGORY_HOME intent, and the activity is not finished.
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // 2.1 s is just past the two-second window, so the next press counts as a first press
        // again.
        LockSupport.parkNanos(2_100_000_000L); // the screen times this by the wall clock
        a.dispatchKeyEvent(back); // more than 2 s after the first: a hint again
        assertNull(shadowOf(a).getNextStartedActivity());
        // Two toasts are counted, from the first and third presses, because the second press
        // leaves without a hint.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The last dialog of this class that shows (the update notice may show over it), or null. */
    public static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Scanning from newest to oldest returns the most recent dialog of the type that is still
        // showing. Dismissed dialogs stay in ShadowDialog's list, so isShowing filters them out.
        for (int i = all.size() - 1; i >= 0; i--) if (type.isInstance(all.get(i)) && all.get(i).isShowing()) return type.cast(all.get(i));
        return null;
    }

    /** The text of the latest toast (the app's toasts are views). */
    static String popup() {
        Dialog d = showing(CommonVDialog.class);
        // Returns the CommonVDialog's tv_title text, or "" when no such dialog is showing.
        return d == null ? "" : ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void popupsShowInTurnAreReportedAndOpenTheirLink() {
        String phone = "13800000005";
        loginAs(phone, "abc123");
        // Baselines for the events the server logs for this phone: the first pop-up shown, the
        // first closed, and the second's button pressed. Later waits expect each to go up by one.
        int shown = server.countFor(phone, "dialog1:0"), closed = server.countFor(phone, "dialog1:2");
        int button = server.countFor(phone, "dialog2:1");
        MainActivity a = main();
        await("欢迎来到星球12", MainJobsTest::popup);
        Dialog first = showing(CommonVDialog.class);
        await("" + (shown + 1), () -> "" + server.countFor(phone, "dialog1:0"));
        // Closing the first pop-up is what brings up the second one.
        first.findViewById(R.id.iv_close).performClick();
        await("发布项目指南", MainJobsTest::popup);
        assertFalse(first.isShowing());
        await("" + (closed + 1), () -> "" + server.countFor(phone, "dialog1:2"));

        // The button on the second pop-up closes it and opens the publish page in PayH5Activity.
        showing(CommonVDialog.class).findViewById(R.id.tv_btn).performClick();
        assertEquals("", popup());
        assertEquals("PayH5Activity " + server.baseUrl() + "/pages/publish", started(a));
        await("" + (button + 1), () -> "" + server.countFor(phone, "dialog2:1"));
    }

    static String commonDialog() {
        Dialog d = showing(CommonDialog.class);
        // Reads the message a CommonDialog shows in tv_content_update, or "" when none is showing.
        return d == null ? "" : ((TextView) d.findViewById(R.id.tv_content_update)).getText().toString();
    }

    @Test
    public void publishOpensThePageOrShowsTheServersMessage() {
        MainActivity out = main(); // logged out: no publish button
        // One simulated second lets the logged-out start-up finish before the publish views are
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, out.findViewById(R.id.fabtoolbar).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.fab).getVisibility());

        loginAs("13800000001", "abc123"); // has a public contact: may publish
        MainActivity a = main();
        await("" + View.VISIBLE, () -> "" + a.findViewById(R.id.fabtoolbar).getVisibility());
        a.findViewById(R.id.ll_fabtoolbar).performClick();
        await("PayH5Activity " + server.baseUrl() + "/pages/publish", () -> started(a));
        // Consumes the publish intent so that started(a) later sees only what the next click
        // starts.
        shadowOf(a).getNextStartedActivity();

        loginAs("13800000002", "abc123"); // no public contact: the server's message, "设置" leads to setting one
        // The same screen is clicked again after logging in as another user, so publishing is
        // decided per click and not at screen start.
        a.findViewById(R.id.ll_fabtoolbar).performClick();
        await("发布项目前，请先设置至少一个公开的联系方式", MainJobsTest::commonDialog);
        showing(CommonDialog.class).findViewById(R.id.btn_update).performClick();
        assertEquals("SettingContactActivity", started(a));
    }
}
