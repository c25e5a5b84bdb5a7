// Stand-in for the Xiaomi game-center sign-in SDK's exit callback, the type MiCommplatform.miAppExit takes.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {

    void onExit(int code);
}
