/*
 * Writes error-level log lines with the caller's tag.
 */
package com.prinovan.planet12.util.base;

import android.util.Log;

public class LogUtils2 {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
