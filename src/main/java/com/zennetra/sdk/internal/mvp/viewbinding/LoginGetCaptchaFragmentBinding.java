/*
 * Binds the login-or-register screen's phone input, agreement checkbox, close icon and submit
 * button by resource name. It then fills the checkbox label with the agreement span from
 * CommonPresenter.
 */
package com.zennetra.sdk.internal.mvp.viewbinding;

import android.app.Activity;
import android.view.View;

import com.zennetra.core.mvp.ViewBinding;
import com.zennetra.core.widget.JoyoButton;
import com.zennetra.core.widget.JoyoCheckBox;
import com.zennetra.core.widget.JoyoEditText;
import com.zennetra.core.widget.JoyoImageView;
import com.zennetra.sdk.internal.mvp.presenter.CommonPresenter;

public class LoginGetCaptchaFragmentBinding extends ViewBinding {
    public final JoyoEditText mEtInputPhoneNum;
    public final JoyoCheckBox mCbAgreement;
    public final JoyoImageView mIvClose;
    public final JoyoButton mBtnLoginOrRegister;

    public LoginGetCaptchaFragmentBinding(View rootView) {
        super(rootView);
        mRootView = rootView;
        mEtInputPhoneNum = findViewById("joyo_et_phone_num");
        mCbAgreement = findViewById("joyo_cb_agreement");
        mIvClose = findViewById("joyo_iv_close");
        mBtnLoginOrRegister = findViewById("joyo_btn_login_or_register");
        // The root view's context is cast to Activity, so the view must be inflated with an
        // Activity context. The checkbox lookup above must also succeed, or setting its text
        // fails.
        mCbAgreement.setText(CommonPresenter.getAgreementSpan((Activity) rootView.getContext()));
    }
}
