/*
 * Sets the status bar background colour and switches its icons between dark and light. Colour
 * changes clear the translucent flag and request system bar background drawing before setting the
 * colour. Icon darkness is changed by toggling one system UI visibility bit, leaving the others
 * intact.
 */
package com.prinovan.planet12.util.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色与图标深浅
 */
public class StatusBarUtils {

    /**
     * 白底黑字状态栏；belowStatusBar 为 true 时去掉全屏布局标志，内容排在状态栏下方
     */
    public static void whiteBgBlackFont(Activity activity, boolean belowStatusBar) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so the flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for the colour below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        if (belowStatusBar) {
            View decor = window.getDecorView();
            // Only the layout-fullscreen bit is removed; every other visibility flag keeps its
            // value.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Dark icons are turned on, so they stay readable on the white bar.
        darkMode(activity, true);
    }

    /**
     * dark 为 true 时状态栏图标、文字为深色，否则为浅色
     */
    public static void darkMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // Setting the bit selects dark icons and text.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit selects light icons and text; any other flags stay unchanged.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏背景设为颜色资源 colorRes
     */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is a resource id, resolved to a colour through ContextCompat.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
