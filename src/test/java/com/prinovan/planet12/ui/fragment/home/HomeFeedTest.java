/*
 * Robolectric tests drive the home feed of the main screen and read it through feed. feed encodes
 * the adapter's items as a string of item types, with a page of projects written as 2 plus its row
 * count, and refills rows with that page's projects. await polls feed until the expected string
 * appears, so each step waits for the feed's answer. loadMore and autoRefresh pull the
 * SmartRefreshLayout. The failure test points the app at a closed port by changing the stored
 * DOMAIN and clearing NetRequest's cached API through reflection, and restores both afterwards.
 */
package com.prinovan.planet12.ui.fragment.home;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.mesh.base.NetRequest;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.fragment.home.adapter.ContentBean;
import com.prinovan.planet12.ui.fragment.home.adapter.ContentMultiItemAdapter;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.prinovan.planet12.MainJobsTest.await;
import static com.prinovan.planet12.MainJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed: pages, pull to refresh, categories, search, a row to its detail, a failed load. */
public class HomeFeedTest extends AppTestBase {
    /**
     * The activity under test is set at the start of each test and read by feed and errorPanel.
     */
    private MainActivity a;
    /**
     * Every feed() call refills this, so it always holds the projects of the last string returned.
     */
    private final List<HomeResp.RsListDTO> rows = new ArrayList<>();

    /** The list as item types, a page as 2:<rows>, e.g. "1 2:10 2:3 3" ("" while it is hidden); its projects in rows. */
    private String feed() {
        RecyclerView rv = a.findViewById(R.id.rv_c_normal);
        // The empty string means no adapter yet or the refresh layout is hidden, as it is while
        // the error panel shows.
        if (rv.getAdapter() == null || a.findViewById(R.id.refresh_layout).getVisibility() != View.VISIBLE) return "";
        StringBuilder s = new StringBuilder();
        rows.clear();
        for (ContentBean b : ((ContentMultiItemAdapter) rv.getAdapter()).getData()) {
            // For example, a header, a full page, a page of three and then type 3 gives "1 2:10
            // 2:3 3".
            s.append(s.length() > 0 ? " " : "").append(b.getItemType()).append(b.getItemType() == 2 ? ":" + b.getBean().getRs_list().size() : "");
            if (b.getItemType() == 2) rows.addAll(b.getBean().getRs_list());
        }
        return s.toString();
    }

    /** The laid-out view of a list's item. */
    public static View item(RecyclerView rv, int position) {
        // Waits for the holder, because a position can exist in the adapter before it is laid out.
        await("true", () -> "" + (rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String errorPanel() {
        // Answers "" while the panel is hidden and its title otherwise, so one await can match an
        // error string or its absence.
        return a.findViewById(R.id.ll_network_error).getVisibility() != View.VISIBLE ? ""
                : ((TextView) a.findViewById(R.id.tv_error_title)).getText().toString();
    }

    @Test
    public void pagesOfTenEndWithNoMoreBackToTopAndRefreshStartsOver() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("1 2:10", this::feed);
        loadMore();
        await("1 2:10 2:10", this::feed);
        // The back-to-top button shows once two pages are loaded.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_top).getVisibility());
        loadMore();
        // 23 projects fill the pages as 10, 10 and 3. Type 3 follows the short last page.
        await("1 2:10 2:10 2:3 3", this::feed); // 23 projects
        loadMore();
        // A further pull is given two seconds, and the feed must stay unchanged because nothing is
        // left to load.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1 2:10 2:10 2:3 3", feed());

        RecyclerView list = a.findViewById(R.id.rv_c_normal);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(4);
        // Scrolling is only requested here, so the wait confirms the list really moved before
        // back-to-top is tested.
        await("true", () -> "" + (lm.findFirstVisibleItemPosition() > 0));
        a.findViewById(R.id.iv_top).performClick();
        await("0", () -> "" + lm.findFirstVisibleItemPosition());
        // a reload empties the list at once, so a scroll before its answer lays out no stale rows
        RxBus.getInstance().post(new StringItem(2));
        // The scroll comes right after the reload request, before its answer.
        list.scrollBy(0, 5000);
        await("1 2:10", this::feed);

        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        // A pull-to-refresh likewise drops the later pages and starts again from page one.
        await("1 2:10", this::feed);
    }

    /** Pulls up at the list's end, once the last pull has settled. */
    private void loadMore() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
    }

    @Test
    public void categoriesAndSearchFilterAndARowOpensItsDetail() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("1 2:10", this::feed);
        HomeResp.RsListDTO top = rows.get(0);
        // Position 1 is the first page cell. It has its own inner list, whose first child is the
        // top project's row.
        View row = ((RecyclerView) item(a.findViewById(R.id.rv_c_normal), 1).findViewById(R.id.rv_c_normal)).getChildAt(0);
        assertEquals(top.getTitle(), ((TextView) row.findViewById(R.id.tv)).getText().toString());
        row.findViewById(R.id.ll).performClick();
        assertEquals("HDetailActivity", started(a));
        // The detail receives the row's id as a string extra.
        assertEquals(String.valueOf(top.getId()), shadowOf(a).getNextStartedActivity().getStringExtra("projectId"));

        // The category tile at position 2 filters the feed to 4 projects.
        item(a.findViewById(R.id.rv), 2).findViewById(R.id.rl).performClick(); // 教育培训
        await("1 2:4 3", this::feed);
        for (HomeResp.RsListDTO r : rows) assertEquals("教育培训", r.getCat_name());

        EditText search = item(a.findViewById(R.id.rv_c_normal), 0).findViewById(R.id.et);
        search.requestFocus();
        TextView go = item(a.findViewById(R.id.rv_c_normal), 0).findViewById(R.id.tv_search);
        assertEquals(View.VISIBLE, go.getVisibility());
        // The term is surrounded by spaces, and the search still finds titles containing it.
        search.setText(" 培训 ");
        go.performClick();
        await("1 2:2 3", this::feed); // within the category chosen
        for (HomeResp.RsListDTO r : rows) assertTrue(r.getTitle().contains("培训"));
        search = item(a.findViewById(R.id.rv_c_normal), 0).findViewById(R.id.et);
        search.setText("无此项目");
        // The keyboard's search action runs the same search as the button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the page has 0 rows and is followed by type 4 instead of type 3.
        await("1 2:0 4", this::feed);
    }

    @Test
    public void aFailedLoadShowsTheErrorPanelAndReloadRecovers() throws Exception {
        ConnectivityManager cm = BaseApps.getInstance().getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // The original network info is kept so it can be restored. With null, the app treats the
        // device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first load fails offline and shows error_1 together with the no-network toast.
        await(a.getString(R.string.error_1), this::errorPanel);
        assertEquals(a.getString(R.string.no_net), toast());
        // offline, the app stored its fallback domains: back at the stand-in (NetRequest keeps its Retrofit for the domain)
        Field api = NetRequest.class.getDeclaredField("baseHttpApi");
        api.setAccessible(true);
        // NetRequest is cleared after the server address is restored, so the next request is built
        // for the server and not for a fallback domain.
        pointAtServer();
        api.set(null, null);
        shadowOf(cm).setActiveNetworkInfo(net);
        // The reload button retries the first page, which now succeeds.
        a.findViewById(R.id.tv_reload).performClick();
        await("1 2:10", this::feed);
        assertEquals("", errorPanel());

        // the server out of reach (put the Retrofit back after)
        Object kept = api.get(null);
        int port;
        // The socket is opened on a free port and closed again, leaving a port that refuses
        // connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", "http://127.0.0.1:" + port + "/");
        // Clearing the cached API makes the next request use the unreachable DOMAIN just stored.
        api.set(null, null);
        SmartRefreshLayout layout = a.findViewById(R.id.refresh_layout);
        try {
            // a second page that fails keeps the list and finishes the load-more, so a later pull can bring it
            ShadowToast.reset();
            loadMore();
            // The toast store was reset just before, so any toast here comes from this failed
            // load-more. "None" is the layout's idle state once the footer has finished animating.
            await("true None", () -> (toast() != null) + " " + layout.getState()); // the footer settles after its animation
            assertEquals("1 2:10", feed());
            // Putting back the kept API and the server address lets the next pull load page two
            // normally.
            api.set(null, kept);
            pointAtServer();
            loadMore();
            await("1 2:10 2:10", this::feed);
            SPUtils.put(BaseApps.getInstance(), "DOMAIN", "http://127.0.0.1:" + port + "/");
            api.set(null, null);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // A refresh that fails replaces the feed with the error panel titled error_2, not a
            // toast.
            layout.autoRefresh();
            await(a.getString(R.string.error_2), this::errorPanel);
        } finally {
            // Restoring runs even if an assertion failed, so the final reload and later tests
            // reach the server.
            api.set(null, kept);
            pointAtServer();
        }
        // Reload from the error panel brings back page one and hides the panel.
        a.findViewById(R.id.tv_reload).performClick();
        await("1 2:10", this::feed);
        assertEquals("", errorPanel());
    }
}
