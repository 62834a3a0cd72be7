/*
 * Turns a second-based publish time into a relative label, and tests whether two times lie more
 * than a gap apart.
 */
package com.prinovan.planet12.util.base;

public class DateYMUtil {

    /**
     * 发布时间(秒级时间戳)转成"刚刚 / x分钟前 / x小时前 / x天前"
     */
    public static String converTime(long timestamp) {
        long timeGap = System.currentTimeMillis() / 1000 - timestamp;
        // Whole units only: a gap of 90000 s gives 90000/86400 = 1, so 1天前; a future timestamp
        // gives a negative gap and falls to 刚刚.
        if (timeGap >= 24 * 60 * 60) {
            return timeGap / (24 * 60 * 60) + "天前";
        } else if (timeGap >= 60 * 60) {
            return timeGap / (60 * 60) + "小时前";
        } else if (timeGap >= 60) {
            return timeGap / 60 + "分钟前";
        }
        return "刚刚";
    }

    /**
     * 两个时间点(同一单位，调用方用毫秒)相隔是否已超过 space
     */
    public static boolean spaceOutSecond(long lastTime, long nowTime, long space) {
        return nowTime - lastTime > space;
    }
}
