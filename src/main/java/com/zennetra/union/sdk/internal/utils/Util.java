/*
 * Static helpers shared across the SDK. They cover defensive JSON reads and merges, package and
 * device queries, one private preference file, window and process control, and HTTP helpers. The
 * HTTP helpers validate header names and read a response or error body in full. Apart from what
 * the preference file stores, the methods hold no state. readStream is the common byte reader, and
 * it also closes its input.
 */
package com.zennetra.union.sdk.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运 SDK 的通用工具：配置读取、应用与设备信息、偏好存储、网络请求的辅助方法。
 */
public class Util {

    /**
     * 联运 SDK 唯一的偏好文件，PrivacyActivity 与 JSdkNetwork 在这里共用 agreed_agreement。
     */
    private static final String PREFERENCES_NAME = "joyo_union_sdk";

    /**
     * 配置为 null 或没有该键时返回 ""。
     */
    public static String optKey(JSONObject config, String key) {
        if (config == null) {
            return "";
        }
        return config.optString(key);
    }

    /**
     * 返回配置的副本（配置为 null 时为新对象），并放入 map 的全部条目；原配置不变。
     */
    public static JSONObject putMapToJson(Map<String, String> map, JSONObject config) {
        // Round-tripping through toString gives an independent copy, so later puts do not touch
        // the caller's object. A map key already in the config is overwritten by the map's value.
        JSONObject json = new JSONObject();
        try {
            if (config != null) {
                json = new JSONObject(config.toString());
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        // On a JSONException the entries added so far are kept, and the partial object is
        // returned.
        return json;
    }

    public static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String languageCode() {
        // Returns only the language part of the default locale, for example zh, without the
        // region.
        return Locale.getDefault().getLanguage();
    }

    public static int appVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 signals that the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String appVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 依据模拟器镜像带有的构建字段判断。
     */
    public static boolean isEmulator() {
        // The checks are joined by ||, so evaluation stops at the first match and one
        // emulator-like field is enough.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT);
    }

    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static void putApply(Context context, String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to getBoolean in
        // this process at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 刘海屏：Android P 起让窗口内容延伸到短边的刘海区域。
     */
    public static void setDisplayInNotch(Activity activity) {
        // Below Android P the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Setting the field alone does not update the window; setAttributes hands the changed
            // params back to it.
            activity.getWindow().setAttributes(params);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 关闭游戏页面并结束本进程。
     */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        // killProcess ends this process at once, so code after this call, and pending callbacks of
        // the finishing activity, may not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 请求头名称不能为空，且只能是可见 ASCII 字符。
     */
    public static void checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Rejects space, control characters, DEL and every non-ASCII character. For example,
            // "Content Type" fails at index 7, and the message shows the character as 0x20.
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /**
     * null 记为 ""；其它值原样返回。
     */
    public static String checkValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 把服务器的错误内容附在 message 后面，例如 "HTTP 404 occur server error: not found"。
     */
    public static IOException exception(InputStream errorStream, String message) {
        if (errorStream == null) {
            return new IOException(message);
        }
        try {
            // The error body is decoded with the platform default charset. If reading it fails,
            // that failure is kept as the cause.
            return new IOException(message + ": " + new String(readStream(errorStream)));
        } catch (IOException e) {
            return new IOException(message, e);
        }
    }

    /**
     * 读完整个流并关闭它。
     */
    public static byte[] readStream(InputStream is) throws IOException {
        // Both streams are closed on exit, including the caller's stream, even when read throws.
        try (InputStream input = is; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Reads in 4096-byte chunks until read returns -1; an empty stream yields an empty
            // array.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /**
     * ["a", "b"] 得到 "a,b"。
     */
    public static String listToCommaSplitString(List<String> list) {
        return TextUtils.join(",", list);
    }

    public static boolean gzip(String contentEncoding) {
        // The comparison ignores case, and a null header gives false.
        return "gzip".equalsIgnoreCase(contentEncoding);
    }
}
