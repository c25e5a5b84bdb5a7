/*
 * Parses an identity-check response into login and session fields and reports whether it carried a
 * login code.
 */
package com.zennetra.sdk.internal.mvp.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class IdCheckInfo {
    public String mLoginCode;
    public String mSessionCode;
    public long mSessionExp;

    public IdCheckInfo(JSONObject json) {
        // A null response leaves the strings null and the expiry 0. A missing loginCode key gives
        // an empty string. In both cases loginSuccess returns false.
        if (json == null) {
            return;
        }
        mLoginCode = json.optString("loginCode");
        mSessionCode = json.optString("sessionCode");
        mSessionExp = json.optLong("sessionExp");
    }

    public boolean loginSuccess() {
        return !TextUtils.isEmpty(mLoginCode);
    }
}
