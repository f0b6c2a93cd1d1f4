/*
 * Writes crash-library log lines through android.util.Log when logging is on.
 */
package com.renreria.crash;

import android.util.Log;

/**
 * 崩溃库的日志，tag 为 "ZDCrash"；CrashConfig.showLog 为 false 时不输出
 */
public class Logger {

    public static String TAG = "ZDCrash";

    /**
     * True until ZDCrash.init copies the config's value, so messages logged before init are
     * printed.
     */
    static boolean showLog = true;

    public static void i(String msg) {
        if (showLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (showLog) {
            Log.e(TAG, msg);
        }
    }
}
