package com.zennetra.union.sdk.plugin.ad;

public interface OnAdCallback {
    /**
     * PluginAdManager delivers every call on the main thread.
     */
    void onResult(int adSdk, int reason, String message);
}
