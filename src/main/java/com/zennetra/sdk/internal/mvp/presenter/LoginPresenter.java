/*
 * Requests a verification code for a phone number through the model. It shows loading on start and
 * hides it on complete. It then routes success, failure (code and message) and error (the
 * exception) to the matching view methods.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.sdk.internal.mvp.model.GetCaptchaModel;
import com.zennetra.sdk.internal.mvp.view.LoginView;
import com.zennetra.sdk.internal.net.OnRequestCallback;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView, GetCaptchaModel> {


    public void sendVerifyCode(String phoneNum) {
        // phoneNum is captured by the callback, so the success path reports the requested number
        // and ignores the response data.
        mModel.getVerifyCode(phoneNum, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The view gets the number the code was sent to.
                getView().onGetCaptchaSuccess(phoneNum);
            }

            @Override
            public void onFailed(int code, String message) {
                getView().onGetCaptchaFailed(code, message);
            }

            @Override
            public void onError(Exception exception) {
                getView().onGetCaptchaError(exception);
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
