/*
 * Starts the main screen for one phone, opens the task tab and clicks its video button against the
 * test server. It checks the credit, the ad report, the cool-down refusal, a failing ad code and a
 * closed position. position2 rewrites the ad configuration stored in preferences, which lets a
 * test change what the server sent without touching the server. Counters are read before each
 * click because the server's tallies for a phone keep growing across tests. The last test calls
 * the reward utility directly with its own listener and records the order of its callbacks.
 */
package com.prinovan.planet12.ad;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.ad.listener.IRewardListener;
import com.prinovan.planet12.ad.taku.TaKuRewardUtils;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.fragment.TaskFragment;
import com.prinovan.planet12.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.prinovan.planet12.ui.fragment.TaskFragmentTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The task tab's video button (ad position 2: cool time 30 s, a reward with each video) through the reward gate. */
public class RewardVideoTest extends AppTestBase {
    private static final String PHONE = "13800000002";

    private View videoButton(MainActivity main) {
        View task = tab(main, R.id.btn_task, TaskFragment.class);
        // The button is returned only once ll_h5 is visible, so the click lands after the tab has
        // finished its start-up.
        idleUntil(() -> task.findViewById(R.id.ll_h5).getVisibility() == View.VISIBLE);
        return task.findViewById(R.id.iv_video);
    }

    /** Changes position 2 of the ad config that /info.php stored, as if the server had sent it so. */
    private static void position2(String field, Object value) {
        // AD_DOMAIN must already be stored by start-up; without it, parseObject yields null and
        // the next line fails.
        JSONObject ad = JSON.parseObject(SPUtils.get(BaseApps.getInstance(), "AD_DOMAIN"));
        // Entry 1 of ad_pos_conf is the second in the list, the one these tests treat as position
        // 2.
        ad.getJSONArray("ad_pos_conf").getJSONObject(1).put(field, value);
        // The edited JSON is written back, so the next click reads the changed position.
        SPUtils.put(BaseApps.getInstance(), "AD_DOMAIN", ad.toJSONString());
    }

    @Test
    public void videoCreditsNamedCoinsReportsTheAdAndTheCoolTimeRefusesASecondTry() throws Exception {
        ActivityController<MainActivity> controller = startMain(PHONE);
        View video = videoButton(controller.get());
        // The evaluate:2 count shows the click asked the server; the task_tab count shows a credit
        // was given.
        int asked = server.countFor(PHONE, "evaluate:2"), watched = server.countFor(PHONE, "task_tab");
        int reports = JSON.parseArray(server.adEventsFor(PHONE)).size();
        video.performClick();
        // Both the credit and a new ad report have to arrive before the test goes on.
        idleUntil(() -> server.countFor(PHONE, "task_tab") == watched + 1 && JSON.parseArray(server.adEventsFor(PHONE)).size() > reports);
        assertEquals(asked + 1, server.countFor(PHONE, "evaluate:2"));
        backUntil(controller, "恭喜获得50金币");
        // the reward was reported with the ad's eCPM, its network (firm 15 is platform "7"), position and placement
        JSONArray events = JSON.parseArray(server.adEventsFor(PHONE));
        JSONObject shown = events.getJSONObject(events.size() - 1);
        assertEquals("30", shown.getString("ad_ecpm"));
        assertEquals("7", shown.getString("platform"));
        assertEquals("2", shown.getString("ad_pos"));
        assertEquals("b6672c5119660a", shown.getString("code_id"));

        // One second after the first watch, the 30 s cool time leaves 20 to 29 seconds, which the
        // toast pattern 2[0-9] expects.
        Thread.sleep(1000);
        video.performClick();
        idleUntil(() -> String.valueOf(toast()).matches("请2[0-9]s之后再来"));
        // The refused click never reached the server's evaluate step.
        assertEquals(asked + 1, server.countFor(PHONE, "evaluate:2"));
    }

    @Test
    public void aVideoThatCannotLoadStillCreditsAfterTheDelayWhenThePositionGivesData() throws Exception {
        MainActivity main = startMain(PHONE).get();
        View video = videoButton(main);
        // An ad code the ad library cannot load makes the video fail.
        position2("ad_code_id_tt", "b-unknown");
        int watched = server.countFor(PHONE, "task_tab");
        video.performClick();
        idleUntil(() -> server.adEventsFor(PHONE).contains("\"ad_fail\":\"1\""));
        // A failed load reports ad_fail but gives no credit yet.
        assertEquals(watched, server.countFor(PHONE, "task_tab"));
        // "加载中" for the server's ad_delay_time (1 s), then the credit is told at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> "恭喜获得50金币".equals(toast()));
        assertEquals(watched + 1, server.countFor(PHONE, "task_tab"));
    }

    @Test
    public void aClosedPositionIsDecidedWithoutTheServer() throws Exception {
        MainActivity main = startMain(PHONE).get();
        View video = videoButton(main);
        int asked = server.countFor(PHONE, "evaluate:2"), watched = server.countFor(PHONE, "task_tab");
        // With the position closed and is_give_data 0, the click ends in the busy toast and
        // nothing is asked of the server.
        position2("is_open", 0);
        position2("is_give_data", 0);
        video.performClick();
        idleUntil(() -> "系统繁忙，请稍后再试。".equals(toast()));

        // With is_give_data 1, the same closed position shows the loading dialog and then credits,
        // still without an evaluate request. The one-second sleep spaces the second click from the
        // first.
        position2("is_give_data", 1);
        Thread.sleep(1000);
        video.performClick();
        // The loading dialog is a platform fragment, so it is looked up through getFragmentManager
        // rather than the support manager.
        idleUntil(() -> main.getFragmentManager().findFragmentByTag("iosLoadingDialog") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> "恭喜获得50金币".equals(toast()));
        assertEquals(asked, server.countFor(PHONE, "evaluate:2"));
        assertEquals(watched + 1, server.countFor(PHONE, "task_tab"));
    }

    @Test
    public void aVideoThatFailsToPlayIsToldToTheCaller() throws Exception {
        MainActivity main = startMain(PHONE).get();
        String code = "b6672c5119660a";
        StringBuilder heard = new StringBuilder();
        // The listener appends each callback's name, so the test can check both which callbacks
        // fired and in what order.
        TaKuRewardUtils.initAd(main, code, new IRewardListener() {
            public void onSuccess() { heard.append("success "); }
            public void onError() { heard.append("error "); }
            public void onReqFail() { heard.append("reqFail "); }
            public void onShow() { heard.append("show "); }
        });
        // Loading the ad triggers only onShow.
        idleUntil(() -> heard.toString().equals("show "));
        // the first show plays the ad; a second show finds none ready and fails to play
        ATRewardVideoAutoAd.show(main, code, TaKuRewardUtils.getATShowConfig(), TaKuRewardUtils.autoEventListener);
        ATRewardVideoAutoAd.show(main, code, TaKuRewardUtils.getATShowConfig(), TaKuRewardUtils.autoEventListener);
        // The first show plays the ad and ends in onSuccess; the second finds none ready and ends
        // in onReqFail.
        idleUntil(() -> heard.toString().equals("show success reqFail "));
    }
}
