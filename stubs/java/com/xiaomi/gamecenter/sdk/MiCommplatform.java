// Stand-in for the Xiaomi game-center sign-in SDK entry point (com.xiaomi.gamecenter.sdk.MiCommplatform).
// Only what the project calls: getInstance, onUserAgreed, miLogin, miAppExit. miLogin signs in one local account
// (a uid fixed for the process) with a fresh session id each time and answers code 0 on the main thread; a caller
// may set the code of the next answer once (e.g. -12 for a cancel).
// miAppExit answers 10001 on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.security.SecureRandom;

public class MiCommplatform {

    private static final int LOGIN_SUCCESS = 0;
    private static final int EXIT_CONFIRMED = 10001;

    private final SecureRandom mRandom = new SecureRandom();
    private final String mUid = String.valueOf(1_000_000_000L + (long) (mRandom.nextDouble() * 9_000_000_000L));
    private Integer mNextLoginCode;

    private static class Holder {
        private static final MiCommplatform INSTANCE = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return Holder.INSTANCE;
    }

    private MiCommplatform() {
    }

    public void onUserAgreed(Context context) {
    }

    /**
     * The next miLogin answers this code instead of signing in; only that one call.
     */
    public synchronized void setNextLoginCode(int code) {
        mNextLoginCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        final int code;
        synchronized (this) {
            code = mNextLoginCode != null ? mNextLoginCode : LOGIN_SUCCESS;
            mNextLoginCode = null;
        }
        if (code != LOGIN_SUCCESS) {
            postToMain(() -> listener.finishLoginProcess(code, null));
            return;
        }
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder session = new StringBuilder();
        for (byte b : bytes) {
            session.append(String.format("%02x", b));
        }
        MiAccountInfo accountInfo = new MiAccountInfo(mUid, session.toString());
        postToMain(() -> listener.finishLoginProcess(LOGIN_SUCCESS, accountInfo));
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        postToMain(() -> listener.onExit(EXIT_CONFIRMED));
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
