/*
 * Reports the results of verifying a captcha code, which yields a LoginInfo on success, and of
 * resending a captcha.
 */
package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;

public interface CaptchaVerifyView extends BaseView {
    void verifyCodeSuccess(LoginInfo loginInfo);

    void verifyCodeFailed(int code, String message);

    void verifyCodeError(Exception exception);

    void onResendCaptchaSuccess(String message);

    void onResendCaptchaFailed(int code, String message);

    void onResendCaptchaError(Exception exception);
}
