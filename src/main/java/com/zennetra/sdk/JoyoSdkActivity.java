/*
 * Hosts the SDK's own screens as fragments inside one container view and moves between them as
 * those fragments report back through the interfaces this activity implements. On creation it
 * resolves the container id and reads the entrance extra from the launching intent to pick the
 * first screen: the captcha login, real-name, or account screen. Finished flows such as login,
 * real-name success, switching or logging out dispatch a SUCCESS result through SdkCallbackManager
 * and then finish the activity. Closing or backing out of the login screen dispatches a LOGIN
 * CANCEL. The container id must be set before any fragment is added or replaced.
 */
package com.zennetra.sdk;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BaseActivity;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.fragment.AccountFragment;
import com.zennetra.sdk.internal.mvp.fragment.CaptchaVerifyFragment;
import com.zennetra.sdk.internal.mvp.fragment.LoginGetCaptchaFragment;
import com.zennetra.sdk.internal.mvp.fragment.RealNameFragment;
import com.zennetra.sdk.internal.mvp.model.SdkModel;
import com.zennetra.sdk.internal.mvp.presenter.SdkPresenter;
import com.zennetra.sdk.internal.mvp.view.SdkView;

import java.util.List;

public class JoyoSdkActivity extends BaseActivity<SdkView, SdkModel, SdkPresenter>
        implements SdkView,
        LoginGetCaptchaFragment.OnLoginInterface,
        CaptchaVerifyFragment.OnVerifyInterface,
        RealNameFragment.OnRealNameInterface,
        AccountFragment.OnAccountInterface {

    /**
     * Resolved by name in onActivityCreated; every add and replace below targets it, so it holds
     * the int default of 0 until then.
     */
    private int mContainerViewId;

    /**
     * Intent extra key holding one of the Entrance values; JoyoSdkDefaultImpl sets it when opening
     * this activity.
     */
    public static final String KEY_ENTRANCE = "entrance";

    public interface Entrance {

        /**
         * sdk 直接登录
         */
        int LOGIN = 1;

        /**
         * 用户主动打开账户中心
         */
        int USER_CENTER = 2;

        /**
         * 实名认证
         */
        int REAL_AUTH = 3;
    }

    @Override
    protected String contentViewName() {
        return "joyo_activity_sdk";
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // Must come before handleEntrance, which places the first fragment into this container.
        this.mContainerViewId = ResourceHelper.getViewId("joyo_fragment_container_view");
        handleEntrance();
    }

    private void handleEntrance() {
        Intent intent = this.getIntent();
        if (null == intent) {
            return;
        }

        // A missing extra means LOGIN; a value other than 1, 2 or 3 reaches default and no
        // fragment is placed.
        int entrance = intent.getIntExtra(KEY_ENTRANCE, Entrance.LOGIN);
        switch (entrance) {
            case Entrance.LOGIN: {
                this.replaceFragment(LoginGetCaptchaFragment.class, null);
                break;
            }
            case Entrance.REAL_AUTH: {
                // Keeps whatever extras the launcher passed and adds the origin marker, using an
                // empty bundle when the intent carries none.
                Bundle bundle = intent.getExtras();
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putInt("j_key_from", RealNameFragment.FROM_AUTO_LOGIN);
                this.replaceFragment(RealNameFragment.class, bundle);
                break;
            }
            case Entrance.USER_CENTER: {
                this.replaceFragment(AccountFragment.class, null);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After rollback, if one back-stack entry is left, the first fragment decides: on the
        // login screen the game gets a LOGIN CANCEL and the activity closes, and on the account
        // screen the fragment is asked to close its own view.
        this.rollback();
        if (1 == mFragmentManger.getBackStackEntryCount()) {
            Fragment fragment = mFragmentManger.getFragments().get(0);
            if (fragment instanceof LoginGetCaptchaFragment) {
                this.callbackCancelLogin();
                this.finish();
            }
            if (fragment instanceof AccountFragment) {
                ((AccountFragment) fragment).closeAccountView();
            }
        }
    }

    @Override
    public void closeLoginView() {
        this.callbackCancelLogin();
        this.finish();
    }

    @Override
    public void showVerifyCodeFragment(String phoneNum) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", phoneNum);
        addFragment(CaptchaVerifyFragment.class, bundle);
    }

    /**
     * Hides every visible added fragment before adding the new one, so only the new screen shows
     * while the earlier ones stay in the fragment manager.
     */
    protected void addFragment(Class<? extends Fragment> clazz, Bundle bundle) {
        List<Fragment> fragments = mFragmentManger.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && fragment.isVisible()) {
                mFragmentManger.beginTransaction().hide(fragment).commit();
            }
        }
        super.addFragment(mContainerViewId, clazz, bundle);
    }

    public void replaceFragment(Class<? extends Fragment> clazz, Bundle bundle) {
        super.replaceFragment(mContainerViewId, clazz, bundle);
    }

    @Override
    public void closeVerifyView() {
        popFragment();
        showPreFragment();
    }

    @Override
    public void toAuthRealName(LoginInfo loginInfo, String phoneNum) {
        // Hands the login result and phone number on to the real-name screen instead of finishing,
        // so the LOGIN success is dispatched later from realNameAuthSuccess.
        Bundle bundle = new Bundle();
        bundle.putParcelable("login_info", loginInfo);
        bundle.putString("phone_num", phoneNum);
        addFragment(RealNameFragment.class, bundle);
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // Reports the JSON built by LoginInfo to the game under LOGIN before closing.
        SdkCallbackManager.get().dispatchCallback(
                SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.SUCCESS, loginInfo.toLoginSuccessJsonString());
        this.finish();
    }

    @Override
    public void toLoginView() {
        popFragment();
        replaceFragment(LoginGetCaptchaFragment.class, null);
    }

    @Override
    public void realNameAuthSuccess(LoginInfo loginInfo) {
        // Same LOGIN SUCCESS payload as loginSuccess, so the game sees a finished real-name step
        // as a completed login.
        SdkCallbackManager.get().dispatchCallback(
                SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.SUCCESS, loginInfo.toLoginSuccessJsonString());
        this.finish();
    }

    @Override
    public void closeRealNameView() {
        popFragment();
        showPreFragment();
    }

    @Override
    public void closeAccountView() {
        popFragment();
        this.finish();
    }

    @Override
    public void switchAccountSuccess() {
        SdkCallbackManager.get().dispatchCallback(
                SdkConst.RequestCode.SWITCH_ACCOUNT, SdkConst.ResultCode.SUCCESS, "switch account success");
        this.finish();
    }

    @Override
    public void onLogoutAccountSuccess() {
        SdkCallbackManager.get().dispatchCallback(
                SdkConst.RequestCode.LOGOUT_ACCOUNT, SdkConst.ResultCode.SUCCESS, "switch account success");
        this.finish();
    }

    @Override
    public void onDeleteAccountSuccess() {
        // No result is dispatched here; the account screen is swapped for the login screen so
        // another account can sign in.
        popFragment();
        replaceFragment(LoginGetCaptchaFragment.class, null);
    }

    private void callbackCancelLogin() {
        // The same error JSON is both logged and sent as the CANCEL payload.
        String errMsg = SdkModel.Error.LOGIN_CANCEL.toJsonString();
        JoyoLogger.e(errMsg);
        SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.CANCEL, errMsg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
