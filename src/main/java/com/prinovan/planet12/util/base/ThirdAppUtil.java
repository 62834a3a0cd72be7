/*
 * Checks by package name whether two fixed third-party apps are installed.
 */
package com.prinovan.planet12.util.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方应用是否已安装
 */
public class ThirdAppUtil {

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // The lookup succeeds only if the package is known to the package manager. A
            // NameNotFoundException means it is absent and is returned as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
