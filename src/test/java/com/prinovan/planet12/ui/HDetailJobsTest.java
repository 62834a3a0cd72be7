/*
 * Robolectric tests drive the project detail screen against the test server. Each test opens a
 * project by id through detail or open, and both wait until the title is filled in. Server-side
 * state is read directly: get sends the stored login token, and project pulls the rs_info section
 * of the detail answer, so counters such as views, chats and is_favor can be compared before and
 * after taps. Clipboard, toast and preview helpers read back what the screen produced. The report
 * test moves on to HDFeedbackActivity and feeds pictures through pick, which returns a result
 * intent in place of the real picker.
 */
package com.prinovan.planet12.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.dialog.CheckContactBottomDialog;
import com.prinovan.planet12.ui.setting.HDFeedbackActivity;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.prinovan.planet12.MainJobsTest.await;
import static com.prinovan.planet12.MainJobsTest.showing;
import static com.prinovan.planet12.ui.fragment.home.HomeFeedTest.item;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's detail: its fields and view count, favourite, contacts, link, pictures, ads; reporting it. */
public class HDetailJobsTest extends AppTestBase {

    /**
     * Passes the id as the projectId extra and runs the screen through create, start and resume
     * with setup. The await means a caller never gets a controller whose detail answer has not yet
     * filled tv_1, so fields can be asserted at once.
     */
    static ActivityController<HDetailActivity> detail(String id) {
        Intent i = new Intent(BaseApps.getInstance(), HDetailActivity.class).putExtra("projectId", id);
        ActivityController<HDetailActivity> c = Robolectric.buildActivity(HDetailActivity.class, i).setup();
        // await compares text, so the boolean is turned into a string: "" + true gives "true" once
        // tv_1 has any text.
        await("true", () -> "" + (text(c.get(), R.id.tv_1).length() > 0));
        return c;
    }

    static HDetailActivity open(String id) {
        return detail(id).get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An HTTP GET of the server's, as the user logged in. */
    static byte[] get(String url) {
        // The response body is read whole. A failing request surfaces as an IOException from
        // getInputStream, and the catch turns it into an AssertionError, so callers need no throws
        // clause.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("signParams", "{}");
            // The token is whatever SPUtils holds under TOKEN, so the request acts as the account
            // most recently passed to loginAs.
            c.setRequestProperty("token", String.valueOf(SPUtils.get(BaseApps.getInstance(), "TOKEN")));
            try (InputStream in = c.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the server for the same detail the screen loads and drills into data.rs_info. fastjson
     * answers null for a missing key, so a changed answer shape fails later in the caller's
     * getIntValue.
     */
    static JSONObject project(String id) {
        String json = new String(get(server.baseUrl() + "/app/project/project/getProjectDetail?project_id=" + id), StandardCharsets.UTF_8);
        return JSON.parseObject(json).getJSONObject("data").getJSONObject("rs_info");
    }

    /**
     * Only the first item of the primary clip is read. With nothing copied yet, the chain fails on
     * the missing clip.
     */
    static String clip() {
        return ((ClipboardManager) BaseApps.getInstance().getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheProjectRecordsTheViewAndShowsTheNativeAd() {
        // The count is read before opening, so the screen's own visit shows as exactly one
        // increment. For example, 57 here means 58 is awaited below.
        int views = project("101").getIntValue("views");
        HDetailActivity d = open("101");
        assertEquals("奶茶店加盟，总部全程扶持", text(d, R.id.tv_1));
        // The four fields are joined with spaces into one assertion. tv_5 carries the count from
        // before this visit, because the server had not yet recorded it.
        assertEquals("星球老王 餐饮加盟 已有" + views + "人浏览 浙江省", text(d, R.id.tv_2) + " " + text(d, R.id.tv_4) + " "
                + text(d, R.id.tv_5) + " " + text(d, R.id.tv_7));
        assertEquals("鲜果茶饮品牌，统一供货与培训。", text(d, R.id.tv_8));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_copy).getVisibility());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("平台仅提供信息展示，合作前请核实对方资质，谨防诈骗。", text(d, R.id.tv_10));
        // This is awaited rather than asserted because the increment can reach the server after
        // the screen has drawn.
        await("" + (views + 1), () -> "" + project("101").getIntValue("views"));
        // The native ad container gains its single child only once the ad has loaded.
        await("1", () -> "" + ((ViewGroup) d.findViewById(R.id.native_ad_view)).getChildCount());

    }

    @Test
    public void favouriteAndContactsAreRecordedAndTheirValuesCopiedOrShown() {
        loginAs("13800000005", "abc123");
        // Chats are read before the contact tap, so the later check expects exactly chats + 1.
        int chats = project("101").getIntValue("chats");
        HDetailActivity d = open("101");
        assertEquals("收藏", text(d, R.id.tv_11));
        d.findViewById(R.id.ll_collect).performClick();
        // Waiting for the label first means the favourite call has finished before project()
        // queries is_favor. Asserting the server straight after the click could read the old
        // value.
        await("已收藏", () -> text(d, R.id.tv_11));
        assertEquals(1, project("101").getIntValue("is_favor"));
        d.findViewById(R.id.ll_collect).performClick();
        await("收藏", () -> text(d, R.id.tv_11));
        assertEquals(0, project("101").getIntValue("is_favor"));

        assertEquals("查看TA的联系方式", text(d, R.id.tv_12));
        d.findViewById(R.id.ll_contact).performClick();
        await("已查看TA的联系方式", () -> text(d, R.id.tv_12));
        assertEquals(chats + 1, project("101").getIntValue("chats"));
        // The contact sheet is a DialogFragment shown under the tag "dialog". Its Dialog holds the
        // list of contact ways.
        Dialog sheet = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        RecyclerView ways = sheet.findViewById(R.id.rv);
        // Position 0 is the mobile row and position 2 is the QR-code row. item waits until each is
        // laid out.
        View mobile = item(ways, 0), qr = item(ways, 2);
        assertEquals("手机号：13800000001", ((TextView) mobile.findViewById(R.id.tv)).getText().toString());
        // tv_1 in the mobile row copies the bare number, without the label shown in tv.
        mobile.findViewById(R.id.tv_1).performClick();
        assertEquals("13800000001", clip());
        assertEquals("复制成功", toast());
        assertEquals("查看", ((TextView) qr.findViewById(R.id.tv_1)).getText().toString());
        qr.findViewById(R.id.tv_1).performClick(); // the QR image full screen
        assertEquals(1, preview().getAdapter().getItemCount());
    }

    /** The full-screen picture preview that shows. */
    static ViewPager2 preview() {
        // Takes whichever Dialog the showing helper reports and casts the first child of its
        // content view. If some other dialog is on top, the cast fails.
        return (ViewPager2) ((ViewGroup) showing(Dialog.class).findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theLinkIsCopiedAndAPictureOpensFullScreenWhereItCanBeSaved() {
        HDetailActivity d = open("101");
        // tv_9 copies the project's link to the clipboard.
        d.findViewById(R.id.tv_9).performClick();
        assertEquals("https://example.com/p/101", clip());
        assertEquals("复制成功", toast());

        // The picture tapped is at position 1, so the preview must open on page 1, not page 0.
        item(d.findViewById(R.id.rv), 1).findViewById(R.id.iv).performClick();
        ViewPager2 pager = preview();
        assertEquals(1, pager.getCurrentItem());
        // A ViewPager2's child 0 is its inner RecyclerView. The long press goes to the page view
        // at position 1 there.
        item((RecyclerView) pager.getChildAt(0), 1).performLongClick();
        // The menu is found as the app's latest PopupWindow, not through the activity.
        PopupWindow menu = shadowOf(BaseApps.getInstance()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.ll_bottom_save).getVisibility());
        assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.ll_bottom_recognise).getVisibility());
        // Both storage permissions are granted, so the save proceeds without a permission request.
        shadowOf(BaseApps.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream album = new ByteArrayOutputStream(); // the media store's file for the first picture added
        // The stream is registered for the first row id the media store hands out. Whatever the
        // save writes lands in album, so its size proves bytes were written.
        shadowOf(d.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        menu.getContentView().findViewById(R.id.btn_bottom_save).performClick();
        await("图片已保存至本地", () -> toast());
        assertTrue(album.size() > 0);
    }

    @Test
    public void theRewardVideoCreditsTheArticleTask() {
        String phone = "13800000002";
        loginAs(phone, "abc123");
        // The server's count of article tasks is taken before the video plays, so the check
        // expects done + 1.
        int done = server.countFor(phone, "task_article");
        ActivityController<HDetailActivity> c = detail("102");
        HDetailActivity d = c.get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_h5).getVisibility()); // 0 of 3 done today
        d.findViewById(R.id.iv_video).performClick();
        await("" + (done + 1), () -> "" + server.countFor(phone, "task_article"));
        // Each poll pauses and resumes the screen, standing in for the return from the video. The
        // regex strips trailing non-digits, so "恭喜获得20金币" becomes "恭喜获得20". A missing toast
        // becomes "null", which strips to an empty string instead of throwing.
        await("恭喜获得20", () -> { // the video's screen closes: the credit is told
            c.pause().resume();
            return String.valueOf(toast()).replaceAll("\\D*$", "");
        });
    }

    /** The add cell opens PictureSelector, which hands back the picture picked; waits for its upload to end. */
    private static void pick(HDFeedbackActivity f, File file) throws ReflectiveOperationException {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime"); // PictureSelector ignores a launch within 800 ms of the last
        last.setAccessible(true);
        // Zeroing the static field lets the second pick's tap count even when it follows the first
        // within the window.
        last.setLong(null, 0L);
        RecyclerView grid = f.findViewById(R.id.rv_group);
        // The add cell is always the grid's last item, after any pictures already picked.
        item(grid, grid.getAdapter().getItemCount() - 1).performClick();
        // The picker launch is captured, not run, so the test can hand back its result itself.
        ShadowActivity.IntentForResult picker = shadowOf(f).getNextStartedActivityForResult();
        LocalMedia m = new LocalMedia();
        // Only a compress path and a 1 by 1 size are filled in, which is what the screen reads
        // from the returned LocalMedia.
        m.setCompressPath(file.getPath());
        m.setWidth(1);
        m.setHeight(1);
        shadowOf(f).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        // Idling runs the result handler, so the upload and its loading dialog start before the
        // wait below.
        ShadowLooper.idleMainLooper();
        // The loading dialog is looked up in the framework FragmentManager. Its disappearance
        // marks the end of the upload, whether it succeeded or failed.
        await("false", () -> "" + (f.getFragmentManager().findFragmentByTag("iosLoadingDialog") != null));
    }

    @Test
    public void aReportNeedsTextOrPicturesAndReachesTheServer() throws Exception {
        loginAs("13800000002", "abc123");
        HDetailActivity d = open("103");
        d.findViewById(R.id.ll_report).performClick();
        HDFeedbackActivity f = Robolectric.buildActivity(HDFeedbackActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("早餐包子铺技术转让", text(f, R.id.tv_1));
        // With no text and no pictures, submitting only toasts and the screen stays open.
        f.findViewById(R.id.tv_sub).performClick();
        assertEquals("请输入投诉理由或者上传图片", toast());
        assertFalse(f.isFinishing());

        // a picture whose upload fails (the upload host out of reach) stays in the grid; deleting it later keeps the others' addresses
        byte[] photo = get(server.baseUrl() + "/files/img/pic1.png");
        // The same bytes go to two files, so the first pick and the second pick are separate grid
        // cells with identical content.
        File first = new File(f.getCacheDir(), "first.png"), file = new File(f.getCacheDir(), "report.png");
        Files.write(first.toPath(), photo);
        Files.write(file.toPath(), photo);
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        // The first pick's upload is therefore refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("planet12.upload", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            pick(f, first);
        } finally {
            // The property is cleared even if pick throws, so the second pick uploads to the
            // normal host.
            System.clearProperty("planet12.upload");
        }
        pick(f, file);
        ((ViewGroup) item(f.findViewById(R.id.rv_group), 0)).getChildAt(1).performClick();
        ((EditText) f.findViewById(R.id.et)).setText("虚假宣传");
        f.findViewById(R.id.tv_sub).performClick();
        // A successful submit finishes the screen, and that finish is what is awaited.
        await("true", () -> "" + f.isFinishing());

        JSONArray all = JSON.parseArray(server.feedbackJson());
        // The newest report is taken as the last entry of the server's feedback list.
        JSONObject report = all.getJSONObject(all.size() - 1);
        // One image remains because the failed first picture was deleted before submitting.
        assertEquals("103 虚假宣传 13800000002 1", report.get("project_id") + " " + report.get("text") + " "
                + report.get("mobile") + " " + report.getJSONArray("images").size());
        // Downloading the stored image address and comparing bytes proves the upload kept the
        // picture unchanged.
        assertArrayEquals(photo, get(report.getJSONArray("images").getString(0)));
    }

    /** A detail answer without its project section opens an empty contact sheet. */
    @Test
    public void theContactSheetOpensEmptyWithoutTheProject() {
        HDetailActivity d = open("101");
        // "{}" is a detail answer with no project section at all.
        CheckContactBottomDialog.newInstance("{}").show(d.getSupportFragmentManager(), "empty");
        // Idling lets show() commit the fragment transaction, so findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("empty")).getDialog();
        assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
