/*
 * Returns this app's versionName, or an empty string when it is unavailable.
 */
package com.prinovan.planet12.util.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /**
     * 本应用的版本名(versionName)，取不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            // Flags of 0 request only the basic package info, which includes versionName.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
