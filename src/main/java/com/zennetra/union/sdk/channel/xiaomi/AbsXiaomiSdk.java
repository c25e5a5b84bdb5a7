/*
 * Base for this channel that overrides switching, binding, logout, user centre, account deletion,
 * payment and role data with empty bodies, so these calls do nothing unless a subclass overrides
 * them.
 */
package com.zennetra.union.sdk.channel.xiaomi;

import android.app.Activity;

import com.zennetra.union.sdk.channel.joyo.AbsJoyoSdk;

import org.json.JSONObject;

/**
 * Base of the Xiaomi channel: the channel adapters' empty defaults of AbsJoyoSdk, plus empty
 * account features that the Xiaomi channel does not support. Registration, init, login,
 * properties and exit stay with ChannelSdkImpl.
 */
public abstract class AbsXiaomiSdk extends AbsJoyoSdk {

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
    public void setRoleData(Activity activity, int type, JSONObject params) {
    }
}
