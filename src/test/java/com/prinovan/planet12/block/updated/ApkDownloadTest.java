/*
 * Robolectric tests of downloading an APK that an H5 page links to. Opening a .apk URL shows
 * AppDownDialog, and its update button checks all-files access, fetches the file, shows progress,
 * and starts a VIEW intent with the package-archive type. A missing file or a cancel during a
 * download turns the button into a redownload offer, and a cancel before any download closes the
 * dialog. The tests set the access through AppOpsManager modes, use local HttpServer instances
 * whose handlers hold responses on latches, and wait with waitFor, which moves the looper clock on
 * in 100 ms steps.
 */
package com.prinovan.planet12.block.updated;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.H5LinkImageTest;
import com.prinovan.planet12.block.updated.dialog.AppDownDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An H5 page ending in .apk: AppDownDialog, UpdateDownImpl and DownloadCancelUtil fetch it and hand it to the installer. */
public class ApkDownloadTest extends AppTestBase {
    @Before
    public void storage() {
        // A mounted state plus an external dir give the download somewhere to write; this runs
        // before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated/0");
    }

    private static void allFilesAccess(int mode) {
        // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package: MODE_IGNORED
        // denies it and MODE_ALLOWED grants it.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, its clock included (the dialog shows progress 100 ms late), until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        idleUntil(() -> {
            // Each check first advances the clock 100 ms, so posts delayed by that much come due
            // before the condition is read again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static Intent installer(Activity a) {
        // peek leaves the intent in the queue; only the get that follows removes it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("application/vnd.android.package-archive", out.getType());
        return out;
    }

    @Test
    public void apkPageDownloadsTheFileForTheInstaller() throws Exception {
        String url = server.baseUrl() + "/files/app-update.apk";
        Activity a = H5LinkImageTest.open(url);
        AppDownDialog dialog = (AppDownDialog) ShadowDialog.getLatestDialog();
        // The dialog's content shows the APK's URL.
        assertEquals(url, text(dialog, R.id.tv_content_update));

        allFilesAccess(AppOpsManager.MODE_IGNORED);
        // without all-files access the tap leads to the settings screen and nothing is fetched
        dialog.findViewById(R.id.btn_update).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());

        // allowed on that screen: its result starts the download
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The result code is RESULT_CANCELED; the allowed mode set just above, not the code, is
        // what lets the download go on.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        File apk = apkOf(installer(a));
        // The served file is fetched again, and its first read of up to 4096 bytes is compared
        // byte for byte with the saved file.
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = new byte[4096];
            int n = in.read(served);
            assertArrayEquals(Arrays.copyOf(served, n), Files.readAllBytes(apk.toPath()));
        }
        // When the download is finished, the dialog closes with 100% shown and the update button
        // hidden.
        waitFor(() -> !dialog.isShowing());
        assertEquals("100%", text(dialog, R.id.tv_progress));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update).getVisibility());
        // progress is posted every 300 ms: its channel must not alert as a high-importance one does
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // The channel id is the one the app registers for its download notifications.
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("ander_dorwloadapk_notification").getImportance());
    }

    @Test
    public void aMissingFileOffersARedownload() {
        // Access is granted first, so the tap goes straight to the download.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Activity a = H5LinkImageTest.open(server.baseUrl() + "/files/none.apk");
        AppDownDialog dialog = (AppDownDialog) ShadowDialog.getLatestDialog();
        Button update = dialog.findViewById(R.id.btn_update);
        update.performClick();
        // The server has no none.apk, so the failed download relabels the button 重新下载 (redownload)
        // and no installer is started.
        waitFor(() -> "重新下载".equals(update.getText().toString()));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelBeforeTheServerAnswersFetchesNothing() throws Exception {
        // asked signals that the request reached the server; hold keeps the response from being
        // sent.
        CountDownLatch asked = new CountDownLatch(1), hold = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/late.apk", ex -> {
            asked.countDown();
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Only after release does the handler send a body of 8192 bytes.
            ex.sendResponseHeaders(200, 8192);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[8192]);
            }
        });
        slow.start();
        try {
            allFilesAccess(AppOpsManager.MODE_ALLOWED);
            Activity a = H5LinkImageTest.open("http://127.0.0.1:" + slow.getAddress().getPort() + "/late.apk");
            AppDownDialog dialog = (AppDownDialog) ShadowDialog.getLatestDialog();
            Button update = dialog.findViewById(R.id.btn_update);
            update.performClick();
            // The test waits for the request before cancelling, so the cancel meets a request that
            // is still waiting for its response.
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            dialog.findViewById(R.id.btn_cancel).performClick();
            hold.countDown();
            // the cancel is answered when the late response comes: a redownload is offered, nothing is installed
            waitFor(() -> "重新下载".equals(update.getText().toString()));
            // The dialog stays open after this cancel.
            assertTrue(dialog.isShowing());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            slow.stop(0);
        }
    }

    @Test
    public void cancelOffersARedownloadAndCancelThenCloses() throws Exception {
        // a server of its own sends the first 8 KB and holds the rest until the test lets it go
        CountDownLatch hold = new CountDownLatch(1);
        // The body is 65,536 bytes: 8192 are sent at once and the other 57,344 after release.
        byte[] body = new byte[64 * 1024];
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/big.apk", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body, 0, 8192);
                out.flush();
                hold.await(10, TimeUnit.SECONDS);
                out.write(body, 8192, body.length - 8192);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        slow.start();
        try {
            allFilesAccess(AppOpsManager.MODE_ALLOWED);
            Activity a = H5LinkImageTest.open("http://127.0.0.1:" + slow.getAddress().getPort() + "/big.apk");
            AppDownDialog dialog = (AppDownDialog) ShadowDialog.getLatestDialog();
            Button update = dialog.findViewById(R.id.btn_update);
            update.performClick();
            // A visible progress area means that the first 8 KB are being received.
            waitFor(() -> dialog.findViewById(R.id.rl_progress).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, update.getVisibility());

            dialog.findViewById(R.id.btn_cancel).performClick();
            hold.countDown();
            waitFor(() -> update.getVisibility() == View.VISIBLE);
            assertEquals("重新下载", update.getText().toString());
            // After the cancel, progress is reset to 0% and the button comes back as the
            // redownload offer.
            assertEquals("0%", text(dialog, R.id.tv_progress));

            // hold is already released, so the second tap gets the whole body, and the saved file
            // is 65,536 bytes long.
            update.performClick();
            assertEquals(body.length, apkOf(installer(a)).length());

            // A fresh dialog for the same URL has started no download, so its cancel button closes
            // it.
            H5LinkImageTest.open("http://127.0.0.1:" + slow.getAddress().getPort() + "/big.apk");
            Dialog idle = ShadowDialog.getLatestDialog();
            idle.findViewById(R.id.btn_cancel).performClick();
            assertFalse("cancel before any download closes the dialog", idle.isShowing());
        } finally {
            slow.stop(0);
        }
    }
}
