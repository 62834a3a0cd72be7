/*
 * Makes the activity's status bar translucent so that content is laid out beneath it.
 */
package com.prinovan.planet12.util.base;

import android.app.Activity;
import android.view.WindowManager;

public class ViewUtils {

    /**
     * 沉浸式：状态栏半透明，内容延伸到状态栏下
     */
    public static void setImmersionStateMode(Activity activity) {
        // The flag persists until cleared; StatusBarUtils' colour methods clear it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
