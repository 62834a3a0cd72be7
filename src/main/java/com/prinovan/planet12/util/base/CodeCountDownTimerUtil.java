/*
 * Runs a countdown, ticking once a second, that reports whole seconds left and completion to a
 * listener. The timer and the listener are static, so each getInstance call or two-argument
 * construction replaces them for every instance. cancelCodeTimer and startCodeTimer act on
 * whichever timer was created last. getInstance builds a 60-second timer, while the no-argument
 * constructor creates none.
 */
package com.prinovan.planet12.util.base;

import android.os.CountDownTimer;

import com.prinovan.planet12.block.listener.IOnCountDownTimerListener;

/**
 * 发送验证码控制时间类
 */
public class CodeCountDownTimerUtil {

    private int time;

    private static MyCountDownTimer myCountDownTimer;
    private static IOnCountDownTimerListener mListener;
    private static CodeCountDownTimerUtil codeCountDownTimerUtil;

    public static CodeCountDownTimerUtil getInstance(IOnCountDownTimerListener mListener) {
        codeCountDownTimerUtil = new CodeCountDownTimerUtil();
        CodeCountDownTimerUtil.mListener = mListener;
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        return codeCountDownTimerUtil;
    }

    public CodeCountDownTimerUtil(int time, IOnCountDownTimerListener listener) {
        this.time = time;
        mListener = listener;
        myCountDownTimer = new MyCountDownTimer(time * 1000L, 1000);
    }

    public CodeCountDownTimerUtil() {
    }

    public void cancelCodeTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    public void startCodeTimer() {
        if (myCountDownTimer != null) {
            myCountDownTimer.start();
        }
    }

    private static class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,999 ms is reported as 59. The static
            // listener must be non-null when ticks arrive.
            mListener.onTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mListener.onFinish();
        }

    }
}
