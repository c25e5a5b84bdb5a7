/*
 * Requests a login verification code for a phone number from the LOGIN_PHONE_CODE endpoint.
 * Failures, errors and completion are logged, and every callback is forwarded unchanged to the
 * caller. It is the model type that LoginGetCaptchaFragment declares.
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

/**
 * 请求获取验证码模型
 */
public class GetCaptchaModel extends BaseModel {

    /**
     * 请求获取验证码
     *
     * @param phoneNum 用户输入的手机号
     * @param callback 请求回调接口
     */
    public void getVerifyCode(String phoneNum, OnRequestCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        // The number is sent as given; format checks happen in the fragment before this point.
        params.put("phone", phoneNum);

        // Parameters only, no headers; the JSON result goes straight to the caller's callback.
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
}
