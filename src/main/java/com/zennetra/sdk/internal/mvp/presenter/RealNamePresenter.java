/*
 * Submits a real-name check through the model, using the login's mRealCode, and reports the
 * outcome to a RealNameView. A response that IdCheckInfo marks as a login success has its new
 * login and session codes copied into the passed LoginInfo, which is then saved under the phone
 * number before the view is told of success. Server failures and exceptions go to the view's
 * failed and error callbacks. The loading indicator is shown in onStart and hidden in onComplete.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.sdk.internal.mvp.entity.IdCheckInfo;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.model.RealNameModel;
import com.zennetra.sdk.internal.mvp.view.RealNameView;
import com.zennetra.sdk.internal.net.OnRequestCallback;

import org.json.JSONObject;

public class RealNamePresenter extends BasePresenter<RealNameView, RealNameModel> {
    public RealNamePresenter() {
    }

    public void checkAndRealNameAuth(String phoneNum, String realName, String idNumber, LoginInfo loginInfo) {
        // loginInfo must be non-null, since its mRealCode is read before the request is made.
        mModel.realNameAuth(realName, idNumber, loginInfo.mRealCode, new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(JSONObject data) {
                JoyoLogger.e("实名认证成功：onSuccess");
                IdCheckInfo idCheckInfo = new IdCheckInfo(data);
                // When loginSuccess() is false, the stored login is not updated and the view is
                // told the check failed.
                if (idCheckInfo.loginSuccess()) {
                    // The caller's LoginInfo is changed in place, so any code that holds it sees
                    // the new codes.
                    loginInfo.mLoginCode = idCheckInfo.mLoginCode;
                    loginInfo.mSessionCode = idCheckInfo.mSessionCode;
                    // The save callback only logs, and the view is notified right after the save
                    // is issued rather than inside that callback.
                    mModel.saveLoginInfo(phoneNum, loginInfo, writeSuccess -> JoyoLogger.d("登录信息保存成功"));
                    getView().realNameAuthSuccess(idCheckInfo);
                } else {
                    getView().realNameAuthFailed(ERROR, null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                getView().realNameAuthFailed(code, message);
                JoyoLogger.e("实名认证失败：onFailed：code = %d, message = %s", code, message);
            }

            @Override
            public void onError(Exception exception) {
                getView().realNameAuthError(exception);
                JoyoLogger.e(exception, "实名认证发生错误：onError：");
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
