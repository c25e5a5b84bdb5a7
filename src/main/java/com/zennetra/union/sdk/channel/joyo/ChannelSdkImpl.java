/*
 * Connects the union channel interface to the JoyoSdk singleton: the callback, init, login, user
 * center, exit and plugin extensions are forwarded to JoyoSdk.get(). init passes on only the app
 * id and channel. getSdkProperties reads the channel packaged into the app and falls back to a
 * fixed id when none is found.
 */
package com.zennetra.union.sdk.channel.joyo;

import android.app.Activity;
import android.text.TextUtils;

import com.zennetra.core.vasdolly.helper.ChannelReaderUtil;
import com.zennetra.sdk.JoyoSdk;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdkImpl extends AbsJoyoSdk {

    /**
     * This is the fallback channel id, reported as the string "1" when the packaged channel cannot
     * be read.
     */
    private static final int /*Joyo SDK */ CHANNEL = 1;

    /**
     * This fixed value is always reported under the "leiting_channel" property key.
     */
    private static final String LEITING_CHANNEL = "110001";

    /**
     * Because the constructor is private, no code outside this class can create an instance with
     * new.
     */
    private ChannelSdkImpl() {

    }

    @Override
    public void registerCallback(Activity activity, JoyoUnionSdkCallback callback) {
        // The method reference adapts the union callback to JoyoSdk's callback type, so JoyoSdk
        // results go straight to the caller's onResult.
        JoyoSdk.get().registerCallback(callback::onResult);
    }

    @Override
    public void init(Activity activity, JSONObject params) {
        // Only appId and channel are copied, so any other keys in params never reach JoyoSdk;
        // optString puts "" for a missing key.
        JSONObject data = new JSONObject();
        try {
            data.put("appId", params.optString("appId"));
            data.put("channel", params.optString("channel"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JoyoSdk.get().init(activity, data);
    }

    @Override
    public void login(Activity activity, JSONObject params) {
        JoyoSdk.get().login(activity, params);
    }

    @Override
    public void login(Activity activity) {
        JoyoSdk.get().login(activity);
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
        JoyoSdk.get().userCenter(activity);
    }

    @Override
    public void deleteAccount(Activity activity) {

    }

    @Override
    public void pay(Activity activity, JSONObject params) {

    }

    @Override
    public void setRoleData(Activity activity, int type, JSONObject params) {

    }

    @Override
    public JSONObject getSdkProperties(Activity activity) {
        JSONObject properties = new JSONObject();
        try {
            // For example, if the packaged channel reads as null or "", the property becomes "1";
            // if it reads "abc", the property is "abc".
            String channel = ChannelReaderUtil.getChannel(activity.getApplicationContext());
            properties.put("channel", TextUtils.isEmpty(channel) ? String.valueOf(CHANNEL) : channel);
            properties.put("leiting_channel", LEITING_CHANNEL);
        } catch (JSONException ignored) {
        }
        return properties;
    }

    @Override
    public void exit(Activity activity, JSONObject params) {
        JoyoSdk.get().exit(activity, params);
    }

    /**
     * This overrides the no-op base version.
     */
    @Override
    public void pluginExtend(Activity activity, JSONObject params) {
        // The account SDK handles its own extensions (the "pluginId" form).
        JoyoSdk.get().pluginExtend(activity, params);
    }
}
