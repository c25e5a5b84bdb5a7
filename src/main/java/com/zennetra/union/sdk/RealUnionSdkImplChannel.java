/*
 * Implements the SDK channel interface as one shared instance that sits between the game and three
 * plugin managers: channel, ad and share. onAppCreate starts the activity monitor, creates each
 * plugin from the name in JYSdkConfig, and keeps only the channel outcome in a flag.
 * registerCallback stores the game callback and gives each plugin an adapter that filters or
 * rewrites results before they reach the game. init first asks the server through
 * InitModel.appReady, and only on success initializes the plugins. Most account and payment calls
 * are gated by the flag, while lifecycle, query and float-view calls forward to the channel
 * manager unconditionally.
 */
package com.zennetra.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;
import com.zennetra.union.sdk.channel.SdkChannelManager;
import com.zennetra.union.sdk.interfaces.SdkChannelInterface;
import com.zennetra.union.sdk.internal.CommonDialog;
import com.zennetra.union.sdk.internal.ExistsExtend;
import com.zennetra.union.sdk.internal.InitModel;
import com.zennetra.union.sdk.internal.JActivityMonitor;
import com.zennetra.union.sdk.internal.JSdkNetwork;
import com.zennetra.union.sdk.internal.JYSdkConfig;
import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.entity.AccountReady;
import com.zennetra.union.sdk.internal.utils.Util;
import com.zennetra.union.sdk.plugin.ad.PluginAdManager;
import com.zennetra.union.sdk.plugin.share.PluginShareManager;
import com.zennetra.union.sdk.plugin.share.ShareSdkConst;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the unified SDK API to the channel, ad and share plugins. When no channel plugin was
 * created, each channel call reports FAILURE under its own requestCode to the game instead of
 * reaching the plugin, or simply returns for calls that never report back.
 */
class RealUnionSdkImplChannel implements SdkChannelInterface {

    /**
     * The game's callback, set by registerCallback. Every result path uses it without a null
     * check, so registerCallback must run before init, login, pay or any other call that can
     * report back.
     */
    private JoyoUnionSdkCallback mSdkCallback;

    /**
     * Written once in loadPlugins. If onAppCreate never ran it stays false, so every gated call
     * below reports FAILURE or returns.
     */
    private boolean isChannelPluginCreated = false;

    /**
     * The JVM initializes Holder only on its first access, so every get() returns the same
     * instance and no explicit locking is needed.
     */
    private static class Holder {
        private static final RealUnionSdkImplChannel INSTANCE = new RealUnionSdkImplChannel();
    }

    public static RealUnionSdkImplChannel get() {
        return Holder.INSTANCE;
    }

    /**
     * Private so get() is the only way to reach the instance.
     */
    private RealUnionSdkImplChannel() {
    }

    @Override
    public void attachBaseContext(Context base) {
        // nothing to do。
    }

    @Override
    public void onAppCreate(Application application) {
        // 通知 ActivityMonitor 初始化。
        JActivityMonitor.get().initialize(application);

        // Loading the plugins here sets isChannelPluginCreated before any Activity-level call can
        // check it.
        loadPlugins(application);
    }

    /**
     * 创建并加载渠道、广告和分享插件。
     */
    private void loadPlugins(Application application) {
        // 加载渠道插件
        String channelName = JYSdkConfig.getSdkConfig().getChannelName();
        // The boolean from createChannel is kept because it gates most of the public calls below.
        isChannelPluginCreated = SdkChannelManager.get().createChannel(channelName);

        if (isChannelPluginCreated) {

            // 通知渠道插件初始化。
            SdkChannelManager.get().onAppCreate(application);
        }

        // 加载广告插件
        String adName = JYSdkConfig.getSdkConfig().getAdName();

        // The ad outcome is not stored here; showAd asks PluginAdManager.isPluginAdCreated
        // instead.
        boolean success = PluginAdManager.get().createPluginAd(adName);
        if (success) {

            // 通知广告插件初始化。
            PluginAdManager.get().onAppCreate(application);
        }

        // 加载分享插件
        String shareName = JYSdkConfig.getSdkConfig().getShareName();
        // The local success variable is reused; the share result is not stored, and share() calls
        // the manager whatever the outcome.
        success = PluginShareManager.get().createPluginShare(shareName);
        if(success) {

            // 通知分享插件初始化。
            PluginShareManager.get().onAppCreate(application);

        }
    }

    /**
     * Each of the three plugins gets its own adapter, and every adapter writes into mSdkCallback.
     * The callback must therefore be stored first, before any adapter can fire.
     */
    @Override
    public void registerCallback(Activity activity, JoyoUnionSdkCallback callback) {
        this.mSdkCallback = callback;

        // 注册渠道 SDK 回调
        registerChannelCallback(activity);

        // 注册广告 SDK 回调
        registerAdCallback();

        // 注册分享 SDK 回调。
        registerShareCallback();

    }

    private void registerChannelCallback(Activity activity) {

        // Any result arriving before registerCallback has run would have no adapter to pass it on
        // to the game.
        SdkChannelManager.get().registerCallback(activity, new JoyoUnionSdkCallback() {

            @Override
            public void onResult(int requestCode, int resultCode, String data) {
                JLogger.debug("接收到渠道 SDK的回调; requestCode = %d ,resultCode = %d ,result = %s",
                        requestCode, resultCode, data);

                // INIT carries the channel init result. SUCCESS passes through and anything else
                // becomes FAILURE; the plugin's own data string is replaced by a fixed message.
                if (requestCode == SDKConst.RequestCode.INIT) {

                    if (resultCode == SDKConst.ResultCode.SUCCESS) {
                        mSdkCallback.onResult(SDKConst.RequestCode.INIT
                                , SDKConst.ResultCode.SUCCESS
                                , "channel sdk init success.");

                    } else {
                        mSdkCallback.onResult(SDKConst.RequestCode.INIT
                                , SDKConst.ResultCode.FAILURE
                                , "channel sdk init failed.");
                    }

                } else {
                    // Every non-INIT result, such as login or pay, passes through with its codes
                    // and data unchanged.
                    mSdkCallback.onResult(requestCode, resultCode, data);
                }

            }

        });
    }

    private void registerAdCallback() {

        // Unlike the channel adapter, this one does not forward the ad plugin's INIT result. The
        // game therefore learns only the channel init outcome.
        PluginAdManager.get().registerCallback((requestCode, resultCode, data) -> {
            JLogger.debug("接收到广告 SDK的回调; requestCode = %d ,resultCode = %d ,result = %s",
                    requestCode, resultCode, data);

            if (requestCode == SDKConst.RequestCode.INIT) {

                JLogger.info(resultCode == SDKConst.ResultCode.SUCCESS
                        ? "ad sdk init success"
                        : "ad sdk init failed.");

            } else {
                mSdkCallback.onResult(requestCode, resultCode, data);
            }
        });
    }

    private void registerShareCallback() {

        PluginShareManager.get().registerCallback((requestCode, resultCode, result) -> {
            JLogger.debug("接收到分享 SDK的回调; requestCode = %d ,resultCode = %d ,result = %s",
                    requestCode, resultCode, result);

            // The share plugin signals its init under its own ShareSdkConst code rather than
            // SDKConst.RequestCode.INIT. That result is logged and dropped; all other share
            // results go to the game.
            if (requestCode == ShareSdkConst.RequestCode.SHARE_INIT) {

                JLogger.info(resultCode == ShareSdkConst.ResultCode.SUCCESS
                        ? "share sdk init success"
                        : "share sdk init failed.");

            } else {
                mSdkCallback.onResult(requestCode, resultCode, result);
            }
        });
    }

    /**
     * The call reports INIT under one of four outcomes. With no channel plugin it reports FAILURE
     * at once. After a server failure or error it reports FAILURE. After server success it gets no
     * direct report and waits for the channel plugin's own INIT result through the adapter.
     */
    @Override
    public void init(Activity activity, JSONObject config) {

        if (!isChannelPluginCreated) {

            mSdkCallback.onResult(SDKConst.RequestCode.INIT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        // The config's appId comes first. When optKey yields null or an empty string, the
        // configured game id is used instead.
        String appId = Util.optKey(config, "appId");
        if (TextUtils.isEmpty(appId)) {
            appId = JYSdkConfig.getSdkConfig().getGameId();
        }

        // A missing "channel" key gives an empty string, because optString returns "" rather than
        // null.
        String channel = JoYoUnionSdk.getSdk().getSdkProperties(activity).optString("channel");

        // The same two entries serve twice: as the appReady request parameters and merged into the
        // JSON the plugins receive.
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channel", channel);

        // The JSON is built before the request so the anonymous listener can capture it. All three
        // plugins then receive identical parameters.
        final JSONObject initParameterJsonObject = Util.putMapToJson(map, config);

        // The loading dialog opens in onStart and closes in onComplete.
        InitModel.appReady(map, new JSdkNetwork.OnRequestListener<AccountReady>() {

            @Override
            public void onStart() {
                CommonDialog.showLoading(activity);

            }

            @Override
            public void onSuccess(AccountReady accountReady) {
                // Plugins are initialized in order: channel, ad, then share.
                JLogger.debug("appReady::Initialization=%s", accountReady.toString());

                // 初始化 渠道 sdk
                SdkChannelManager.get().init(activity, initParameterJsonObject);

                // 初始化 广告 sdk
                PluginAdManager.get().init(activity, initParameterJsonObject);

                // 初始化分享
                PluginShareManager.get().init(activity, initParameterJsonObject);

            }

            @Override
            public void onFailure(int code, String msg) {
                JLogger.info("onFailure::code=%d,message=%s", code, msg);
                // Reported the same way as a missing channel plugin (INIT, FAILURE), with the server
                // message as data.
                mSdkCallback.onResult(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, msg);
                // The toast and the FAILURE report are independent. The game still gets the
                // callback even if no toast is visible.
                Toast.makeText(activity, "初始化失败，请稍候再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Throwable throwable) {
                JLogger.error("onError::throwable=%s", Log.getStackTraceString(throwable));
                // The full stack trace string, not just the message, is sent to the game as data.
                mSdkCallback.onResult(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, Log.getStackTraceString(throwable));
                Toast.makeText(activity, "初始化错误，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // Pairs with the showLoading call in onStart.
                CommonDialog.hideLoading();
            }
        });
    }

    /**
     * Both login overloads share the same gate and the same failure report, differing only in
     * whether loginData reaches the channel.
     */
    @Override
    public void login(Activity activity, JSONObject loginData) {
        if (!isChannelPluginCreated) {

            mSdkCallback.onResult(SDKConst.RequestCode.LOGIN
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().login(activity, loginData);
    }

    @Override
    public void login(Activity activity) {
        if (!isChannelPluginCreated) {

            mSdkCallback.onResult(SDKConst.RequestCode.LOGIN
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().login(activity);
    }

    @Override
    public void setRoleData(Activity activity, int eventCode, JSONObject roleData) {
        // The early return sends nothing, so a game calling this without a channel plugin gets no
        // signal at all.
        if (!isChannelPluginCreated) {
            // 此接口不回调。
            return;
        }

        SdkChannelManager.get().setRoleData(activity, eventCode, roleData);
    }

    @Override
    public void pay(Activity activity, JSONObject payData) {
        // Each reporting gate below sends FAILURE under its own request code: PAY, BIND_ACCOUNT,
        // SWITCH_ACCOUNT, LOGOUT_ACCOUNT, DELETE_ACCOUNT or EXIT. Games can then tell which call
        // failed.
        if (!isChannelPluginCreated) {
            mSdkCallback.onResult(SDKConst.RequestCode.PAY
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().pay(activity, payData);
    }

    @Override
    public void userCenter(Activity activity) {
        // Like setRoleData, this gate returns silently.
        if (!isChannelPluginCreated) {
            // 此接口不回调
            return;
        }

        SdkChannelManager.get().userCenter(activity);
    }

    @Override
    public void bindAccount(Activity activity) {
        if (!isChannelPluginCreated) {

            mSdkCallback.onResult(SDKConst.RequestCode.BIND_ACCOUNT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().bindAccount(activity);
    }

    @Override
    public void switchAccount(Activity activity, JSONObject switchAccount) {
        if (!isChannelPluginCreated) {
            mSdkCallback.onResult(SDKConst.RequestCode.SWITCH_ACCOUNT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().switchAccount(activity, switchAccount);
    }

    @Override
    public void logout(Activity activity, JSONObject logoutData) {
        if (!isChannelPluginCreated) {
            mSdkCallback.onResult(SDKConst.RequestCode.LOGOUT_ACCOUNT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().logout(activity, logoutData);
    }

    @Override
    public void deleteAccount(Activity activity) {
        if (!isChannelPluginCreated) {
            mSdkCallback.onResult(SDKConst.RequestCode.DELETE_ACCOUNT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().deleteAccount(activity);
    }

    @Override
    public void exit(Activity activity, JSONObject exit) {
        if (!isChannelPluginCreated) {
            mSdkCallback.onResult(SDKConst.RequestCode.EXIT
                    , SDKConst.ResultCode.FAILURE
                    , "未找到渠道插件，请检查打包配置");
            return;
        }

        SdkChannelManager.get().exit(activity, exit);
    }

    @Override
    public void setChannel(Activity activity, JSONObject channelData) {
        // Another silent gate, like setRoleData and userCenter.
        if (!isChannelPluginCreated) {
            return;
        }

        SdkChannelManager.get().setChannel(activity, channelData);
    }

    /**
     * The query and float-view calls below are not gated. What they return or do without a channel
     * plugin is up to SdkChannelManager.
     */
    @Override
    public JSONObject getSdkProperties(Activity activity) {
        return SdkChannelManager.get().getSdkProperties(activity);
    }

    @Override
    public JSONObject getUserInfo() {
        return SdkChannelManager.get().getUserInfo();
    }

    @Override
    public JSONObject getDeviceInfo() {
        return SdkChannelManager.get().getDeviceInfo();
    }

    @Override
    public void showFloatView(Activity activity) {
        SdkChannelManager.get().showFloatView(activity);
    }

    @Override
    public void hideFloatView(Activity activity) {
        SdkChannelManager.get().hideFloatView(activity);
    }

    @Override
    public void showAd(Activity activity, int adType, JSONObject ad) {
        // showRewardAd is called before the plugin check. With no ad plugin, the error callback
        // below follows that call rather than replacing it.
        PluginAdManager.get().showRewardAd(activity, ad);

        if (!PluginAdManager.get().isPluginAdCreated()) {

            try {
                // The payload is JSON with "code" AD_ERROR and a message, sent as a string under the
                // fixed request and result codes.
                JSONObject data = new JSONObject();
                data.put("code", SDKConst.AdRewardCode.AD_ERROR);
                data.put("data", "未找到广告插件，请检查打包配置");

                // The second argument carries AdType.REWARD_AD rather than a ResultCode. The game
                // must read the "code" field in the JSON to see the error.
                mSdkCallback.onResult(SDKConst.RequestCode.SHOW_AD
                        , SDKConst.AdType.REWARD_AD
                        , data.toString());

            } catch (JSONException e) {
                // JSONException is checked, so it is wrapped to keep the method signature
                // unchanged.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void share(Activity activity, JSONObject shareInfo) {

        // 分享功能
        if (shareInfo == null) return;
        // optString returns "" for a missing key. A missing or unknown type falls through to
        // default, and nothing is shared or reported.
        String type = shareInfo.optString("type");

        // Share outcomes reach the game later through the share adapter, not from this method.
        switch (type) {

            case "photo": // 图片

                PluginShareManager.get().shareImage(activity, shareInfo);
                break;

            case "video": // 视频

                PluginShareManager.get().shareVideo(activity, shareInfo);
                break;

            case "text": // 文本

                PluginShareManager.get().shareText(activity, shareInfo);
                break;
            default:
        }
    }

    /**
     * Not gated by isChannelPluginCreated, like active, showAgreement and eventReport below.
     */
    @Override
    public void active(Activity activity, JSONObject activeData) {

        SdkChannelManager.get().active(activity, activeData);
    }

    @Override
    public void showAgreement(Activity activity, int type) {
        SdkChannelManager.get().showAgreement(activity, type);
    }

    @Override
    public void eventReport(JSONObject message) {
        SdkChannelManager.get().eventReport(message);
    }

    /**
     * 扩展接口。
     */
    @Override
    public void pluginExtend(Activity activity, JSONObject extendJson) {

        // 框架层处理扩展协议
        ExistsExtend.existsExtend(activity, extendJson);

        // 再分发给渠道层，渠道SDK处理自己独有的扩展协议
        SdkChannelManager.get().pluginExtend(activity, extendJson);
    }

    /**
     * Every lifecycle callback from here on goes only to the channel manager. The ad and share
     * plugins receive none of them.
     */
    @Override
    public void onCreate(Activity activity) {

        SdkChannelManager.get().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {

        SdkChannelManager.get().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {

        // 渠道插件
        SdkChannelManager.get().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {

        SdkChannelManager.get().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

        SdkChannelManager.get().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

        SdkChannelManager.get().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {

        SdkChannelManager.get().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        SdkChannelManager.get().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        SdkChannelManager.get().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

        SdkChannelManager.get().onSaveInstanceState(activity, outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

        SdkChannelManager.get().onRestoreInstanceState(activity, savedInstanceState);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        SdkChannelManager.get().onNewIntent(activity, intent);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        SdkChannelManager.get().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {

        SdkChannelManager.get().onBackPressed(activity);
    }

    /**
     * Application-level events such as configuration changes, low memory and trim memory are
     * likewise forwarded only to the channel manager.
     */
    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {

        // 渠道插件
        SdkChannelManager.get().onAppConfigurationChanged(application, newConfig);
    }

    @Override
    public void onLowMemory(Application application) {

        SdkChannelManager.get().onLowMemory(application);
    }

    @Override
    public void onTrimMemory(Application application, int level) {

        SdkChannelManager.get().onTrimMemory(application, level);
    }

}
