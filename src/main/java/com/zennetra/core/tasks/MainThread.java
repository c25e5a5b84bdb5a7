package com.zennetra.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class MainThread {

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Made per call, so it always posts to the current main looper.
     */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
