/*
 * Process-wide holder for one registered callback, created lazily by the holder class.
 * dispatchCallback logs each result and posts its delivery to the UI thread.
 */
package com.zennetra.sdk.internal;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.tasks.MainThread;
import com.zennetra.sdk.callback.JoyoSdkCallback;

/**
 * 保存开发者注册的回调, 并在主线程把每个结果交给它.
 */
public class SdkCallbackManager {

    private JoyoSdkCallback mCallback;

    public static SdkCallbackManager get() {
        return Holder.INSTANCE;
    }

    public void registerCallback(JoyoSdkCallback callback) {
        // A later registration replaces the earlier one; passing null unregisters.
        mCallback = callback;
    }

    public void dispatchCallback(int requestCode, int resultCode, String data) {
        JoyoLogger.d("dispatchCallback: requestCode = %d, resultCode = %d, data = %s",
                requestCode, resultCode, data);
        MainThread.runOnUiThread(() -> {
            // The callback is checked at delivery time, so a result posted while none is
            // registered is dropped.
            if (mCallback != null) {
                mCallback.onResult(requestCode, resultCode, data);
            }
        });
    }

    private static class Holder {

        private static final SdkCallbackManager INSTANCE = new SdkCallbackManager();
    }
}
