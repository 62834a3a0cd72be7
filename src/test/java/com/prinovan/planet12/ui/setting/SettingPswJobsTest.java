package com.prinovan.planet12.ui.setting;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SettingPswActivity is reached only through UnSettingPswDialog, which nothing shows: the test starts it directly. */
public class SettingPswJobsTest extends SettingTestBase {

    /** Both fields filled, 6 to 16 characters (input capped at 16), equal; then the request sets the password. */
    @Test
    public void setsPasswordByTheRules() {
        String phone = newUser();
        SettingPswActivity a = Robolectric.buildActivity(SettingPswActivity.class).setup().get();
        assertTrue(a.tv.getText().toString().endsWith("当前手机号：" + phone));
        EditText et = a.et, et1 = a.et1;
        String[][] refused = {{"", "", "请输入密码"}, {"12345", "12345", "请输入6-16位密码"},
                {"abc1234", " ", "请再次输入密码"}, {"abc1234", "abc1235", "两次输入的密码不一致"}};
        for (String[] r : refused) {
            et.setText(r[0]);
            et1.setText(r[1]);
            a.tv1.performClick();
            assertEquals(r[2], toast());
            assertFalse(a.isFinishing());
        }
        et.setText("abcdefghijklmnopq");
        assertEquals(16, et.length());

        et.setText(" abc1234 ");
        et1.setText("abc1234");
        a.tv1.performClick();
        idleUntil(a::isFinishing);
        assertEquals("密码设置成功", toast());
        loginAs(phone, "abc1234");
    }
}
