/*
 * Captcha entry screen for phone login. It shows the number the code was sent to, runs a 60-second
 * resend countdown, and submits the code once the input reports it is finished. The number comes
 * from the fragment arguments in onCreate, before the view exists. Presenter results return
 * through the CaptchaVerifyView callbacks, and outcomes that leave the screen go to the host
 * through OnVerifyInterface.
 */
package com.zennetra.sdk.internal.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.Strings;
import com.zennetra.core.basics.android.ViewHelper;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.sdk.internal.mvp.JoyoBaseFragment;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.model.CaptchaVerifyModel;
import com.zennetra.sdk.internal.mvp.presenter.CaptchaVerifyPresenter;
import com.zennetra.sdk.internal.mvp.view.CaptchaVerifyView;
import com.zennetra.sdk.internal.mvp.viewbinding.CaptchaVerifyFragmentBinding;

public class CaptchaVerifyFragment
        extends JoyoBaseFragment<CaptchaVerifyView, CaptchaVerifyModel, CaptchaVerifyPresenter>
        implements CaptchaVerifyView {
    /**
     * Argument key for the phone number. Without it, mPhoneNum stays null and every submitted code
     * only produces an error toast.
     */
    public static final String KEY_PHONE_NUM = "phone_num";

    private CaptchaVerifyFragmentBinding mBinding;
    private String mPhoneNum;
    private OnVerifyInterface mInterface;

    @Override
    public void verifyCodeSuccess(LoginInfo loginInfo) {
        // When hasAuthedRealName is true, login finishes through the host. Otherwise the login
        // info and phone number go on to real-name authentication.
        if (loginInfo.hasAuthedRealName()) {
            mInterface.loginSuccess(loginInfo);
            return;
        }
        mInterface.toAuthRealName(loginInfo, mPhoneNum);
    }

    @Override
    public void verifyCodeFailed(int code, String message) {
        showToastByTextId("joyo_verify_code_error");
    }

    @Override
    public void verifyCodeError(Exception exception) {
        showToastByTextId("joyo_verify_code_error");
    }

    @Override
    public void onResendCaptchaSuccess(String message) {
        showToastByTextId("joyo_get_captcha_success");
        mBinding.mBtnCountDown.setCountLength(60);
        mBinding.mBtnCountDown.start();
    }

    @Override
    public void onResendCaptchaFailed(int code, String message) {
        showToastByTextId("joyo_get_captcha_failed");
    }

    @Override
    public void onResendCaptchaError(Exception exception) {
        showToastByTextId("joyo_get_captcha_error");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Preconditions.isNull(context)) {
            return;
        }

        // The host becomes the listener only if it implements OnVerifyInterface.
        if (context instanceof OnVerifyInterface) {
            mInterface = (OnVerifyInterface) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhoneNum = getArguments().getString(KEY_PHONE_NUM);
            JoyoLogger.d("phoneNum = %s", mPhoneNum);
        }
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        mBinding = new CaptchaVerifyFragmentBinding(view);
        mBinding.mIvBack.setOnClickListener(v -> closeVerifyView());
        String tipStr = getString("joyo_tv_send_to_phone");
        // The tip string is used as a format pattern, with the phone number as its one argument.
        mBinding.mTvSendToPhone.setText(String.format(tipStr, mPhoneNum));
        // The countdown starts as soon as the view exists, and tapping the button asks the
        // presenter to resend.
        mBinding.mBtnCountDown.setCountLength(60);
        mBinding.mBtnCountDown.start();//开始计时
        mBinding.mBtnCountDown.setOnClickListener(v -> resendCaptcha());

        /*edit text*/
        mBinding.mEtVerifyCode.setOnTextFinishListener((text, num) -> {
            JoyoLogger.d("phone num = %s, length = %d", mPhoneNum, num);
            if (Strings.isEmpty(text) || Strings.isEmpty(mPhoneNum)) {
                showToastByTextId("joyo_verify_code_error");
                return;
            }
            mPresenter.verifyCode(mPhoneNum, text);
        });
        mBinding.mEtVerifyCode.setOnClickListener(v -> ViewHelper.showKeyboardByEditText(mBinding.mEtVerifyCode));
    }

    private void resendCaptcha() {
        mPresenter.resendVerifyCode(mPhoneNum);
    }

    public void closeVerifyView() {
        if (mInterface != null) {
            mInterface.closeVerifyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the countdown together with the view it belongs to.
        mBinding.mBtnCountDown.destroy();
    }

    @Override
    protected String contentViewName() {
        return "joyo_fragment_verify_captcha";
    }

    /**
     * Host callbacks: close the screen, finish login, or go to real-name authentication with the
     * login info and account string.
     */
    public interface OnVerifyInterface {
        void closeVerifyView();

        void loginSuccess(LoginInfo loginInfo);

        void toAuthRealName(LoginInfo loginInfo, String account);
    }

}
