/*
 * Sends form-encoded POST requests to the SDK backend and loads remote images into ImageViews,
 * reporting request results through OnRequestCallback. request builds a body from commonParameters
 * plus the caller's fields and enqueues it on a new HttpClient. On a reply it either reports the
 * HTTP status or hands the body to parserResponse, which reads the err_code, err_msg and data
 * fields of the JSON. Every callback after onStart goes through callbackInMain, which passes it to
 * MainThread.runOnUiThread.
 */
package com.zennetra.sdk.internal.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.ImageView;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.core.basics.android.AndroidDevice;
import com.zennetra.core.basics.android.MetaDataHelper;
import com.zennetra.core.http.Call;
import com.zennetra.core.http.Callback;
import com.zennetra.core.http.FormBody;
import com.zennetra.core.http.HttpClient;
import com.zennetra.core.http.Request;
import com.zennetra.core.http.Response;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.tasks.MainThread;
import com.zennetra.sdk.internal.mvp.model.SdkModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoyoNetwork {
    /**
     * Value of err_code that means success; any other value, including the -1 used when the field
     * is missing, goes to onFailed.
     */
    private static final int SUCCESS_CODE = 0;

    /**
     * Fetches url with a GET and shows the decoded bitmap; a network failure is only logged, so
     * the view keeps what it already showed.
     */
    public static void loadImage(final ImageView imageView, String url) {
        HttpClient httpClient = new HttpClient();
        JoyoLogger.d("JoyoNetwork:url:%s", url);
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JoyoLogger.e(e, "JoyoNetwork:loadImage:IOException:");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] image = response.body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                // The ImageView is updated from a runnable handed to MainThread.runOnUiThread, not
                // directly inside the HTTP callback.
                callbackInMain(() -> imageView.setImageBitmap(bitmap));
            }
        });
    }

    public static void request(String url,
                               Map<String, String> headers, Map<String, String> map,
                               final OnRequestCallback<JSONObject> callback) {
        // Runs on the caller's thread before the body is built, unlike the later callbacks, which
        // are all posted through callbackInMain.
        callback.onStart();

        HashMap<String, String> params = commonParameters();

        HttpClient httpClient = new HttpClient();

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBodyBuilder.addEncoded(entry.getKey(), entry.getValue());
        }

        // The caller's fields are added after the common ones; a null map sends only the common
        // fields.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                formBodyBuilder.addEncoded(entry.getKey(), entry.getValue());
            }
        }

        JoyoLogger.d("JoyoNetwork:params:%s", formBodyBuilder.toString());

        Request request = new Request.Builder()
                .post(formBodyBuilder.build())
                .addHeaders(headers)
                .url(url)
                .build();

        // A transport failure posts onComplete and then onError in one runnable; a reply posts
        // onComplete first and then the result in a separate runnable.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callbackInMain(() -> {
                    callback.onComplete();
                    callback.onError(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callbackInMain(callback::onComplete);

                if (response.isSuccessful()) {
                    // A JSON syntax error in a successful reply reaches the caller as onError, not
                    // onFailed.
                    String body = response.body().string();
                    try {
                        parserResponse(callback, body);
                    } catch (JSONException e) {
                        callbackInMain(() -> callback.onError(e));
                    }
                } else {
                    // onFailed gets the HTTP status here and the server's err_code from
                    // parserResponse, so the code a caller sees can be of either kind.
                    callbackInMain(() -> callback.onFailed(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * Delegates with null headers.
     */
    public static void request(String url,
                               Map<String, String> params,
                               final OnRequestCallback<JSONObject> callback) {
        request(url, null, params, callback);
    }

    /**
     * Builds a new map on each call from SdkModel's current channel and app id, the host app's
     * version code and device details. JoYoCommonProvider.sContext must already be set, because
     * the version, androidId and deviceId lookups use it.
     */
    private static HashMap<String, String> commonParameters() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("channel", SdkModel.sChannel);
        parameters.put("appId", SdkModel.sAppId);
        parameters.put("sdkVersion", "1");
        parameters
                .put("appVersion",
                        String.valueOf(MetaDataHelper.getAppVersionCode(JoYoCommonProvider.sContext)));
        parameters.put("sdkName", "joyo");
        parameters.put("deviceModel", Build.MODEL);
        parameters.put("manufacturer", Build.MANUFACTURER);
        parameters.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        parameters
                .put("androidId", AndroidDevice.DeviceInfo.androidId(JoYoCommonProvider.sContext));
        parameters.put("deviceId", AndroidDevice.getDeviceId(JoYoCommonProvider.sContext));
        parameters.put("simulator", AndroidDevice.isEmulator() ? "1" : "0");
        parameters.put("osType", "2");
        return parameters;
    }

    /**
     * For example, {"err_code":0,"data":{"uid":1}} gives onSuccess with the inner object, and
     * {"err_code":1001,"err_msg":"x"} gives onFailed(1001, "x"). A missing or non-object data
     * arrives as null, and a missing err_msg arrives as an empty string.
     */
    private static void parserResponse(OnRequestCallback<JSONObject> callback, String body) throws JSONException {
        JoyoLogger.d("request response:%s", body);
        JSONObject response = new JSONObject(body);
        int errCode = response.optInt("err_code", -1);
        if (errCode == SUCCESS_CODE) {
            JSONObject data = response.optJSONObject("data");
            callbackInMain(() -> callback.onSuccess(data));
        } else {
            String errMsg = response.optString("err_msg");
            callbackInMain(() -> callback.onFailed(errCode, errMsg));
        }
    }

    private static void callbackInMain(Runnable runnable) {
        MainThread.runOnUiThread(runnable);
    }
}
