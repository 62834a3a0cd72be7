/*
 * Stores and reads string, boolean, int and long values by key in one private preferences file.
 * Writes go through apply(), and reads return a fixed default when the key is absent.
 */
package com.prinovan.planet12.util.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinovan.planet12.constants.BaseConstants;

/**
 * SharedPreferences 存取工具，全部存在 BaseConstants.SP_FILE_NAME 一个文件中。
 * 未存过的键：字符串返回 ""，布尔 false，数值 0。
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        // The same file name is used for every call, so all keys share one namespace.
        return context.getSharedPreferences(BaseConstants.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply() writes to disk asynchronously; the in-memory value is visible to the next get at
        // once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning the default.
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }
}
