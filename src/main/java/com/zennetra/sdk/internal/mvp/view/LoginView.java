/*
 * Reports the result of asking for a captcha for a phone number.
 */
package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;

public interface LoginView extends BaseView {
    void onGetCaptchaSuccess(String phoneNum);

    void onGetCaptchaFailed(int code, String message);

    void onGetCaptchaError(Exception exception);
}
