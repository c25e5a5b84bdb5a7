package com.zennetra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zennetra.sdk.callback.JoyoSdkCallback;
import com.zennetra.sdk.internal.interfaces.SdkInterface;

import org.json.JSONObject;

/**
 * sdk功能入口, 包含了sdk所有功能, 以供开发者调用各种功能
 */
public class JoyoSdk {

    /**
     * 温馨提示. 您只需通过 #get() 方法获取单例对象, 然后通过对象方法调用不同功能接口, 而无需自己实例化
     */

    /**
     * 当前SDK真实执行者.
     * <p>
     * 开发者无需理会内部结构, 你只需在 JoyoSdkDefaultImpl 中, 实现真正的SDK功能即可.
     */
    private final SdkInterface mSdk;

    /**
     * Every JoyoSdk, including one built directly with new, forwards to the same
     * JoyoSdkDefaultImpl singleton, so extra instances share all state.
     */
    public JoyoSdk() {
        mSdk = JoyoSdkDefaultImpl.get();
    }

    /**
     * 获取用于SDK各种常规功能的单例对象
     * <p>
     * 通过单例对象, 来调用 SDK 各种常规功能
     *
     * @return SDK单例对象
     */
    public static JoyoSdk get() {
        // The holder class is loaded on the first call, so INSTANCE is built lazily and only once,
        // even when several threads call get() at the same time.
        return Holder.INSTANCE;
    }

    /**
     * 注册 SDK 回调接口.
     *
     * @param callback 回调对象
     */
    public void registerCallback(JoyoSdkCallback callback) {
        // Login success and cancel results from JoyoSdkActivity are sent through
        // SdkCallbackManager, which is where this callback is registered. Register it before
        // calling login() so those results have a receiver.
        mSdk.registerCallback(callback);
    }

    /**
     * 生命周期
     * 步骤 1：初始化. 应尽可能在 主Activity 的 onCreate方法中调用
     * <p>
     *
     * @param activity activity 上下文
     * @param params   初始化参数（JSON格式）
     */
    public void init(Activity activity, JSONObject params) {
        // This must run before login(). Otherwise login() fails on the InitPresenter.sInitialized
        // check, dispatches LOGIN_FAILED_NO_INIT and opens no screen.
        mSdk.init(activity, params);
    }

    /**
     * 生命周期
     * 步骤 2：（可能未登录）游戏启动后开始登录，登录成功会有回调
     *
     * @param activity activity 上下文
     * @param extra    自定义参数（json）
     */
    public void login(Activity activity, JSONObject extra) {
        mSdk.login(activity, extra);
    }

    /**
     * This is the same as login(activity, null). The missing extra reaches the implementation as
     * null.
     */
    public void login(Activity activity) {
        mSdk.login(activity, null);
    }

    /**
     * 生命周期
     * 步骤 3：（已登录）游戏进入之后设置角色信息
     *
     * @param activity activity
     * @param type     角色记录上报类型
     * @param params   角色参数，json
     */
    public void setRoleData(Activity activity, int type, JSONObject params) {
        mSdk.setRoleData(activity, type, params);
    }

    /**
     * 生命周期
     * 步骤 4： 如果需要支付，则调用本接口
     *
     * @param activity activity
     * @param params   支付参数，json
     */
    public void pay(Activity activity, JSONObject params) {
        mSdk.pay(activity, params);
    }

    /**
     * 生命周期
     * 步骤 5： 打开账户中心，未登录时转到登录
     *
     * @param activity activity
     */
    public void userCenter(Activity activity) {
        // When no user is signed in, this falls through to login(), so the init requirement
        // applies here too.
        mSdk.userCenter(activity);
    }

    /**
     * 绑定账号
     *
     * @param activity activity
     */
    public void bindAccount(Activity activity) {
        mSdk.bindAccount(activity);
    }

    /**
     * 生命周期
     * 步骤 6： 切换账号时，调用本接口
     *
     * @param activity activity
     * @param extra    自定义参数（json）
     */
    public void switchAccount(Activity activity, JSONObject extra) {
        mSdk.switchAccount(activity, extra);
    }

    /**
     * logout
     * 登出
     *
     * @param activity
     * @param extra    自定义参数（json）
     */
    public void logout(Activity activity, JSONObject extra) {
        mSdk.logout(activity, extra);
    }

    /**
     * 删除账号
     *
     * @param activity
     */
    public void deleteAccount(Activity activity) {
        mSdk.deleteAccount(activity);
    }

    /**
     * 生命周期
     * 步骤 7：需要退出sdk，返回游戏时，调用本接口
     *
     * @param activity activity 上下文
     * @param config   配置参数（JSONObject类型）
     */
    public void exit(Activity activity, JSONObject config) {
        mSdk.exit(activity, config);
    }

    /**
     * 获取登录信息
     *
     * @return 登录信息
     */
    public JSONObject getUserInfo() {
        return mSdk.getUserInfo();
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public JSONObject getDeviceInfo() {
        return mSdk.getDeviceInfo();
    }

    /**
     * 显示悬浮窗
     *
     * @param activity activity 上下文
     */
    public void showFloatView(Activity activity) {
        mSdk.showFloatView(activity);
    }

    /**
     * 隐藏悬浮窗
     *
     * @param activity activity 上下文
     */
    public void hideFloatView(Activity activity) {
        mSdk.hideFloatView(activity);
    }

    /**
     * 启动广告
     */
    public void showAd(Activity activity, int type, JSONObject params) {
        mSdk.showAd(activity, type, params);
    }

    /**
     * @param activity 上下文
     * @param params   分享参数
     * @param bitmap   分享图片(目前参数不使用)
     */
    public void share(Activity activity, JSONObject params, Bitmap bitmap) {
        mSdk.share(activity, params, bitmap);
    }


    /**
     * 激活成功后需要调用
     *
     * @param activity 上下文
     * @param params   激活参数
     */
    public void active(Activity activity, JSONObject params) {
        mSdk.active(activity, params);
    }

    /**
     * 显示用户协议/隐私政策/敏感权限申请提示
     *
     * @param activity 上下文
     * @param time     出现时机
     */
    public void showAgreement(Activity activity, int time) {
        mSdk.showAgreement(activity, time);
    }


    /**
     * 事件上报,默认不做任何处理
     *
     * @param params 上报参数
     */
    public void eventReport(JSONObject params) {
        mSdk.eventReport(params);
    }

    /**
     * 调用sdk中其他非支付、非登录流程内的功能
     *
     * @param activity activity 上下文
     * @param params   业务参数
     */
    public void pluginExtend(Activity activity, JSONObject params) {
        mSdk.pluginExtend(activity, params);
    }

    /**
     * 设置渠道
     *
     * @param activity activity 上下文
     * @param params   业务参数
     */
    public void setChannel(Activity activity, JSONObject params) {
        mSdk.setChannel(activity, params);
    }

    /**
     * 获取SDK相关配置
     *
     * @param activity activity 上下文
     * @return SDK相关配置
     */
    public String getSdkProperties(Activity activity) {
        return mSdk.getSdkProperties(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        mSdk.onActivityResult(activity, requestCode, resultCode, intent);
    }

    private static class Holder {

        /**
         * This is built on first access through get(), not when JoyoSdk itself is loaded.
         */
        private static final JoyoSdk INSTANCE = new JoyoSdk();
    }

}
