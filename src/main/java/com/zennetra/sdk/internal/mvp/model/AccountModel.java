/*
 * Wraps four account endpoints, for account info, nickname update, logout and deletion, as network
 * requests. Each request sends the user token in header "t" and forwards every lifecycle callback
 * (start, success, failure, error, complete) unchanged to the caller's callback, adding log lines
 * along the way. switchAccount has no endpoint of its own and simply performs a logout. Header and
 * parameter maps are built fresh on each call, so the methods share no state.
 */
package com.zennetra.sdk.internal.mvp.model;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BaseModel;
import com.zennetra.sdk.internal.net.JoyoNetwork;
import com.zennetra.sdk.internal.net.OnRequestCallback;
import com.zennetra.sdk.internal.net.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountModel extends BaseModel {

    /**
     * 获取用户基本信息
     *
     * @param token    用户Token
     * @param callback 请求结果回调接口
     */
    public void getAccountInfo(String token, OnRequestCallback<JSONObject> callback) {
        // The token travels only as header "t"; a HashMap accepts a null token without complaint.
        Map<String, String> headers = new HashMap<>();
        headers.put("t", token);
        // No parameter map is passed, so the token header is the request's only input.
        JoyoNetwork.request(Urls.ACCOUNT_INFO, headers, null, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response JSON is passed through untouched; parsing is left to the caller.
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                // onFailed carries a server-side code and message, while onError carries an
                // exception; both are logged and then forwarded.
                JoyoLogger.e("ACCOUNT_INFO::onFailed:code=%d,message=%s", code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                JoyoLogger.e(e, "ACCOUNT_INFO::onError");
                // callback is called directly on every path, so callers must pass a non-null
                // callback.
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                JoyoLogger.d("ACCOUNT_INFO::onComplete");
                // Logged at debug level after either outcome, then forwarded so the caller can end
                // loading state.
                callback.onComplete();
            }
        });
    }

    /**
     * 更新昵称接口
     *
     * @param newNickName 新的昵称
     * @param token       用户token
     * @param callback    接口回调
     */
    public void updateNickName(String newNickName, String token, OnRequestCallback<JSONObject> callback) {
        Map<String, String> headers = new HashMap<>();
        // Same token header as the other requests, plus a parameter map for the new name.
        headers.put("t", token);
        Map<String, String> params = new HashMap<>();
        // The request key is spelled newNickname, which differs from the Java parameter's casing.
        params.put("newNickname", newNickName);

        // Unlike the info and logout calls, this overload sends both headers and parameters.
        JoyoNetwork.request(Urls.ACCOUNT_UPDATE_NICKNAME, headers, params, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                JoyoLogger.e("ACCOUNT_UPDATE_NICKNAME::onFailed:code=%d,message=%s", code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                JoyoLogger.e(e, "ACCOUNT_UPDATE_NICKNAME::onError");
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                JoyoLogger.d("ACCOUNT_UPDATE_NICKNAME::onComplete");
                callback.onComplete();
            }
        });
    }

    /**
     * 登出帐号
     *
     * @param token    用户token
     * @param callback 接口回调
     */
    public void logout(String token, OnRequestCallback<JSONObject> callback) {
        Map<String, String> headers = new HashMap<>();
        // Logout needs only the token; no parameters are sent.
        headers.put("t", token);

        JoyoNetwork.request(Urls.ACCOUNT_LOGOUT, headers, null, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The full response is logged before being forwarded.
                JoyoLogger.e("ACCOUNT_LOGOUT::onSuccess:data=%s", jsonObject);
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                JoyoLogger.e("ACCOUNT_LOGOUT::onFailed:code=%d,message=%s", code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                JoyoLogger.e(e, "ACCOUNT_LOGOUT::onError");
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                JoyoLogger.d("ACCOUNT_LOGOUT::onComplete");
                callback.onComplete();
            }
        });
    }


    /**
     * 切换帐号
     *
     * @param token    用户token
     * @param callback 请求回调
     */
    public void switchAccount(String token, OnRequestCallback<JSONObject> callback) {
        // Uses the logout endpoint and the caller's own callback, so a switch looks exactly like a
        // logout to both the server and the caller.
        logout(token, callback);
    }

    /**
     * 删除帐号
     *
     * @param token    用户token
     * @param callback 请求回调
     */
    public void deleteAccount(String token, OnRequestCallback<JSONObject> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("t", token);
        // Deletion needs only the token header, like logout.
        JoyoNetwork.request(Urls.ACCOUNT_DELETE_ACCOUNT, headers, null, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The response is logged before being forwarded.
                JoyoLogger.e("ACCOUNT_DELETE_ACCOUNT::onSuccess:data=%s", jsonObject);
                callback.onSuccess(jsonObject);
            }

            @Override
            public void onFailed(int code, String message) {
                JoyoLogger.e("ACCOUNT_DELETE_ACCOUNT::onFailed:code=%d,message=%s", code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                JoyoLogger.e(e, "ACCOUNT_DELETE_ACCOUNT::onError");
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                JoyoLogger.d("ACCOUNT_DELETE_ACCOUNT::onComplete");
                callback.onComplete();
            }
        });
    }
}
