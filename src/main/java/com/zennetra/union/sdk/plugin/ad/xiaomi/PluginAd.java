/*
 * The Xiaomi mediation plugin, which the router creates by reflection. init reads the app id and
 * the reward slot id from JYSdkConfig, not from its JSON argument, checks them, and starts the
 * Xiaomi SDK. It reports the outcome through PluginAdManager.callbackInMain. showRewardAd loads a
 * reward video for the stored slot and shows it once it has loaded. Each load error and each
 * interaction event becomes a JSON string with code and data fields, which is passed to
 * PluginAdManager.callbackRewardAd. The splash, banner and interstitial methods do nothing.
 */
package com.zennetra.union.sdk.plugin.ad.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.internal.JYSdkConfig;
import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.Util;
import com.zennetra.union.sdk.plugin.ad.OnAdCallback;
import com.zennetra.union.sdk.plugin.ad.PluginAdInterface;
import com.zennetra.union.sdk.plugin.ad.PluginAdManager;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装小米广告接口
 */
final public class PluginAd implements PluginAdInterface{
    private final static String TAG = "XiaomiPluginAd";

    /**
     * Filled in by init from the config. showRewardAd loads with it, so init must run first.
     */
    private String mAdRewardSlotId;
    /**
     * Holds the most recently loaded reward ad so that showRewardVideoAd can attach its listener
     * and show it. It is replaced on each successful load.
     */
    MMRewardVideoAd mRewardVideoAd;
    /**
     * The activity from init. Loaded ads are shown on it, not on the activity passed to
     * showRewardAd.
     */
    private Activity mActivity;

    /**
     * Loads the ad configuration at construction, so init can read the app id and the slot id from
     * it.
     */
    private PluginAd() {
        JYSdkConfig.loadAdConfig();
    }

    /**
     * Left empty because this plugin sends every result through PluginAdManager, which keeps the
     * listener itself.
     */
    @Override
    public void registerCallback(OnAdCallback listener) {
    }

    @Override
    public void init(final Activity activity, final JSONObject adParams) {
        // Stored before the checks, so even an init that fails sets the activity later used to
        // show reward ads.
        mActivity = activity;
        String appId = JYSdkConfig.getAdConfig().getAppId();
        mAdRewardSlotId = JYSdkConfig.getAdConfig().getRewardSlotId();
        // An empty or null app id or slot id stops init before the SDK is called and reports
        // FAILURE.
        if (TextUtils.isEmpty(appId)) {
            PluginAdManager.get().callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, Message.APP_ID_IS_NULL);
            return;
        }
        if (TextUtils.isEmpty(mAdRewardSlotId)) {
            PluginAdManager.get().callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, Message.AD_SLOT_ID_IS_NULL);
            return;
        }
        // The Xiaomi SDK's debug mode follows the same plugin-loggable flag that log() checks.
        boolean debug = JYSdkConfig.getSdkConfig().isPluginLoggable();
        Context context = activity.getApplicationContext();
        // The app's version name is passed in the channel position.
        String appChannel = Util.appVersionName(context);
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(debug).build();
        // The result arrives asynchronously, always with request code INIT.
        MiMoNewSdk.init(context, appId, appChannel, config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                PluginAdManager.get().callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.SUCCESS, Message.INIT_SUCCESS);
            }

            @Override
            public void onFailed(int error) {
                PluginAdManager.get().callbackInMain(SDKConst.RequestCode.INIT, SDKConst.ResultCode.FAILURE, Message.INIT_FAILED);
            }
        });
    }

    @Override
    public void showSplashAd(Activity activity, JSONObject params) {
        // 第三方广告联盟暂未实现开屏广告
    }

    @Override
    public void showRewardAd(Activity activity, JSONObject params) {
        // Each call builds a new config and a new MMAdRewardVideo, so repeated calls start
        // separate loads. Nothing is shown until the load callback fires.
        log("调用小米广告");
        MMAdConfig adConfig = new MMAdConfig();
        //开启deepLink 开关
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(activity);
        // Uses the slot id saved by init. The activity given here is used for loading and for the
        // reward video config, while showing uses the activity from init.
        MMAdRewardVideo mmRewardVideoAd = new MMAdRewardVideo(activity, this.mAdRewardSlotId);
        mmRewardVideoAd.onCreate();
        mmRewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad means the request succeeded with no fill. That case is only logged, so
                // the caller gets no result for this request.
                if (mmRewardVideoAd != null) {
                    PluginAd.this.mRewardVideoAd = mmRewardVideoAd;
                    PluginAd.this.showRewardVideoAd();
                } else {
                    Log.e(TAG, "广告请求成功，但无填充");
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "广告加载失败" + mmAdError.toString());
                // This error-code pair is only logged at info level and never reported. Every
                // other load error reaches the caller as AD_ERROR.
                if (mmAdError.errorCode == -300 && TextUtils.equals(mmAdError.externalErrorCode, "6000")) {
                    info("onRewardVideoAdLoadError=%s", mmAdError.toString());
                } else {
                    String message = "Xiaomi 广告播放错误:message=" + mmAdError;
                    // Every reward result has the form {"code": an AdRewardCode value, "data":
                    // text}. Here data is the prefixed text of the SDK error.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("code", SDKConst.AdRewardCode.AD_ERROR);
                        result.put("data", message);
                    } catch (JSONException e1) {

                    }
                    // If a put throws, the exception is dropped and the partly filled object is
                    // still sent.
                    PluginAdManager.get().callbackRewardAd(result.toString());
                }
            }
        });
    }

    @Override
    public void showBannerAd(Activity activity, JSONObject params) {
        // 第三方广告联盟暂未实现Banner广告接入
    }

    /**
     * Attaches the listener before showAd is called. Each listener method maps one SDK event to
     * one AdRewardCode and sends it through callbackRewardAd, for example a skip becomes AD_SKIP
     * with the skip message.
     */
    private void showRewardVideoAd() {
        this.mRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_SHOWED);
                    result.put("data", Message.AD_SHOWED_SUCCESS);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_CLICKED);
                    result.put("data", Message.AD_CLICKED);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmError) {
                // Playback errors share the AD_ERROR code and the message prefix with load errors,
                // so the code alone does not tell the two apart.
                String message = "Xiaomi 广告播放错误:message=" + mmError;
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_ERROR);
                    result.put("data", message);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_COMPLETE);
                    result.put("data", Message.AD_COMPLETE);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_CLOSED);
                    result.put("data", Message.AD_CLOSED);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmReward) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_REWARDED);
                    result.put("data", Message.AD_REWARD_VERIFY);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", SDKConst.AdRewardCode.AD_SKIP);
                    result.put("data", Message.AD_SKIP);
                } catch (JSONException e1) {

                }
                PluginAdManager.get().callbackRewardAd(result.toString());
            }
        });
        // Shown on the activity saved by init.
        this.mRewardVideoAd.showAd(this.mActivity);
    }

    @Override
    public void showInteractionAd(Activity activity, JSONObject params) {
        // 第三方广告联盟暂未实现插屏广告接入
    }

    /**
     * Writes debug lines only when the plugin-loggable flag is on. The flag is read on each call.
     */
    static void log(String message) {
        boolean pluginLoggable = JYSdkConfig.getSdkConfig().isPluginLoggable();
        if (pluginLoggable) {
            JLogger.debug(message);
        }
    }

    /**
     * Logs at info level whatever the loggable flag says, passing the format and arguments on to
     * JLogger.
     */
    static void info(String message, Object... args) {
        JLogger.info(message, args);
    }

    /**
     * Texts sent as the message of init results or as the data field of reward results.
     */
    interface Message {
        String APP_ID_IS_NULL = "Xiaomi 广告联盟 SDK app id 为空";
        String AD_SLOT_ID_IS_NULL = "Xiaomi 广告联盟 SDK 广告位 id 为空";
        String WECHAT_ID_IS_NULL = "Xiaomi 广告联盟 SDK 需要微信 app id 为空";
        String PARAM_IS_NULL = "调用 Xiaomi 广告联盟 SDK 时参数为空";
        String INIT_SUCCESS = "Xiaomi 广告联盟 SDK初始化成功";
        String INIT_FAILED = "Xiaomi 广告联盟 SDK初始化失败";
        String AD_SHOWED_SUCCESS = "Xiaomi 广告展示成功";
        String AD_COMPLETE = "Xiaomi 广告播放完毕";
        String AD_PLAYED_ERROR = "Xiaomi 广告播放错误";
        String AD_CLICKED = "Xiaomi 广告被点击";
        String AD_REWARD_VERIFY = "Xiaomi 广告可以发放奖励了";
        String AD_CLOSED = "Xiaomi 广告关闭";
        String AD_CACHED = "Xiaomi 广告缓存成功，开始播放";
        String AD_SKIP = "用户跳过了 Xiaomi 广告";
        String AD_LOAD_ERROR = "Xiaomi广告加载失败";
    }
}
