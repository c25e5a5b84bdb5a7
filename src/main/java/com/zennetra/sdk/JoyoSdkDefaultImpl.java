/*
 * Does the SDK's work behind the public facade as one lazily created instance: the entry points
 * with bodies log the call and then hand off to presenters or SdkModel. Login first checks
 * InitPresenter.sInitialized, reporting a LOGIN FAILURE through SdkCallbackManager when init has
 * not run. It then either shows the auto-login banner or opens JoyoSdkActivity at its login
 * entrance. userCenter reuses login when nobody is signed in, so init must also come before it.
 */
package com.zennetra.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zennetra.core.basics.android.IntentHelper;
import com.zennetra.core.basics.android.SystemHelper;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.sdk.callback.JoyoSdkCallback;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.interfaces.SdkInterface;
import com.zennetra.sdk.internal.mvp.model.SdkModel;
import com.zennetra.sdk.internal.mvp.presenter.CommonPresenter;
import com.zennetra.sdk.internal.mvp.presenter.InitPresenter;
import com.zennetra.sdk.internal.mvp.presenter.SdkPresenter;

import org.json.JSONObject;

/**
 * SDK内部实现类, 单例模式
 */
class JoyoSdkDefaultImpl implements SdkInterface {

    /**
     * Holder is initialized on the first call, and class initialization guarantees a single
     * instance even with concurrent callers.
     */
    public static JoyoSdkDefaultImpl get() {
        return Holder.INSTANCE;
    }

    @Override
    public void registerCallback(JoyoSdkCallback callback) {
        JoyoLogger.i("调用 registerCallback");
        SdkCallbackManager.get().registerCallback(callback);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        JoyoLogger.i("调用 onPrivacyAgreed");
        SdkModel.onPrivacyAgreed(context);
    }

    @Override
    public void init(Activity activity, JSONObject params) {
        JoyoLogger.i("调用 init");
        InitPresenter.initialize(activity, params);
    }

    /**
     * login
     *
     * @param activity activity
     * @param params   params 传递的参数
     */
    @Override
    public void login(Activity activity, JSONObject params) {
        JoyoLogger.i("调用 login(Activity activity, JSONObject params)");
        // Without a prior init no UI is shown; the game only receives the LOGIN_FAILED_NO_INIT
        // error as a FAILURE result.
        if (!InitPresenter.sInitialized) {
            String errStr = SdkModel.Error.LOGIN_FAILED_NO_INIT.toJsonString();
            JoyoLogger.e(errStr);
            SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.FAILURE, errStr);
            return;
        }
        // SdkModel's checks are given the application context rather than the activity.
        Context context = activity.getApplicationContext();
        // When SdkModel allows auto-login the banner is shown and JoyoSdkActivity is not opened.
        if (SdkModel.canAutoLogin(context)) {
            SdkPresenter.showAutoLoginBanner(activity);
        } else {
            Bundle extras = new Bundle();
            extras.putInt(JoyoSdkActivity.KEY_ENTRANCE, JoyoSdkActivity.Entrance.LOGIN);
            IntentHelper.openActivity(activity, JoyoSdkActivity.class, extras);
        }
    }

    @Override
    public void login(Activity activity) {
        JoyoLogger.i("调用 login(Activity activity)");
        // Same as login with no extra parameters.
        login(activity, null);
    }

    @Override
    public void setRoleData(Activity activity, int type, JSONObject params) {

    }

    @Override
    public void pay(Activity activity, JSONObject params) {

    }

    @Override
    public void userCenter(Activity activity) {
        JoyoLogger.i("调用 userCenter");
        Context context = activity.getApplicationContext();
        // A user who is not signed in is sent through login, which still applies the init check,
        // rather than to the account screen.
        if (!SdkModel.haveSignedIn(context)) {
            login(activity);
        } else {
            Bundle extras = new Bundle();
            // USER_CENTER makes JoyoSdkActivity start on its account screen.
            extras.putInt(JoyoSdkActivity.KEY_ENTRANCE, JoyoSdkActivity.Entrance.USER_CENTER);
            IntentHelper.openActivity(activity, JoyoSdkActivity.class, extras);
        }
    }

    @Override
    public void bindAccount(Activity activity) {

    }

    @Override
    public void switchAccount(Activity activity, JSONObject extra) {

    }

    @Override
    public void logout(Activity activity, JSONObject extra) {

    }

    @Override
    public void deleteAccount(Activity activity) {

    }

    @Override
    public void exit(Activity activity, JSONObject config) {
        JoyoLogger.i("调用 exit");
        CommonPresenter.exit(activity, config);
    }

    @Override
    public JSONObject getUserInfo() {
        return null;
    }

    @Override
    public JSONObject getDeviceInfo() {
        return null;
    }

    @Override
    public void showFloatView(Activity activity) {

    }

    @Override
    public void hideFloatView(Activity activity) {

    }

    @Override
    public void showAd(Activity activity, int type, JSONObject params) {

    }

    @Override
    public void share(Activity activity, JSONObject params, Bitmap bitmap) {

    }

    @Override
    public void active(Activity activity, JSONObject params) {

    }

    @Override
    public void showAgreement(Activity activity, int time) {

    }

    @Override
    public void eventReport(JSONObject params) {

    }

    @Override
    public void pluginExtend(Activity activity, JSONObject params) {
        // params must be non-null, since it is logged before anything else.
        JoyoLogger.d("pluginExtend: params:%s", params.toString());
        // Dispatches on pluginId; optString yields an empty string when the key is absent, so such
        // a call matches nothing and does nothing.
        String pluginId = params.optString("pluginId");
        if ("vibrate".equals(pluginId)) {
            // optLong gives 0 for a missing or non-numeric value; for example
            // {"pluginId":"vibrate","milliseconds":200} leads to vibrate(200).
            long milliseconds = params.optLong("milliseconds");
            SystemHelper.vibrate(milliseconds);
        }
    }

    @Override
    public void setChannel(Activity activity, JSONObject params) {

    }

    @Override
    public String getSdkProperties(Activity activity) {
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    private static class Holder {

        private static final JoyoSdkDefaultImpl INSTANCE = new JoyoSdkDefaultImpl();
    }

}
