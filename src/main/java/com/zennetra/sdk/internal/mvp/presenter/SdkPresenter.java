/*
 * Static helpers that drive the SDK login flow from an Activity. The auto-login banner greets the
 * user with a masked version of the stored phone number. Dismissing the banner starts a login with
 * the saved session code. If that login succeeds and the account already has a real-name check,
 * LOGIN SUCCESS is dispatched through SdkCallbackManager. If it succeeds without a real-name
 * check, JoyoSdkActivity opens on its real-auth entrance. A failure, an error, or the banner's
 * switch action opens the login entrance, which clears the auto-login status first.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zennetra.core.basics.Strings;
import com.zennetra.core.basics.android.IntentHelper;
import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.LoadingDialog;
import com.zennetra.core.widget.LoggingDialog;
import com.zennetra.sdk.JoyoSdkActivity;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.mvp.entity.LoginInfo;
import com.zennetra.sdk.internal.mvp.model.SdkModel;
import com.zennetra.sdk.internal.mvp.view.SdkView;
import com.zennetra.sdk.internal.net.OnRequestCallback;

import org.json.JSONObject;

public class SdkPresenter extends BasePresenter<SdkView, SdkModel> {
    /**
     * Opens JoyoSdkActivity on the REAL_AUTH entrance, passing the login as a parcelable under
     * "login_info".
     */
    public static void toRealAuthView(Activity activity, LoginInfo loginInfo) {
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", JoyoSdkActivity.Entrance.REAL_AUTH);
        bundle.putParcelable("login_info", loginInfo);
        IntentHelper.openActivity(activity, JoyoSdkActivity.class, bundle);
    }

    /**
     * Auto-login status is cleared before the LOGIN entrance opens.
     */
    public static void toLoginView(Activity activity) {
        SdkModel.clearAutoLoginStatus(activity.getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putInt("entrance", JoyoSdkActivity.Entrance.LOGIN);
        IntentHelper.openActivity(activity, JoyoSdkActivity.class, bundle);
    }

    public static void autoLoginBySessionCode(Activity activity) {
        // Stored session and login data are read through the application context rather than the
        // activity.
        Context loginContext = activity.getApplicationContext();
        // The session code comes from local storage, so this call only makes sense after an
        // earlier login has saved one.
        SdkModel.autoLoginBySession(SdkModel.readSessionCode(loginContext), new OnRequestCallback<JSONObject>() {
            @Override
            public void onStart() {
                // The loading dialog is attached to the activity and cancelled in onComplete.
                LoadingDialog.showLoading(activity);
            }

            @Override
            public void onSuccess(JSONObject data) {
                JoyoLogger.d("使用 session code 登录成功");
                LoginInfo loginInfo = new LoginInfo(data);
                // A login without a real-name check is not reported to the SDK callback; the user
                // is sent to the real-auth screen with this LoginInfo instead.
                if (loginInfo.hasAuthedRealName()) {
                    JoyoLogger.d("已进行实名认证，登录成功");
                    SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.LOGIN, SdkConst.ResultCode.SUCCESS,
                            loginInfo.toLoginSuccessJsonString());
                } else {
                    JoyoLogger.d("未进行实名认证，跳转实名认证界面");
                    toRealAuthView(activity, loginInfo);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                JoyoLogger.d("自动登录失败::code = %d, message = %s", code, message);
                // Any rejected session, such as an expired one, falls back to a manual login.
                toLoginView(activity);
            }

            @Override
            public void onError(Exception exception) {
                JoyoLogger.d("自动登录遇到错误::exception = %s", Log.getStackTraceString(exception));
                // Exceptions take the same fallback as server failures, so the user always ends on
                // a login screen.
                toLoginView(activity);
            }

            @Override
            public void onComplete() {
                LoadingDialog.cancelLoading();
            }
        });
    }

    public static void showAutoLoginBanner(Activity activity) {
        LoggingDialog.Builder builder = new LoggingDialog.Builder(activity);
        // The phone number comes from the stored login entry, which must exist for this banner to
        // be built.
        String originalPhoneNum = SdkModel.getLoginInfoEntry(activity.getApplicationContext()).mPhoneNum;
        // Before the phone number goes into the greeting, Strings.overlay puts "***" over its
        // characters between positions 3 and 8.
        String formatPhoneNum = Strings.overlay(originalPhoneNum, "***", 3, 8);
        // The "joyo_welcome_back" resource is used as a format string that takes the masked number
        // as its one argument.
        String welcomeText = String.format(ResourceHelper.getString("joyo_welcome_back"), formatPhoneNum);
        builder.setWelcomeText(welcomeText);
        OnDialogListener<LoggingDialog> dialogListener = new OnDialogListener<LoggingDialog>() {
            @Override
            public void onDismiss() {
                // Auto-login runs when the banner closes.
                autoLoginBySessionCode(activity);
            }
        };
        builder.build().show();
        builder.setDialogListener(dialogListener);
        // Choosing to switch accounts goes through toLoginView, so auto-login status is cleared as
        // well.
        builder.setOnSwitchListener(() -> toLoginView(activity)
        );
    }
}
