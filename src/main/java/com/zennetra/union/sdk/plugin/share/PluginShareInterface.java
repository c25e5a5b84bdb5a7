package com.zennetra.union.sdk.plugin.share;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Contract shared by the manager and each share plugin. Results are never returned; every call
 * reports back through the callback given to registerCallback.
 */
public interface PluginShareInterface {

    /**
     * 注册分享接口
     *
     * @param onShareCallback
     */
    void registerCallback(OnShareCallback onShareCallback);

    /**
     * 获取Application对象，在此进行自定义的初始化
     *
     * @param context
     */
    void onAppCreate(Context context);

    /**
     * 初始化，返回注册成功或者失败的状态
     *
     * @param activity
     * @param params
     */
    void init(Activity activity, JSONObject params);

    /**
     * 分享文字
     *
     * @param activity
     * @param params
     */
    void shareText(Activity activity, JSONObject params);

    /**
     * 分享图片
     *
     * @param activity
     * @param params
     */
    void shareImage(Activity activity, JSONObject params);

    /**
     * 分享web
     *
     * @param activity
     * @param params
     */
    void shareWeb(Activity activity, JSONObject params);


    /**
     * 分享视频
     *
     * @param activity
     * @param params
     */
    void shareVideo(Activity activity, JSONObject params);
}
