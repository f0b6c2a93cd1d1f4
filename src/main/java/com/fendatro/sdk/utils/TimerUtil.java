/*
 * Posts a runnable once after a delay, on a Handler created lazily on the first caller's looper. A
 * null runnable or a delay of zero or less is dropped.
 */
package com.fendatro.sdk.utils;

import android.os.Handler;

public class TimerUtil {
    private Handler mHandler;
    public void startTimer(Runnable runnable, long delayedTime) {
        if (runnable == null) {
            return;
        }
        if (delayedTime <= 0) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(runnable, delayedTime);
    }

}
