/*
 * Builds backend endpoint URLs by appending fixed paths to a base URL, which is read once from the
 * jy_sdk_config.json asset when the interface is initialized.
 */
package com.zennetra.sdk.internal.net;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.persistence.io.Files;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface Urls {
    /**
     * Evaluated at interface initialization, so JoYoCommonProvider.sContext must be set before any
     * constant here is first used.
     */
    String BASE_URL = Reader.readBaseUrl();
    // 登录
    // 手机登录-获取验证码
    String LOGIN_PHONE_CODE = BASE_URL + "account/login/phone/code";
    // 手机登录
    String LOGIN_PHONE = BASE_URL + "account/login/phone";
    // id登录
    String LOGIN_ID_CHECK = BASE_URL + "account/login/id_check";
    //session登录
    String LOGIN_SESSION = BASE_URL + "account/login/session";

    String ACCOUNT_INFO = BASE_URL + "account/info";

    String ACCOUNT_UPDATE_NICKNAME = BASE_URL + "account/update_nickname";

    String ACCOUNT_LOGOUT = BASE_URL + "account/logout";

    String ACCOUNT_DELETE_ACCOUNT = BASE_URL + "account/del_account";

    final class Reader {
        /**
         * Takes base_url from the asset and adds a trailing slash when it is absent, so each
         * constant forms base/path. An I/O or JSON error is logged and null is returned.
         */
        private static String readBaseUrl() {
            try {
                String config = Files.readAsset(JoYoCommonProvider.sContext, "jy_sdk_config.json");
                JSONObject jsonObject = new JSONObject(config);
                String baseUrl = jsonObject.optString("base_url");
                if (!baseUrl.endsWith("/")) {
                    baseUrl += "/";
                }
                return baseUrl;
            } catch (IOException | JSONException e) {
                JoyoLogger.e(e, "read baseUrl");
                return null;
            }
        }
    }
}
