/*
 * Robolectric tests drive the Mine tab of the main screen, logged in as PHONE. They use startMain,
 * tab, fragment, text and idleUntil, imported statically from TaskFragmentTest. Each test waits
 * with idleUntil for the user's data and the icon list to arrive before asserting. Taps are then
 * checked through opened, which consumes the next started activity. Banner taps go through
 * tapBanner, which allows for the extra page a looping banner adds.
 */
package com.prinovan.planet12.ui.fragment;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovan.planet12.block.h5.PayH5Activity;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.ui.HDetailActivity;
import com.prinovan.planet12.ui.setting.SettingContactActivity;
import com.prinovan.planet12.ui.setting.SettingInfoActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.prinovan.planet12.ui.fragment.TaskFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {
    private static final String PHONE = "13800000002";

    /**
     * getChildAt counts attached views in layout order, not adapter positions, so this reaches
     * only rows currently on screen.
     */
    private static View item(View mine, int list, int i) {
        return ((RecyclerView) mine.findViewById(list)).getChildAt(i);
    }

    /**
     * Consumes the next started intent, so each call sees a new launch. Missing extras print as
     * "null" and others as Bundle's own text, and the assertions match against that. With no
     * launch pending, this throws.
     */
    private static String opened(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getExtras();
    }

    /** Taps the banner's page (a looping banner keeps a copy of its last page before the first). */
    private static void tapBanner(View mine, int banner, int page) {
        Banner b = mine.findViewById(banner);
        // A looping banner with 2 real pages has more items than pages. Page 0 then sits at
        // position 1 and page 1 at position 2. Without looping, position equals page.
        int at = b.getItemCount() > b.getRealCount() ? page + 1 : page;
        // Jumping without smooth scrolling, followed by a short idle, gives the target page a
        // laid-out view holder to click.
        b.setCurrentItem(at, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((RecyclerView) b.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    @Test
    public void showsUserMenusBannersAndIconsCopiesTheInviteCodeAndOpensSettings() throws Exception {
        MainActivity main = startMain(PHONE).get();
        View mine = tab(main, R.id.btn_mine, MineFragment.class);
        // The name and the single icon both arrive from the server, so the test waits for both
        // before any other assertion.
        idleUntil(() -> "李明".equals(text(mine, R.id.tv)) && ((RecyclerView) mine.findViewById(R.id.rv_h5)).getChildCount() == 1);
        assertEquals("ID：P12B02", text(mine, R.id.tv_1));
        // Glide's circle crop of the served avatar, drawn at the view's size
        idleUntil(() -> ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv)).getDrawable()).getBitmap().getWidth()
                == mine.findViewById(R.id.iv).getWidth());
        assertEquals("我的金币", text(item(mine, R.id.rv, 0), R.id.tv));
        assertEquals("已看联系方式", text(item(mine, R.id.rv, 2), R.id.tv));
        // The coin count comes from the server, so only its shape is checked.
        assertTrue(text(item(mine, R.id.rv_1, 0), R.id.tv).matches("\\d+ 金币"));
        assertEquals("常用功能", text(item(mine, R.id.rv_2, 0), R.id.tv));
        assertEquals("任务中心", text(((RecyclerView) item(mine, R.id.rv_2, 0).findViewById(R.id.rv)).getChildAt(2), R.id.tv));
        assertEquals("我的联系方式", text(item(mine, R.id.rv_3, 2), R.id.tv));
        // getRealCount ignores the looping copies. These are the numbers of pages served for each
        // banner.
        assertEquals(2, ((Banner) mine.findViewById(R.id.banner)).getRealCount());
        assertEquals(1, ((Banner) mine.findViewById(R.id.banner_1)).getRealCount());
        assertEquals(View.VISIBLE, item(mine, R.id.rv_h5, 0).findViewById(R.id.iv_1).getVisibility());

        mine.findViewById(R.id.tv_2).performClick();
        assertEquals("P12B02", main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // Each opened() call consumes its launch, so every pass checks only the launch from its
        // own tap. All three targets open the settings screen with no extras.
        for (int id : new int[]{R.id.ll_setting, R.id.iv, R.id.tv}) {
            mine.findViewById(id).performClick();
            assertEquals(SettingInfoActivity.class.getName() + " null", opened(main));
        }
    }

    @Test
    public void everyTapJumpsWhereItsItemSaysAndAnIconCloses() throws Exception {
        MainActivity main = startMain(PHONE).get();
        View mine = tab(main, R.id.btn_mine, MineFragment.class);
        idleUntil(() -> ((RecyclerView) mine.findViewById(R.id.rv_h5)).getChildCount() == 1);

        // The first menu item is not open yet, so tapping it only toasts.
        item(mine, R.id.rv, 0).findViewById(R.id.ll).performClick();
        assertEquals("未开放，敬请期待…", toast());
        ((RecyclerView) item(mine, R.id.rv_2, 0).findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ll).performClick();
        assertTrue(opened(main).startsWith(SettingInfoActivity.class.getName()));
        item(mine, R.id.rv_3, 2).findViewById(R.id.ll).performClick();
        assertTrue(opened(main).startsWith(SettingContactActivity.class.getName()));
        tapBanner(mine, R.id.banner, 0);
        // Banner page 0 points at a project and opens its detail with just projectId.
        assertTrue(opened(main).matches(HDetailActivity.class.getName() + " Bundle\\[\\{projectId=105}]"));
        tapBanner(mine, R.id.banner, 1);
        // Page 1 opens the H5 screen. The url inside its extras points at the local test server on
        // any port.
        assertTrue(opened(main).matches(PayH5Activity.class.getName() + " .*\"url\":\"http://127.0.0.1:\\d+/pages/guide\".*"));

        // closing an icon removes it until the tab fetches again
        item(mine, R.id.rv_h5, 0).findViewById(R.id.iv_1).performClick();
        idleUntil(() -> ((RecyclerView) mine.findViewById(R.id.rv_h5)).getChildCount() == 0);
        // The second banner's page switches the main screen to the task tab instead of starting an
        // activity.
        tapBanner(mine, R.id.banner_1, 0);
        idleUntil(() -> !fragment(main, TaskFragment.class).isHidden());
        main.findViewById(R.id.btn_mine).performClick();
        // Coming back to the Mine tab fetches again, so the closed icon returns.
        idleUntil(() -> ((RecyclerView) mine.findViewById(R.id.rv_h5)).getChildCount() == 1);
        // Tapping the icon itself, not its close button, also switches to the task tab.
        item(mine, R.id.rv_h5, 0).findViewById(R.id.iv).performClick();
        idleUntil(() -> !fragment(main, TaskFragment.class).isHidden());
    }

    /** A menu row that comes without children shows no child grid, also where its view showed one before. */
    @Test
    @SuppressWarnings("unchecked")
    public void aMenuRowWithoutChildrenShowsNoChildGrid() throws Exception {
        MainActivity main = startMain(PHONE).get();
        View mine = tab(main, R.id.btn_mine, MineFragment.class);
        idleUntil(() -> ((RecyclerView) mine.findViewById(R.id.rv_h5)).getChildCount() == 1);
        // The row is given only a name, so it has no child list.
        H5TypeUrl bare = new H5TypeUrl();
        bare.setName("无子项");
        ArrayList<H5TypeUrl> rows = new ArrayList<>();
        rows.add(bare);
        ((BaseQuickAdapter<H5TypeUrl, ?>) ((RecyclerView) mine.findViewById(R.id.rv_2)).getAdapter()).setNewData(rows);
        idleUntil(() -> "无子项".equals(text(item(mine, R.id.rv_2, 0), R.id.tv)));
        // The row view was first bound to a row with a child grid, so this checks that rebinding
        // empties it.
        assertEquals(0, ((RecyclerView) item(mine, R.id.rv_2, 0).findViewById(R.id.rv)).getChildCount());
    }
}
