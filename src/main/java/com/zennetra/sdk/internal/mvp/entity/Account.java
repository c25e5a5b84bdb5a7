/*
 * Reads id, nickname and avatar with optString, so a missing key becomes an empty string rather
 * than null.
 */
package com.zennetra.sdk.internal.mvp.entity;

import org.json.JSONObject;

/**
 * 账户信息, 来自 account/info 的 data. A null json leaves every field null.
 */
public class Account {
    private String mId;
    private String mNickName;
    private String mAvatar;

    public Account(JSONObject json) {
        if (json == null) {
            return;
        }
        mId = json.optString("id");
        mNickName = json.optString("nickname");
        mAvatar = json.optString("avatar");
    }

    public String getId() {
        return mId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
