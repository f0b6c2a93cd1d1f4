package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Kuaishou ad SDK entry point (not served). It keeps the config it is given and
 * starts at once, since starting needs nothing from a network; every ad it is asked to load
 * answers "no ad" (see KsLoadManager). getConfig, getContext and isStarted are the stand-in's own,
 * for the devtools stand-in (com.kwad.devTools.DevToolsHelper).
 */
public class KsAdSDK {
    private static final String TAG = "KsAdSDK";
    private static final String SDK_VERSION = "1.0";

    private static Context context;
    private static SdkConfig config;
    private static volatile boolean started;
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static synchronized void init(Context appContext, SdkConfig sdkConfig) {
        Log.i(TAG, "init appId=" + (sdkConfig == null ? null : sdkConfig.appId));
        context = appContext == null ? null : appContext.getApplicationContext();
        config = sdkConfig;
        loadManager = new KsLoadManager();
    }

    public static void start() {
        started = config != null;
        Log.i(TAG, "start " + started);
    }

    /**
     * Null until init has run.
     */
    public static synchronized KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static synchronized SdkConfig getConfig() {
        return config;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static boolean isStarted() {
        return started;
    }
}
