/*
 * Collects a name and ID-card number, checks them locally, and asks the presenter to run real-name
 * verification for the phone number and login info passed in the fragment arguments. onAttach
 * captures the host if it implements OnRealNameInterface, and onCreate reads the arguments. The
 * presenter then reports through the realNameAuth callbacks. On success a toast dialog appears,
 * and its dismissal hands mLoginInfo to the host. Two known server codes get specific warnings,
 * one of which routes back to login. When opened with FROM_AUTO_LOGIN, closing reports a login
 * failure through SdkCallbackManager and finishes the activity instead of asking the host.
 */
package com.zennetra.sdk.internal.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.Strings;
import com.zennetra.core.basics.Verify;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.ToastDialog;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.mvp.JoyoBaseFragment;
import com.zennetra.sdk.internal.mvp.entity.IdCheckInfo;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.model.RealNameModel;
import com.zennetra.sdk.internal.mvp.model.SdkModel;
import com.zennetra.sdk.internal.mvp.presenter.RealNamePresenter;
import com.zennetra.sdk.internal.mvp.view.RealNameView;
import com.zennetra.sdk.internal.mvp.viewbinding.RealNameFragmentBinding;

/**
 * 实名认证页面
 */
public class RealNameFragment extends JoyoBaseFragment<RealNameView, RealNameModel, RealNamePresenter> implements RealNameView {


    /** 实名认证的主界面 */
    public RealNameFragmentBinding mBinding;
    private RealNameFragment.OnRealNameInterface mInterface;

    /**
     * Argument keys read in onCreate; a caller must store the phone number, origin and parcelable
     * login info under these keys.
     */
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_FROM = "j_key_from";
    public static final String KEY_LOGIN_INFO = "login_info";
    private String mPhoneNum;
    /**
     * Defaults to 0 when no KEY_FROM argument is given, which is not FROM_AUTO_LOGIN, so closing
     * then takes the host-interface path.
     */
    private int mWhereFrom;
    private LoginInfo mLoginInfo;

    /**
     * Server result codes that realNameAuthFailed matches for specific warnings.
     */
    private static final int SERVER_ERROR_CODE_BE_BOUND = 10023;
    private static final int SERVER_ERROR_CODE_USER_NOT_EXIST = 10007;

    /**
     * A caller passes this under KEY_FROM so that closeRealNameView reports a login failure
     * instead of asking the host to close.
     */
    public static final int FROM_AUTO_LOGIN = 0x123;

    /**
     * 请求实名认证成功
     */
    @Override
    public void realNameAuthSuccess(IdCheckInfo idCheckInfo) {
        // The host is told of success only after the toast dialog is dismissed, so navigation
        // waits until the user has seen the message.
        ToastDialog.showByTextId(getActivity(), "joyo_login_success", new OnDialogListener<ToastDialog>() {
            @Override
            public void onDismiss() {
                if (mInterface != null) {
                    mInterface.realNameAuthSuccess(mLoginInfo);
                }
            }
        });
    }

    /**
     * 请求实名认证失败
     */
    @Override
    public void realNameAuthFailed(int code, String message) {
        // Without a host every failure is ignored, including the toast.
        if (mInterface == null) {
            return;
        }

        // For this code the error's JSON is logged and its warning shown, and the user stays on
        // the form.
        if (code == SERVER_ERROR_CODE_BE_BOUND) {
            SdkModel.Error error = SdkModel.Error.REAL_AUTH_FAILED_ID_CODE_BE_BOUND;
            JoyoLogger.e(error.toJsonString());
            showToastByText(error.getWarn());
        } else if (code == SERVER_ERROR_CODE_USER_NOT_EXIST) {
            SdkModel.Error error = SdkModel.Error.REAL_AUTH_FAILED_USER_NOT_EXIST;
            JoyoLogger.e(error.toJsonString());

            // For this code, dismissing the warning sends the user back to login; mInterface is
            // known to be non-null from the check above.
            showToastByText(error.getWarn(), new OnDialogListener<ToastDialog>() {
                @Override
                public void onDismiss() {
                    mInterface.toLoginView();
                }
            });
        } else {
            // Any other code gets the generic failure text.
            showToastByTextId("joyo_real_auth_failed");
        }
    }

    /**
     * 请求实名认证出错
     */
    @Override
    public void realNameAuthError(Exception e) {
        // As with failures, nothing is shown when no host is attached.
        if (mInterface == null) {
            return;
        }

        showToastByTextId("joyo_real_auth_error");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (Preconditions.isNull(context)) {
            return;
        }

        if (context instanceof OnRealNameInterface) {
            mInterface = (OnRealNameInterface) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the phone number and login info stay null and mWhereFrom stays 0;
        // these values are later passed to the presenter unchanged.
        if (getArguments() != null) {
            mPhoneNum = getArguments().getString(KEY_PHONE_NUM);
            mWhereFrom = getArguments().getInt(KEY_FROM);
            mLoginInfo = getArguments().getParcelable(KEY_LOGIN_INFO);
        }

        JoyoLogger.d("phoneNum = %s", mPhoneNum);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        mBinding = new RealNameFragmentBinding(view);

        mBinding.mIvBack.setOnClickListener((v) -> {
            closeRealNameView();
        });

        mBinding.mBtnConfirm.setOnClickListener((v) -> {
            checkAndRealNameAuth();
        });
    }

    /**
     * 检查输入姓名、身份证号码是否合法，如果合法发送请求，否则提示并显示toast
     */
    private void checkAndRealNameAuth() {
        String names = mBinding.mEtRealName.getText();
        String idCode = mBinding.mEtIdCode.getText();

        // The name is only checked for being non-empty, while the ID number must pass
        // Verify.isIdCardNum; the name is checked first.
        if (Strings.isEmpty(names)) {
            showToastByTextId("joyo_input_correct_name");
            return;
        }

        if (!Verify.isIdCardNum(idCode)) {
            showToastByTextId("joyo_input_correct_id_code");
            return;
        }

        // The phone number and login info come from the fragment arguments, not from the form.
        mPresenter.checkAndRealNameAuth(mPhoneNum, names, idCode, mLoginInfo);
    }

    public void closeRealNameView() {
        // On the auto-login path the host interface is not consulted: a LOGIN request with a
        // FAILURE result carrying the error JSON is dispatched, then the activity is finished.
        if (mWhereFrom == FROM_AUTO_LOGIN) {
            String errMsg = SdkModel.Error.LOGIN_FAILED_NO_REAL_AUTH.toJsonString();
            JoyoLogger.e(errMsg);
            SdkCallbackManager.get()
                    .dispatchCallback(SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.FAILURE, errMsg);
            getActivity().finish();
            return;
        }

        if (mInterface != null) {
            mInterface.closeRealNameView();
        }
    }

    @Override
    protected String contentViewName() {
        return "joyo_fragment_real_name";
    }


    /**
     * Implemented by the host activity and captured in onAttach.
     */
    public interface OnRealNameInterface {

        /**
         * 实名认证成功
         *
         * @param loginInfo 登录账号信息对象
         */
        void realNameAuthSuccess(LoginInfo loginInfo);

        void closeRealNameView();

        /**
         * 跳转登录界面
         */
        void toLoginView();
    }

}
