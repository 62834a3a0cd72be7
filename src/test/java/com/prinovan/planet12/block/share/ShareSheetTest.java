/*
 * Robolectric tests of the share sheet on the H5 page screen. Its entries copy the page URL,
 * reload the web view, or, in a test that sets no WeChat app id, only show a toast. With an app id
 * set, a setShareDefault call sent through the web view's bridge fills the sheet, and a tap sends
 * a webpage, image or text request to WeChat. Pages are opened through H5LinkImageTest.open on the
 * test server, and the sheet is found as a DialogFragment tagged "shareDialog". To tell whether a
 * new request went out, the tests compare WXAPIFactory.getLastShare by reference before and after
 * a tap.
 */
package com.prinovan.planet12.block.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.H5LinkImageTest;
import com.prinovan.planet12.block.share.base.ShareData;
import com.prinovan.planet12.block.share.entity.ShareWxItem;
import com.prinovan.planet12.ui.app.BaseApps;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of an H5 page (ShareDialogUtil, ShareListDialogFragment): copy, refresh, WeChat and Moments. */
public class ShareSheetTest extends AppTestBase {
    /**
     * A page path on the test server shared by both tests.
     */
    private final String page = server.baseUrl() + "/pages/share";

    /** Taps the sheet's entry with this name once the sheet is up. */
    private static void tap(FragmentActivity a, String name) {
        // The tap waits for the sheet to be added, clicks every laid-out row whose R.id.tv text
        // equals the name, and then waits until the sheet is removed. It therefore returns only
        // after the chosen entry has dismissed the sheet.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
        RecyclerView rv = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("shareDialog"))
                .requireDialog().findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            // contentEquals compares the row's CharSequence text with the name without converting
            // it to a String first.
            if (name.contentEquals(((TextView) item.findViewById(R.id.tv)).getText())) item.performClick();
        }
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("shareDialog") == null);
    }

    private static void openSheet(FragmentActivity a) {
        // The title bar's right-hand control opens the share sheet.
        a.findViewById(R.id.ll_title_right).performClick();
    }

    @Test
    public void copyRefreshAndClosedWeChat() {
        FragmentActivity a = H5LinkImageTest.open(page);
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.mbd));
        openSheet(a);
        tap(a, "复制");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy entry puts the page's own URL on the clipboard as the first item of the primary
        // clip.
        assertEquals(page, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(H5LinkImageTest.toasted("复制成功"));

        openSheet(a);
        tap(a, "刷新");
        // The refresh entry reloads the web view exactly once.
        assertEquals(1, web.getReloadInvocations());

        // The last request is kept by reference, so assertSame below proves that neither tap sent
        // a new one.
        SendMessageToWX.Req before = WXAPIFactory.getLastShare();
        for (String target : new String[]{"微信", "朋友圈"}) {
            // Toasts are cleared each round so that the check sees only the toast shown for this
            // target.
            ShadowToast.reset();
            openSheet(a);
            tap(a, target);
            assertTrue(target, H5LinkImageTest.toasted("未开放，敬请期待…"));
        }
        assertSame("nothing went to WeChat", before, WXAPIFactory.getLastShare());
    }

    /** The page's setShareDefault call (a bridge URL given to the web view client) opens the sheet with its data. */
    private static SendMessageToWX.Req share(FragmentActivity a, int type, String target) {
        // The type field picks the message: as the test below uses it, 0 gives a webpage object, 1
        // an image and 2 text.
        JSONObject data = new JSONObject();
        data.put("callShareDialog", 1);
        data.put("title", "项目分享");
        data.put("url", server.baseUrl() + "/pages/guide");
        data.put("des", "一句介绍");
        data.put("img", server.baseUrl() + "/files/img/pic1.png");
        data.put("type", type);
        JSONObject call = new JSONObject();
        call.put("handlerName", "setShareDefault");
        call.put("data", data.toJSONString());
        WebView web = a.findViewById(R.id.mbd);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/" + Uri.encode(JSON.toJSONString(Collections.singletonList(call))));
        // The request can arrive after the tap returns, so the loop waits until the last share is
        // a different object than before.
        SendMessageToWX.Req before = WXAPIFactory.getLastShare();
        tap(a, target);
        idleUntil(() -> WXAPIFactory.getLastShare() != before);
        return WXAPIFactory.getLastShare();
    }

    /** A photo-sized picture: a gradient with grain. */
    private static Bitmap photo() {
        // A 1600×1200 picture has 1,920,000 pixels. Red follows the column (i % w) and green the
        // row (i / w); for the last pixel both are 1599·255/1600 = 254 and 1199·255/1200 = 254.
        // Blue is 96 plus 0 to 63 of noise, and the fixed seed makes the picture the same on every
        // run.
        int w = 1600, h = 1200;
        int[] px = new int[w * h];
        Random grain = new Random(1);
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.rgb(i % w * 255 / w, i / w * 255 / h, 96 + grain.nextInt(64));
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withAnAppIdWeChatGetsThePageImageOrText() {
        // The id is set before initThirdSdk, so the SDK is set up with it.
        ShareData.WX_APP_ID = "wx_test_app";
        try {
            BaseApps.getInstance().initThirdSdk(); // as the splash does at start
            FragmentActivity a = H5LinkImageTest.open(page);
            String link = server.baseUrl() + "/pages/guide";
            SendMessageToWX.Req web = share(a, 0, "微信");
            assertEquals(SendMessageToWX.Req.WXSceneSession, web.scene);
            assertEquals(link, ((WXWebpageObject) web.message.mediaObject).webpageUrl);
            assertEquals("项目分享", web.message.title);
            assertEquals("一句介绍", web.message.description);
            assertNotNull(web.message.thumbData);
            // The web view then loads a URL containing doWxShareTrigger, which tells the page that
            // the share was made.
            assertTrue("the page hears of the share", shadowOf((WebView) a.findViewById(R.id.mbd)).getLastLoadedUrl().contains("doWxShareTrigger"));

            // Type 1 sent to Moments goes to the timeline scene as an image with non-empty bytes.
            SendMessageToWX.Req image = share(a, 1, "朋友圈");
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
            assertTrue(((WXImageObject) image.message.mediaObject).imageData.length > 0);

            SendMessageToWX.Req text = share(a, 2, "微信");
            assertEquals(link, ((WXTextObject) text.message.mediaObject).text);

            // a photo as the page's picture: its thumbnail keeps within WeChat's 32 KB
            ShareWxItem item = new ShareWxItem();
            item.setUrl(link);
            item.setBitmap(photo());
            // doWxDeal is called directly with type 0, outside the sheet; the limit of 32 * 1024
            // is 32,768 bytes of thumbnail data.
            ShareDialogUtil.doWxDeal(a, item, 0);
            assertTrue(WXAPIFactory.getLastShare().message.thumbData.length <= 32 * 1024);
        } finally {
            // WX_APP_ID is a static field, so it is set back to empty even when an assertion
            // fails.
            ShareData.WX_APP_ID = "";
        }
    }
}
