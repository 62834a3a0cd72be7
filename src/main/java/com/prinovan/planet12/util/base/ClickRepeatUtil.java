/*
 * Lets at most one click pass per second across every caller, since the last-pass time is one
 * static shared value.
 */
package com.prinovan.planet12.util.base;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class ClickRepeatUtil {

    private static final long MIN_DELAY_TIME = 1000;
    /**
     * Starts one interval back so the very first click passes even when the clock reads 0.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * true：距上次放行的点击已满 1 秒(或时钟已重置)，这次点击有效；false：重复点击
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_DELAY_TIME || now < lastClickTime) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
