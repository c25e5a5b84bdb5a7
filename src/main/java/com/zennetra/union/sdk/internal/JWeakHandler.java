/*
 * A Handler that passes each message to an IHandler it holds only weakly, so pending messages do
 * not keep that target alive. Messages that arrive after the target has been collected are
 * dropped.
 */
package com.zennetra.union.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 */
public class JWeakHandler extends Handler {


    public interface IHandler {
        void handleMessage(Message message);
    }

    private final WeakReference<IHandler> mReference;

    /**
     * Has no target, so it forwards no messages and serves only for posting to the main looper.
     */
    private static final JWeakHandler MAIN_HANDLER = new JWeakHandler(
            null);


    public JWeakHandler(IHandler reference) {
        this(Looper.getMainLooper(), reference);
    }

    public JWeakHandler(Looper looper, IHandler reference) {
        super(looper);
        mReference = new WeakReference<>(reference);
    }

    public static JWeakHandler get() {
        return MAIN_HANDLER;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so this call changes no behavior.
        super.handleMessage(msg);

        // The target is read once into a local, so it cannot be collected between the null check
        // and the call.
        IHandler handler = mReference.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
