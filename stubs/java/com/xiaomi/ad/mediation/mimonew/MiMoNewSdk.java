// Stand-in for the Xiaomi ad mediation SDK's entry point (com.xiaomi.ad.mediation.mimonew.MiMoNewSdk).
// init answers on the main thread: success for a non-empty app id, failure otherwise.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static final int ERROR_NO_APP_ID = -1;

    public static void init(Context context, String appId, String appChannel, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        boolean valid = appId != null && !appId.isEmpty();
        if (config.isDebug()) {
            System.out.println("MiMoNewSdk.init: appId=" + appId + ", channel=" + appChannel + ", ok=" + valid);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onSuccess();
            } else {
                listener.onFailed(ERROR_NO_APP_ID);
            }
        });
    }
}
