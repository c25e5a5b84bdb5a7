/*
 * Acts as one shared entry point that passes each game-facing call (account, payment, ads,
 * sharing, event reports) and each Activity or Application lifecycle event to one
 * SdkChannelInterface delegate. The delegate is taken from RealUnionSdkImplChannel.get() once,
 * when the singleton is built. Every public method except showJoyoAgreement only forwards its
 * arguments and, where there is one, returns the delegate's result unchanged. showJoyoAgreement
 * does its own work: it opens WebViewActivity on one of three fixed agreement pages. The only
 * state is that single delegate field, shared by every caller in the process.
 */
package com.zennetra.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;
import com.zennetra.union.sdk.interfaces.SdkChannelInterface;

import org.json.JSONObject;

public class JoYoUnionSdk {
     // 默认走真实SDK实现渠道
    private final SdkChannelInterface mDefaultSdk = RealUnionSdkImplChannel.get();

    /**
     * 单例
     * @return 单例
     */
    public static JoYoUnionSdk getSdk() {
        // The instance is built when Holder is first loaded, which happens on the first call to
        // getSdk. JVM class initialization runs once and is thread-safe, so concurrent first
        // callers all get the same object and the delegate is fetched exactly once.
        return JoYoUnionSdk.Holder.INSTANCE;
    }

    /**
     * Holder exists only to hold INSTANCE, so building the instance waits until getSdk is called.
     */
    private static class Holder {
        private static final JoYoUnionSdk INSTANCE = new JoYoUnionSdk();
    }

    /**
     * The constructor is private, so Holder is the only place an instance is created.
     */
    private JoYoUnionSdk() {
    }

    public void registerCallback(Activity activity, JoyoUnionSdkCallback callback) {
        mDefaultSdk.registerCallback(activity, callback);
    }

    public void setChannel(Activity activity, JSONObject paramsObj) {
        mDefaultSdk.setChannel(activity, paramsObj);
    }

    public JSONObject getSdkProperties(Activity activity) {
        return mDefaultSdk.getSdkProperties(activity);
    }

    public void init(Activity activity, JSONObject initParams) {
        mDefaultSdk.init(activity, initParams);
    }

    public void login(Activity activity, JSONObject paramsObj) {
        mDefaultSdk.login(activity, paramsObj);
    }

    /**
     * This overload takes no parameters and calls the delegate's matching overload, not the JSON
     * one with an empty object.
     */
    public void login(Activity activity) {
        mDefaultSdk.login(activity);
    }

    public void pay(Activity activity, JSONObject paramsObj) {
        mDefaultSdk.pay(activity, paramsObj);
    }

    public void userCenter(Activity activity) {
        mDefaultSdk.userCenter(activity);
    }

    public void bindAccount(Activity activity) {
        mDefaultSdk.bindAccount(activity);
    }

    public void switchAccount(Activity activity, JSONObject paramsObj) {
        mDefaultSdk.switchAccount(activity, paramsObj);
    }

    public void logout(Activity activity,JSONObject paramsObj) {
        mDefaultSdk.logout(activity,paramsObj);
    }

    public void deleteAccount(Activity activity) {
        mDefaultSdk.deleteAccount(activity);
    }

    public void exit(Activity activity,JSONObject paramsObj) {
        mDefaultSdk.exit(activity,paramsObj);
    }

    /**
     * This defers to the channel's own agreement display; showJoyoAgreement below never touches
     * the delegate.
     */
    public void showAgreement(Activity activity, int type) {
        mDefaultSdk.showAgreement(activity, type);
    }

    /**
     * The type maps to a page: SDKConst.Agreement.USER gives the user protocol and PRIVACY gives
     * the privacy protocol. Any other value, including an unknown one, falls to the summary page.
     * The activity is dereferenced directly, so it must be non-null.
     */
    public void showJoyoAgreement(Activity activity, int type){
        Intent intent = new Intent(activity, WebViewActivity.class);
        String url = "";
        switch (type){
            case SDKConst.Agreement.USER:
                url = "https://privacy-static.example/privacy/user_protocol.html";
                break;
            case SDKConst.Agreement.PRIVACY:
                url = "https://privacy-static.example/privacy/privacy_protocol.html";
                break;
            default:
                url = "https://privacy-static.example/privacy/summary.html";
                break;
        }
        // The page address goes under the extra key "load_url", so this string has to match the
        // key the target activity reads.
        intent.putExtra("load_url", url);
        activity.startActivity(intent);
    }

    /**
     * The returned JSONObject is the delegate's own result, passed back without any checks.
     */
    public JSONObject getUserInfo() {
       return mDefaultSdk.getUserInfo();
    }

    public JSONObject getDeviceInfo() {
        return mDefaultSdk.getDeviceInfo();
    }

    public void showFloatView(Activity activity){
      mDefaultSdk.showFloatView(activity);
    }

    public void hideFloatView(Activity activity){
        mDefaultSdk.hideFloatView(activity);
    }

    public void showAd(Activity activity,int type,JSONObject paramsObj) {
        mDefaultSdk.showAd(activity, type, paramsObj);
    }

    public void share(Activity activity,JSONObject paramsObj) {
        mDefaultSdk.share(activity, paramsObj);
    }

    public void active(Activity activity,JSONObject paramsObj) {
        mDefaultSdk.active(activity, paramsObj);
    }

    // 上报给渠道 SDK
    public void eventReport(JSONObject parmasObj) {
        mDefaultSdk.eventReport(parmasObj);
    }

    public void pluginExtend(Activity activity, JSONObject paramsObj) {
        mDefaultSdk.pluginExtend(activity, paramsObj);
    }

    /**
     * From here to the end, each host lifecycle callback is passed straight to the delegate with
     * the same arguments.
     */
    public void onCreate(Activity activity) {
        mDefaultSdk.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mDefaultSdk.onStart(activity);
    }

    public void onResume(Activity activity) {
        mDefaultSdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        mDefaultSdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        mDefaultSdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mDefaultSdk.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        mDefaultSdk.onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mDefaultSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mDefaultSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mDefaultSdk.onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        mDefaultSdk.onRestoreInstanceState(activity, savedInstanceState);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mDefaultSdk.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mDefaultSdk.onConfigurationChanged(activity, newConfig);
    }

    /**
     * App-wide events such as this one, onAppCreate, onLowMemory and onTrimMemory take the
     * Application, not an Activity.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        mDefaultSdk.onAppConfigurationChanged(application, newConfig);
    }

    public void onBackPressed(Activity activity) {
        mDefaultSdk.onBackPressed(activity);
    }

    public void onAppCreate(Application application) {
        mDefaultSdk.onAppCreate(application);
    }

    /**
     * The public name differs from the delegate's: attachContext forwards to attachBaseContext.
     */
    public void attachContext(Context base) {
        mDefaultSdk.attachBaseContext(base);
    }

    public void onLowMemory(Application application) {
        mDefaultSdk.onLowMemory(application);
    }

    public void onTrimMemory(Application application, int level) {
        mDefaultSdk.onTrimMemory(application, level);
    }
}
