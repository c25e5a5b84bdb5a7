/*
 * Process-wide entry point for sharing that forwards each call to a plugin built by reflection
 * through ShareSdkPluginRouter. createPluginShare must succeed first; until then init and every
 * share method report FAILURE with ERROR_NO_IMPL to the stored callback on the main thread, and
 * onAppCreate does nothing. registerCallback passes the callback on only if the plugin already
 * exists, so calling it before createPluginShare leaves the plugin without a callback.
 */
package com.zennetra.union.sdk.plugin.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class PluginShareManager implements PluginShareInterface {

    private static final String ERROR_NO_IMPL = "未找到分享 SDK 的实现，请检查打包配置";
    /**
     * One router lives as long as the singleton, so repeated createPluginShare calls with the same
     * name get the same cached plugin instance.
     */
    private final ShareSdkPluginRouter mSdkPluginRouter = new ShareSdkPluginRouter();
    private PluginShareInterface mShareSdkImpl;
    private OnShareCallback mOnShareCallback;

    /**
     * Holder idiom: the instance is created when Holder is first initialized on this call, and JVM
     * class initialization makes that happen once.
     */
    public static PluginShareManager get() {
        return Holder.INSTANCE;
    }

    /**
     * pluginShare is the package segment under com.zennetra.union.sdk.plugin.share, e.g. "system"
     * loads system.PluginShare. A failed lookup keeps any plugin created earlier, so this can
     * still return true after logging an error.
     */
    public boolean createPluginShare(String pluginShare) {
        try {
            mShareSdkImpl = mSdkPluginRouter.createSharePluginImpl(pluginShare);
        } catch (ReflectiveOperationException e1) {
            Log.e("PluginShareManager",
                    "Initialize [[" + pluginShare + "]] Share Sdk Error.", e1);
        }

        return mShareSdkImpl != null;
    }

    private PluginShareManager() {
    }

    @Override
    public void registerCallback(OnShareCallback onShareCallback) {
        // Stored even when no plugin exists, so later failures from init and the share methods
        // still reach this callback.
        mOnShareCallback = onShareCallback;
        if (mShareSdkImpl == null) {
            // Unlike the other failure paths, this one calls back synchronously on the caller's
            // thread instead of through ShareWeakHandler.
            onShareCallback.onResult(ShareSdkConst.RequestCode.SHARE_INIT, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.registerCallback(onShareCallback);
    }

    @Override
    public void onAppCreate(Context context) {
        if (mShareSdkImpl == null) {
            return;
        }

        mShareSdkImpl.onAppCreate(context);
    }

    @Override
    public void init(Activity activity, JSONObject params) {
        if (mShareSdkImpl == null) {
            callback(ShareSdkConst.RequestCode.SHARE_INIT, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.init(activity, params);
    }

    @Override
    public void shareText(Activity activity, JSONObject params) {
        if (mShareSdkImpl == null) {
            callback(ShareSdkConst.RequestCode.SHARE_TEXT, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.shareText(activity, params);
    }

    @Override
    public void shareImage(Activity activity, JSONObject params) {
        if (mShareSdkImpl == null) {
            callback(ShareSdkConst.RequestCode.SHARE_IMAGE, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.shareImage(activity, params);
    }

    @Override
    public void shareWeb(Activity activity, JSONObject params) {
        if (mShareSdkImpl == null) {
            callback(ShareSdkConst.RequestCode.SHARE_WEB, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.shareWeb(activity, params);
    }

    @Override
    public void shareVideo(Activity activity, JSONObject params) {
        if (mShareSdkImpl == null) {
            callback(ShareSdkConst.RequestCode.SHARE_VIDEO, ShareSdkConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }

        mShareSdkImpl.shareVideo(activity, params);
    }

    /**
     * Drops the result silently when no callback is registered; otherwise delivers it on the main
     * thread, inline if already there.
     */
    private void callback(final int requestCode, final int resultCode, final String message) {
        if (mOnShareCallback == null) {
            return;
        }
        ShareWeakHandler.runOnUiThread(() -> mOnShareCallback.onResult(requestCode, resultCode, message));
    }

    private static class Holder {
        private static final PluginShareManager INSTANCE = new PluginShareManager();
        private Holder() {
        }
    }

}
