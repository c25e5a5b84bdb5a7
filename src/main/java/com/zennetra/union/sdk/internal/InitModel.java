/*
 * Sends the app-ready request and turns its JSON data into an AccountReady object. Each listener
 * callback is passed straight on to the caller's listener; only the success data is converted
 * first.
 */
package com.zennetra.union.sdk.internal;

import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.entity.AccountReady;

import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 初始化功能
 */
public class InitModel {

    public static void appReady(Map<String, String> parameters, JSdkNetwork.OnRequestListener<AccountReady> requestListener) {
        // The shared request adds the common device parameters to the given map, so the caller's
        // map is changed by this call.
        JSdkNetwork.request(JSdkNetwork.getAccountReadyUrl(), parameters, new JSdkNetwork.OnRequestListener<JSONObject>() {
            @Override
            public void onStart() {
                requestListener.onStart();
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The data object may be null when the response has no "data" field, because the
                // parser uses optJSONObject.
                AccountReady accountReady = new AccountReady(data);
                JLogger.debug("appReady::Initialization = %s", accountReady.toString());
                requestListener.onSuccess(accountReady);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 初始化失败
                requestListener.onFailure(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                // 初始化失败
                requestListener.onError(e);
            }

            @Override
            public void onComplete() {
                requestListener.onComplete();
            }
        });
    }
}
