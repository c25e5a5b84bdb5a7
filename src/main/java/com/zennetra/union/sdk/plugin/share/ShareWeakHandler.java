/*
 * A Handler that forwards messages to an IHandler held by weak reference, so queued messages do
 * not keep that receiver alive; once it is collected, messages are dropped. A static main-looper
 * instance with no receiver backs runOnUiThread.
 */
package com.zennetra.union.sdk.plugin.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用的Handler
 *
 */

public class ShareWeakHandler extends Handler {

    private final WeakReference<IHandler> mReference;

    public interface IHandler {
        /**
         * 每个Handler都需要有的消息处理方法
         *
         * @param msg
         */
        void handleMessage(Message msg);
    }

    // 运行在主线程的简易 Handler，用于 #runOnUiThread(Runnable) 方法
    private static final ShareWeakHandler MAIN_HANDLER = new ShareWeakHandler(null);

    /**
     * @param handler handler 必须是外部类或者静态内部类
     */
    public ShareWeakHandler(IHandler handler) {
        this(Looper.getMainLooper(), handler);
    }

    /**
     * @param looper
     * @param handler handler 必须是外部类或者静态内部类
     */
    public ShareWeakHandler(Looper looper, IHandler handler) {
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

    /**
     * 在主线程运行
     * @param run
     */
    public static void runOnUiThread(Runnable run) {
        // Runs inline when already on the main thread, else posts; a posted Runnable is run by
        // Handler dispatch rather than handleMessage, so MAIN_HANDLER's null receiver does not
        // matter.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            MAIN_HANDLER.post(run);
        }
    }
}
