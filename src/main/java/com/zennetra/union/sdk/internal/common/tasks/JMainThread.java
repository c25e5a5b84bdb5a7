/*
 * Runs or schedules Runnables on the Android main thread through the shared main-looper handler.
 */
package com.zennetra.union.sdk.internal.common.tasks;

import android.os.Looper;

public class JMainThread {

  public static void runOnUiThread(Runnable action) {
    // On the main thread the action runs at once and synchronously; from any other thread it is
    // queued.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      action.run();
    } else {
      JWeakHandler.get().post(action);
    }
  }

  public static void postDelay(Runnable action, long delayMillis) {
    JWeakHandler.get().postDelayed(action, delayMillis);
  }

  public static void postAtTime(Runnable action, long uptimeMillis) {
    JWeakHandler.get().postAtTime(action, uptimeMillis);
  }

}
