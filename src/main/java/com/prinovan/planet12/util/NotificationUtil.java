/*
 * Checks whether the app may post notifications and, if not, sends the user to the system page
 * where they can be turned on; if they already are, the caller's callback runs at once.
 */
package com.prinovan.planet12.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationUtil {

    /**
     * 本应用的通知是否已开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 通知未开启时打开本应用的通知设置页；已开启时回调 onNext
     */
    public static void OpenNotificationSetting(Activity activity, OnNextLitener listener) {
        // onNext runs only in this enabled branch; after opening settings nothing is called back.
        if (isNotificationEnabled(activity)) {
            if (listener != null) {
                listener.onNext();
            }
            return;
        }
        Intent intent;
        // Android 8.0 and later have a per-app notification page keyed by package name; older
        // versions fall back to the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    public interface OnNextLitener {
        void onNext();
    }
}
