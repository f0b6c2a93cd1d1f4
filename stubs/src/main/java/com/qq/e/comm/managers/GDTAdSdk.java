package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Tencent GDT ad SDK entry point (not served). It keeps the app id and starts at
 * once, since starting needs nothing from a network; every ad it is asked to load answers "no ad"
 * (see RewardVideoAD). Answers arrive on the main thread.
 */
public class GDTAdSdk {
    private static final String TAG = "GDTAdSdk";

    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        Log.i(TAG, "initWithoutStart appId=" + id);
        appId = id;
    }

    /**
     * Answers success once initWithoutStart has been given an app id, else failure.
     */
    public static void start(final OnStartListener listener) {
        final boolean inited = appId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (inited) {
                    listener.onStartSuccess();
                } else {
                    listener.onStartFailed(new IllegalStateException("initWithoutStart not called"));
                }
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
