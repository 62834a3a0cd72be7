/*
 * Exercises the account settings screen and the screens it opens: nickname, avatar upload, the
 * personalised-recommendation switch, about us with its agreements, logout and account
 * cancellation, and the version check. Most tests register a fresh user first. The switch,
 * about-us and version tests skip that and work from the stored preferences and package info.
 * Results are checked in three places: the screen, the local SPUtils copy read through stored(),
 * and the server copy read through serverUser. Steps that wait on the network go through
 * idleUntil; successive clicks on one dialog are separated by tick.
 */
package com.prinovan.planet12.ui.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.Request;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.GalleryCameraDialog;
import com.prinovan.planet12.block.h5.PureH5Activity;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.block.updated.dialog.AppUpdateSystemSettingDialog;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingInfoJobsTest extends SettingTestBase {
    /**
     * The Robolectric application serves as the context for every SPUtils read and for the
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unlike the contact screen, this one needs no wait, because its labels come from stored
     * values and package info.
     */
    private static SettingInfoActivity open() {
        return Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
    }

    /** A finger's tap (SwitchButton toggles on touch), then its animation. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp at a point inside the view, so the switch sees a quick
        // tap rather than a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        tick();
    }

    /**
     * This is the local copy saved under USER_INFO, parsed from JSON; it can differ from the
     * server's copy if saving fails.
     */
    private LoginResp.UserinfoDTO stored() {
        return JSON.parseObject(SPUtils.get(app, "USER_INFO"), LoginResp.UserinfoDTO.class);
    }

    /** The stored user shows; the nickname dialog refuses blank input, passes on the server's refusal, and saves a new name. */
    @Test
    public void showsUserAndChangesNickname() {
        String phone = newUser();
        SettingInfoActivity a = open();
        // The default nickname is 用户 followed by the last four digits: the number has 11
        // characters, so substring(7) of 13912345678 gives 5678.
        assertEquals("用户" + phone.substring(7), a.tvName.getText().toString());
        assertEquals(phone, a.tvTel.getText().toString());
        // The label is V plus the package versionName; versionRowSaysLatest changes that name to
        // 1.1.0 and expects V1.1.0.
        assertEquals("V1.0.0", a.tvVersion.getText().toString());

        a.llName.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et);
        assertEquals("设置/修改昵称", text(d, R.id.tv));
        assertEquals(a.tvName.getText().toString(), et.getText().toString());
        // Spaces alone count as blank, so the input is trimmed before the empty check.
        et.setText("  ");
        tick();
        d.findViewById(R.id.tv_2).performClick();
        assertEquals("请输入昵称", toast());
        // This is 21 characters; the limit is enforced by the server's reply, so the test waits
        // for its toast and the dialog stays open.
        et.setText("一二三四五六七八九十一二三四五六七八九十一");
        tick();
        d.findViewById(R.id.tv_2).performClick();
        idleUntil(() -> "昵称不能超过20个字".equals(toast()));
        assertTrue(d.isShowing());
        // Leading and trailing spaces are stripped, and the trimmed name reaches the label,
        // USER_INFO and the server.
        et.setText(" 星球新人 ");
        tick();
        d.findViewById(R.id.tv_2).performClick();
        idleUntil(() -> !d.isShowing());
        assertEquals("修改成功", toast());
        assertEquals("星球新人", a.tvName.getText().toString());
        assertEquals("星球新人", stored().getNickname());
        assertEquals("星球新人", serverUser().getNickname());
    }

    /** Avatar: storage permission, gallery, the picked file uploaded through Qiniu, the profile updated, shown and stored. */
    @Test
    public void changesAvatar() throws Exception {
        newUser();
        SettingInfoActivity a = open();
        a.rlHead.performClick();
        // The first tap only requests storage permission with request code 201; no sheet is shown
        // under the tag "dialog" yet.
        assertEquals(201, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("dialog"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Grant results of 0 equal PackageManager.PERMISSION_GRANTED for both permissions, which
        // lets the activity go on to the picture sheet.
        a.onRequestPermissionsResult(201, shadowOf(a).getLastRequestedPermission().requestedPermissions, new int[]{0, 0});
        Dialog sheet = sheet(a, GalleryCameraDialog.class);
        // The avatar sheet hides the video option.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_video).getVisibility());
        sheet.findViewById(R.id.ll_gallery).performClick();

        File picked = picture();
        pick(a, picked);
        idleUntil(() -> "修改成功".equals(toast()));
        String url = stored().getAvatar();
        // The avatar URL points into the server's upload path, so the stored value is a link and
        // not the local file path.
        assertTrue(url, url.startsWith(server.baseUrl() + "/qiniu/file/uploads/images/"));
        assertTrue(SPUtils.getBoolean(app, "IS_CHANGE_AVATAR"));
        // Glide keeps its request as a view tag under glide_custom_view_target_tag; the request's
        // text contains the loaded URL, and waiting for isComplete makes sure the image has
        // actually loaded.
        Request shown = (Request) a.iv.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(shown.toString().contains(url));
        idleUntil(shown::isComplete);
        assertServed(picked, url);
        assertEquals(url, serverUser().getAvatar());
    }

    /** The switch stores PUSH_SETTING, warns when it is turned off, and shows the stored state when the screen opens again. */
    @Test
    public void personalisedRecommendationSwitch() {
        // No user is registered here; the switch reads only PUSH_SETTING, and a missing key reads
        // as "", which leaves it off.
        SettingInfoActivity a = open();
        assertFalse(a.sb.isChecked());
        assertEquals("关闭个性化推荐", a.tvSb.getText().toString());
        // Earlier toasts are cleared so that assertNull proves turning the switch on shows
        // nothing.
        ShadowToast.reset();
        tap(a.sb);
        assertEquals("1", SPUtils.get(app, "PUSH_SETTING"));
        assertEquals("打开个性化推荐", a.tvSb.getText().toString());
        assertNull(toast());

        // The new instance reads the stored "1", so the switch starts checked.
        SettingInfoActivity again = open();
        assertTrue(again.sb.isChecked());
        tap(again.sb);
        assertEquals("0", SPUtils.get(app, "PUSH_SETTING"));
        assertEquals("关闭个性化推荐", again.tvSb.getText().toString());
        assertEquals("我们将不再提供个性化服务及个性化推荐", toast());
    }

    /** About us and contact settings open from their rows; about us shows logo and version, its rows open the two agreements. */
    @Test
    public void aboutUsAndItsAgreements() {
        SettingInfoActivity a = open();
        a.llContact.performClick();
        // getNextStartedActivity pops the started intents in order, so each call checks one click.
        assertEquals(SettingContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.llAboutUs.performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingAboutUsActivity.class.getName(), about.getComponent().getClassName());

        // The about-us screen is built from the very intent that the settings screen started.
        SettingAboutUsActivity us = Robolectric.buildActivity(SettingAboutUsActivity.class, about).setup().get();
        // Here the version is shown as versionName followed by 版本, without the V prefix.
        assertEquals("1.0.0版本", us.tvVersion.getText().toString());
        idleUntil(() -> us.iv.getDrawable() != null);
        assertEquals(2, us.rv.getChildCount());
        String[][] rows = {{"用户协议", "type=2"}, {"隐私政策", "type=1"}};
        for (int i = 0; i < 2; i++) {
            View row = us.rv.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv)).getText().toString());
            // The divider line shows only under the first of the two rows.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.view_line).getVisibility());
            row.findViewById(R.id.ll).performClick();
            Intent page = shadowOf(us).getNextStartedActivity();
            assertEquals(PureH5Activity.class.getName(), page.getComponent().getClassName());
            // The page is passed as an H5Bean serialised to JSON in the extra extraJumpH5; the
            // user agreement uses type=2 and the privacy policy type=1.
            H5Bean bean = JSON.parseObject(page.getStringExtra("extraJumpH5"), H5Bean.class);
            assertEquals(rows[i][0], bean.getTitle());
            assertTrue(bean.getUrl(), bean.getUrl().startsWith(server.baseUrl() + "/pages/about/planet12?" + rows[i][1] + "&v="));
        }
    }

    /** Log out and cancel account: cancelling the confirmation keeps the login; confirming logs out and opens the login screen. */
    @Test
    public void logsOutAndCancelsAccount() {
        String[] questions = {"退出登录", "我们将在15个工作日注销"};
        for (int i = 0; i < 2; i++) {
            // Each pass logs out, so each pass registers and logs in a new user first.
            newUser();
            SettingInfoActivity a = open();
            View row = i == 0 ? a.llQuit : a.llLogoff;
            row.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(questions[i], text(d, R.id.tv_content_update));
            // Cancelling only closes the dialog; IS_LOGIN stays true.
            d.findViewById(R.id.btn_cancle).performClick();
            assertFalse(d.isShowing());
            assertTrue(SPUtils.getBoolean(app, "IS_LOGIN"));

            row.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
            // Confirming finishes the screen, starts LoginActivity and clears TOKEN and USER_INFO
            // to "" with IS_LOGIN false; both actions end the same way locally.
            idleUntil(a::isFinishing);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", SPUtils.get(app, "TOKEN"));
            assertEquals("", SPUtils.get(app, "USER_INFO"));
            assertFalse(SPUtils.getBoolean(app, "IS_LOGIN"));
        }
    }

    /** Version row, server newer: the dialog, "更新" asks for all-files access, then downloads with progress and installs. */
    @Test
    public void versionRowDownloadsAndInstallsNewerVersion() throws Exception {
        // The download needs an external storage directory to write the APK into.
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<SettingInfoActivity> c = Robolectric.buildActivity(SettingInfoActivity.class).setup();
        SettingInfoActivity a = c.get();
        // MODE_DEFAULT leaves all-files access not granted, so 更新 first sends the user to the
        // system settings page instead of downloading.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                a.getApplicationInfo().uid, a.getPackageName(), AppOpsManager.MODE_DEFAULT);
        a.llVersion.performClick();
        // The version check is a network request, so the dialog appears later; the server offers
        // 1.1.0 against the client's 1.0.0.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateSystemSettingDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", text(d, R.id.tv_version));
        assertTrue(text(d, R.id.tv_content_update).startsWith("1. 新增项目分类筛选"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_cancel).getVisibility());

        tick();
        d.findViewById(R.id.btn_update).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        assertEquals("package:" + a.getPackageName(), ask.getDataString());
        // the user allows it on that screen and comes back: its result starts the download
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The result is delivered between pause and resume, as when the user returns from another
        // screen; the activity reacts to that return even with RESULT_CANCELED.
        c.pause();
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        c.resume();
        // The download runs asynchronously; the dialog closes when it finishes, but its views keep
        // the final progress, so 368 and 369 can still read 100 and 100%.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null && !d.isShowing());
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named by the install intent must match the bytes the server serves for the
        // update.
        assertServed(apkOf(install), server.baseUrl() + "/files/app-update.apk");
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.pb)).getProgress());
        assertEquals("100%", text(d, R.id.tv_progress));
    }

    /** Version row, the client's version (as it reports it) not older than the server's: "already latest", no dialog. */
    @Test
    public void versionRowSaysLatest() {
        // versionName is changed before the screen opens, because the screen reads it at start;
        // equal versions count as not older.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        SettingInfoActivity a = open();
        assertEquals("V1.1.0", a.tvVersion.getText().toString());
        a.llVersion.performClick();
        idleUntil(() -> "您当前安装的已是最新版本".equals(toast()));
        // The latest dialog, if any, is not the update dialog, so no update is offered.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateSystemSettingDialog);
    }
}
