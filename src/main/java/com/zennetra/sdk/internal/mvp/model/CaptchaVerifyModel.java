/*
 * Handles phone login in three steps. It requests a verification code for a number, submits the
 * number and code to the login endpoint, and persists the logged-in state. Both network methods
 * forward every request callback to the caller, but only getVerifyCode logs failures, errors and
 * completion. saveLoginInfo records the global login status through SdkModel and then inserts the
 * phone number into the local login-info table, the same table LoginGetCaptchaFragment reads to
 * list stored accounts.
 */
package com.zennetra.sdk.internal.mvp.model;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BaseModel;
import com.zennetra.core.persistence.DbManger;
import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.net.JoyoNetwork;
import com.zennetra.sdk.internal.net.OnRequestCallback;
import com.zennetra.sdk.internal.net.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaVerifyModel extends BaseModel {

    /**
     * 请求获取验证码
     *
     * @param phoneNum 用户输入的手机号
     * @param callback 请求回调接口
     */
    public void getVerifyCode(String phoneNum, OnRequestCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        // Only the phone number is sent; this overload takes no header map.
        params.put("phone", phoneNum);

        // Calls the same endpoint as GetCaptchaModel.getVerifyCode.
        JoyoNetwork.request(Urls.LOGIN_PHONE_CODE, params, new OnRequestCallback<JSONObject>() {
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
                JoyoLogger.e("app ready::onFailed:code=%d,message=%s", code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                JoyoLogger.e(e, "app ready::onError");
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                JoyoLogger.d("app ready::onComplete");
                callback.onComplete();
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param phoneNum 用户输入的手机号码
     * @param verifyCode 用户输入的验证码
     * @param callback 请求回调接口
     */
    public void verifyCode(String phoneNum, String verifyCode, OnRequestCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        // Phone and code are sent together, so the server checks the code against that specific
        // number.
        params.put("phone", phoneNum);
        params.put("code", verifyCode);

        // No logging here; every outcome is forwarded to the caller as is.
        JoyoNetwork.request(Urls.LOGIN_PHONE, params, new OnRequestCallback<JSONObject>() {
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
                callback.onFailed(code, message);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * 存储登录帐号相关信息
     *
     * @param phoneNum  登录的手机号码
     * @param loginInfo 登录后保存的用户信息
     * @param listener  存储完成回调接口
     */
    public void saveLoginInfo(String phoneNum, LoginInfo loginInfo, LoginInfoContract.OnLoginInfoDaoCompleteListener listener) {

        /// 本地对相应手机号相关信息
        LoginInfoContract.LoginInfoEntry loginInfoEntry = new LoginInfoContract.LoginInfoEntry();
        // Only the phone number goes into the local entry; the rest of the login info is passed to
        // SdkModel.saveLoginStatus. The listener is handed only to the database insert, which is
        // called after the global status is saved.
        loginInfoEntry.mPhoneNum = phoneNum;

        /// 修改全局对象
        SdkModel.saveLoginStatus(JoYoCommonProvider.sContext, phoneNum, loginInfo, true);

        /// 本地缓存存储用户名信息
        DbManger.get()
                .getLoginInfoDao()
                .insert(loginInfoEntry, listener);
    }


}
