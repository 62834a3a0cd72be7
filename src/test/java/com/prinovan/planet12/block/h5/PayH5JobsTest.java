package com.prinovan.planet12.block.h5;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovan.planet12.block.dialog.CustomerDialog;
import com.prinovan.planet12.block.h5.widget.MoreChoicePopWindow;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;
import com.prinovan.planet12.ui.fragment.MineFragment;
import com.prinovan.planet12.block.h5.entity.H5Bean;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.setting.SettingAboutUsActivity;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** PayH5Activity and its siblings as pages open them, and the page's bridge calls as JsBridge carries them. */
@Config(shadows = PayH5JobsTest.PageWebView.class)
public class PayH5JobsTest extends AppTestBase {
    /**
     * The app talks to the page by loading javascript: URLs that pass one quoted JSON string to
     * this function; toPage strips the prefix.
     */
    private static final String JS = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
    private final String page = server.baseUrl() + "/pages/guide";
    private Activity act;
    private WebView web;
    /**
     * Starts at 0 for each test, so the first call sends "cb_1".
     */
    private int callbackId;

    /** Starts the screen that starter opens from a plain host activity, as the app's jump helpers do. */
    private <T extends Activity> T open(Consumer<Activity> starter) {
        // A plain host activity gives the jump helper a context to start from; the intent it
        // starts is then taken and launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        // If the helper started nothing, getNextStartedActivity returns null and launch fails on
        // it.
        return launch(shadowOf(host).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent, so helpers that choose PayNoTitleH5Activity or
            // PureH5Activity get that screen built.
            act = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Every helper below reads this web view, the R.id.mbd view of the screen built last.
        web = act.findViewById(R.id.mbd);
        return (T) act;
    }

    /** As on a device, getUrl() names the page shown: the javascript: URLs the bridge runs in it don't change it. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Stays null until a non-javascript URL has been loaded.
         */
        private String shown;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // javascript: URLs still go to the parent shadow, so getLastLoadedUrl, which toPage
            // reads, records them.
            if (!url.startsWith("javascript:")) shown = url;
            super.loadUrl(url, headers);
        }

        @Implementation
        protected String getUrl() {
            return shown;
        }
    }

    private PayH5Activity openPage() {
        return open(h -> BaseConstants.jumpAct(h, new H5Bean(page, "指南")));
    }

    private ShadowWebView sweb() {
        return shadowOf(web);
    }

    private static String json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments are taken as key/value pairs in order, so json("url", "a", "n", 1) gives
        // {"url":"a","n":1}; an odd count throws.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return JSON.toJSONString(m);
    }

    /** The page calls handler with data: JsBridge hands its queue to the web view client as a yy:// URL. Returns the
     *  last message the app then sent the page (an answer {responseId, responseData} or a call {handlerName, data}). */
    private JSONObject call(String handler, String data) {
        // The data field is itself a JSON string, so the first call of a test sends
        // [{"handlerName":"getUserToken","data":"","callbackId":"cb_1"}].
        String queue = "[" + json("handlerName", handler, "data", data, "callbackId", "cb_" + ++callbackId) + "]";
        // Uri.encode percent-escapes the queue so it survives as part of a URL.
        sweb().getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue));
        // Bridge handlers post their work, so the looper is idled before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return toPage();
    }

    private JSONObject toPage() {
        String url = sweb().getLastLoadedUrl();
        // null when the last load was a page and not a bridge message, such as right after a
        // screen opens.
        if (url == null || !url.startsWith(JS)) return null;
        // Drops the prefix and the closing "');" of the call, then undoes the escaping of quotes
        // and backslashes, so ...('{"responseId":"cb_1"}'); gives {"responseId":"cb_1"}.
        return JSON.parseObject(url.substring(JS.length(), url.length() - 3).replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** The answer to the page's last call, or null when the app answered nothing. */
    private String answer(String handler, String data) {
        JSONObject m = call(handler, data);
        // A message that is a call from the app, or an answer to an earlier callback, yields null
        // here.
        return m != null && ("cb_" + callbackId).equals(m.getString("responseId")) ? m.getString("responseData") : null;
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    private String title() {
        // Reads the text in the screen's title bar.
        return ((TextView) act.findViewById(R.id.tv_title_content)).getText().toString();
    }

    private Intent started() {
        // Consumes the intent, so each call returns the next one started or null.
        return shadowOf(act).getNextStartedActivity();
    }

    private static String component(Intent i) {
        return i.getComponent().getClassName();
    }

    private static String sp(String key) {
        return SPUtils.get(BaseApps.getInstance(), key);
    }

    /**
     * Checks page loading and titles, Back moving through page history before closing the screen,
     * and the screens without a share icon, without a title bar, and for the user agreement.
     */
    @Test
    public void pagesLoadTitleGoBackAndOfferShare() {
        openPage();
        assertEquals(page, sweb().getLastLoadedUrl());
        assertEquals("指南", title());
        // An "about:blank" title is ignored, and the bean's title stays.
        sweb().getWebChromeClient().onReceivedTitle(web, "about:blank");
        assertEquals("指南", title());
        sweb().getWebChromeClient().onReceivedTitle(web, "新手指南");
        assertEquals("新手指南", title());
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_title_right).getVisibility());
        // the page has followed a link: back goes back in the page first, then closes the screen
        sweb().pushEntryToHistory(page);
        // Two history entries make one step back possible; after it no entry is behind, so the
        // second Back finishes the screen.
        sweb().pushEntryToHistory(page + "?step=2");
        act.onBackPressed();
        assertEquals(1, sweb().getGoBackInvocations());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        assertTrue(act.isFinishing());

        H5Bean noShare = new H5Bean(page, "发布");
        // hideShareIcon 1 hides the whole title-right area.
        noShare.setHideShareIcon(1);
        open(h -> BaseConstants.jumpAct(h, noShare));
        assertEquals(View.GONE, act.findViewById(R.id.ll_title_right).getVisibility());
        open(h -> BaseConstants.jumpActNoTitle(h, new H5Bean(page, "指南")));
        assertTrue(act instanceof PayNoTitleH5Activity);
        assertEquals(View.GONE, act.findViewById(R.id.rl_title).getVisibility());
        assertEquals(page, sweb().getLastLoadedUrl());

        // the user agreement: a plain page, titled from the bean then the page, back through its history
        open(h -> BaseConstants.jumpAgreeDeal(h, 1));
        assertTrue(act instanceof PureH5Activity);
        // jumpAgreeDeal with 1 loads the about page with type=2 and a v= parameter whose value the
        // test does not pin.
        assertTrue(sweb().getLastLoadedUrl().startsWith(server.baseUrl() + "/pages/about/planet12?type=2&v="));
        assertEquals("用户协议", title());
        assertEquals(View.GONE, act.findViewById(R.id.ll_title_right).getVisibility());
        sweb().getWebChromeClient().onReceivedTitle(web, "星球12用户协议");
        assertEquals("星球12用户协议", title());
        sweb().pushEntryToHistory("a");
        sweb().pushEntryToHistory("b");
        // With history behind it, Back stays in the page instead of closing.
        act.onBackPressed();
        assertFalse(act.isFinishing());
    }

    @Test
    public void userAndAccount() {
        openPage();
        assertNull(JSON.parseObject(answer("getUserToken", "")).getString("token"));
        loginAs("13800000001", "abc123");
        // The token handed to the page is the one stored under TOKEN at login.
        assertEquals(sp("TOKEN"), JSON.parseObject(answer("getUserToken", "")).getString("token"));
        // the account changed at this login: said once
        assertEquals("1", JSON.parseObject(answer("getAccountStatus", "")).getString("isChangeAccount"));
        assertEquals("0", JSON.parseObject(answer("getAccountStatus", "")).getString("isChangeAccount"));
        // a page elsewhere, even one naming a white-listed page in its query, is told no one is logged in
        SPUtils.put(BaseApps.getInstance(), "DOMAIN_INFO", json("white_list", Collections.singletonList(server.baseUrl() + "/pages/")));
        sweb().getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/?from=" + page);
        assertNull(JSON.parseObject(answer("getUserToken", "")).getString("token"));

        call("doJumpAct", json("name", "aboutus"));
        assertEquals(SettingAboutUsActivity.class.getName(), component(started()));
        assertFalse(act.isFinishing());
        // The login jump closes the page as it leaves; the about-us jump leaves it open.
        call("doJumpAct", json("name", "login"));
        assertEquals(LoginActivity.class.getName(), component(started()));
        assertTrue(act.isFinishing());

        openPage();
        call("doJumpAct", json("name", "logout"));
        // Logout clears the login, opens the login screen and closes the page.
        assertFalse(BaseConstants.isLogin());
        assertEquals(LoginActivity.class.getName(), component(started()));
        assertTrue(act.isFinishing());
    }

    @Test
    public void communityContentAndTheHomeFeed() {
        // Set before the main screen starts so its feed shows the publish button.
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.rv);
        idleUntil(() -> strip.getAdapter().getItemCount() > 2);
        // Selects the third category, so the return to the first category after a publish is
        // visible.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(categories(strip).get(2).isChoose());

        openPage();
        // transferCommunityContent opens the page stored under DYNAMIC_PUBLISH.
        SPUtils.put(BaseApps.getInstance(), "DYNAMIC_PUBLISH", server.baseUrl() + "/pages/publish");
        String draft = json("text", "招募合伙人");
        call("transferCommunityContent", draft);
        H5Bean next = JSON.parseObject(started().getStringExtra("extraJumpH5"), H5Bean.class);
        assertEquals(server.baseUrl() + "/pages/publish", next.getUrl());
        assertEquals("发布", next.getTitle());
        // The publish page is opened with the share icon hidden, and the draft is kept for
        // getCommunityContent.
        assertEquals(1, next.getHideShareIcon());
        assertEquals(draft, answer("getCommunityContent", ""));
        call("clearCommunityContent", "");
        // After clearing, the page gets "" rather than no answer.
        assertEquals("", answer("getCommunityContent", ""));

        // a publish: the feed goes back to all categories, page 1
        call("refreshPublishContent", "");
        idleUntil(() -> categories(strip).get(0).isChoose());
        assertFalse(act.isFinishing());
        // publishing turned off: the feed hides its publish button, and the page closes
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH", false);
        // refreshCommunityContent reads IS_SHOW_PUBLISH again, hides both publish views on the
        // main screen, and closes the page.
        call("refreshCommunityContent", "");
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fabtoolbar).getVisibility());
        assertTrue(act.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<HomeResp.CategoryListDTO> categories(RecyclerView strip) {
        // getData is the list the strip's adapter shows; the cast assumes it is a BaseQuickAdapter
        // of categories.
        return ((BaseQuickAdapter<HomeResp.CategoryListDTO, ?>) strip.getAdapter()).getData();
    }

    @Test
    public void navigation() {
        loginAs("13800000001", "abc123");
        // The controller is kept to stop the main screen as if it were behind the page and to
        // bring it back later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BaseConstants.jumpAct(main.get(), new H5Bean(page, "指南"));
        launch(shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop();
        // An empty title falls back to the app's default link title.
        call("doJumpPage", json("url", page + "?id=7", "title", ""));
        Intent next = started();
        assertEquals(PayH5Activity.class.getName(), component(next));
        assertEquals("链接", JSON.parseObject(next.getStringExtra("extraJumpH5"), H5Bean.class).getTitle());
        // open_type "webview" with open_mode 1 opens the page on the screen without a title bar.
        call("doJump", json("open_type", "webview", "open_mode", 1, "open_url", page, "name", "指南"));
        assertEquals(PayNoTitleH5Activity.class.getName(), component(started()));
        call("doJumpBrowser", json("url", "https://example.com/a"));
        next = started();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.com/a", next.getDataString());

        // another app: absent, its download page opens; present, its named screen opens with the page's data
        String other = json("packageString", "com.example.other", "packageActivity", "com.example.other.Home",
                "downUrl", "https://example.com/other.apk", "pushType", "2", "pushUrl", "x", "data", "d1");
        // Status 0 means the package is absent, and nothing is started.
        assertEquals(0, JSON.parseObject(answer("doHasOtherApp", other)).getIntValue("status"));
        assertNull(started());
        call("doJumpOtherApp", other);
        // For a missing app, the jump opens its downUrl.
        assertEquals("https://example.com/other.apk", started().getDataString());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Installing a package under that name makes it present.
        shadowOf(act.getPackageManager()).installPackage(info);
        assertEquals(1, JSON.parseObject(answer("doHasOtherApp", other)).getIntValue("status"));
        // With the app present, the check itself starts an intent carrying the page's data.
        assertEquals("d1", started().getStringExtra("data"));
        call("doJumpOtherApp", other);
        next = started();
        assertEquals("com.example.other.Home", component(next));
        assertEquals("2", next.getStringExtra("pushType"));
        // a page elsewhere neither opens other apps nor learns which are installed
        sweb().getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/a");
        call("doJumpOtherApp", other);
        assertNull(answer("doHasOtherApp", other));
        assertNull(started());

        call("doRefreshPage", json("url", page + "?p=3"));
        assertEquals(page + "?p=3", sweb().getLastLoadedUrl());
        // An empty url reloads the current page, and doRefreshWebview reloads again, which makes
        // two reloads.
        call("doRefreshPage", json("url", ""));
        call("doRefreshWebview", "");
        assertEquals(2, sweb().getReloadInvocations());
        call("doClearCache", "");
        // doClearCache clears cache, history and form data all at once.
        assertTrue(sweb().wasClearCacheCalled() && sweb().wasClearHistoryCalled() && sweb().wasClearFormDataCalled());
        call("doFinishPage", "");
        assertTrue(act.isFinishing());

        // a tab: the pages close, and the main screen comes back on that tab
        BaseConstants.jumpAct(main.get(), new H5Bean(page, "指南"));
        launch(shadowOf(main.get()).getNextStartedActivity());
        // open_type "app" with "mine" closes the page and leaves the main screen, which then shows
        // Mine once it is back in front.
        call("doJump", json("open_type", "app", "open_url", "mine"));
        assertTrue(act.isFinishing());
        assertFalse(main.get().isFinishing());
        // Restart and resume bring the main screen back as if the user returned to it.
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && f.isVisible()));
    }

    @Test
    public void shareAndTitle() {
        openPage();
        call("setTitleDefault", json("title", "活动页"));
        assertEquals("活动页", title());
        // nothing kept: the share icon tells the page, and the sheet shares the current page
        act.findViewById(R.id.ll_title_right).performClick();
        // With nothing kept, a tap on the share icon first calls shareResultCallback on the page.
        assertEquals("shareResultCallback", toPage().getString("handlerName"));
        assertEquals(page, copyFromSheet());
        // kept for the share icon, or shown at once
        call("setShareDefault", json("shareRefresh", 1, "title", "分享", "url", page + "?s=1"));
        assertNull(sheet());
        act.findViewById(R.id.ll_title_right).performClick();
        assertEquals(page + "?s=1", copyFromSheet());
        // callShareDialog 1 opens the sheet at once with the new data.
        call("setShareDefault", json("callShareDialog", 1, "title", "分享", "url", page + "?s=2"));
        assertEquals(page + "?s=2", copyFromSheet());
        // shareDefault with callShareDialog 0 keeps the data, and the icon later shares it.
        call("shareDefault", json("callShareDialog", 0, "title", "分享", "url", page + "?s=3"));
        assertNull(sheet());
        act.findViewById(R.id.ll_title_right).performClick();
        assertEquals(page + "?s=3", copyFromSheet());
    }

    private DialogFragment sheet() {
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a support DialogFragment tagged "shareDialog", and idling first lets its
        // commit finish.
        return (DialogFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag("shareDialog");
    }

    /** Taps "复制" in the open share sheet and returns what it put on the clipboard. */
    private String copyFromSheet() {
        RecyclerView grid = sheet().getDialog().findViewById(R.id.rv);
        // The grid is measured and laid out 800 px wide by hand, so the RecyclerView creates the
        // view holders that findViewHolderForAdapterPosition needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 800, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void imagesFromThePage() {
        // Two gallery streams are set up for the two image saves below.
        ByteArrayOutputStream[] saved = gallery(2);
        openPage();
        String img = server.baseUrl() + "/files/img/pic1.png";
        sweb().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
        // the native long-press menu: off, the page still hears of the press; on, the menu opens
        call("setNativeLongTouch", json("code", "0"));
        // With code 0 the listener returns false, so the press is not consumed and the page is
        // told through doLongTouchStatus.
        assertFalse(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertEquals("doLongTouchStatus", toPage().getString("handlerName"));
        call("setNativeLongTouch", json("code", "1"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertTrue(popup() instanceof MoreChoicePopWindow);
        popup().dismiss();

        // the page's own menu: save asks the page for the image, recognise opens the page's link
        call("setLongTouchData", json("isSupport", "1", "image", "1", "codeUrl", page + "?qr=1"));
        View menu = popup().getContentView();
        menu.findViewById(R.id.btn_bottom_save).performClick();
        assertEquals("doSaveImage", toPage().getString("handlerName"));
        // Each round sets a new codeUrl, showing that recognition opens the latest one.
        for (String qr : new String[]{"?qr=1", "?qr=2"}) {
            call("setLongTouchData", json("isSupport", "1", "image", "1", "codeUrl", page + qr));
            popup().getContentView().findViewById(R.id.btn_bottom_recognise).performClick();
            H5Bean next = JSON.parseObject(started().getStringExtra("extraJumpH5"), H5Bean.class);
            assertEquals(page + qr, next.getUrl());
            assertEquals("二维码链接", next.getTitle());
        }

        // the page hands over an image to save, or says it has none
        call("setImageInfo", json("error", "0"));
        assertEquals("保存图片失败，请稍后重试", toast());
        call("setImageInfo", json("error", "1", "url", img));
        idleUntil(() -> "图片已保存至本地".equals(toast()));
        // The reset lets the wait below pass only on the second save's toast.
        ShadowToast.reset();
        call("setImDownload", json("type", "1", "url", server.baseUrl() + "/files/img/pic2.png"));
        idleUntil(() -> "图片已保存至本地".equals(toast()));
        // Each save landed in its own gallery stream.
        assertTrue(saved[0].size() > 0 && saved[1].size() > 0);
        // a video goes to HunterVideo; a missing one says so
        File dir = new File(Environment.getExternalStorageDirectory(), "HunterVideo");
        // The folder may already hold files from earlier tests, so the wait expects exactly one
        // more.
        int had = dir.exists() ? dir.list().length : 0;
        call("setImDownload", json("type", "2", "url", server.baseUrl() + "/files/video/demo.mp4"));
        idleUntil(() -> dir.exists() && dir.list().length == had + 1);
        call("setImDownload", json("type", "2", "url", server.baseUrl() + "/files/video/none.mp4"));
        idleUntil(() -> "保存失败，请稍后重试".equals(toast()));
    }

    @Test
    public void pageDownloadGoesOnOnceStorageIsGranted() {
        openPage();
        // Storage is not granted yet, so the download asks for it first.
        call("setImDownload", json("type", "1", "url", server.baseUrl() + "/files/img/pic2.png"));
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        ByteArrayOutputStream[] saved = gallery(1);
        // Answering the request with both permissions granted is enough for the held download to
        // go on.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> "图片已保存至本地".equals(toast()));
        assertTrue(saved[0].size() > 0);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Grants storage; Robolectric has no media store, so the gallery's next inserts (ids 1..n) write to these. */
    private static ByteArrayOutputStream[] gallery(int n) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver cr = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        cr.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream[] out = new ByteArrayOutputStream[n];
        for (int i = 0; i < n; i++) {
            // Streams are registered under the images content URI with ids 1..n, so gallery(2)
            // serves .../1 and .../2.
            cr.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), out[i] = new ByteArrayOutputStream());
        }
        return out;
    }

    @Test
    public void rewardedVideoAnswersTheOutcome() throws InterruptedException {
        loginAs("13800000001", "abc123");
        openPage();
        // The video is preloaded before the page asks to watch it.
        call("doPreLoadVideo", "");
        lookVideo();
        idleUntil(() -> "getReward".equals(toPage().getString("handlerName")));
        // The reward reply reports success, is_give_data 0, and an eCPM of "30".
        JSONObject reward = JSON.parseObject(toPage().getString("data"));
        assertEquals(1, reward.getIntValue("isSuccess"));
        assertEquals(0, reward.getIntValue("is_give_data"));
        assertEquals("30", reward.getString("ecpm"));

        // the position is cooling down: no video, the page hears it failed
        SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", JSON.toJSONString(Collections.singletonMap("ad_pos_conf",
                Collections.singletonList(JSON.parseObject(json("ad_pos", 1, "is_open", 1, "is_give_data", 1,
                        "cool_time", 60, "ad_last_time", System.currentTimeMillis()))))));
        lookVideo();
        // The toast tells the seconds left, and the page is told isSuccess 0.
        assertTrue(toast().matches("请\\d+s之后再来"));
        assertEquals(0, JSON.parseObject(toPage().getString("data")).getIntValue("isSuccess"));
    }

    /** The page asks for a video, past the app's guard against a second request within a second. */
    private void lookVideo() throws InterruptedException {
        Thread.sleep(1000);
        call("doLookVideo", json("ad_pos", 1));
    }

    @Test
    public void customerServiceAndAlipay() {
        ByteArrayOutputStream[] saved = gallery(1);
        openPage();
        call("doShowService", "");
        // With no CUSTOMER_QR_CODE stored, doShowService shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        SPUtils.put(BaseApps.getInstance(), "CUSTOMER_QR_CODE", server.baseUrl() + "/files/img/kefu_qr.png");
        call("doShowService", "");
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof CustomerDialog && qr.isShowing());
        // The dialog's tv button saves the QR picture into the gallery stream.
        qr.findViewById(R.id.tv).performClick();
        idleUntil(() -> "图片已保存至本地".equals(toast()));
        assertTrue(saved[0].size() > 0);

        // Alipay is not installed here, so the payment ends in the failure toast and
        // payResultCallback carries status "-3".
        call("doAppAlipayPay", json("url", "app_id=1&biz_content=%7B%22out_trade_no%22%3A%22T1%22%7D", "type", "alipay"));
        idleUntil(() -> "支付失败".equals(toast()));
        assertEquals("payResultCallback", toPage().getString("handlerName"));
        assertEquals("-3", JSON.parseObject(toPage().getString("data")).getString("status"));
    }
}
