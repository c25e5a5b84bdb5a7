/*
 * Parses a JSON account-ready response into public fields: version, secret, upgrade flag, notice
 * flag, a list of ad SDKs each holding its ads, and share info. Lookups use opt methods, so
 * missing keys give 0, false or an empty string instead of throwing. Only the String constructor
 * can throw, when the text is not valid JSON.
 */
package com.zennetra.union.sdk.internal.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountReady {

    public int mVersion;

    public String mSecret;

    public int mUpgradeFlag;

    public boolean isShowNotice;

    public List<AdSdk> mAds;

    public ShareInfo mShareInfo;

    public AccountReady(String content) throws JSONException {
        // Throws JSONException for malformed text, before any field is set.
        this(new JSONObject(content));
    }

    public AccountReady(JSONObject jsonObject) {
        this.mVersion = jsonObject.optInt("version");
        this.mSecret = jsonObject.optString("secret");
        this.mUpgradeFlag = jsonObject.optInt("upgradeFlag");
        this.isShowNotice = jsonObject.optBoolean("isShowNotice");
        // A missing or non-array adSdkList leaves mAds empty, never null.
        JSONArray adSdkArray = jsonObject.optJSONArray("adSdkList");
        this.mAds = new ArrayList<>();
        if (adSdkArray != null) {
            for (int i = 0, l = adSdkArray.length(); i < l; i++) {
                // Entries keep the array's order.
                mAds.add(new AdSdk(adSdkArray.optJSONObject(i)));
            }
        }
        JSONObject shareInfoJson = jsonObject.optJSONObject("shareInfo");
        // An absent shareInfo becomes an empty object, so mShareInfo is never null and its mName
        // is then the empty string.
        this.mShareInfo = new ShareInfo(shareInfoJson != null ? shareInfoJson : new JSONObject());
    }


    @Override
    public String toString() {
        return "Initialization{" +
                "mVersion=" + mVersion +
                ", mSecret='" + mSecret + '\'' +
                ", mUpgradeFlag=" + mUpgradeFlag +
                ", isShowNotice=" + isShowNotice +
                ", mAds=" + mAds +
                ", mShareInfo=" + mShareInfo +
                '}';
    }

    /**
     * One ad SDK entry: its name, app id and the ads listed under adList.
     */
    public static class AdSdk {

        public String mName;
        public String mAppId;
        public List<Ad> mAds;

        public AdSdk(JSONObject jsonObject) {
            this.mName = jsonObject.optString("name");
            this.mAppId = jsonObject.optString("appId");
            this.mAds = new ArrayList<>();
            JSONArray adsArray = jsonObject.optJSONArray("adList");
            // Without adList the entry keeps an empty mAds list.
            if (adsArray == null) {
                return;
            }
            for (int i = 0, l = adsArray.length(); i < l; i++) {
                mAds.add(new Ad(adsArray.optJSONObject(i)));
            }
        }

        @Override
        public String toString() {
            return "AdSdk{" +
                    "mName='" + mName + '\'' +
                    ", mAppId='" + mAppId + '\'' +
                    ", mAds=" + mAds +
                    '}';
        }
    }

    /**
     * Only the name key is read; any other share fields in the JSON are ignored.
     */
    public static class ShareInfo {

        public String mName;

        public ShareInfo(JSONObject jsonObject) {
            this.mName = jsonObject.optString("name");
        }


        @Override
        public String toString() {
            return "ShareInfo{" +
                    "mName='" + mName + '\'' +
                    '}';
        }
    }

    /**
     * One ad slot with a codeId string and an integer type that is 0 when absent.
     */
    public static class Ad {
        public String mCodeId;
        public int mType;

        public Ad(JSONObject jsonObject) {
            this.mCodeId = jsonObject.optString("codeId");
            this.mType = jsonObject.optInt("type");
        }

        @Override
        public String toString() {
            return "Ad{" +
                    "mCodeId='" + mCodeId + '\'' +
                    ", mType=" + mType +
                    '}';
        }
    }
}
