// Stand-in for the Xiaomi ad mediation SDK's init result callback
// (com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int error);
}
