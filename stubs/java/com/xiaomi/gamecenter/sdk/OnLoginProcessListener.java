// Stand-in for the Xiaomi game-center sign-in SDK's login result callback (com.xiaomi.gamecenter.sdk.OnLoginProcessListener).
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    /**
     * code 0 is a sign-in with accountInfo; any other code has no account.
     */
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
