package com.zennetra.union.sdk.plugin.ad;

/**
 * Receives ad results; PluginAdManager always calls it on the main thread.
 */
public interface OnAdCallback {
    void onResult(int requestCode, int resultCode, String message);
}
