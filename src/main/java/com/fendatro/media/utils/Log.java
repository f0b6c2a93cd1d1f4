/*
 * Wraps android.util.Log so each line carries the calling method, source file and line number
 * under a fixed default tag. Every public method first checks the static Debug switch, which init
 * sets from an assets file. It then builds a Throwable in its own frame and passes the stack trace
 * to getMethodNames, which stores the caller's location in static fields that createLog reads
 * back. The message-only e and i split texts longer than LOG_MAXLENGTH into several raw lines.
 */
package com.fendatro.media.utils;

import android.app.Application;
import android.text.TextUtils;

import java.io.InputStream;

public class Log {
    /**
     * Starts true, so every call logs until init replaces it with the value read from Log.ini.
     */
    private static boolean Debug = true;
    /**
     * Slice size in characters for long messages in the message-only e and i.
     */
    private static int LOG_MAXLENGTH = 4000;
    private static String tag = "wanAd";
    /**
     * Shared between calls: getMethodNames overwrites these three and createLog reads them, so
     * each log method calls getMethodNames before createLog.
     */
    static String className;//类名
    static int lineNumber;//行数
    static String methodName;//方法名

    /**
     * 生成Log
     *
     * @param log 文本
     */
    private static String createLog(String log) {
        String pre = "methodName : " + methodName;
        String end = "(" + className + ":" + lineNumber + ")---";
        StringBuffer buffer = new StringBuffer();
        buffer.append(pre).append(end).append("\t" + log);
        return buffer.toString();
    }

    public static void d(String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.d(tag, createLog(message));
    }


    public static void e(String message) {
        if (!isDebuggable())
            return;

        // TextUtils.isEmpty is true for null as well as "", so e(String) drops both without
        // logging.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());

        // The trimmed text is cut into 4000-character slices, each trimmed and logged on its own
        // without the location prefix; a 9000-character message logs 0–4000, 4000–8000 and
        // 8000–9000.
        if (message.length() > LOG_MAXLENGTH) {
            message = message.trim();
            int index = 0;
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            while (index < message.length()) {
                // java的字符不允许指定超过总的长度end
                String sub = "";
                sub = message.length() <= index + LOG_MAXLENGTH ? message.substring(index) : message.substring(index, index + LOG_MAXLENGTH);

                android.util.Log.e(tag, sub.trim());
                index += LOG_MAXLENGTH;
            }
        } else {
            android.util.Log.e(tag, createLog(message));
        }
    }

    /**
     * Only messages of at most 4000 characters use TAG, falling back to the default tag when TAG
     * is null or empty; longer ones are sliced and logged under the default tag.
     */
    public static void e(String TAG, String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());


        if (message.length() > LOG_MAXLENGTH) {
            message = message.trim();
            int index = 0;
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            while (index < message.length()) {
                // java的字符不允许指定超过总的长度end
                String sub = "";
                sub = message.length() <= index + LOG_MAXLENGTH ? message.substring(index) : message.substring(index, index + LOG_MAXLENGTH);

                android.util.Log.e(tag, sub.trim());
                index += LOG_MAXLENGTH;
            }
        } else {
            if (!TextUtils.isEmpty(TAG)) {
                android.util.Log.e(TAG, createLog(message));
            } else {
                android.util.Log.e(tag, createLog(message));
            }
        }
    }

    /**
     * Index 0 of the trace is the log method that created the Throwable, so index 1 is its caller;
     * creating the Throwable inside a helper would add a frame and record the log method instead.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getFileName();//类名
        methodName = sElements[1].getMethodName();//方法名
        lineNumber = sElements[1].getLineNumber();//行数
    }

    public static void i(String message) {
        if (!isDebuggable()) {
            return;
        }
        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());

        if (message.length() > LOG_MAXLENGTH) {
            message = message.trim();
            int index = 0;
            // 剩下的文本还是大于规定长度则继续重复截取并输出
            while (index < message.length()) {
                // java的字符不允许指定超过总的长度end
                String sub = "";
                sub = message.length() <= index + LOG_MAXLENGTH ? message.substring(index) : message.substring(index, index + LOG_MAXLENGTH);

                android.util.Log.i(tag, sub.trim());
                index += LOG_MAXLENGTH;
            }
        } else {
            android.util.Log.i(tag, createLog(message));
        }
    }

    /**
     * 使用指定TAG打印Info级别日志
     *
     * @param TAG     日志TAG，为空时使用默认TAG
     * @param message 要打印的日志信息
     */
    public static void i(String TAG, String message) {
        // Unlike i(String), this overload never slices; the whole text goes out in one call.
        if (!isDebuggable())
            return;
        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());

        if (!TextUtils.isEmpty(TAG)) {
            android.util.Log.i(TAG, createLog(message));
        } else {
            android.util.Log.i(tag, createLog(message));
        }

    }

    /**
     * <pre>
     * 调用该方法将自动初始化这个类，请在Applicaton中调用
     * </pre>
     */
    public static void init(Application application) {

        // Replaces the Debug switch with the config result; calls made before this use the default
        // true.
        Debug = initLog(application);
    }

    /**
     * 读取 Log 文件 配置
     */
    private static boolean initLog(Application context) {
        String Result = "";
        try {
            InputStream is = context.getAssets().open("Log.ini");
            // available() sizes the buffer and one read fills it, so the whole asset is taken as
            // the config text.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            Result = new String(buffer, "UTF-8");
        } catch (Exception e) {

            // A missing asset lands here; the error goes through i while Debug still holds its
            // earlier value, and Result stays empty.
            i(e.getMessage());
        }

        if (TextUtils.isEmpty(Result)) {
            return true;
        }

        // Only the exact text false turns logging off; "false" followed by a newline or a space
        // keeps it on, as does an empty or missing file.
        return !Result.equals("false");

    }

    /**
     * 获取开关状态
     */
    private static boolean isDebuggable() {

        return Debug;
    }

    /**
     * v, w and wtf log through createLog with no empty check and no slicing.
     */
    public static void v(String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.v(tag, createLog(message));
    }

    public static void w(String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.w(tag, createLog(message));
    }

    /*
     * 为监测问题提供的接口
     */
    public static void wtf(String message) {
        if (!isDebuggable())
            return;

        // Throwable instance must be created before any methods
        getMethodNames(new Throwable().getStackTrace());
        android.util.Log.wtf(tag, createLog(message));
    }
}
