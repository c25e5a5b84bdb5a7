/*
 * A Handler, bound to the main looper by default, that forwards messages to an IHandler it holds
 * only weakly, so the handler does not keep its receiver alive. Once the receiver is collected,
 * its messages are dropped. runOnUiThread runs an action at once on the main thread and otherwise
 * posts it to a shared main-thread instance.
 */
package com.zennetra.union.sdk.plugin.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class AdWeakHandler extends Handler {
    /**
     * Built with a null receiver because it only posts Runnables, which Android runs directly
     * instead of passing them to handleMessage.
     */
    private static final AdWeakHandler MAIN_HANDLER = new AdWeakHandler(null);
    private final WeakReference<IHandler> mReference;

    public AdWeakHandler(IHandler handler) {
        this(Looper.getMainLooper(), handler);
    }

    public AdWeakHandler(Looper looper, IHandler handler) {
        super(looper);
        mReference = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        IHandler handler = mReference.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }

    public interface IHandler {
        void handleMessage(Message message);
    }
}
