/*
 * Checks the init parameters, stores them in SdkModel's static fields and reports the result
 * through SdkCallbackManager under RequestCode.INIT. appId is required. channel comes from the
 * JSON, or from ChannelReaderUtil reading the app context when the JSON has none. InitPreference
 * is a lazily created singleton over the "joyo_sdk" preference file that records whether the
 * agreement was accepted.
 */
package com.zennetra.sdk.internal.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.persistence.PreferencesHelper;
import com.zennetra.core.vasdolly.helper.ChannelReaderUtil;
import com.zennetra.sdk.internal.SdkCallbackManager;
import com.zennetra.sdk.internal.SdkConst;
import com.zennetra.sdk.internal.mvp.model.SdkModel;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPresenter {

  public static boolean sInitialized;

  /**
   * Results go out as RequestCode.INIT, with SUCCESS and "init success" or FAILURE and the
   * INIT_MISSING_PARAMETER JSON.
   */
  public static void initialize(Activity activity, JSONObject object) {
    // The flag is set before any check, so it is also true on both failure paths below.
    sInitialized = true;
    String appId;
    try {
      // getString throws JSONException when appId is missing; the catch reports failure and
      // returns before any SdkModel field is written.
      appId = object.getString("appId");
    } catch (JSONException e) {
      String message = SdkModel.Error.INIT_MISSING_PARAMETER.toJsonString();
      JoyoLogger.e(e, message);
      SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.INIT,
          SdkConst.ResultCode.FAILURE, message);
      return;
    }
    SdkModel.sAppId = appId;
    // optString returns "" for a missing key, so an absent channel falls through to the isEmpty
    // check and the channel-reader fallback.
    SdkModel.sChannel = object.optString("channel");
    if (TextUtils.isEmpty(SdkModel.sChannel)) {
      SdkModel.sChannel = ChannelReaderUtil.getChannel(activity.getApplicationContext());
    }
    // Reached when both sources give an empty channel; sAppId has already been stored at this
    // point, but the result is FAILURE.
    if (TextUtils.isEmpty(SdkModel.sChannel)) {
      String message = SdkModel.Error.INIT_MISSING_PARAMETER.toJsonString();
      JoyoLogger.e(message);
      SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.INIT,
          SdkConst.ResultCode.FAILURE, message);
      return;
    }
    SdkCallbackManager.get().dispatchCallback(SdkConst.RequestCode.INIT,
        SdkConst.ResultCode.SUCCESS, "init success");
  }

  private static class InitPreference {

    private static final String PREFERENCE_NAME = "joyo_sdk";
    private static final String KEY_AGREED = "agreed_agreement";

    /**
     * INSTANCE is created once, when Holder is first loaded by this call, so
     * JoYoCommonProvider.sContext must be set before the first get().
     */
    private static InitPreference get() {
      return Holder.INSTANCE;
    }

    public void agreedAgreement() {
      mBuilder.putApply(KEY_AGREED, true);
    }

    public void refusedAgreement() {
      mBuilder.putApply(KEY_AGREED, false);
    }

    public boolean isAgreedAgreement() {
      return mBuilder.getBoolean(KEY_AGREED);
    }

    private final PreferencesHelper.Builder mBuilder;

    public InitPreference() {
      mBuilder = PreferencesHelper.build(JoYoCommonProvider.sContext, PREFERENCE_NAME);
    }

    private static class Holder {

      private static final InitPreference INSTANCE = new InitPreference();
    }
  }

}
