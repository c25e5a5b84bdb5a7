/*
 * Gives every optional hook of SdkChannelInterface an empty body, so a channel class that extends
 * it only has to supply the core account calls the interface declares and this class leaves
 * abstract: registerCallback, init, both login forms, switchAccount, bindAccount, logout,
 * userCenter, deleteAccount, pay, exit and setRoleData. The Activity and Application lifecycle
 * hooks, event reporting, sharing, ads and float-view calls do nothing. The three query methods
 * here return null.
 */
package com.zennetra.union.sdk.channel.joyo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennetra.union.sdk.interfaces.SdkChannelInterface;

import org.json.JSONObject;

/**
 * A subclass overrides only the hooks its channel reacts to; anything it leaves alone is silently
 * ignored rather than failing.
 */
public abstract class AbsJoyoSdk implements SdkChannelInterface {
    @Override
    public void setChannel(Activity activity, JSONObject params) {
    }

    @Override
    public JSONObject getSdkProperties(Activity activity) {
        // Callers get null here unless the subclass overrides this, as the Joyo channel does, so
        // null must be handled by whoever reads the properties.
        return null;
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onLowMemory(Application application) {
    }

    @Override
    public void onTrimMemory(Application application, int level) {
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void eventReport(JSONObject params) {
    }

    @Override
    public void active(Activity activity, JSONObject params) {
    }

    @Override
    public JSONObject getUserInfo() {
        // There is no default user snapshot; callers must expect null.
        return null;
    }

    @Override
    public JSONObject getDeviceInfo() {
        // There is no default device snapshot; callers must expect null.
        return null;
    }

    @Override
    public void showAgreement(Activity activity, int type) {
    }

    @Override
    public void share(Activity activity, JSONObject params) {
    }

    @Override
    public void showAd(Activity activity, int adType, JSONObject params) {
    }

    @Override
    public void showFloatView(Activity activity) {
    }

    @Override
    public void hideFloatView(Activity activity) {
    }

    /**
     * This is a no-op by default; the Joyo channel overrides it to forward the params to its own
     * SDK.
     */
    @Override
    public void pluginExtend(Activity activity, JSONObject params) {
    }
}
