package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ByteDance ad SDK entry point (not served). It keeps the config it is given and
 * starts at once, since starting needs nothing from a network; every ad it is asked to load
 * answers "no ad" (see TTAdNative). Answers arrive on the main thread.
 */
public class TTAdSdk {
    private static final String TAG = "TTAdSdk";

    /**
     * The config given to init, then to updateAdConfig. The project reads it by reflection under
     * this name, so the name stays "x".
     */
    private static TTAdConfig x;
    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        Log.i(TAG, "init appId=" + (config == null ? null : config.appId));
        x = config;
    }

    /**
     * Answers success once init has been given a config, else fail.
     */
    public static void start(final Callback callback) {
        final boolean inited = x != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (inited) {
                    callback.success();
                } else {
                    callback.fail(4000, "init not called");
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static void updateAdConfig(TTAdConfig config) {
        Log.i(TAG, "updateAdConfig");
        x = config;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
