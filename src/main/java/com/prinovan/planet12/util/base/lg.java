/*
 * Wraps android.util.Log at debug, error and verbose levels, with a default tag for the
 * single-argument debug call.
 */
package com.prinovan.planet12.util.base;

import android.util.Log;

/**
 * 日志输出
 */
public class lg {

    /**
     * Used only by d(String). The other methods take the tag from the caller.
     */
    public static final String TAG = "planet12";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
