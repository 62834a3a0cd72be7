/*
 * Opens PayH5Activity directly with an H5Bean extra and drives its WebViewClient and long-press
 * listener by hand. Link tests check that same-site pages load in place, .apk links are dropped,
 * and app-scheme links leave as a VIEW intent once per URL. Image tests go through the long-press
 * menu: saving to the gallery behind a storage permission request, and reading a QR code from a
 * data URL, a served picture, a missing one and a slow one. Native graphics mode is what gives
 * bitmaps real pixels for QR encoding and decoding. Downloads run on background threads, so
 * waitDownload and idleUntil combine real sleeps with looper idling.
 */
package com.prinovan.planet12.block.h5;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.entity.H5Bean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PayH5Activity: where the page's links go, and the long press on a picture (save, read its QR code). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5LinkImageTest extends AppTestBase {
    /**
     * The application is used to grant permissions, find the latest popup window and read the
     * content resolver's inserts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public static PayH5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayH5Activity.class)
                .putExtra("extraJumpH5", JSON.toJSONString(new H5Bean(url, "页面")));
        return Robolectric.buildActivity(PayH5Activity.class, intent).setup().get();
    }

    public static boolean toasted(String text) {
        // The app's toasts carry a custom view, so the text is matched in tv_toast_content rather
        // than as a plain toast text.
        return ShadowToast.showedCustomToast(text, R.id.tv_toast_content);
    }

    @Test
    public void linksStayLeaveOnceOrAreSwallowed() {
        PayH5Activity a = open(server.baseUrl() + "/pages/share");
        ShadowWebView web = shadowOf((WebView) a.mBdwebview);
        WebViewClient client = web.getWebViewClient();

        String next = server.baseUrl() + "/pages/guide";
        // true means the client took the URL over and loaded it itself, which getLastLoadedUrl
        // confirms.
        assertTrue(client.shouldOverrideUrlLoading(a.mBdwebview, next));
        assertEquals(next, web.getLastLoadedUrl());
        // The .apk link is also claimed with true, yet the page stays on next.
        assertTrue(client.shouldOverrideUrlLoading(a.mBdwebview, server.baseUrl() + "/files/app-update.apk"));
        assertEquals("an .apk link is not loaded", next, web.getLastLoadedUrl());

        // For each app scheme, the first call sends the URL out as a VIEW intent and a second call
        // with the same URL starts nothing.
        for (String url : new String[]{"weixin://dl/business/?t=abc", "alipays://platformapi/startapp?appId=1"}) {
            client.shouldOverrideUrlLoading(a.mBdwebview, url);
            Intent out = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(url, out.getDataString());
            client.shouldOverrideUrlLoading(a.mBdwebview, url);
            assertNull("the same link leaves once", shadowOf(a).getNextStartedActivity());
        }
        // None of the scheme links replaced the loaded page.
        assertEquals(next, web.getLastLoadedUrl());
        // neither app is installed here: the page says so and still hands the link over
        assertTrue(toasted("您还未安装微信客户端"));
        assertTrue(toasted("请先安装支付宝"));
    }

    private PopupWindow longPressImage(PayH5Activity a, String image) {
        // The hit test result tells the menu which picture was pressed.
        shadowOf((WebView) a.mBdwebview).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // the WebView hands a long press to its engine, absent here: the press reaches the listener the page set
        assertTrue(shadowOf((WebView) a.mBdwebview).getOnLongClickListener().onLongClick(a.mBdwebview));
        // The menu is found as the newest popup window the application recorded.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void longPressSavesThePictureToTheGallery() {
        PayH5Activity a = open(server.baseUrl() + "/pages/share");
        String picture = server.baseUrl() + "/files/img/pic1.png";
        PopupWindow menu = longPressImage(a, picture);
        menu.getContentView().findViewById(R.id.btn_bottom_save).performClick();
        // The menu closes as soon as an option is picked, before any permission prompt.
        assertFalse(menu.isShowing());
        // storage is asked for first; refused, nothing is saved
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Saving asks with request code 200; the denial passes one result for each of the two
        // storage permissions.
        assertEquals(200, asked.requestCode);
        a.onRequestPermissionsResult(200, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(toasted("保存图片失败，请稍后重试"));
        // With storage denied, nothing is inserted into the media store.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // reading a picture without a code asks for storage too; refused, its "识别中" dialog closes
        recognise(a, picture);
        // Recognising a served picture downloads it first, so the permission request comes only
        // after waitDownload.
        waitDownload();
        asked = shadowOf(a).getLastRequestedPermission();
        // Recognition uses its own request code, 203, so its answer is told apart from a save's.
        assertEquals(203, asked.requestCode);
        a.onRequestPermissionsResult(203, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(toasted("图片识别链接失败"));
        // The loading dialog is removed in a posted step, so the looper is idled before checking
        // that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getFragmentManager().findFragmentByTag("iosLoadingDialog"));

        // With both permissions granted up front, saving goes ahead without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPressImage(a, picture).getContentView().findViewById(R.id.btn_bottom_save).performClick();
        idleUntil(() -> toasted("图片已保存至本地"));
        // The first insert is the saved picture: a JPEG under the Pictures directory.
        ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_PICTURES, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        // A picture the server does not have ends in the save-failure toast.
        longPressImage(a, server.baseUrl() + "/files/img/missing.png").getContentView()
                .findViewById(R.id.btn_bottom_save).performClick();
        idleUntil(() -> toasted("保存失败，请稍后重试"));
    }

    private static String qrDataUrl(String text) throws Exception {
        // Encodes the text as a 240 × 240 module matrix; each set module becomes a black pixel and
        // every other pixel white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) bmp.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line, so the data URL has no line breaks in it.
        return "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private void recognise(PayH5Activity a, String image) {
        longPressImage(a, image).getContentView().findViewById(R.id.btn_bottom_recognise).performClick();
    }

    @Test
    public void recognisingAQrCodeOpensItsLink() throws Exception {
        // Permissions are granted first, so each recognition goes straight to reading the picture.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PayH5Activity a = open(server.baseUrl() + "/pages/share");
        String link = server.baseUrl() + "/pages/guide";
        // A data URL is decoded in place without a download, so one idle is enough for the link to
        // open.
        recognise(a, qrDataUrl(link));
        shadowOf(Looper.getMainLooper()).idle();
        Intent out = shadowOf(a).getNextStartedActivity();
        // The decoded link opens in a new PayH5Activity.
        assertEquals(PayH5Activity.class.getName(), out.getComponent().getClassName());
        assertEquals(link, JSON.parseObject(out.getStringExtra("extraJumpH5"), H5Bean.class).getUrl());

        // a served picture without a code: read after the 2 s the download is given, then once more; nothing opens
        recognise(a, server.baseUrl() + "/files/img/pic1.png");
        waitDownload();
        idleUntil(() -> toasted("图片识别链接失败"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // a picture that can't be had
        ShadowToast.reset();
        recognise(a, server.baseUrl() + "/files/img/missing.png");
        waitDownload();
        assertTrue(toasted("图片识别链接失败"));

        // a picture with a code that takes over 2 s to come is read once it is here
        byte[] png = Base64.decode(qrDataUrl(link).split(",")[1], Base64.DEFAULT);
        // Port 0 picks a free port, and the socket listens only on loopback with a backlog of one.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            recognise(a, "http://127.0.0.1:" + slow.getLocalPort() + "/qr.png");
            // Three simulated seconds pass before any reply, longer than the two the download is
            // given, so the app must still take the late picture.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            try (Socket s = slow.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                while (!request.readLine().isEmpty()) ;
                OutputStream reply = s.getOutputStream();
                // An HTTP/1.0 reply with Content-Length, then shutdownOutput, marks where the body
                // ends.
                reply.write(("HTTP/1.0 200 OK\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                reply.write(png);
                s.shutdownOutput();
                // The wait stays inside the try so the socket stays open until the decoded link
                // has started a screen.
                idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            }
        }
        assertEquals(link, JSON.parseObject(shadowOf(a).getNextStartedActivity().getStringExtra("extraJumpH5"), H5Bean.class).getUrl());
    }

    private static void waitDownload() {
        try {
            // One real second lets the background download finish; the two simulated seconds then
            // run its posted work and the timeout after it.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }
}
