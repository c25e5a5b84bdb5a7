/*
 * Connects the union channel interface to the Xiaomi game center SDK. registerCallback stores the
 * callback, which init and every login outcome use without a null check, so it must be called
 * first. A successful Xiaomi login does not finish the union login: the uid and session are posted
 * to the account server, and only that response produces the LOGIN success or failure. A loading
 * dialog on the stored activity stays up while the request runs. exit shows Xiaomi's exit flow and
 * ends the process only on one result code.
 */
package com.zennetra.union.sdk.channel.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;
import com.zennetra.union.sdk.internal.CommonDialog;
import com.zennetra.union.sdk.internal.JSdkNetwork;
import com.zennetra.union.sdk.internal.JYSdkConfig;
import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.Util;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdkImpl extends AbsXiaomiSdk {

    private static final int CHANNEL = 5;
    private static final int PLATFORM = 13;

    private static final String SDK_NAME = "xiaomi";
    private static final String TAG = "XiaomiSdkImpl";

    /**
     * This holds the activity from the most recent registerCallback, init or login call;
     * verifyAccount shows its loading dialog on it.
     */
    private Activity mActivity;
    /**
     * This receives every INIT and LOGIN result; it stays null until registerCallback runs.
     */
    private JoyoUnionSdkCallback mSdkCallback;

    @Override
    public void registerCallback(Activity activity, JoyoUnionSdkCallback callback) {
        mActivity = activity;
        mSdkCallback = callback;
    }

    @Override
    public void init(Activity activity, JSONObject params) {
        mActivity = activity;
        // Records the user's agreement with the Xiaomi SDK, then reports INIT success at once
        // without waiting for any further Xiaomi result.
        MiCommplatform.getInstance().onUserAgreed(activity.getApplicationContext());
        mSdkCallback.onResult(SDKConst.RequestCode.INIT, SDKConst.ResultCode.SUCCESS, "init success");
    }

    @Override
    public void login(Activity activity, JSONObject params) {
        mActivity = activity;
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Code 0 starts server verification, -12 reports CANCEL, and -102 or any other
                // unlisted code reports FAILURE. Code -18006 reports nothing, so the caller gets
                // no LOGIN result for it.
                switch (code) {
                    case 0:
                        String uid = accountInfo.getUid();
                        String session = accountInfo.getSessionId();
                        try {
                            verifyAccount(uid, session);
                        } catch (JSONException e) {
                            // A JSON build error is rethrown unchecked inside the Xiaomi listener
                            // instead of being reported as a LOGIN failure.
                            throw new RuntimeException(e);
                        }
                        break;
                    case -12:
                        mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.CANCEL, loginErrorMessage(code, "用户取消了小米 SDK 的登录"));
                        break;
                    case -18006:
                        // do nothing
                        break;
                    case -102:
                        mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, loginErrorMessage(code, "小米 SDK 登录失败"));
                        break;
                    default:
                        mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, loginErrorMessage(code, "小米 SDK 登录失败"));
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity) {
        // The params are never read by the two-argument login, so passing null is harmless.
        login(activity, null);
    }

    @Override
    public JSONObject getSdkProperties(Activity activity) {
        JSONObject propertyObj = new JSONObject();
        try {
            // The channel is stored as the integer 5, while the Joyo channel reports a string.
            propertyObj.put("channel", CHANNEL);
        } catch (JSONException ignored) {
        }
        return propertyObj;
    }

    @Override
    public void exit(Activity activity, JSONObject params) {
        MiCommplatform.getInstance().miAppExit(activity, code -> {
            // Only result 10001 ends the game process; any other code leaves the game running.
            if (code == 10001) {
                Util.exitGameProcess(activity);
            }
        });
    }

    /**
     * Builds the request body from the configured game id, platform 13, channel 5, the Xiaomi uid
     * and the session id, sent under the key "code". The body is sent as UTF-8 bytes to the
     * account channel-login URL. The listener brackets the request with the loading dialog:
     * onStart shows it and onComplete hides it.
     */
    private void verifyAccount(String uid, String session) throws JSONException {
        JSONObject parameters = new JSONObject();
        String gameId = JYSdkConfig.getSdkConfig().getGameId();
        parameters.put("appId", gameId);
        parameters.put("platform", PLATFORM);
        parameters.put("channel", CHANNEL);
        parameters.put("userId", uid);
        parameters.put("code", session);
        // the session id is a credential and is kept out of the log
        log("verifyAccount:userId=%s", uid);
        byte[] body = parameters.toString().getBytes(StandardCharsets.UTF_8);
        JSdkNetwork.request(JSdkNetwork.getAccountChannelLoginUrl(), body, new JSdkNetwork.OnRequestListener<JSONObject>() {
            @Override
            public void onStart() {
                log("JSdkNetwork::onStart::");
                CommonDialog.showLoading(mActivity);
            }

            @Override
            public void onSuccess(JSONObject result) {
                log("JSdkNetwork::onSuccess::" + result);
                // On success, the server's JSON reply, not the Xiaomi account data, becomes the
                // LOGIN success message.
                mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.SUCCESS, result.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                log("JSdkNetwork::onFailure::code =%d, message=%s", code, msg);
                mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, loginErrorMessage(code, msg));
            }

            @Override
            public void onError(Throwable throwable) {
                log("JSdkNetwork::onError::throwable=" + Log.getStackTraceString(throwable));
                // A transport error is reported with the fixed code -1, so the caller cannot tell
                // it from server failures except by that code.
                mSdkCallback.onResult(SDKConst.RequestCode.LOGIN, SDKConst.ResultCode.FAILURE, loginErrorMessage(-1, "登录失败，请稍候再试"));
            }

            @Override
            public void onComplete() {
                log("JSdkNetwork::onComplete::");
                CommonDialog.hideLoading();
            }
        });
    }

    /**
     * Wraps a code and a text as JSON. For example, (-12, "x") gives
     * {"errorCode":-12,"message":"x"}.
     */
    private static String loginErrorMessage(int errorCode, String message) {
        JSONObject errorObj = new JSONObject();
        try {
            errorObj.put("errorCode", errorCode);
            errorObj.put("message", message);
        } catch (JSONException ignored) {
        }
        return errorObj.toString();
    }

    /**
     * Drops the message unless plugin logging is enabled in the SDK config; otherwise the format
     * string and args go to JLogger.debug.
     */
    private static void log(String message, Object... args) {
        boolean loggable = JYSdkConfig.getSdkConfig().isPluginLoggable();
        if (!loggable) {
            return;
        }
        JLogger.debug(message, args);
    }
}
