/*
 * Writes all SDK log messages to Android logcat under one tag, and formats them with String.format
 * only when arguments are given. Debug output can be switched off at run time. start installs the
 * Java crash handler in rethrow mode, so crashes still reach the previous handler, and then starts
 * the logcat component.
 */
package com.zennetra.union.sdk.internal.common.log;

import android.content.Context;
import android.util.Log;

import com.zennetra.union.sdk.internal.common.log.crash.JavaCrashHandler;
import com.zennetra.union.sdk.internal.common.log.logcat.JLogcat;

public class JLogger {

    private static final String TAG = "JY_U_SDK";
    /**
     * Defaults to true, so debug lines are logged until setDebug(false) is called.
     */
    private static boolean sDebug = true;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void start(Context context) {
        JavaCrashHandler.get().initialize(context, true);
        JLogcat.get().start(context);
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        if (!sDebug) {
            return;
        }
        Log.d(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void error(Throwable t, String format, Object... args) {
        Log.e(TAG, format(format, args) + Log.getStackTraceString(t));
    }

    private static String format(String format, Object... args) {
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }
}
