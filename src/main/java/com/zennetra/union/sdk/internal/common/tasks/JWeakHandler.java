/*
 * Main-looper Handler that forwards each message to a callback held only weakly, so the handler
 * does not keep the callback alive; once it is collected, messages are ignored.
 */
package com.zennetra.union.sdk.internal.common.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class JWeakHandler extends Handler {
  /**
   * The shared instance has no callback, so it only runs posted Runnables and drops plain
   * messages.
   */
  private static final JWeakHandler MAIN_HANDLER = new JWeakHandler(null);
  private final WeakReference<IHandler> mReference;

  public JWeakHandler(IHandler handler) {
    this(Looper.getMainLooper(), handler);
  }

  public JWeakHandler(Looper looper, IHandler handler) {
    super(looper);
    mReference = new WeakReference<IHandler>(handler);
  }

  public static JWeakHandler get() {
    return MAIN_HANDLER;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    IHandler callback = mReference.get();
    if (callback != null) {
      callback.handleMessage(msg);
    }
  }

  public interface IHandler {
    void handleMessage(Message msg);
  }
}
