/*
 * Sends the user's name, ID number and the real-name code from the login result to the ID-check
 * endpoint, forwarding every callback unchanged. After a successful check, saveLoginInfo stores
 * the login state the same way CaptchaVerifyModel does: the global status through SdkModel, then
 * the phone number into the local login-info table.
 */
package com.zennetra.sdk.internal.mvp.model;

import com.zennetra.core.basics.JoYoCommonProvider;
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

/**
 * 实名认证
 */
public class RealNameModel extends BaseModel {

    /**
     * 请求实名认证
     *
     * @param userNames 用户输入的姓名
     * @param idCode    用户输入的身份证号码
     * @param realCode  登录结果中的实名认证码
     * @param callback  请求回调
     */
    public void realNameAuth(String userNames,
                             String idCode,
                             String realCode,
                             OnRequestCallback<JSONObject> callback) {
        // All three values are put as given, null included; validation of name and ID number
        // happens in RealNameFragment.
        Map<String, String> params = new HashMap<>();
        params.put("name", userNames);
        params.put("idCard", idCode);
        // The real-name code from the login result is sent under the key "code".
        params.put("code", realCode);

        // No headers and no logging; each outcome goes straight to the caller.
        JoyoNetwork.request(Urls.LOGIN_ID_CHECK, params, new OnRequestCallback<JSONObject>() {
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
     * 实名认证通过，存储登录帐号相关信息。
     *
     * @param phoneNum  登录的手机号码
     * @param loginInfo 登录后保存的用户信息
     * @param listener  登录完成回调接口
     */
    public void saveLoginInfo(String phoneNum, LoginInfo loginInfo, LoginInfoContract.OnLoginInfoDaoCompleteListener listener) {
        /// 本地对相应手机号相关信息
        LoginInfoContract.LoginInfoEntry loginInfoEntry = new LoginInfoContract.LoginInfoEntry();
        // Only the phone number is stored locally. The listener belongs to the database insert,
        // which runs after the global login status has been saved.
        loginInfoEntry.mPhoneNum = phoneNum;

        /// 修改全局对象
        SdkModel.saveLoginStatus(JoYoCommonProvider.sContext, phoneNum, loginInfo, true);

        /// 本地缓存存储用户名信息
        DbManger.get()
                .getLoginInfoDao()
                .insert(loginInfoEntry, listener);

    }

}
