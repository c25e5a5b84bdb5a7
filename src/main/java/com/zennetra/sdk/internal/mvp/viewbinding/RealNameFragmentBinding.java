/*
 * Holds the real-name screen's back icon, confirm button, name input and ID-code input; each is
 * found under the given root and assigned once as a final field.
 */
package com.zennetra.sdk.internal.mvp.viewbinding;

import android.view.View;

import com.zennetra.core.mvp.ViewBinding;
import com.zennetra.core.widget.JoyoButton;
import com.zennetra.core.widget.JoyoEditText;
import com.zennetra.core.widget.JoyoImageView;

/**
 * Finds the real-name screen's views by resource name.
 */
public class RealNameFragmentBinding extends ViewBinding {
    public final JoyoImageView mIvBack;
    public final JoyoButton mBtnConfirm;
    public final JoyoEditText mEtRealName;
    public final JoyoEditText mEtIdCode;

    public RealNameFragmentBinding(View rootView) {
        super(rootView);
        mRootView = rootView;
        mIvBack = findViewById("joyo_iv_back");
        mBtnConfirm = findViewById("joyo_btn_confirm");
        mEtRealName = findViewById("joyo_et_real_name");
        mEtIdCode = findViewById("joyo_et_id_code");
    }
}
