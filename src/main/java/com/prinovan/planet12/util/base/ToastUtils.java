/*
 * Shows a toast built from the custom layout R.layout.layout_toast and places it a quarter of the
 * display height below the top edge. The two-argument show calls the three-argument one with
 * Toast.LENGTH_SHORT.
 */
package com.prinovan.planet12.util.base;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.app.BaseApps;

public class ToastUtils {
    /**
     * 显示toast<br>
     * toast显示在屏幕上居中靠上位置<br>
     *
     * @param activity 当前Activity
     * @param message  显示的内容
     * @param duration 时长，有LENGTH_LONG和LENGTH_SHORT两个选值
     */
    public static void show(Activity activity, String message, int duration) {

        // With a null activity there is no window to measure, so the call returns without showing
        // anything.
        if (activity == null) {
            return;
        }
        // The display height sets the vertical offset; on a 1920-pixel-high display the toast sits
        // 480 pixels below the top.
        Display dis = activity.getWindowManager().getDefaultDisplay();
        int height = dis.getHeight();
        View toastView = LayoutInflater.from(BaseApps.getInstance()).inflate(R.layout.layout_toast, null);
        TextView toastText = toastView.findViewById(R.id.tv_toast_content);
        toastText.setText(message);
        Toast toast = new Toast(BaseApps.getInstance());
        toast.setGravity(Gravity.TOP, 0, height / 4);
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * 显示toast<br>
     * toast显示在屏幕上居中靠上位置<br>
     * 与 {@link #show(Activity, String, int)}相比，设置的toast为短时间显示
     *
     * @param activity 当前activity
     * @param message  显示的内容
     */
    public static void show(Activity activity, String message) {
        show(activity, message, Toast.LENGTH_SHORT);
    }


}
