/*
 * A singleton facade that routes every ad call to one platform plugin chosen at runtime.
 * createPluginAd must come first: it asks AdSdkPluginRouter for the plugin and keeps it. Until it
 * succeeds, each interface call reports FAILURE with a missing-implementation message instead.
 * Plugins send results back through callbackInMain or callbackRewardAd, which pass them to the
 * single registered OnAdCallback on the main thread. Because that callback is read when a result
 * is delivered, registerCallback must come before any call that reports a result.
 */
package com.zennetra.union.sdk.plugin.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zennetra.common.SDKConst;

import org.json.JSONObject;

public class PluginAdManager implements PluginAdInterface {
    private static final String ERROR_NO_IMPL = "未找到广告 SDK 的实现，请检查打包配置";

    private final AdSdkPluginRouter mSdkPluginRouter = new AdSdkPluginRouter();
    private PluginAdInterface mPluginAdImpl;
    private OnAdCallback mAdCallback;

    public static PluginAdManager get() {
        return Holder.INSTANCE;
    }

    private PluginAdManager() {
    }

    public void onAppCreate(Context context) {
    }

    /**
     * Returns whether any plugin is now held. If reflection fails, the error is logged and a
     * plugin created by an earlier call stays in place, so the result can be true even when this
     * name failed.
     */
    public boolean createPluginAd(String sdkName) {
        try {
            mPluginAdImpl = mSdkPluginRouter.createPluginImpl(sdkName);
        } catch (ReflectiveOperationException e) {
            Log.e("PluginAdManager", "Initialize [[" + sdkName + "]] Ad Sdk Error.", e);
        }
        return mPluginAdImpl != null;
    }

    public boolean isPluginAdCreated() {
        return mPluginAdImpl != null;
    }

    @Override
    public synchronized void registerCallback(OnAdCallback listener) {
        mAdCallback = listener;
        // The listener is already stored at this point, so this failure report reaches it.
        if (mPluginAdImpl == null) {
            callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.registerCallback(listener);
        }
    }

    @Override
    synchronized public void init(final Activity activity, final JSONObject adParams) {
        if (mPluginAdImpl == null) {
            callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.init(activity, adParams);
        }
    }

    @Override
    public void showSplashAd(Activity activity, JSONObject params) {
        if (mPluginAdImpl == null) {
            // Show methods use the ad type as the request code, while init reports under INIT.
            callbackInMain(SDKConst.AdType.SPLASH_AD, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.showSplashAd(activity, params);
        }
    }

    @Override
    public void showRewardAd(Activity activity, JSONObject params) {
        if (mPluginAdImpl == null) {
            callbackInMain(SDKConst.AdType.REWARD_AD, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.showRewardAd(activity, params);
        }
    }

    @Override
    public void showBannerAd(Activity activity, JSONObject params) {
        if (mPluginAdImpl == null) {
            callbackInMain(SDKConst.AdType.BANNER_AD, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.showBannerAd(activity, params);
        }
    }

    @Override
    public void showInteractionAd(Activity activity, JSONObject params) {
        if (mPluginAdImpl == null) {
            callbackInMain(SDKConst.AdType.INTERSTITIAL_AD, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
        } else {
            mPluginAdImpl.showInteractionAd(activity, params);
        }
    }

    /**
     * Reward events use SHOW_AD as the request code and REWARD_AD in the result-code slot. data is
     * the JSON string built by the plugin.
     */
    public void callbackRewardAd (String data) {
        callbackInMain(SDKConst.RequestCode.SHOW_AD, SDKConst.AdType.REWARD_AD, data);
    }

    public void callbackInMain(int requestCode,int resultCode, String message) {
        // The lambda reads mAdCallback when it runs, not when it is posted.
        runInMain(() -> {
            mAdCallback.onResult(requestCode, resultCode, message);
        });
    }

    private void runInMain(Runnable action) {
        AdWeakHandler.runOnUiThread(action);
    }

    /**
     * The JVM initialises this class once, on the first call to get().
     */
    private static class Holder {
        private static final PluginAdManager INSTANCE = new PluginAdManager();
    }
}
