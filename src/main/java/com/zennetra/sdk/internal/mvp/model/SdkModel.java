/*
 * Keeps the SDK's login state in one named preferences file, and holds the process-wide init
 * values and the SDK error definitions. saveLoginStatus writes the phone number, session code,
 * login code and auto-login flag together. canAutoLogin, readSessionCode, haveSignedIn and
 * getLoginInfoEntry read those keys back, while clearLoginStatus wipes the file and
 * clearAutoLoginStatus resets only the flag. autoLoginBySession sends a stored session code to the
 * session-login endpoint and passes every callback stage straight to the caller. The Error enum
 * pairs a numeric code with a user-facing warning and an internal reason, and serializes the code
 * and warning to JSON for result callbacks.
 */
package com.zennetra.sdk.internal.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.zennetra.core.mvp.BaseModel;
import com.zennetra.core.persistence.PreferencesHelper;
import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.net.JoyoNetwork;
import com.zennetra.sdk.internal.net.OnRequestCallback;
import com.zennetra.sdk.internal.net.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * SDK 做一些本地简单的缓存
 */
@SuppressWarnings("WeakerAccess")
public class SdkModel extends BaseModel {

    /**
     * Static, process-wide values that InitPresenter.initialize writes: sAppId is set once appId
     * is found, and sChannel comes from the init JSON or the channel reader.
     */
    public static String sAppId;
    public static String sChannel;

    /**
     * Every method here opens a builder on this same preferences name, so the keys that
     * saveLoginStatus writes are the ones the read and clear methods see.
     */
    private static final String JOYO_LOGIN_INFO_PREFERENCE = "joyo_login_info_preference";

    /***
     * 使用本地缓存的 session 进行登录
     * @param sessionCode session
     * @param callback 结果回调
     */
    public static void autoLoginBySession(String sessionCode, OnRequestCallback<JSONObject> callback) {
        // The request body carries a single field, sessionCode, taken as given.
        Map<String, String> tokens = new HashMap<>();
        tokens.put("sessionCode", sessionCode);
        //转发登录结果
        JoyoNetwork.request(Urls.LOGIN_SESSION, tokens, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /***
     * 是否可以自动登录
     * @param context 上下文
     * @return true 代表可以自动登录，不需要进入登录界面
     */
    public static boolean canAutoLogin(Context context) {
        return new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE)
                .getBoolean("can_auto_login");
    }

    public static String readSessionCode(Context context) {
        return new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE)
                .getString("session_code");
    }

    /**
     * Signed in only when both the session code and the phone number are present;
     * TextUtils.isEmpty treats null and "" alike, so either form of a missing key counts as
     * absent.
     */
    public static boolean haveSignedIn(Context context) {
        PreferencesHelper.Builder builder = new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE);
        String sessionCode = builder.getString("session_code");
        String phoneNum = builder.getString("phone_num");
        return !TextUtils.isEmpty(sessionCode) && !TextUtils.isEmpty(phoneNum);
    }

    /**
     * Only the phone number is filled in; every other field of the entry keeps its default value.
     */
    public static LoginInfoContract.LoginInfoEntry getLoginInfoEntry(Context context) {
        PreferencesHelper.Builder builder = new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE);
        LoginInfoContract.LoginInfoEntry entry = new LoginInfoContract.LoginInfoEntry();
        entry.mPhoneNum = builder.getString("phone_num");
        return entry;
    }

    /***
     * 保存登录信息，并记录下次启动游戏时是否可以自动登录
     * @param context 上下文
     */
    public static void saveLoginStatus(Context context, String phoneNum, LoginInfo loginInfo,
                                       boolean canAutoLogin) {
        // All four keys are written on one builder and committed once, so they are stored as a
        // set; loginInfo must be non-null because its fields are read directly.
        PreferencesHelper.Builder builder = new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE);
        builder.put("phone_num", phoneNum);
        builder.put("session_code", loginInfo.mSessionCode);
        builder.put("login_code", loginInfo.mLoginCode);
        builder.put("can_auto_login", canAutoLogin);
        builder.commit();
    }

    /***
     * 清除登录信息
     * @param context 上下文
     */
    public static void clearLoginStatus(Context context) {
        // Removes every key in this file, including the phone number and the auto-login flag,
        // unlike clearAutoLoginStatus.
        new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE)
                .clear();
    }

    /**
     * Resets only the flag; the session code and phone number stay, so haveSignedIn still returns
     * true afterwards while canAutoLogin returns false.
     */
    public static void clearAutoLoginStatus(Context context) {
        PreferencesHelper.Builder builder = new PreferencesHelper
                .Builder(context, JOYO_LOGIN_INFO_PREFERENCE);
        builder.put("can_auto_login", false);
        builder.commit();
    }


    /***
     *  同意协议之后
     */
    public static void onPrivacyAgreed(Context context) {

    }

    @SuppressWarnings({"unused"})
    public enum Error {

        INIT_MISSING_PARAMETER(SdkConst.ErrorCode.INIT_MISSING_PARAMETER, "请在初始化时传入 appId 和 channel",
                "初始化时未传入 appId 或者 channel"),

        LOGIN_CANCEL(SdkConst.ErrorCode.LOGIN_CANCELED, "您取消了登录",
                "用户主动取消登录"),
        LOGIN_FAILED_NO_INIT(SdkConst.ErrorCode.LOGIN_FAILED_NO_INIT, "请您先调用初始化再调用登录",
                "在调用登录接口前必须先调用初始化"),
        LOGIN_FAILED_NO_REAL_AUTH(SdkConst.ErrorCode.LOGIN_FAILED_NO_REAL_AUTH, "您还未实名认证，请先实名认证",
                "用户手动关闭的实名认证界面"),

        REAL_AUTH_FAILED_ID_CODE_BE_BOUND(SdkConst.ErrorCode.REAL_AUTH_FAILED_ID_CODE_BE_BOUND, "该身份信息已被绑定，请更换！",
                "该身份证已经被绑定过了"),
        REAL_AUTH_FAILED_USER_NOT_EXIST(SdkConst.ErrorCode.REAL_AUTH_FAILED_USER_NOT_EXIST, "用户信息不存在，请重新登录",
                "用户信息不存在，有可能在后台手动删除"),

        AUTO_LOGIN(SdkConst.ErrorCode.AUTO_LOGIN, "您已经很久没登录了，请重新登录哟", "sessionCode 过期");

        private final int     mCode;
        private final String  mWarn;
        private final String  mReason;

        Error(int code, String warn, String reason) {
            mCode   = code;
            mWarn   = warn;
            mReason = reason;
        }

        public String getWarn() {
            return mWarn;
        }

        // Produces {"errorCode": code, "message": warning}; the internal reason is left out and
        // appears only in toString. InitPresenter sends this string as the failure message for
        // INIT.
        public String toJsonString() {
            final String KEY_ERROR_CODE = "errorCode";
            final String KEY_MESSAGE    = "message";
            JSONObject object = new JSONObject();
            try {
                object.put(KEY_ERROR_CODE, mCode);
                object.put(KEY_MESSAGE, mWarn);
            } catch (JSONException e) {
                // 这里不可能JSONException
            }
            return object.toString();
        }

        @Override
        public String toString() {
            return "Error{" +
                    "mCode=" + mCode +
                    ", mWarn='" + mWarn + '\'' +
                    ", mReason='" + mReason + '\'' +
                    '}';
        }
    }

}
