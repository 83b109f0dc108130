/*
 * Routes every logging call to android.util.Log. The short names v, d, i, w and e do the writing,
 * and each longer alias forwards to one of them at the same level. verbose and trace end at Log.v,
 * while debug, debugLog, log and print end at Log.d.
 */
package com.meizu.comm.core;

import android.util.Log;

/**
 * SDK 日志工具：单参数形式使用 LogConstants.SDK_TAG，双参数形式使用调用方的 TAG。
 */
public final class AdLog {

    /**
     * Private, so the class is used only through its static methods.
     */
    private AdLog() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so callers may pass null
        // without android.util.Log ever receiving it.
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        v(LogConstants.SDK_TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void trace(String msg) {
        v(LogConstants.SDK_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(LogConstants.SDK_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugLog(String msg) {
        d(LogConstants.SDK_TAG, msg);
    }

    public static void log(String msg) {
        d(LogConstants.SDK_TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(LogConstants.SDK_TAG, msg);
    }

    public static void i(String msg) {
        i(LogConstants.SDK_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(LogConstants.SDK_TAG, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String msg) {
        w(LogConstants.SDK_TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        w(LogConstants.SDK_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String msg) {
        e(LogConstants.SDK_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(LogConstants.SDK_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void errorLog(String msg) {
        e(LogConstants.SDK_TAG, msg);
    }

    /**
     * 异常的简短描述（类名与消息）
     */
    public static String describe(Throwable exception) {
        // Example: new IllegalStateException("closed") gives "IllegalStateException: closed". An
        // exception without a message gives "IllegalStateException: null", and a null argument
        // gives "null".
        return exception == null ? "null" : exception.getClass().getSimpleName() + ": " + exception.getMessage();
    }
}
