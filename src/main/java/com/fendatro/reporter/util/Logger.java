/*
 * Static switch and wrappers for the library's logging. Every call reads DEBUG at that moment, so
 * a change takes effect on the next call.
 */
package com.fendatro.reporter.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.fendatro.reporter.BuildConfig;

/**
 * 上报库自己的日志，tag 为 "Reporter"，DEBUG 为 false 时不输出
 */
public class Logger {

    /**
     * Starts true, so anything logged before init is printed; it is public and non-final so other
     * code can change it.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "Reporter";

    /**
     * 库是 debug 构建或应用可调试时打开日志；ReportAssemble 的 debug 设置会再覆盖它
     */
    public static void init(Application application) {
        DEBUG = BuildConfig.DEBUG
                || (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    public static void e(Throwable throwable) {
        if (DEBUG) {
            // Passing the throwable puts its stack trace in the log; its message may be null.
            Log.e(TAG, throwable.getMessage(), throwable);
        }
    }
}
