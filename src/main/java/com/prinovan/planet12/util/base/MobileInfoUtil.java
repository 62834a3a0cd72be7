/*
 * Provides device strings for requests: user agent, model, brand, OS release and ANDROID_ID. The
 * user agent and model pass through ascii(), so they keep only characters 0x20 to 0x7E. Brand and
 * release are returned unfiltered.
 */
package com.prinovan.planet12.util.base;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.prinovan.planet12.ui.app.BaseApps;

/**
 * 设备信息。UA 与型号会进请求头，只保留可见 ASCII 字符(OkHttp 拒收其它字符)。
 */
public class MobileInfoUtil {

    /**
     * 系统 UA(http.agent)，取不到时按 Dalvik 的格式拼出
     */
    public static String getUserAgentString() {
        String ua = System.getProperty("http.agent");
        if (TextUtils.isEmpty(ua)) {
            // The fallback uses the Dalvik format built from the OS release, model and build id.
            ua = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        return ascii(ua);
    }

    /**
     * 手机型号
     */
    public static String getDeviceBrand() {
        return ascii(Build.MODEL);
    }

    /**
     * 手机厂商
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备标识：IMEI 已不对普通应用开放，用 ANDROID_ID 代替
     */
    public static String getImei() {
        String id = Settings.Secure.getString(BaseApps.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null, so callers can append the value without a null
        // check.
        return id == null ? "" : id;
    }

    private static String ascii(String s) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null input into the four characters "null" instead of throwing.
        for (char c : String.valueOf(s).toCharArray()) {
            // Only printable ASCII is kept. For example, a tab or an accented letter is dropped,
            // so "Ab\tc" becomes "Abc".
            if (c >= 0x20 && c < 0x7f) sb.append(c);
        }
        return sb.toString();
    }
}
