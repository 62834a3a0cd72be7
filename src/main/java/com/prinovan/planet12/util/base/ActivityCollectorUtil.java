/*
 * Keeps weak references to activities so the list never keeps a closed page alive.
 */
package com.prinovan.planet12.util.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开过的页面(弱引用，关闭的页面可被回收)
 */
public class ActivityCollectorUtil {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Each call adds a new entry, even for an activity already listed.
        activities.add(new WeakReference<>(activity));
    }
}
