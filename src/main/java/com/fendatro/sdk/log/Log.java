/*
 * Static logging wrapper whose on/off switch is set once by init from manifest metadata and a
 * Log.ini asset. Each level method checks that switch and records its caller from a fresh stack
 * trace. It then prefixes the message with the caller's method name, file and line. In both e
 * methods and the one-argument i, messages over LOG_MAXLENGTH are instead split into trimmed
 * chunks logged without that prefix. The caller details live in static fields shared by all calls.
 */
package com.fendatro.sdk.log;

import android.app.Application;
import android.text.TextUtils;

import com.fendatro.sdk.utils.CommonUtils;

import java.io.InputStream;

/**
 * Wraps android.util.Log under the tag "fendatro". Every method does nothing once Debug is false.
 */
public class Log {
    private static String tag = "fendatro";

    /**
     * True until init runs, so anything logged before init is printed.
     */
    private static boolean Debug = true;
    /**
     * Chunk size in characters: a 9000-character message is logged as chunks of 4000, 4000 and
     * 1000.
     */
    private static int LOG_MAXLENGTH = 4000;

    public static void init(Application application) {
        Debug = initLog(application);
    }

    /**
     * A FENDATRO_LOG metadata value of false turns logging off. Otherwise, a missing, unreadable or
     * empty Log.ini asset leaves it on. Only content exactly equal to "false" turns it off, so a
     * trailing newline or space keeps logging on.
     */
    private static boolean initLog(Application context) {
        boolean isdebug = CommonUtils.getBooleanFromMateData(context, "FENDATRO_LOG", true);
        if (!isdebug) {
            return false;
        }

        String isLog = "";
        try {
            // The buffer is sized from available() and filled by one read before being decoded as
            // UTF-8.
            InputStream is = context.getAssets().open("Log.ini");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            isLog = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Logged through i, which still sees the old Debug value because init assigns Debug
            // only after initLog returns.
            i(e.getMessage());
        }
        if (TextUtils.isEmpty(isLog)) {
            return true;
        }

        return !isLog.equals("false");
    }

    /**
     * Reads the caller fields last set by getMethodNames, so each level method captures the stack
     * before calling this.
     */
    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("methodName : " + methodName);
        buffer.append("(").append(className).append(":").append(lineNumber).append(")---");
        buffer.append("\t" + log);
        return buffer.toString();
    }

    /**
     * Static and overwritten on every call, holding the caller of the most recent log call.
     */
    static String className;
    static String methodName;
    static int lineNumber;

    /**
     * Index 0 is the Log method that built the Throwable, so index 1 is whoever called that
     * method.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();//类名
        methodName = sElements[1].getMethodName();//方法名
        lineNumber = sElements[1].getLineNumber();//行数
    }

    public static void e(String message) {
        if (!isDebuggable()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            getMethodNames(new Throwable().getStackTrace());
            // The message is trimmed, cut into LOG_MAXLENGTH slices, and each slice is trimmed
            // again, so spaces at slice edges disappear.
            if (message.length() > LOG_MAXLENGTH) {
                message = message.trim();
                int index = 0;
                int maxLength = LOG_MAXLENGTH;
                String sub;
                while (index < message.length()) {
                    // The last slice takes whatever remains, so substring never runs past the end.
                    if (message.length() <= index + maxLength) {
                        sub = message.substring(index);
                    } else {
                        sub = message.substring(index, index + maxLength);
                    }

                    index += maxLength;
                    android.util.Log.e(tag, sub.trim());
                }
            } else {
                android.util.Log.e(tag, createLog(message));
            }
        }
    }

    /**
     * Long messages always go under the default tag and ignore TAG. Shorter ones use TAG unless it
     * is empty. Unlike e(String), an empty message is still logged here.
     */
    public static void e(String TAG, String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());

        if (message.length() > LOG_MAXLENGTH) {
            message = message.trim();
            int index = 0;
            int maxLength = LOG_MAXLENGTH;
            String sub;
            while (index < message.length()) {
                if (message.length() <= index + maxLength) {
                    sub = message.substring(index);
                } else {
                    sub = message.substring(index, index + maxLength);
                }

                index += maxLength;
                android.util.Log.e(tag, sub.trim());
            }
        } else if (!TextUtils.isEmpty(TAG)) {
            android.util.Log.e(TAG, createLog(message));
        } else {
            android.util.Log.e(tag, createLog(message));
        }
    }

    public static void i(String message) {
        if (!isDebuggable()) {
            return;
        }

        getMethodNames(new Throwable().getStackTrace());
        // No empty check here, so message must be non-null.
        if (message.length() > LOG_MAXLENGTH) {
            message = message.trim();
            int index = 0;
            int maxLength = LOG_MAXLENGTH;
            String sub;
            while (index < message.length()) {
                if (message.length() <= index + maxLength) {
                    sub = message.substring(index);
                } else {
                    sub = message.substring(index, index + maxLength);
                }

                index += maxLength;
                android.util.Log.i(tag, sub.trim());
            }
        } else {
            android.util.Log.i(tag, createLog(message));
        }
    }

    /**
     * There is no length split here, so a long message is passed whole to android.util.Log.
     */
    public static void i(String TAG, String message) {
        if (!isDebuggable()) {
            return;
        }

        getMethodNames(new Throwable().getStackTrace());
        if (!TextUtils.isEmpty(TAG)) {
            android.util.Log.i(TAG, createLog(message));
        } else {
            android.util.Log.i(tag, createLog(message));
        }
    }

    /**
     * d, v, w and wtf follow the same pattern as i(String) but do not split long messages.
     */
    public static void d(String message) {
        if (!isDebuggable()) {
            return;
        }

        getMethodNames(new Throwable().getStackTrace());

        android.util.Log.d(tag, createLog(message));
    }

    public static void v(String message) {
        if (!isDebuggable()) {
            return;
        }

        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.v(tag, createLog(message));
    }

    public static void w(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());

        android.util.Log.w(tag, createLog(message));
    }

    public static void wtf(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());

        android.util.Log.wtf(tag, createLog(message));
    }

    private static boolean isDebuggable() {
        return Debug;
    }
}
