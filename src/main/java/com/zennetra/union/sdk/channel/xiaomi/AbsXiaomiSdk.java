package com.zennetra.union.sdk.channel.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennetra.union.sdk.interfaces.SdkChannelInterface;

import org.json.JSONObject;

/**
 * Base of the Xiaomi channel, like AbsJoyoSdk: empty defaults for everything the Xiaomi channel
 * does not support. Registration, init, login, properties and exit stay with ChannelSdkImpl.
 * Unimplemented getters return null.
 */
public abstract class AbsXiaomiSdk implements SdkChannelInterface {

    @Override
    public void setChannel(Activity activity, JSONObject params) {
    }

    @Override
    public void switchAccount(Activity activity, JSONObject params) {
    }

    @Override
    public void bindAccount(Activity activity) {
    }

    @Override
    public void logout(Activity activity, JSONObject params) {
    }

    @Override
    public void userCenter(Activity activity) {
    }

    @Override
    public void deleteAccount(Activity activity) {
    }

    @Override
    public void pay(Activity activity, JSONObject params) {
    }

    @Override
    public void setRoleData(Activity activity, int dataType, JSONObject params) {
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
        return null;
    }

    @Override
    public JSONObject getDeviceInfo() {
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

    @Override
    public void pluginExtend(Activity activity, JSONObject params) {
    }
}
