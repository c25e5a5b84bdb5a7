package com.zennetra.union.sdk.plugin.share;

/**
 * 分享后的回调
 *
 */
public interface OnShareCallback
{

    /**
     * request code 见 {@link ShareSdkConst.RequestCode}
     * result code 见 {@link ShareSdkConst.ResultCode}
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param message     提示消息
     */
    void onResult( int requestCode, int resultCode, String message );
}
