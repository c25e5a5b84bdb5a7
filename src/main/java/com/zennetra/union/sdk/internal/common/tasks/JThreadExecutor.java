/*
 * Static entry point to two shared executors, one for immediate tasks and one for delayed or
 * repeating ones, with pause and resume passed through to each. All delays and periods given here
 * are in milliseconds.
 */
package com.zennetra.union.sdk.internal.common.tasks;

import com.zennetra.union.sdk.internal.common.tasks.internal.JExecutor;
import com.zennetra.union.sdk.internal.common.tasks.internal.JScheduleExecutor;

import java.util.concurrent.TimeUnit;

public class JThreadExecutor {
  /**
   * Shared by every static call, so pausing it holds back tasks submitted through this class from
   * anywhere.
   */
  private static final JExecutor EXECUTOR = new JExecutor();
  private static final JScheduleExecutor SCHEDULE_EXECUTOR = new JScheduleExecutor();
  private static final TimeUnit MILLISECONDS = TimeUnit.MILLISECONDS;

  /**
   * Each call builds a new executor apart from the shared ones, so the pause and resume methods
   * here do not affect it.
   */
  public static JExecutor newExecutor() {
    return new JExecutor();
  }

  public static JScheduleExecutor newScheduledExecutor() {
    return new JScheduleExecutor();
  }

  public static void execute(Runnable action) {
    EXECUTOR.execute(action);
  }

  public static void pauseExecutor() {
    EXECUTOR.pause();
  }

  public static void resumeExecutor() {
    EXECUTOR.resume();
  }

  public static void schedule(Runnable action, long delay) {
    SCHEDULE_EXECUTOR.schedule(action, delay, MILLISECONDS);
  }

  public static void scheduleAtFixedRate(Runnable action, long period) {
    SCHEDULE_EXECUTOR.scheduleAtFixedRate(action, period, period, MILLISECONDS);
  }

  public static void scheduleWithFixedDelay(Runnable action, long delay) {
    SCHEDULE_EXECUTOR.scheduleWithFixedDelay(action, delay, delay, MILLISECONDS);
  }

  public static void pauseScheduleExecutor() {
    SCHEDULE_EXECUTOR.pause();
  }

  public static void resumeScheduleExecutor() {
    SCHEDULE_EXECUTOR.resume();
  }

}
