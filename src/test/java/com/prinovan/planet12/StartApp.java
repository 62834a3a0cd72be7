/*
 * Resolves the launcher activity through the package manager instead of naming a class, so the
 * launch follows whatever the manifest declares. It then runs start-up on the main looper with
 * real sleeps in between, so network threads can answer. The screen and any dialog windows are
 * composed into one bitmap, and the visible texts of every window are walked recursively into a
 * text file. Native graphics mode is what gives the drawn bitmap real pixels.
 */
package com.prinovan.planet12;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinovan.planet12.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (not a test): starts the backend stand-in, launches the manifest's launcher activity with
 * the MAIN/LAUNCHER intent as Android would, lets the main looper run the start-up, and writes the screen as a PNG
 * and its visible texts to target/. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(Planet12Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Calling shared() makes sure the server runs and prints its address; the runner has
        // already started it.
        System.out.println("backend stand-in at " + BackendServer.shared().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is used; if the manifest declares no launcher activity,
        // found.get(0) throws.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // 50 rounds of idling plus a 20 ms sleep give start-up about one real second for
        // background replies to be posted and handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; createBitmap throws if either size
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // dialogs are windows of their own: draw them over the screen, centred
        for (View window : windows()) {
            // The screen's own window is already drawn, and windows that were never laid out have
            // width zero and are skipped.
            if (window == screen || window.getWidth() == 0) continue;
            Canvas canvas = new Canvas(bitmap);
            // Centring: a 1080 px wide bitmap and a 900 px wide dialog give an x offset of (1080 -
            // 900) / 2 = 90.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Both paths are relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png");
             PrintWriter texts = new PrintWriter("target/start-screen.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            for (View window : windows()) texts(window, texts);
        }
        System.out.println("wrote target/start-screen.png and target/start-screen.txt");
    }

    private static List<View> windows() {
        return android.view.WindowManagerGlobal.getInstance().getWindowViews();
    }

    private static void texts(View view, PrintWriter out) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text are skipped, so the file lists only text that shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
