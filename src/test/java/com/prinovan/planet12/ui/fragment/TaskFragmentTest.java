package com.prinovan.planet12.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.fragment.home.HomeFragment;
import com.prinovan.planet12.ui.setting.SettingContactActivity;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TaskFragmentTest extends AppTestBase {
    private static final String PHONE = "13800000005";

    /** Logs in and starts the main screen as the app does after login (the domain fetched as the splash does). */
    public static ActivityController<MainActivity> startMain(String phone) throws Exception {
        loginAs(phone, "abc123");
        BaseApps.getInstance().doDomainHttp(null);
        idleUntil(() -> !SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN").isEmpty());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Taps a bottom tab and answers the view of its fragment once shown. */
    public static View tab(MainActivity main, int button, Class<? extends Fragment> type) {
        main.findViewById(button).performClick();
        idleUntil(() -> fragment(main, type) != null && fragment(main, type).getView() != null);
        return fragment(main, type).getView();
    }

    public static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** The text of the latest toast (ToastUtils shows its own view). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Brings the screen back to front (after the video's page covered it) until the toast shows the credit's answer. */
    public static void backUntil(ActivityController<MainActivity> controller, String toast) {
        idleUntil(() -> toast.equals(toast()) || controller.pause().resume() == null);
    }

    /** The top-left pixel of an ImageView's bitmap. */
    public static int pixel(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(0, 0);
    }

    // the seed's /files/img/icon.png is one pixel of this colour
    public static final int ICON = 0xFFFF8A4C;

    @Test
    public void listsTasksWithImagesTitlesAndCounts() throws Exception {
        MainActivity main = startMain(PHONE).get();
        RecyclerView rv = tab(main, R.id.btn_task, TaskFragment.class).findViewById(R.id.rv);
        idleUntil(() -> rv.getChildCount() == 3);
        idleUntil(() -> pixel(rv.getChildAt(0).findViewById(R.id.iv)) == ICON);
        assertEquals("浏览项目", text(rv.getChildAt(0), R.id.tv));
        assertEquals("每天浏览优质项目，发现好商机", text(rv.getChildAt(0), R.id.tv_1));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_2).getVisibility());
        // only the ad task (id 23) shows today's count against its total
        View ad = rv.getChildAt(2);
        assertEquals("观看激励视频", text(ad, R.id.tv));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tv_2).getVisibility());
        assertEquals(server.countFor(PHONE, "task_ads") + "/10", text(ad, R.id.tv_2));
        // the video button shows while today's task-tab videos are below their total
        assertEquals(View.VISIBLE, fragment(main, TaskFragment.class).getView().findViewById(R.id.ll_h5).getVisibility());
    }

    @Test
    public void rowsOpenWhatTheyNameAndTheAdRowRunsTheRewardFlow() throws Exception {
        ActivityController<MainActivity> controller = startMain(PHONE);
        MainActivity main = controller.get();
        View task = tab(main, R.id.btn_task, TaskFragment.class);
        RecyclerView rv = task.findViewById(R.id.rv);
        idleUntil(() -> rv.getChildCount() == 3);

        rv.getChildAt(1).findViewById(R.id.rl).performClick();
        assertEquals(SettingContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int before = server.countFor(PHONE, "task_ads");
        rv.getChildAt(2).findViewById(R.id.rl).performClick();
        idleUntil(() -> server.countFor(PHONE, "task_ads") == before + 1);
        // the video's page covered the app: the credit is told once the app is back in front, the count refreshed
        backUntil(controller, "恭喜获得30金币");
        idleUntil(() -> text(rv.getChildAt(2), R.id.tv_2).equals((before + 1) + "/10"));

        rv.getChildAt(0).findViewById(R.id.rl).performClick();
        idleUntil(() -> fragment(main, HomeFragment.class) != null && !fragment(main, HomeFragment.class).isHidden());
        assertEquals(Color.parseColor("#FF5F16"), ((Button) main.findViewById(R.id.btn_home)).getCurrentTextColor());
    }
}
