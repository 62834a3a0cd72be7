/*
 * Checks, without any screen, the shared helpers that the screens depend on: preference storage
 * with its defaults, multipart bodies built from maps, mobile number rules, relative time text,
 * the response wrappers' data as JSON text, class-based event delivery on RxBus, and three-line
 * text trimming. Each test calls the helper directly and compares its result with literal values.
 */
package com.prinovan.planet12.util.base;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prinovan.planet12.AppTestBase;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.block.share.entity.WxBean;
import com.prinovan.planet12.mesh.bean.base.BaseListResp;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.TextRoundUtil;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules of the added helpers that jobs rest on. */
public class BaseRulesTest extends AppTestBase {

    @Test
    public void spRoundTripsAndDefaults() {
        BaseApps c = BaseApps.getInstance();
        // A missing key reads as "", false, 0 or 0L, never null.
        assertEquals("", SPUtils.get(c, "NOPE"));
        assertFalse(SPUtils.getBoolean(c, "NOPE"));
        assertEquals(0, SPUtils.getInt(c, "NOPE"));
        assertEquals(0L, SPUtils.getLong(c, "NOPE"));
        SPUtils.put(c, "S", "值");
        SPUtils.putBoolean(c, "B", true);
        SPUtils.putInt(c, "I", -7);
        // 1L << 40 equals 1099511627776, beyond int range, so a long that was stored as an int
        // would not read back equal.
        SPUtils.putLong(c, "L", 1L << 40);
        assertEquals("值", SPUtils.get(c, "S"));
        assertTrue(SPUtils.getBoolean(c, "B"));
        assertEquals(-7, SPUtils.getInt(c, "I"));
        assertEquals(1L << 40, SPUtils.getLong(c, "L"));
    }

    /** Every key becomes a text part; a null value is sent as an empty part, never handed to Retrofit. */
    @Test
    public void requestBodyPartsNeverNull() throws IOException {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", "13800000001");
        map.put("page", 2);
        // HashMap accepts a null value, which is exactly the case under test.
        map.put("invite_code", null);
        Map<String, RequestBody> parts = RequestBodyUtil.generateRequestBody(map);
        assertEquals(map.keySet(), parts.keySet());
        // The Integer 2 becomes the text "2", and null becomes an empty part rather than a missing
        // key.
        String[][] want = {{"mobile", "13800000001"}, {"page", "2"}, {"invite_code", ""}};
        for (String[] kv : want) {
            Buffer b = new Buffer();
            parts.get(kv[0]).writeTo(b);
            assertEquals(kv[1], b.readUtf8());
            // Every part, numbers included, carries a text media type.
            assertEquals("text", parts.get(kv[0]).contentType().type());
        }
    }

    @Test
    public void mainlandMobileNumbers() {
        for (String ok : new String[]{"13800000001", "19912345678", "15000000000"}) {
            assertTrue(ok, MobileValidUtil.isChinaPhoneLegal(ok));
        }
        // Null and empty return false instead of throwing; 128… fails on its second digit, 10 and
        // 12 digits fail on length, and a +86 prefix or a letter fails as well.
        for (String bad : new String[]{null, "", "12800000001", "1380000000", "138000000012", "+8613800000001", "1380000000a"}) {
            assertFalse(bad, MobileValidUtil.isChinaPhoneLegal(bad));
        }
    }

    @Test
    public void datesAsAgeAndSpacing() {
        // converTime takes seconds, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateYMUtil.converTime(now - 59));
        // 150 seconds gives 2 minutes, so the value is rounded down.
        assertEquals("2分钟前", DateYMUtil.converTime(now - 150));
        assertEquals("3小时前", DateYMUtil.converTime(now - 3 * 3600 - 5));
        assertEquals("2天前", DateYMUtil.converTime(now - 2 * 86400 - 5));
        assertFalse(DateYMUtil.spaceOutSecond(1000, 1300, 300));
        // A gap of exactly 300 seconds is not spaced out; 301 is, so the comparison is strictly
        // greater.
        assertTrue(DateYMUtil.spaceOutSecond(1000, 1301, 300));
    }

    /** Retrofit's Gson fills the wrapper; getData() gives the data's JSON text, object or array. */
    @Test
    public void wrapperDataAsJsonText() {
        Gson gson = new Gson();
        BaseResp obj = gson.fromJson("{\"code\":1,\"msg\":\"ok\",\"data\":{\"is_reg\":1,\"msg\":\"已发送\"}}", BaseResp.class);
        assertEquals(1, obj.getCode());
        assertEquals("已发送", JSON.parseObject(obj.getData()).getString("msg"));
        BaseListResp arr = gson.fromJson("{\"code\":1,\"msg\":\"ok\",\"data\":[{\"id\":3},{\"id\":4}]}", BaseListResp.class);
        assertEquals(4, JSON.parseArray(arr.getData()).getJSONObject(1).getIntValue("id"));
        // When data is absent, getData returns null while code and msg are still filled.
        BaseResp none = gson.fromJson("{\"code\":302,\"msg\":\"请先登录\"}", BaseResp.class);
        assertEquals(302, none.getCode());
        assertNull(none.getData());
    }

    @Test
    public void rxBusDeliversByClass() {
        List<Object> got = new ArrayList<>();
        Disposable wx = RxBus.getInstance().toObservable(WxBean.class).subscribe(got::add);
        Disposable other = RxBus.getInstance().toObservable(StringItem.class).subscribe(e -> got.add("wrong"));
        WxBean bean = new WxBean();
        RxBus.getInstance().post(bean);
        wx.dispose();
        other.dispose();
        RxBus.getInstance().post(new WxBean());
        // The checks run straight after post with no waiting, so delivery happens inside post;
        // disposing stops the second WeWxBean from arriving, and StringItem subscribers get
        // nothing.
        assertEquals(1, got.size());
        assertSame(bean, got.get(0));
    }

    /** Text two to three line widths long fits the three lines and comes back whole. */
    @Test
    public void threeLinesKeepTextThatFits() {
        BaseApps c = BaseApps.getInstance();
        TextView tv = new TextView(c);
        // One line is the screen width minus 146 dp, converted to pixels.
        float line = DisplayUtils.getScreenWidth(c) - DisplayUtils.dip2px(c, 146);
        String text = "项目转让";
        while (tv.getPaint().measureText(text) < 2.5f * line) text += "项目转让";
        assertEquals(text, TextRoundUtil.ellipsizeString(tv, text));
    }
}
