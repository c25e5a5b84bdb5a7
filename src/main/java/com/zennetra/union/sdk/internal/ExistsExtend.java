/*
 * Runs device extras that a JSON command names by its plugin field, and at present only vibration
 * is handled. The vibrate helpers get the system vibrator from the given context and start or
 * cancel vibration on it.
 */
package com.zennetra.union.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import com.zennetra.union.sdk.internal.common.log.JLogger;

import org.json.JSONObject;

public class ExistsExtend {

    public static final String PLUGIN_NAME = "pluginName";
    private static final long DEFAULT_VIBRATE_MILLISECONDS = 50L;


    /**
     * 相关扩展
     *
     * @param activity Activity
     * @param object jsonObject
     */
    public static void existsExtend(Activity activity, JSONObject object) {
        if (object == null){
            return;
        }
        // optString gives an empty string when the key is missing, so a missing plugin name
        // matches nothing and the call does nothing.
        String plugin = object.optString(PLUGIN_NAME);
        //震动
        if (plugin.equals(Plugin.VIBRATE)){
            // optLong gives 0 when the key is missing, and vibrate then turns that 0 into the 50
            // ms default.
            long milliseconds = object.optLong("milliseconds");
            vibrate(activity.getApplicationContext(), milliseconds);
        }
    }


    /**
     * 震动
     *
     * @param context      上下文
     * @param milliseconds 毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        // Only exactly 0 is replaced, so a 0 duration becomes a 50 ms pulse. Negative values are
        // passed on unchanged.
        if (milliseconds == 0) {
            milliseconds = DEFAULT_VIBRATE_MILLISECONDS;
        }
        JLogger.debug("震动时间：%d", milliseconds);
        Vibrator vibrator = getVibrator(context);
        vibrator.vibrate(milliseconds);
    }

    /**
     * 震动
     *
     * @param context 上下文
     * @param pattern long order numbers
     * @param repeat  如果是 -1，则不重复，非负数，是 pattern 中开始重复的位。
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator(context);
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * 取消震动
     *
     * @param context 上下文
     */
    @SuppressWarnings("unused")
    public static void vibrateCancel(Context context) {
        Vibrator vibrator = getVibrator(context);
        vibrator.cancel();
    }


    private static Vibrator getVibrator(Context context) {
        // The system service is cast to Vibrator and used by the callers without a null check.
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * 额外
     */
    interface Plugin {
        String VIBRATE = "vibrate";
    }
}
