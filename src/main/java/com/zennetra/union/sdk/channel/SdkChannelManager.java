/*
 * Singleton facade that forwards each SdkChannelInterface call to one channel implementation,
 * which createChannel gets by name from SdkChannelRouter. createChannel has to succeed before
 * other calls do anything; until then most methods return quietly or return null. init, both login
 * overloads, pay, logout, deleteAccount, exit, showAd, share and active instead report a failure
 * carrying ERROR_NO_IMPL through the callback saved by registerCallback, so registerCallback needs
 * to run before them. The implementation and the callback are instance state read by every
 * forwarding method.
 */
package com.zennetra.union.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;
import com.zennetra.union.sdk.interfaces.SdkChannelInterface;

import org.json.JSONObject;

public class SdkChannelManager implements SdkChannelInterface {

    /**
     * Readable failure message for the flows that answer through the callback when no channel
     * implementation has been created.
     */
    private static final String ERROR_NO_IMPL = "未发现渠道 SDK 的实现，请检查打包配置";

    /**
     * Fetched once in the constructor; the router caches instances, so repeated createChannel
     * calls with one name get the same object.
     */
    private final SdkChannelRouter mSdkChannelRouter;

    /**
     * Null until createChannel succeeds; each successful call replaces it, and a call whose
     * creation throws leaves the previous value in place.
     */
    private SdkChannelInterface mSdkChannelImpl;

    /**
     * Read here only by the failure reports below; the implementation gets its own reference
     * through registerCallback.
     */
    private JoyoUnionSdkCallback mUnionSdkCallback;

    /**
     * The Holder class is initialized on the first call, and JVM class initialization runs once,
     * so every caller gets the same instance.
     */
    public static SdkChannelManager get() {
        return Holder.INSTANCE;
    }

    private SdkChannelManager() {
        mSdkChannelRouter = SdkChannelRouter.get();
    }

    /**
     * Example: createChannel("demo") makes the router load
     * com.zennetra.union.sdk.channel.demo.ChannelSdkImpl; a missing class or a failing constructor
     * is logged and gives false, but an exception that is not a ReflectiveOperationException, such
     * as a ClassCastException from a class not implementing the interface, propagates to the
     * caller.
     */
    public boolean createChannel(String channelName) {
        try {
            mSdkChannelImpl = mSdkChannelRouter.createSdkImpl(channelName);
        } catch (ReflectiveOperationException e) {
            Log.e("SdkChannelManager", "Initialize [[" + channelName + "]] Channel Sdk Error.", e);
        }
        // Tests the field, not this call's outcome, so the result is true after a failed call if
        // an earlier call succeeded.
        return null != mSdkChannelImpl;
    }

    @Override
    public void registerCallback(Activity act, JoyoUnionSdkCallback callback) {
        // Stored before the null check so the failure reports of later flows have a callback even
        // when no implementation exists.
        mUnionSdkCallback = callback;
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.registerCallback(act, callback);
    }

    @Override
    public void attachBaseContext(Context base) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.attachBaseContext(base);
    }

    @Override
    public void onAppCreate(Application app) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onAppCreate(app);
    }

    @Override
    public void setChannel(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.setChannel(act, params);
    }

    @Override
    public JSONObject getSdkProperties(Activity act) {
        if (null == mSdkChannelImpl) return null;
        return mSdkChannelImpl.getSdkProperties(act);
    }

    @Override
    public void init(Activity act, JSONObject params) {
        // Pattern shared by the reporting flows: with no implementation the callback gets
        // onResult(request code, FAILURE, ERROR_NO_IMPL) and the channel is never called.
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.init(act, params);
    }

    @Override
    public void login(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.login(act, params);
    }

    @Override
    public void login(Activity act) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.login(act);
    }

    @Override
    public void setRoleData(Activity act, int type, JSONObject params) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.setRoleData(act, type, params);
    }

    @Override
    public void pay(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.PAY, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.pay(act, params);
    }

    @Override
    public void userCenter(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.userCenter(act);
    }

    @Override
    public void bindAccount(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.bindAccount(act);
    }

    @Override
    public void switchAccount(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.switchAccount(act, params);
    }

    @Override
    public void logout(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.LOGOUT_ACCOUNT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.logout(act, params);
    }

    @Override
    public void deleteAccount(Activity act) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.DELETE_ACCOUNT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.deleteAccount(act);
    }

    @Override
    public void exit(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.EXIT, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.exit(act, params);
    }

    @Override
    public JSONObject getUserInfo() {
        if (null == mSdkChannelImpl) return null;
        return mSdkChannelImpl.getUserInfo();
    }

    @Override
    public JSONObject getDeviceInfo() {
        if (null == mSdkChannelImpl) return null;
        return mSdkChannelImpl.getDeviceInfo();
    }

    @Override
    public void showFloatView(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.showFloatView(act);
    }

    @Override
    public void hideFloatView(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.hideFloatView(act);
    }

    @Override
    public void showAd(Activity act, int adType, JSONObject params) {
        if (null == mSdkChannelImpl) {
            // showAd, share and active report SHOW_AD, SHARE and ACTIVE (0x10001 to 0x10003) rather
            // than the small codes used by the other flows.
            mUnionSdkCallback.onResult(SDKConst.RequestCode.SHOW_AD, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.showAd(act, adType, params);
    }

    @Override
    public void share(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.SHARE, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.share(act, params);
    }

    @Override
    public void active(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) {
            mUnionSdkCallback.onResult(SDKConst.RequestCode.ACTIVE, SDKConst.ResultCode.FAILURE, ERROR_NO_IMPL);
            return;
        }
        mSdkChannelImpl.active(act, params);
    }

    @Override
    public void showAgreement(Activity act, int type) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.showAgreement(act, type);
    }

    @Override
    public void eventReport(JSONObject params) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.eventReport(params);
    }

    @Override
    public void pluginExtend(Activity act, JSONObject params) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.pluginExtend(act, params);
    }

    @Override
    public void onCreate(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onCreate(act);
    }

    @Override
    public void onStart(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onStart(act);
    }

    @Override
    public void onResume(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onStop(act);
    }

    @Override
    public void onDestroy(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onDestroy(act);
    }

    @Override
    public void onRestart(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onRestart(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle savedInstanceState) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onSaveInstanceState(act, savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Activity act, Bundle savedInstanceState) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onRestoreInstanceState(act, savedInstanceState);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onNewIntent(act, intent);
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration configuration) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onConfigurationChanged(act, configuration);
    }

    @Override
    public void onBackPressed(Activity act) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onBackPressed(act);
    }

    @Override
    public void onAppConfigurationChanged(Application app, Configuration configuration) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onAppConfigurationChanged(app, configuration);
    }

    @Override
    public void onLowMemory(Application app) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onLowMemory(app);
    }

    @Override
    public void onTrimMemory(Application app, int level) {
        if (null == mSdkChannelImpl) return;
        mSdkChannelImpl.onTrimMemory(app, level);
    }

    /**
     * Lazy holder: INSTANCE is built in the static block when get() first touches this class.
     */
    private static class Holder {
        private static final SdkChannelManager INSTANCE;

        static {
            INSTANCE = new SdkChannelManager();
        }
    }
}
