/*
 * Runs an optional environment detector, found by name at run time, and probes the file system for
 * su binaries. env loads the detector and its listener interface through the caller's class
 * loader. It then wraps the caller's InvocationHandler in a dynamic proxy of that interface and
 * passes the proxy to the detector's static check method. getIsRoot works on its own.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.sdk.log.Log;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reaches the device environment (emulator) detector by reflection, so that the SDK runs with or
 * without it. The detector calls its listener's onComplete(json) once, json being the Emulator
 * fields (virtual, root, imei, cpu). Without the detector env() returns and nothing calls back.
 */
public class ClassInvokeUtils {

    private static final String DETECTOR_CLASS = "com.u2020.sdk.env.Detector";
    private static final String LISTENER_CLASS = "com.u2020.sdk.env.Detector$Listener";

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    /**
     * Starts the detector with handler standing in for its listener (a proxy built in classLoader).
     * The handler receives every listener call; "onComplete" carries the result.
     */
    public static void env(Context context, InvocationHandler handler, ClassLoader classLoader) throws Exception {
        Class<?> detector;
        Class<?> listener;
        try {
            detector = Class.forName(DETECTOR_CLASS, true, classLoader);
            listener = Class.forName(LISTENER_CLASS, true, classLoader);
        } catch (ClassNotFoundException e) {
            // A missing class ends env quietly, with no callback; a missing check method or a
            // failure inside it still reaches the caller as an exception.
            Log.i("env detector not present, no env check");
            return;
        }
        Object proxy = Proxy.newProxyInstance(classLoader, new Class<?>[]{listener}, handler);
        Method check = detector.getMethod("check", Context.class, listener);
        // The null receiver means check has to be static; the proxy is the listener that it calls
        // back.
        check.invoke(null, context, proxy);
    }

    /**
     * True when an su binary is found on one of the usual paths.
     */
    public static boolean getIsRoot() {
        for (String path : SU_PATHS) {
            // Only existence is tested, and the first path found ends the search.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
