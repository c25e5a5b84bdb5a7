/*
 * Parses one JSON asset into two immutable views: SdkConfig holds the channel, plug-in names, game
 * id, log switches and server base URL, and AdConfig holds the ad plug-in's app and reward-slot
 * ids. loadSdkConfig and loadAdConfig each reread and reparse the asset through readConfig, then
 * replace their own static field. The getters return whatever was last loaded, and null before the
 * first load. Both loads need JActivityMonitor to already hold the application context. A missing
 * or malformed asset never throws; it yields a config where every value is a default.
 */
package com.zennetra.union.sdk.internal;

import android.content.Context;

import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.Assets;
import com.zennetra.union.sdk.plugin.ad.PluginAdInterface;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运 SDK 的打包配置，读自 assets 里的 jy_sdk_config.json（普通 JSON），例如
 * {"channel":"joyo","ad":"xiaomi","share":"system","game_id":"1001","loggable":true,
 * "plugin_loggable":true,"base_url":"http://127.0.0.1:18787/","app_id":"...","reward_slot_id":"..."}。
 */
public class JYSdkConfig {

    private static final String CONFIG_FILE = "jy_sdk_config.json";

    /**
     * Null until loadSdkConfig runs; getBaseUrl dereferences it, so getBaseUrl must only be called
     * after that load.
     */
    private static SdkConfig sSdkConfig;
    private static AdConfig sAdConfig;

    /**
     * 由 JActivityMonitor.initialize 调用，此时应用的 Context 已可用。
     */
    public static void loadSdkConfig() {
        sSdkConfig = new SdkConfig(readConfig());
    }

    public static SdkConfig getSdkConfig() {
        return sSdkConfig;
    }

    public static String getBaseUrl() {
        return sSdkConfig.mBaseUrl;
    }

    /**
     * 由广告插件在创建时调用。
     */
    public static void loadAdConfig() {
        sAdConfig = new AdConfig(readConfig());
    }

    public static AdConfig getAdConfig() {
        return sAdConfig;
    }

    /**
     * 文件缺失或不是 JSON 时只记日志，返回空对象，各项取值为 "" 或 false。
     */
    private static JSONObject readConfig() {
        Context context = JActivityMonitor.get().getAppContext();
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream is = Assets.sdkConfigStream(context, CONFIG_FILE)) {
            return new JSONObject(Assets.readSdkConfigContent(is));
        } catch (IOException | JSONException e) {
            JLogger.error(e, "read %s failed", CONFIG_FILE);
            // An empty object makes every optString below return "" and every optBoolean return
            // false, so callers get blank values instead of an exception.
            return new JSONObject();
        }
    }

    public static class SdkConfig {
        private final String mChannelName;
        private final String mAdName;
        private final String mShareName;
        private final String mGameId;
        private final boolean mLoggable;
        private final boolean mPluginLoggable;
        private final String mBaseUrl;

        /**
         * A key absent from the file reads as "" or false. The constructor is package-private, so
         * instances come only from this package.
         */
        SdkConfig(JSONObject json) {
            mChannelName = json.optString("channel");
            mAdName = json.optString("ad");
            mShareName = json.optString("share");
            mGameId = json.optString("game_id");
            mLoggable = json.optBoolean("loggable");
            mPluginLoggable = json.optBoolean("plugin_loggable");
            mBaseUrl = json.optString("base_url");
        }

        public String getChannelName() {
            return mChannelName;
        }

        public String getAdName() {
            return mAdName;
        }

        public String getShareName() {
            return mShareName;
        }

        public String getGameId() {
            return mGameId;
        }

        public boolean isLoggable() {
            return mLoggable;
        }

        public boolean isPluginLoggable() {
            return mPluginLoggable;
        }
    }

    public static class AdConfig {
        private final String mAppId;
        private final String mRewardSlotId;

        /**
         * The key names come from the ad plug-in interface constants, so renaming those constants
         * changes which asset keys are read.
         */
        AdConfig(JSONObject json) {
            mAppId = json.optString(PluginAdInterface.Params.AD_APP_ID);
            mRewardSlotId = json.optString(PluginAdInterface.Params.AD_REWARD_SLOT_ID);
        }

        public String getAppId() {
            return mAppId;
        }

        public String getRewardSlotId() {
            return mRewardSlotId;
        }
    }
}
