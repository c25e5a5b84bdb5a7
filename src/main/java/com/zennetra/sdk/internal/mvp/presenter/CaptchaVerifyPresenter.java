/*
 * Runs the captcha screen. resendVerifyCode asks the model to send a new code to a phone number,
 * and verifyCode submits the phone number and the entered code. Both show loading on start and
 * hide it on complete. On successful verification a LoginInfo is built from the response. When
 * real-name auth is already done, the login info is saved through the model before the view is
 * told.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.model.CaptchaVerifyModel;
import com.zennetra.sdk.internal.mvp.view.CaptchaVerifyView;
import com.zennetra.sdk.internal.net.OnRequestCallback;

import org.json.JSONObject;

public class CaptchaVerifyPresenter extends BasePresenter<CaptchaVerifyView, CaptchaVerifyModel> {

  public void resendVerifyCode(String phone) {
    mModel.getVerifyCode(phone, new OnRequestCallback<JSONObject>() {
      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        // The view gets null when the response has no data, and the raw JSON text otherwise, so
        // onResendCaptchaSuccess must accept null.
        String message = null;
        if (data != null) {
          message = data.toString();
        }
        getView().onResendCaptchaSuccess(message);
      }

      @Override
      public void onFailed(int code, String message) {
        getView().onResendCaptchaFailed(code, message);
      }

      @Override
      public void onError(Exception exception) {
        getView().onResendCaptchaError(exception);
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });
  }

  public void verifyCode(String phoneNum, String verifyCode) {
    mModel.verifyCode(phoneNum, verifyCode, new OnRequestCallback<JSONObject>() {

      @Override
      public void onStart() {
        showLoading();
      }

      @Override
      public void onSuccess(JSONObject data) {
        LoginInfo loginInfo = new LoginInfo(data);

        // 如果已经实名认证过了，保存登录信息
        if (loginInfo.hasAuthedRealName()) {
          // The save is not awaited: verifyCodeSuccess runs right after the call, and the lambda
          // logs the same line whatever value success has.
          mModel.saveLoginInfo(phoneNum, loginInfo, success -> {
            JoyoLogger.d("登录信息保存成功");
          });
        }

        getView().verifyCodeSuccess(loginInfo);
      }

      @Override
      public void onFailed(int errorCode, String message) {
        getView().verifyCodeFailed(errorCode, message);
      }

      @Override
      public void onError(Exception exception) {
        getView().verifyCodeError(exception);
      }

      @Override
      public void onComplete() {
        hideLoading();
      }
    });

  }
}
