/*
 * Turns SDK results into flat string maps for the game scripts.
 */
package org.cocos2dx.javascript.joyo;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 回调给 Cocos 脚本的数据
 */
public class CallbackJson {

    /**
     * 登录成功: SDK 登录数据的每个字段, 以文本形式交给脚本 (渠道号由 JoyoSdkWrapper 补上)
     */
    public static Map<String, String> loginSuccess(Context context, JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every top-level key becomes a string: a number 1001 becomes "1001", and a nested
            // object becomes its JSON text. The context is not read.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
