/*
 * Receives every SDK result as two codes and a data string.
 */
package com.zennetra.sdk.callback;

/**
 * SDK 结果回调. requestCode 见 SdkConst.RequestCode, resultCode 见 SdkConst.ResultCode.
 */
public interface JoyoSdkCallback {
    void onResult(int requestCode, int resultCode, String data);
}
