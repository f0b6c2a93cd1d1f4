/*
 * Keeps a running online-time counter on its own looper thread. When the looper is ready it
 * schedules a first tick after 2 seconds. Each tick then adds 15 to onlineTime and schedules the
 * next tick 15 seconds later. remove() cancels pending ticks and stops the looper, and
 * getOnlineTime() reads the counter.
 */
package com.fendatro.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class OnLineThread extends HandlerThread implements Handler.Callback {

    @Retention(RetentionPolicy.CLASS)
    public @interface Msg {
        int MSG_TIME_PUSH_Low = 0x0001;//online
        int MSG_TIME_PUSH_Middle = 0x0002;//online
        int MSG_TIME_PUSH_High = 0x0003;//online
    }

    Handler mHandler;
    long onlineTime=0l;
    public OnLineThread(String name) {
        super(name);
    }

    @Override
    protected void onLooperPrepared() {
        // The handler is bound to this thread's own looper with this class as callback, so every
        // tick runs in handleMessage on this thread.
        mHandler = new Handler(Looper.myLooper(),this);
        mHandler.sendEmptyMessageDelayed(Msg.MSG_TIME_PUSH_Middle, TimeUnit.SECONDS.toMillis(2));

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is not checked, so any message delivered here counts as a tick and schedules
        // another.
        onlineTime += 15l;
        mHandler.sendEmptyMessageDelayed(Msg.MSG_TIME_PUSH_Middle, TimeUnit.SECONDS.toMillis(15));
        return true;
    }

    /**
     * mHandler is only assigned in onLooperPrepared, so this must be called after the thread has
     * started and its looper is ready.
     */
    public void remove(){
        mHandler.removeCallbacksAndMessages(null);
        quit();
    }

    public long getOnlineTime() {
        return onlineTime;
    }
}
