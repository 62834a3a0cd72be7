package com.prinovan.planet12.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.R;
import com.prinovan.planet12.mesh.bean.entity.LoginReq;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.app.BaseApps;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the settings tests. Each test registers its own user, so the shared server's seed users stay as they are. */
abstract class SettingTestBase extends AppTestBase {

    /** Registers a new number by SMS code through LoginHttp, which stores TOKEN, TEL and USER_INFO; returns the number. */
    static String newUser() {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
        data(call(l -> LoginHttp.getInstance().doSendMsg(BaseApps.getInstance(), phone, l)));
        LoginReq req = new LoginReq();
        req.setLogin_type("1");
        req.setTel(phone);
        req.setCode(server.codeFor(phone));
        data(call(l -> LoginHttp.getInstance().doLogin(BaseApps.getInstance(), req, l)));
        return phone;
    }

    /** The user as the server now has it (getUserInfo). */
    static LoginResp.UserinfoDTO serverUser() {
        return JSON.parseObject(data(call(l -> LoginHttp.getInstance().doMyInfo(BaseApps.getInstance(), l))), LoginResp.class).getUserinfo();
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    /** Lets a second pass, so that ClickRepeatUtil takes the next tap. */
    static void tick() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A PNG file as the picker leaves it after compressing. */
    static File picture() throws IOException {
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Answers the picker the activity started (through the activity-result path) with the given picture. */
    static void pick(Activity activity, File file) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(started.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        media.setMimeType("image/png");
        media.setWidth(8);
        media.setHeight(8);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The dialog of the shown bottom sheet of the given class (the screens show them all under the tag "dialog"). */
    static Dialog sheet(FragmentActivity activity, Class<? extends DialogFragment> type) {
        idleUntil(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return ((DialogFragment) f).getDialog();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The server serves at url the bytes of the given file. */
    static void assertServed(File expected, String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        assertArrayEquals(Files.readAllBytes(expected.toPath()), out.toByteArray());
    }
}
