/*
 * Holds a login response: login, real-name and session codes, session expiry, a register flag,
 * channel and creation time. It is built from JSON or passed between components as a Parcelable,
 * and the field order in writeToParcel must match the Parcel constructor.
 */
package com.zennetra.sdk.internal.mvp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录信息
 */
public class LoginInfo implements Parcelable {
    public String mLoginCode;
    public String mRealCode;
    public String mSessionCode;
    public long mSessionExp;
    public boolean isRegister;
    public int mChannel;
    public long mCreatedAt;
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    /**
     * Missing keys give empty strings, 0 or false through the opt getters, while a null object
     * leaves the strings null.
     */
    public LoginInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        mLoginCode = json.optString("loginCode");
        mRealCode = json.optString("realCode");
        mSessionCode = json.optString("sessionCode");
        mSessionExp = json.optLong("sessionExp");
        isRegister = json.optBoolean("register");
        mChannel = json.optInt("channel");
        mCreatedAt = json.optLong("createdAt");
    }

    public boolean hasAuthedRealName() {
        // True only when realCode is empty and loginCode is not. The captcha screen finishes login
        // on true and moves on to real-name authentication on false.
        return TextUtils.isEmpty(mRealCode) && !TextUtils.isEmpty(mLoginCode);
    }

    protected LoginInfo(Parcel in) {
        // Reads fields in the same order writeToParcel writes them. Reordering one side without
        // the other would scramble the values.
        mLoginCode = in.readString();
        mRealCode = in.readString();
        mSessionCode = in.readString();
        mSessionExp = in.readLong();
        isRegister = in.readByte() != 0;
        mChannel = in.readInt();
        mCreatedAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLoginCode);
        dest.writeString(mRealCode);
        dest.writeString(mSessionCode);
        dest.writeLong(mSessionExp);
        // The boolean travels as a single byte, 1 or 0, and is read back as true for any value
        // other than 0.
        dest.writeByte((byte) (isRegister ? 1 : 0));
        dest.writeInt(mChannel);
        dest.writeLong(mCreatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the login code goes into the JSON. Android's put drops a null value, so a null login
     * code yields {}.
     */
    public String toLoginSuccessJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("loginCode", mLoginCode);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
