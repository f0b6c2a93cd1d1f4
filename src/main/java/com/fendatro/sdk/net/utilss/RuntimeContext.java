/*
 * Holds process-wide static debug state: messages reach the debugger only while debug mode is on
 * and a debugger has been set, otherwise they are dropped, so setDebugger and setDebug may be
 * called in either order.
 */
package com.fendatro.sdk.net.utilss;

/**
 * 运行时资源。
 */
public class RuntimeContext {
    public final static String TANWAN_LOG_TAG = "TanwanSDK";

    /**
     * Starts off, so every message is dropped until setDebug(true) is called.
     */
    private static boolean g_isDebug = false;

    private static DebuggerAble g_debugger;

    public static void setDebugger(DebuggerAble debugger) {
        RuntimeContext.g_debugger = debugger;
    }

    public static void setDebug(boolean isDebug) {
        g_isDebug = isDebug;
    }

    public static void writeDebugMsg(String tag, String msg) {
        if (g_isDebug && g_debugger != null) {
            g_debugger.writeDebugMsg(tag, msg);
        }
    }

    public static void writeInfoMsg(String tag, String msg) {
        if (g_isDebug && g_debugger != null) {
            g_debugger.writeInfoMsg(tag, msg);
        }
    }

    public static DebuggerAble getDebugger() {
        return g_debugger;
    }
}
