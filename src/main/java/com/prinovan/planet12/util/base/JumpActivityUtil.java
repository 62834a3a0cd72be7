/*
 * Opens activities with explicit intents, optionally passing one string extra or waiting for a
 * result, and closes the current page with RESULT_OK.
 */
package com.prinovan.planet12.util.base;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转
 */
public class JumpActivityUtil {

    /**
     * 打开页面，当前页保留
     */
    public static void startActivityNoFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 打开页面并带一个字符串参数，当前页保留
     */
    public static void startActivityNoFinishExtra(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        activity.startActivity(intent);
    }

    /**
     * 打开页面并关闭当前页
     */
    public static void startActivityFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // finish() is called after startActivity, so the new page is already queued when the
        // current one is removed from the back stack.
        activity.finish();
    }

    /**
     * 带一个字符串参数打开页面，等待其结果
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, String key, String value, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        // The caller's onActivityResult receives this requestCode to tell the reply apart from
        // other requests.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 以 RESULT_OK 返回上一页
     */
    public static void goResult(Activity activity) {
        // An empty intent is still supplied, so the receiver gets RESULT_OK with non-null data
        // that carries no extras.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
