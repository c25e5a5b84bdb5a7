/*
 * Sets the channel and returns the SDK's properties as a string, both given the host Activity.
 */
package com.zennetra.sdk.internal.interfaces;

import android.app.Activity;

import org.json.JSONObject;

public interface SdkPropertiesInterface {
    void setChannel(Activity context, JSONObject params);

    String getSdkProperties(Activity context);
}
