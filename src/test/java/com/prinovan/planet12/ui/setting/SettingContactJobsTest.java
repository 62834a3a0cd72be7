/*
 * Drives the contact settings screen under Robolectric against the shared server. Each test
 * registers a fresh user, opens SettingContactActivity once its five rows are laid out, clicks
 * rows and the sheets they open, and then checks both the row text and what the server stores.
 * Rows are read by child index. A click that follows a dialog's confirm is preceded by tick so
 * that the repeat-click guard accepts it.
 */
package com.prinovan.planet12.ui.setting;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.GalleryCameraDialog;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.dialog.ModifyCodeBottomDialog;
import com.prinovan.planet12.ui.dialog.SetOpenContactBottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingContactJobsTest extends SettingTestBase {

    /**
     * setup runs create, start and resume; the wait for five children matters because every test
     * reads rows by child index, and getChildAt would return null before layout.
     */
    private static SettingContactActivity open() {
        SettingContactActivity a = Robolectric.buildActivity(SettingContactActivity.class).setup().get();
        idleUntil(() -> a.rv.getChildCount() == 5);
        return a;
    }

    /**
     * Child index equals list position here only because all five rows are on screen at once.
     */
    private static String text(RecyclerView rv, int position) {
        return ((TextView) rv.getChildAt(position).findViewById(R.id.tv)).getText().toString();
    }

    /** The list of the five ways with their values and actions; WeChat and QQ set through the name dialog. */
    @Test
    public void listsContactsAndSetsWechatAndQq() {
        String phone = newUser();
        SettingContactActivity a = open();
        // Each pair holds the row label and the action text; null marks the phone row, whose
        // action area is hidden.
        String[][] rows = {{"手机号：" + phone, null}, {"微信号：未设置", "设置"}, {"微信二维码：未设置", "上传"},
                {"QQ号：未设置", "设置"}, {"企业微信：未设置", "上传"}};
        for (int i = 0; i < 5; i++) {
            View row = a.rv.getChildAt(i);
            assertEquals(rows[i][0], text(a.rv, i));
            assertEquals(rows[i][1] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.ll).getVisibility());
            if (rows[i][1] != null) assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        }
        assertEquals(0, a.rv1.getChildCount());
        // Each entry holds a row index, a label and a value; the label builds both the title and
        // the hint, so 微信号 gives 设置/修改微信号 and 请输入微信号.
        String[][] set = {{"1", "微信号", "wx_planet"}, {"3", "QQ号", "10086123"}};
        for (String[] s : set) {
            int i = Integer.parseInt(s[0]);
            // Without this idle second, the second row's click could fall inside the guard window
            // of the previous confirm and be dropped.
            tick();
            a.rv.getChildAt(i).findViewById(R.id.rl).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            EditText et = d.findViewById(R.id.et);
            assertEquals("设置/修改" + s[1], text(d, R.id.tv));
            assertEquals("请输入" + s[1], et.getHint().toString());
            et.setText(s[2]);
            d.findViewById(R.id.tv_2).performClick();
            // The row changes only after the server accepts the value, so the check waits; for QQ
            // the target is QQ号：10086123.
            idleUntil(() -> text(a.rv, i).equals(s[1] + "：" + s[2]));
            assertFalse(d.isShowing());
        }
        // The server's chat_list follows the row order, so entry 1 holds the WeChat ID.
        assertEquals("wx_planet", serverUser().getChat_list().get(1).getK_values());
    }

    /** WeChat QR code: submit refused while empty; gallery pick uploaded and previewed; submitted; a stored code shown and removable. */
    @Test
    public void uploadsWechatQrCode() throws Exception {
        newUser();
        // Storage is granted up front so that tapping the image opens the gallery sheet instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingContactActivity a = open();
        a.rv.getChildAt(2).findViewById(R.id.rl).performClick();
        Dialog d = sheet(a, ModifyCodeBottomDialog.class);
        assertEquals("设置/修改微信二维码", text(d, R.id.tv));
        assertEquals(View.GONE, d.findViewById(R.id.rl).getVisibility());
        d.findViewById(R.id.tv_1).performClick();
        assertEquals("请上传二维码", toast());

        tick();
        d.findViewById(R.id.iv).performClick();
        sheet(a, GalleryCameraDialog.class).findViewById(R.id.ll_gallery).performClick();
        File qr = picture();
        // pick answers the picker's result with the PNG; the sheet then uploads it, and rl turns
        // visible only when the upload finishes.
        pick(a, qr);
        idleUntil(() -> d.findViewById(R.id.rl).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.iv_1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(1, ((ViewPager2) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getItemCount());
        d.findViewById(R.id.tv_1).performClick();
        idleUntil(() -> text(a.rv, 2).equals("微信二维码：已设置"));
        assertFalse(d.isShowing());
        // Entry 2 of chat_list now holds a URL; assertServed downloads it and compares its bytes
        // with the picked file.
        assertServed(qr, serverUser().getChat_list().get(2).getK_values());

        a.rv.getChildAt(2).findViewById(R.id.rl).performClick();
        Dialog again = sheet(a, ModifyCodeBottomDialog.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl).getVisibility());
        // Deleting clears the image in the sheet, so a submit made afterwards is refused just like
        // an empty first submit.
        again.findViewById(R.id.iv_del).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.rl).getVisibility());
        again.findViewById(R.id.tv_1).performClick();
        assertEquals("请上传二维码", toast());
    }

    /** Public contacts: a way without a value can't be chosen; a chosen one is made public and shown in the grid. */
    @Test
    public void choosesPublicContacts() {
        newUser();
        // QQ is set through the request API before the screen opens, so the list loads with QQ
        // filled and WeChat empty.
        VSetMemberReq qq = new VSetMemberReq();
        qq.setQq("10086123");
        data(call(l -> MineHttp.getInstance().doSet(BaseApps.getInstance(), qq, l)));
        SettingContactActivity a = open();
        a.ll.performClick();
        Dialog d = sheet(a, SetOpenContactBottomDialog.class);
        RecyclerView chips = d.findViewById(R.id.rv);
        idleUntil(() -> chips.getChildCount() == 5);
        // Chip 1 is WeChat, which has no value, so the tap only raises a toast.
        chips.getChildAt(1).findViewById(R.id.tv).performClick();
        assertEquals("请先设置微信号", toast());
        chips.getChildAt(3).findViewById(R.id.tv).performClick();
        // #5C5BCA is the selected text colour and #333333 the unselected one.
        idleUntil(() -> ((TextView) chips.getChildAt(3).findViewById(R.id.tv)).getCurrentTextColor() == Color.parseColor("#5C5BCA"));
        assertEquals(Color.parseColor("#333333"), ((TextView) chips.getChildAt(1).findViewById(R.id.tv)).getCurrentTextColor());
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its visible text; findViewsWithText collects the views
        // whose text contains 确定, and the first one is clicked.
        d.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        idleUntil(() -> a.rv1.getChildCount() == 1);
        assertEquals("QQ号", text(a.rv1, 0));
        assertEquals("设置成功", toast());
        assertFalse(d.isShowing());
    }
}
