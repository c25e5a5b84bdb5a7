/*
 * Runs the phone-number screen that requests a login verification code and, on success, hands the
 * number to the host activity. A tap on the login/register button checks the number's format and
 * then the agreement checkbox before asking the presenter to send the code. The presenter answers
 * through the three onGetCaptcha callbacks. Stored login entries are read from the local
 * login-info database into mLoginInfoEntries. That list picks the input field's option icon and
 * feeds a popup where an entry can be chosen or deleted. Navigation and close requests reach the
 * host only if it implements OnLoginInterface.
 */
package com.zennetra.sdk.internal.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.Strings;
import com.zennetra.core.basics.Verify;
import com.zennetra.core.persistence.DbManger;
import com.zennetra.core.persistence.db.LoginInfoContract;
import com.zennetra.core.widget.JoyoOptionImageView;
import com.zennetra.sdk.internal.mvp.JoyoBaseFragment;
import com.zennetra.sdk.internal.mvp.model.GetCaptchaModel;
import com.zennetra.sdk.internal.mvp.presenter.LoginPresenter;
import com.zennetra.sdk.internal.mvp.view.LoginView;
import com.zennetra.sdk.internal.mvp.viewbinding.LoginGetCaptchaFragmentBinding;
import com.zennetra.sdk.internal.widget.LocalAccountListPopupView;

import java.util.List;

/**
 * 用户获取验证码Fragment
 */
public class LoginGetCaptchaFragment extends JoyoBaseFragment<LoginView, GetCaptchaModel, LoginPresenter> implements LoginView {

    /** 用户登录/注册 */
    public LoginGetCaptchaFragmentBinding mBinding;
    /**
     * Set in onAttach only when the host context implements the interface; otherwise it stays
     * null, and each use checks for null, so navigation and close requests are then silently
     * dropped.
     */
    private OnLoginInterface mOnLoginInterface;
    /**
     * Replaced wholesale by each updateLocalAccount call; positions reported by the popup are used
     * directly as indexes into this list.
     */
    private List<LoginInfoContract.LoginInfoEntry> mLoginInfoEntries;

    /**
     * 请求获取验证码成功
     */
    @Override
    public void onGetCaptchaSuccess(String phoneNum) {
        // Without a host there is nowhere to show the code-entry screen, so a successful request
        // has no visible effect.
        if (mOnLoginInterface == null) {
            return;
        }
        // The number the code was sent to, whatever the input field holds now.
        mOnLoginInterface.showVerifyCodeFragment(phoneNum);
    }

    /**
     * 请求获取验证码失败
     */
    @Override
    public void onGetCaptchaFailed(int code, String message) {
        // The server's code and message are not shown; the user always sees the same fixed text
        // resource.
        showToastByTextId("joyo_get_captcha_failed");
    }

    /**
     * 请求获取验证码出错
     */
    @Override
    public void onGetCaptchaError(Exception e) {
        showToastByTextId("joyo_get_captcha_error");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context leaves mOnLoginInterface unset.
        if (Preconditions.isNull(context)) {
            return;
        }
        if (context instanceof OnLoginInterface) {
            mOnLoginInterface = (OnLoginInterface) context;
        }
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        // Built first because every listener and the prefill below reach the views through this
        // binding.
        mBinding = new LoginGetCaptchaFragmentBinding(view);

        mBinding.mIvClose.setOnClickListener((v) -> {
            closeLoginView();
        });

        mBinding.mBtnLoginOrRegister.setOnClickListener((v) -> {
            checkAndGetVerifyCode();
        });


        /// 显示本地账号列表
        mBinding.mEtInputPhoneNum.setOnShowViewListener(this::showLocalUsers);
        /// 根据输入内容修改图标
        mBinding.mEtInputPhoneNum.setOnTextListener(this::updateLocalAccounts);

        // Must run before the prefill, which reads mLoginInfoEntries loaded here; it also sets the
        // icon for whatever text the field already holds.
        updateLocalAccount();

        /// 如果有登录帐号，自动输入phoneNum
        if (mLoginInfoEntries != null && mLoginInfoEntries.size() != 0) {
            // Takes the first entry in the order queryAll returns it; an entry with an empty phone
            // number skips the prefill.
            String phoneNum = mLoginInfoEntries.get(0).mPhoneNum;
            if (!Strings.isEmpty(phoneNum)) {
                mBinding.mEtInputPhoneNum.setText(phoneNum);
                // Same choice updateLocalAccounts makes for non-empty text.
                mBinding.mEtInputPhoneNum.setOption(JoyoOptionImageView.Mode.CLEAR);
            }
        }
    }


    /**
     * 更新本地登录过的帐号列表
     */
    private void updateLocalAccount() {
        // Re-queries the database on every call, so rows deleted since the last load disappear
        // from the list.
        mLoginInfoEntries = DbManger.get().getLoginInfoDao().queryAll();
        // Re-evaluates the icon against the fresh list: with an empty field and one stored account
        // the icon is DROP_DOWN, and after that account is deleted it becomes NONE.
        updateLocalAccounts(mBinding.mEtInputPhoneNum.getText());
    }

    /**
     * Non-empty text always selects CLEAR, whether or not local accounts exist. For empty text,
     * NONE means no stored accounts and DROP_DOWN means at least one.
     */
    private void updateLocalAccounts(String text) {
        /// true为没有本地帐号
        boolean isEmpty = Preconditions.isNullOrEmpty(mLoginInfoEntries);

        /// 根据输入内容和本地帐号选择显示的选项
        if (!Strings.isEmpty(text)) {
            mBinding.mEtInputPhoneNum.setOption(JoyoOptionImageView.Mode.CLEAR);
        } else if (isEmpty) {
            mBinding.mEtInputPhoneNum.setOption(JoyoOptionImageView.Mode.NONE);
        } else {
            mBinding.mEtInputPhoneNum.setOption(JoyoOptionImageView.Mode.DROP_DOWN);
        }
    }

    /**
     * Format is checked before the agreement. A bad number with the box unchecked therefore shows
     * only the phone-number toast, and a request goes out only when both checks pass.
     */
    private void checkAndGetVerifyCode() {
        // 检查输入文本合法性
        String text = mBinding.mEtInputPhoneNum.getText();
        if (!Verify.isPhoneNum(text)) {
            showToastByTextId("joyo_input_correct_phone_num");
            return;
        }

        if (!mBinding.mCbAgreement.isChecked()) {
            showToastByTextId("joyo_agreement_tips");
            return;
        }

        // 获取验证码
        sendVerifyCode(text);
    }

    /**
     * 发送请求获取验证码
     *
     * @param text 账号文本
     */
    private void sendVerifyCode(String text) {
        // The result returns asynchronously through onGetCaptchaSuccess, onGetCaptchaFailed or
        // onGetCaptchaError.
        mPresenter.sendVerifyCode(text);
    }

    @Override
    protected String contentViewName() {
        return "joyo_fragment_login";
    }


    /**
     * 显示本地登录列表
     */
    private void showLocalUsers() {
        // The popup is anchored to the phone-number field and shown the cached entry list.
        LocalAccountListPopupView.showPopupView(mBinding.mEtInputPhoneNum, mLoginInfoEntries,
                new LocalAccountListPopupView.OnPopupViewListener() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, int position) {
                        // Only the phone number of the chosen entry is copied into the field.
                        LoginInfoContract.LoginInfoEntry entry = mLoginInfoEntries.get(position);

                        mBinding.mEtInputPhoneNum.setText(entry.mPhoneNum);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onItemDelete(PopupWindow popupWindow, int position) {
                        // The entry is read before removal so its phone number is still available
                        // for the database delete.
                        LoginInfoContract.LoginInfoEntry loginInfoEntry = mLoginInfoEntries.get(position);
                        // Removed from memory at once, before the database delete completes.
                        mLoginInfoEntries.remove(position);
                        // Deletes every stored row whose phone number matches; the popup closes
                        // only when the delete reports completion.
                        DbManger.get().
                                getLoginInfoDao().
                                delete(
                                        "phoneNum = ?",
                                        new String[]{loginInfoEntry.mPhoneNum + ""},
                                        (num) -> {
                                            popupWindow.dismiss();
                                        }
                                );
                    }

                    @Override
                    public void onDismiss() {
                        // Reloads from the database and re-picks the icon, so the in-memory list
                        // matches the stored rows again.
                        updateLocalAccount();
                    }
                });
    }

    /**
     * 关闭登录界面
     */
    private void closeLoginView() {
        if (mOnLoginInterface != null) {
            mOnLoginInterface.closeLoginView();
        }
    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface OnLoginInterface {

        void showVerifyCodeFragment(String phoneNum);

        void closeLoginView();
    }

}
