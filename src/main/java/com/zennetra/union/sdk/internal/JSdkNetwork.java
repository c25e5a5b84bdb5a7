/*
 * Builds the service URLs from the configured base address and sends POST requests through
 * JNetwork. Form requests first add common device and app fields to the caller's parameters. Every
 * response is parsed as a JSON envelope: errcode 0 goes to onSuccess with the "data" object, and
 * any other code goes to onFailure with "errmsg". Transport and parse errors go to onError, and
 * onStart and onComplete are passed on unchanged.
 */
package com.zennetra.union.sdk.internal;

import android.app.Application;
import android.os.Build;

import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.JNetwork;
import com.zennetra.union.sdk.internal.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求管理类
 */
public class JSdkNetwork {

    private static final int SUCCESS_CODE = 0;
    private static final String SDK_VERSION = "1.0.1";
    private static final String SDK_NAME = "joyo_android_union";
    private static final String PLATFORM = "12";
    private static final int OS_TYPE = 2;

    /**
     * Adds a trailing slash only when one is missing, so a base of "api" and a base of "api/" both
     * yield "api/account/ready".
     */
    private static String getBaseUrl() {
        String baseUrl = JYSdkConfig.getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    public static String getAccountChannelLoginUrl() {
        return getBaseUrl() + "account/login/channel";
    }

    public static String getAccountReadyUrl() {
        return getBaseUrl() + "account/ready";
    }


    /**
     * Reads the Application from JActivityMonitor, so this needs JActivityMonitor.initialize to
     * have run first.
     */
    private static HashMap<String, String> commonParameters() {
        Application application = JActivityMonitor.get().getApplication();
        HashMap<String, String> map = new HashMap<>();
        //应用名称
        map.put("appName", Util.appName(application));
        //语言码
        map.put("languageCode", Util.languageCode());
        //应用版本号
        map.put("appVersionCode", String.valueOf(Util.appVersionCode(application)));
        //应用版本名
        map.put("appVersion", String.valueOf(Util.appVersionName(application)));
        //serviceSdkVersion
        map.put("sdkVersion", SDK_VERSION);
        //服务名称
        map.put("sdkName", SDK_NAME);
        //设备型号
        map.put("deviceModel", Build.MODEL);
        //制造商
        map.put("manufacturer", Build.MANUFACTURER);
        //操作系统版本
        map.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        //操作系统类型
        map.put("osType", String.valueOf(OS_TYPE));
        //平台ID
        map.put("platform", PLATFORM);
        //是否模拟器
        map.put("simulator", Util.isEmulator() ? "1" : "0");
        // Device identifiers are sent only once the stored "agreed_agreement" flag is true, and
        // deviceId then carries the same value as androidId.
        boolean agreed = Util.getBoolean(application,"agreed_agreement");
        if (agreed){
            //读取androidId
            map.put("androidId", Util.androidId(application));
            //deviceId 相同androidId
            map.put("deviceId", Util.androidId(application));
        }
        return map;
    }

    /**
     * Body requests send the bytes as given, without the common parameters added by the map
     * version.
     */
    public static void request(String url, byte[] body, final OnRequestListener<JSONObject> listener) {
        JNetwork.postBody(url, body, new JNetwork.OnRequestListener<JNetwork.Response>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(JNetwork.Response response) {
                // The catch also covers exceptions thrown by the listener's own onSuccess or
                // onFailure, which are then reported again through onError.
                try {
                    parserResponse(response.string(), listener);
                } catch (Exception e) {
                    listener.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        });
    }

    public static void request(String url, Map<String, String> paramsMap, final OnRequestListener<JSONObject> listener) {
        // Writes into the caller's map, and on a shared key the common value replaces the caller's
        // value.
        paramsMap.putAll(commonParameters());
        JNetwork.post(url, paramsMap, new JNetwork.OnRequestListener<JNetwork.Response>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(JNetwork.Response response) {
                try {
                    parserResponse(response.string(), listener);
                } catch (Exception e) {
                    listener.onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        });
    }

    private static void parserResponse(String resultJson, final OnRequestListener<JSONObject> listener) throws Exception {
        JLogger.debug("request response:%s", resultJson);
        JSONObject json = new JSONObject(resultJson);
        // A missing errcode reads as 0, so a response without that field counts as success.
        int errcode = json.optInt("errcode");
        if (errcode == SUCCESS_CODE) {
            // optJSONObject gives null when "data" is missing or is not an object, so onSuccess
            // can get null.
            listener.onSuccess(json.optJSONObject("data"));
        } else {
            listener.onFailure(errcode, json.optString("errmsg"));
        }
    }

    /**
     * onFailure is called only for a nonzero errcode from parserResponse; the transport layer
     * reports only onError.
     */
    public interface OnRequestListener<T> {
        void onStart();

        void onSuccess(T data);

        void onFailure(int code, String msg);

        void onError(Throwable e);

        void onComplete();
    }
}
