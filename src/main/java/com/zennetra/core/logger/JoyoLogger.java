package com.zennetra.core.logger;

import android.util.Log;

/**
 * core 与账号 SDK 的日志。
 */
public class JoyoLogger {

    private static final String TAG = "JY_SDK";

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * The stack trace follows the message.
     */
    public static void e(Throwable t, String format, Object... args) {
        Log.e(TAG, format(format, args), t);
    }

    /**
     * With no arguments the text is returned unchanged, so a literal '%' in it never reaches
     * String.format.
     */
    private static String format(String format, Object... args) {
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }
}
