/*
 * Static logging facade over android.util.Log with a default tag. init decides once whether output
 * is enabled, based on an asset file. Each public method then captures its caller's file, method
 * and line from a fresh stack trace into shared static fields, which createLog reads to prefix the
 * message. Long messages passed to e and i are split into pieces instead of prefixed.
 */
package com.fendatro.advert.common.util.log;

import android.app.Application;
import android.text.TextUtils;

import java.io.InputStream;

public class Log {

    private static String tag = "wanAd";
    static String className;
    static String methodName;
    static int lineNumber;

    /**
     * Starts enabled, so logging works before init runs and also while init itself logs.
     */
    private static boolean Debug = true;

    // 超过该长度的日志分段打印
    private static int LOG_MAXLENGTH = 4000;

    //初始化
    public static void init(Application application) {
        Debug = initLog(application);
    }

    //Debug如果为false就不打印log了
    private static boolean initLog(Application context) {
        // Only content exactly equal to "false" disables logging. A missing or unreadable file,
        // empty content, or "false" followed by a newline keeps it on.
        String isLog = "";
        try {
            InputStream is = context.getAssets().open("Log.ini");
            // Reads the asset in a single pass, into a buffer sized by available().
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            isLog = new String(buffer, "UTF-8");
        } catch (Exception e) {
            Log.i(e.getMessage());
        }
        if (TextUtils.isEmpty(isLog)) {
            return true;
        }
        return !isLog.equals("false");
    }


    /**
     * Formats the text as "methodName : m(File.java:line)---", a tab, then the message, using the
     * fields from the latest getMethodNames call.
     */
    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("methodName : " + methodName);
        buffer.append("(").append(className).append(":").append(lineNumber)
                .append(")---");
        buffer.append("\t" + log);
        return buffer.toString();
    }

    /**
     * Element 1 is the frame that called the method which created the Throwable, i.e. the caller
     * of e, i, d and the rest. That is why each public method builds the Throwable itself instead
     * of leaving it to a helper.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void e(String message) {
        if (!isDebuggable()) {
            return;
        }

        // Only this overload drops null or empty messages.
        if (TextUtils.isEmpty(message))
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());

        // Above LOG_MAXLENGTH, the trimmed text is logged in 4000-character pieces, each trimmed
        // again, with no caller prefix. For example, 9000 characters give pieces of 4000, 4000 and
        // 1000.
        if (message.length() > LOG_MAXLENGTH) {
            String s = message.trim();
            int index = 0;

            String subStr = "";
            while (s.length() > index) {
                if (s.length() <= index + LOG_MAXLENGTH) {
                    subStr = s.substring(index);
                } else {
                    subStr = s.substring(index, index + LOG_MAXLENGTH);
                }

                index += LOG_MAXLENGTH;
                android.util.Log.e(tag, subStr.trim());
            }

        } else {
            android.util.Log.e(tag, createLog(message));
        }
    }


    public static void e(String TAG, String message) {
        if (!isDebuggable()) {
            return;
        }

        getMethodNames(new Throwable().getStackTrace());

        if (message.length() > LOG_MAXLENGTH) {
            String s = message.trim();
            int index = 0;

            String subStr = "";
            while (s.length() > index) {
                if (s.length() <= index + LOG_MAXLENGTH) {
                    subStr = s.substring(index);
                } else {
                    subStr = s.substring(index, index + LOG_MAXLENGTH);
                }

                index += LOG_MAXLENGTH;
                android.util.Log.e(tag, subStr.trim());
            }

        } else {
            // A blank TAG falls back to the default tag.
            if (!TextUtils.isEmpty(TAG))
                android.util.Log.e(TAG, createLog(message));
            else
                android.util.Log.e(tag, createLog(message));
        }

    }

    public static void i(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());

        if (message.length() > LOG_MAXLENGTH) {
            String s = message.trim();
            int index = 0;

            String subStr = "";
            while (s.length() > index) {
                if (s.length() <= index + LOG_MAXLENGTH) {
                    subStr = s.substring(index);
                } else {
                    subStr = s.substring(index, index + LOG_MAXLENGTH);
                }

                index += LOG_MAXLENGTH;
                android.util.Log.i(tag, subStr.trim());
            }

        } else {
            android.util.Log.i(tag, createLog(message));
        }
    }

    public static void i(String TAG, String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        if (!TextUtils.isEmpty(TAG))
            android.util.Log.i(TAG, createLog(message));
        else
            android.util.Log.i(tag, createLog(message));
    }

    /**
     * When enabled, d, v, w and wtf always add the caller prefix and never split long text.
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
