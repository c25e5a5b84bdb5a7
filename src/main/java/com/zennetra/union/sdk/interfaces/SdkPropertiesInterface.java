/*
 * Declares setting the channel and reading the channel's SDK properties.
 */
package com.zennetra.union.sdk.interfaces;

import android.app.Activity;

import org.json.JSONObject;

public interface SdkPropertiesInterface {

    void setChannel(Activity activity, JSONObject params);

    JSONObject getSdkProperties(Activity activity);
}
