/*
 * Combines the property, Activity and Application hooks with the account, payment, role, ad and
 * sharing calls that make up one channel implementation.
 */
package com.zennetra.union.sdk.interfaces;

import android.app.Activity;

import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;

import org.json.JSONObject;

public interface SdkChannelInterface extends SdkPropertiesInterface, ActivityInterface, ApplicationInterface {


    void pluginExtend(Activity activity, JSONObject params);

    void eventReport(JSONObject params);

    void active(Activity activity, JSONObject params);

    /**
     * The Xiaomi implementation reports INIT and LOGIN through the callback stored here, so it
     * must be registered before init or login.
     */
    void registerCallback(Activity activity, JoyoUnionSdkCallback callback);

    void init(Activity activity, JSONObject params);

    void login(Activity activity, JSONObject params);

    /**
     * This overload takes no params; the Xiaomi implementation forwards it to the two-argument
     * login with null.
     */
    void login(Activity activity);

    void switchAccount(Activity activity, JSONObject params);

    void bindAccount(Activity activity);

    void logout(Activity activity, JSONObject params);


    void userCenter(Activity activity);

    void deleteAccount(Activity activity);

    void pay(Activity activity, JSONObject params);

    void exit(Activity activity, JSONObject params);

    void setRoleData(Activity activity, int dataType, JSONObject params);

    JSONObject getUserInfo();

    JSONObject getDeviceInfo();

    void showAgreement(Activity activity, int type);

    void share(Activity activity, JSONObject params);

    void showAd(Activity activity, int adType, JSONObject params);

    void showFloatView(Activity activity);

    void hideFloatView(Activity activity);
}
