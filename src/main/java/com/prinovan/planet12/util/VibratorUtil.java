/*
 * Vibrates the device once, starting immediately, with two 500 ms pulses separated by a 500 ms
 * pause.
 */
package com.prinovan.planet12.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void start(Context context) {
        //        震动
        Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] patter = {0, 500, 500, 500}; // 停止 开启 停止 开启
        // -1 表示不重复
        mVibrator.vibrate(patter, -1);
    }
}
