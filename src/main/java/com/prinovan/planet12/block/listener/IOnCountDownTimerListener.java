/*
 * Countdown callbacks: onTick gets milliseconds remaining; onFinish fires at the end.
 */
package com.prinovan.planet12.block.listener;

public interface IOnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
