/*
 * Receives a request's outcome as a request code, a result status and a message.
 */
package com.zennetra.union.sdk.callback;

public interface JoyoUnionSdkCallback {
    void onResult(int code, int status, String msg);
}
