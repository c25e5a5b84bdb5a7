/*
 * Contract for the SDK's public operations: init with JSON parameters, callback registration,
 * login and account actions, payment, ads, sharing, role and event reporting, agreement display,
 * and forwarding of activity results. It extends the properties contract, so an implementation
 * must also set the channel and return property text. Most methods take the host Activity, many
 * also take a JSONObject of parameters, and getDeviceInfo and getUserInfo return JSONObjects.
 */
package com.zennetra.sdk.internal.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zennetra.sdk.callback.JoyoSdkCallback;

import org.json.JSONObject;

public interface SdkInterface extends SdkPropertiesInterface {
    void init(Activity context, JSONObject params);

    void registerCallback(JoyoSdkCallback callback);

    void login(Activity context);

    void login(Activity context, JSONObject params);

    void switchAccount(Activity context, JSONObject params);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void logout(Activity context, JSONObject params);

    void pay(Activity context, JSONObject params);

    void active(Activity context, JSONObject params);

    void onPrivacyAgreed(Context context);

    void showAd(Activity context, int adType, JSONObject params);

    void exit(Activity context, JSONObject params);

    void userCenter(Activity context);

    void pluginExtend(Activity context, JSONObject params);

    void eventReport(JSONObject params);

    void setRoleData(Activity context, int roleAction, JSONObject roleExtend);

    void deleteAccount(Activity context);

    void showFloatView(Activity context);

    void hideFloatView(Activity context);

    JSONObject getDeviceInfo();

    JSONObject getUserInfo();

    void bindAccount(Activity context);

    void share(Activity context, JSONObject json, Bitmap bitmap);

    void showAgreement(Activity context, int agreement);

    /**
     * Role codes run from 1 to 4 in lifecycle order: created, upgraded, entered the game, left the
     * game.
     */
    interface Role {
        int CREATE_ROLE = 1;
        int ROLE_UPGRADE = 2;
        int ENTER_GAME = 3;
        int EXIT_GAME = 4;
    }

    /**
     * showAgreement takes a plain int agreement argument; these constants number three agreement
     * kinds from 1 to 3.
     */
    interface Agreement {
        int USER = 1;
        int PRIVACY = 2;
        int CHILDREN = 3;
    }
}
