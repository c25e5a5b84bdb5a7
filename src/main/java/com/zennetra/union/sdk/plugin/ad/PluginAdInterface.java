/*
 * Contract shared by every ad platform plugin and by PluginAdManager: register a result callback,
 * initialise with an activity and JSON parameters, then show splash, reward, banner or
 * interstitial ads.
 */
package com.zennetra.union.sdk.plugin.ad;

import android.app.Activity;

import org.json.JSONObject;

public interface PluginAdInterface {

    /**
     * Key names under which ad settings can be placed in the JSON parameters.
     */
    interface Params {
        String AD_APP_ID = "app_id";
        String APP_EXTRA = "app_extra";
        String AD_REWARD_SLOT_ID = "reward_slot_id";
        String WECHAT_APP_ID = "wechat_app_id";
    }

    void registerCallback(OnAdCallback listener);

    void init(Activity activity, final JSONObject adParams);

    void showSplashAd(Activity activity, JSONObject params);

    void showRewardAd(Activity activity, JSONObject params);

    void showBannerAd(Activity activity, JSONObject params);

    void showInteractionAd(Activity activity, JSONObject params);
}
