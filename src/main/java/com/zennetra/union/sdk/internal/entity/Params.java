/*
 * Base for SDK parameter holders: a name, an app id and a JSON object of extra settings, plus the
 * string keys used to look such values up.
 */
package com.zennetra.union.sdk.internal.entity;

import org.json.JSONObject;

public abstract class Params {

    /**
     * Each value is the lower-case, underscore-separated form of its constant's name, for example
     * APP_ID maps to app_id.
     */
    public interface Key {

        String NAME = "name";
        String APP_ID = "app_id";
        String SPLASH_SLOT_ID = "splash_slot_id";
        String REWARD_SLOT_ID = "reward_slot_id";
        String INTERSTITIAL_SLOT_ID = "interstitial_slot_id";
        String FEED_SLOT_ID = "feed_slot_id";
        String BANNER_SLOT_ID = "banner_slot_id";
        String EVENT_NAME = "event_name";
        String EVENT_VALUE = "event_value";
        String USER_SET = "user_set";
        String USER_ID = "user_id";
        String APP_KEY = "app_key";
        String APP_SECRET = "app_secret";
        String SERVER_URL = "server_url";
        String APP_EXTRA = "app_extra";
    }

    public String mName;

    public String mAppId;

    public JSONObject mExtraParams;
}
