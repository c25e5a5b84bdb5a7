/*
 * Holds the back icon, send-to-phone text, count-down button and code input. Each lookup result is
 * cast to its field's type, so a view of another type under that name fails at construction.
 */
package com.zennetra.sdk.internal.mvp.viewbinding;

import android.view.View;
import android.widget.TextView;

import com.zennetra.core.mvp.ViewBinding;
import com.zennetra.core.widget.CountDownButton;
import com.zennetra.core.widget.JoyoImageView;
import com.zennetra.core.widget.VerifyCodeEditText;

/**
 * Finds the captcha screen's views by resource name.
 */
public class CaptchaVerifyFragmentBinding extends ViewBinding {
    public final JoyoImageView mIvBack;
    public final TextView mTvSendToPhone;
    public final CountDownButton mBtnCountDown;
    public final VerifyCodeEditText mEtVerifyCode;

    public CaptchaVerifyFragmentBinding(View rootView) {
        super(rootView);
        mRootView = rootView;
        mIvBack = findViewById("joyo_iv_back");
        mTvSendToPhone = findViewById("joyo_tv_send_to_phone");
        mBtnCountDown = findViewById("joyo_btn_count_down");
        mEtVerifyCode = findViewById("joyo_et_verify_code");
    }
}
