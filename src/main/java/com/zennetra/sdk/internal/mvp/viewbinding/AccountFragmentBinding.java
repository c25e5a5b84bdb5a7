package com.zennetra.sdk.internal.mvp.viewbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennetra.core.mvp.ViewBinding;
import com.zennetra.core.widget.JoyoButton;
import com.zennetra.core.widget.JoyoImageView;
import com.zennetra.core.widget.JoyoUnderlineTextView;

/**
 * Finds the account screen's views by resource name. Each field type must match the widget type
 * declared in the layout, or construction throws ClassCastException.
 */
public class AccountFragmentBinding extends ViewBinding {
    public final JoyoImageView mIvBack;
    public final RelativeLayout mLayoutHeader;
    public final JoyoImageView mIvAvatar;
    public final EditText mEtNickName;
    public final JoyoImageView mIvModifyNickName;
    public final TextView mTvUserId;
    public final JoyoImageView mIvCopyUserId;
    public final JoyoButton mBtnSwitchAccount;
    public final JoyoButton mBtnLogoutAccount;
    public final JoyoUnderlineTextView mIvPolicy;
    public final JoyoUnderlineTextView mIvDeleteAccount;

    public AccountFragmentBinding(View rootView) {
        super(rootView);
        mRootView = rootView;
        mIvBack = findViewById("joyo_iv_back");
        mLayoutHeader = findViewById("joyo_layout_header");
        mIvAvatar = findViewById("joyo_iv_user_avatar");
        // The layout must declare this id as an EditText, since the field is an EditText.
        mEtNickName = findViewById("joyo_tv_user_nick_name");
        mIvModifyNickName = findViewById("joyo_iv_modify_nick_name");
        mTvUserId = findViewById("joyo_tv_user_id");
        mIvCopyUserId = findViewById("joyo_iv_copy_user_id");
        mBtnSwitchAccount = findViewById("joyo_btn_switch_account");
        mBtnLogoutAccount = findViewById("joyo_btn_logout_account");
        mIvPolicy = findViewById("joyo_iv_policy");
        mIvDeleteAccount = findViewById("joyo_iv_delete_account");
    }
}
