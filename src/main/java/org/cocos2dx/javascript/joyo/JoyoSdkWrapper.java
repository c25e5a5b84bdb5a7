/*
 * Bridges the Cocos script layer and the union SDK through one process-wide singleton. Script
 * requests enter through callJavaMethod, move to the main thread and are dispatched by name in
 * callJavaInUiThread to SDK actions. The SDK answers later through the single callback registered
 * in onCreate. Its onResult hands every result to each handler, and each handler acts only on its
 * own request codes. Replies go back through callCocos, which builds a CocosCaller script and
 * evaluates it on the GL thread of the stored activity, so onCreate must run before any reply is
 * sent. The remaining public methods forward activity and application lifecycle events to the SDK
 * unchanged.
 */
package org.cocos2dx.javascript.joyo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zennetra.common.SDKConst;
import com.zennetra.union.sdk.JoYoUnionSdk;
import com.zennetra.union.sdk.callback.JoyoUnionSdkCallback;
import com.zennetra.union.sdk.internal.common.log.JLogger;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JoyoSdkWrapper {

    public static final String TAG = "JoyoSdkWrapper";

    /**
     * Bound to the main looper; runOnUiThread posts here only when the caller is on another
     * thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final class JoyoUser {
        public String mUserId;
        public String mLoginCode;
        public String mSessionCode;
    }

    /**
     *  调用Java侧的接口
     */
    public interface JavaFunction {
        /**
         * Each value is a methodName the script side passes to callJavaMethod and is matched by a
         * case in callJavaInUiThread; a name with no case falls to default and does nothing.
         */
        String INIT = "initLeitingSdk";

        String LOGIN = "leitingLogin";

        String ACCOUNT_CENTER = "leitingAccountCenter";
        String LOGOUT = "leitingLogout";
        String SHARE = "leitingShare";
        String REWARD_AD = "showRewardVideoAd";

        /** 获取客户端的版本名 */
        String GET_APP_VERSION = "getAppVersion";

        String GET_DEVICE_INFO = "leitingGetDeviceInfo";

        String SHUSHU_EVENT_REPORT = "shushuEventReport";

        String OPPO_JUMP_LEISURE = "oppoJumpLeisure";

        String SHOW_PRIVACY = "showPrivacy";

        String SHOW_LICENSE = "showLicense";
    }

    /**
     * Values are the first argument callCocos passes to the script-side CocosCaller. Several share
     * text with JavaFunction, so one script name serves both the request and its reply.
     */
    interface CocosFunction{
        String SHARE = "leitingShare";

        //退出登录
        String LOGOUT = "leitingLogout";

        String LOGIN = "leitingLogin";

        /**
         * Sent when the login result is not SUCCESS (with a status map) or when its data fails to
         * parse (with an empty string).
         */
        String LOGIN_ERROR = "leitingLoginErr";

        /**
         * The payload's "code" is "0" when rewarded, "1" when closed without a reward, or the SDK
         * error code on a play error.
         */
        String REWARD_AD_RST = "showRewardVideoAdRst";

        /** 获取客户端的版本名 */
        String GET_APP_VERSION = "getAppVersion";

        String GET_DEVICE_INFO = "leitingGetDeviceInfo";
    }

    /**
     * Parses a string without throwing. Null or malformed input leaves mParamObj null, and init
     * uses isJson to choose between passing the parsed object and passing null to the SDK.
     */
    private static class JSON {

        private JSONObject mParamObj;

        public JSON(String param) {
            try {
                mParamObj = new JSONObject(param);
            } catch (Exception e) {
                mParamObj = null;
            }
        }

        public final boolean isJson() {
            return mParamObj != null;
        }

        public final JSONObject toJson() {
            return mParamObj;
        }
    }

    /**
     * Set only in onCreate and null until then. runOnGLThread, handleLogin, sendInitResult,
     * isOfficial and getAppVersion all read it.
     */
    private AppActivity mActivity;

    /** 是否初始化完成 */
    private volatile boolean isInitialized = false;

    /**
     * Reset to false by showRewardAd and set true on AD_REWARDED; AD_CLOSED checks it so that a
     * close after a reward sends no second result.
     */
    private boolean isAdRewarded = false;

    /**
     * 单例持有类
     */
    private static class Holder {
        /**
         * Created on the first call to get(), when Holder is loaded; the JVM's class
         * initialization runs it once, even under concurrent calls.
         */
        private static final JoyoSdkWrapper INSTANCE = new JoyoSdkWrapper();
    }

    public static JoyoSdkWrapper get() {
        return Holder.INSTANCE;
    }

    /**
     * @param func 方法名
     * @param param 参数
     * 回调 Cocos 脚本
     */
    public static void callCocos(String func, Object param) {
        JLogger.debug("%s:callCocos:methodName=%s,data=%s",TAG,func,param);
        // Script evaluation runs on the engine's GL thread. The CocosCaller guard makes the script
        // do nothing while the script side has not defined that function. Example: func
        // "leitingShare" with map {status=1} evaluates
        // window['CocosCaller']&&window['CocosCaller']('leitingShare','{"status":"1"}').
        runOnGLThread(() -> {
            String jsScript = null;
            // Only a Map or a String yields a script. Either way the value is escaped and wrapped in
            // single quotes, so the script side receives the text as sent and must parse any JSON
            // from it.
            if(param instanceof Map){
                jsScript = String.format("window['CocosCaller']&&window['CocosCaller']('%s','%s')", func, scriptText(new JSONObject(((Map) param)).toString()));
            } else if (param instanceof String) {
                jsScript = String.format("window['CocosCaller']&&window['CocosCaller']('%s','%s')", func, scriptText((String) param));
            }
            JLogger.debug("%s:callCocos:evalString=%s",TAG,jsScript);
            Cocos2dxJavascriptJavaBridge.evalString(jsScript);
        });
    }

    /** Escapes text for a single-quoted script string. */
    private static String scriptText(String text) {
        // Backslashes are escaped first; otherwise the backslash added before each quote would be
        // doubled. Example: a'b becomes a\'b. In the reverse order it would become a\\'b, which
        // ends the string early.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * cocos 调用原生方法
     */
    public final void callJavaMethod(final Activity activity,final String methodName, final String param) {
        JLogger.debug("%s:callJavaMethod:methodName=%s,params=%s",TAG,methodName,param);
        // A null or empty name returns at once, without a thread switch.
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // When already on the main thread, the dispatch runs before this method returns; otherwise
        // it is queued.
        runOnUiThread(() -> callJavaInUiThread(activity, methodName, param));
    }

    public void onCreate(AppActivity activity) {
        //保存Activity的引用
        this.mActivity = activity;
        JLogger.debug("%s:onCreate",TAG);
        JoYoUnionSdk.getSdk().onCreate(activity);
        //注册回调
        JoYoUnionSdk.getSdk().registerCallback(activity, new JoyoUnionSdkCallback() {
            @Override
            public void onResult(final int requestCode, final int resultCode, String data) {
                JLogger.debug("%s:requestCode=%d,resultCode=%d,data=%s",TAG, requestCode, resultCode, data);
                // Every result passes through all five handlers in this order; each checks the
                // request code and ignores the rest.
                handleInit(requestCode, resultCode, data);
                handleLogin(requestCode, resultCode, data);
                handleLogout(requestCode, resultCode, data);
                handleShare(requestCode, resultCode, data);
                handleShowAd(requestCode, resultCode, data);
            }
        });
    }

    private void handleLogout(int requestCode, int resultCode, String data) {
        // 登出或用户中心回调成功时通知 Cocos 退出登录
        if ((requestCode == SDKConst.RequestCode.LOGOUT_ACCOUNT || requestCode == SDKConst.RequestCode.SWITCH_ACCOUNT) && resultCode == SDKConst.ResultCode.SUCCESS) {
            callCocos(CocosFunction.LOGOUT, "");
        }
    }

    private void handleShowAd(int requestCode, int resultCode, String data) {
        // Reward ad events arrive under SHOW_AD; only those whose resultCode equals REWARD_AD are
        // parsed.
        if (requestCode == SDKConst.RequestCode.SHOW_AD && resultCode == SDKConst.AdType.REWARD_AD) {
            handleRewardAdCallback(data);
        }
    }

    /**
     * 处理激励广告回调
     */
    private void handleRewardAdCallback(String data) {
        // Data is JSON with an int "code" and a string "data". A missing code reads as 0 through
        // optInt, and a code with no case is ignored. A parse failure is only logged, so Cocos
        // gets no reward result.
        try {
            Map<String,String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("code");
            String param = jsonObject.optString("data");
            switch (code) {
                case SDKConst.AdRewardCode.AD_CACHED://激励广告已缓存
                    JLogger.info("激励广告已缓存:" + param);
                    break;
                case SDKConst.AdRewardCode.AD_SHOWED://激励广告已开始显示
                    JLogger.info("激励广告已开始显示:" + param);
                    break;
                case SDKConst.AdRewardCode.AD_CLICKED://激励广告被点击
                    JLogger.info("激励广告被点击:" + param);
                    break;
                case SDKConst.AdRewardCode.AD_CLOSED://激励广告被关闭
                    JLogger.info("激励广告被关闭:" + param);
                    // Example sequences: SHOWED, REWARDED sends "0", then CLOSED sends nothing.
                    // SHOWED, then CLOSED with no reward sends "1".
                    if (!isAdRewarded) {
                        map.put("code","1");
                        callCocos(CocosFunction.REWARD_AD_RST, map);
                    }
                    break;
                case SDKConst.AdRewardCode.AD_REWARDED://激励广告已发放奖励
                    isAdRewarded = true;
                    JLogger.info("激励广告已发放奖励:" + param);
                    map.put("code","0");
                    callCocos(CocosFunction.REWARD_AD_RST, map);
                    break;
                case SDKConst.AdRewardCode.AD_ERROR://激励广告播放错误
                    JLogger.info("激励广告播放错误:" + param);
                    // Errors pass the SDK code through, so Cocos sees AD_ERROR ("6") here.
                    map.put("code", String.valueOf(code));
                    callCocos(CocosFunction.REWARD_AD_RST, map);
                    break;
                case SDKConst.AdRewardCode.AD_COMPLETE://激励广告已播放完毕
                    JLogger.info("激励广告已播放完毕:" + param);
                    break;
                case SDKConst.AdRewardCode.AD_SKIP://激励广告被跳过
                    JLogger.info("激励广告被跳过:" + param);
                    break;
            }
        } catch (JSONException e) {
            JLogger.error("获取激励广告回调遇到问题：" + Log.getStackTraceString(e));
        }
    }

    private void handleShare(int requestCode, int resultCode, String data) {
        if(requestCode == SDKConst.RequestCode.SHARE){
            // The data argument is never read; only the result code decides the status.
            Map<String, String> map = new HashMap<>();
            // SUCCESS maps to status "1". Any other result, including cancellation, maps to
            // status "2".
            if(resultCode == SDKConst.ResultCode.SUCCESS){
                map.put("status", "1");
                callCocos(CocosFunction.SHARE, map);
            }else{
                map.put("status", "2");
                callCocos(CocosFunction.SHARE, map);
            }
        }
    }

    private void handleLogin(int requestCode, int resultCode, String data) {
        if(requestCode == SDKConst.RequestCode.LOGIN){
            // Device info is queued for Cocos on every login result, success or failure, before
            // the login reply itself.
            getDeviceInfo(mActivity.getApplicationContext());
            try{
                JSONObject jsonObject = new JSONObject(data);
                Map<String, String> map = new HashMap<>();
                if(resultCode == SDKConst.ResultCode.SUCCESS){
                    // The SDK result is turned into the reply map here, and channelNo is added to
                    // it next.
                    Map<String,String> loginSuccessMap = CallbackJson.loginSuccess(this.mActivity.getApplicationContext(),jsonObject);
                    JSONObject properties = getSdkProperties(mActivity);
                    // Example: properties {"leiting_channel":"5","channel":"1"} give channelNo
                    // "5". With "channel":"2" they give "10038". Null properties, or properties
                    // without leiting_channel, skip this block and get "10038" from the check
                    // below.
                    if(properties != null && properties.has("leiting_channel")){
                        String channel = properties.optString("leiting_channel");
                        JLogger.debug("Sdk Properties::" + properties);
                        //官方渠道传入渠道号
                        if(isOfficial()){
                            loginSuccessMap.put("channelNo",channel);
                        }else{
                            //非官方渠道使用默认渠道号
                            loginSuccessMap.put("channelNo", "10038");
                        }
                    }
                    // Guarantees the reply always carries channelNo, whatever the properties held.
                    if (!loginSuccessMap.containsKey("channelNo")) {
                        loginSuccessMap.put("channelNo", "10038");
                    }
                    JLogger.debug("login info::" + loginSuccessMap);
                    callCocos(CocosFunction.LOGIN, loginSuccessMap);
                }else{
                    map.put("status", "2");
                    callCocos(CocosFunction.LOGIN_ERROR, map);
                }
            }catch (JSONException e){
                Log.e("handleLogin", Log.getStackTraceString(e));
                callCocos(CocosFunction.LOGIN_ERROR, "");
            }

        }
    }

    /**
     * True only when the properties contain "channel" whose string form is "1". optString also
     * turns a numeric 1 into "1". Missing properties or a missing key give false.
     */
    private boolean isOfficial(){
        JSONObject properties = getSdkProperties(mActivity);
        if(properties != null && properties.has("channel")){
            return TextUtils.equals(properties.optString("channel"), "1");
        }
        return false;
    }

    private void handleInit(int requestCode, int resultCode, String data) {
        if(requestCode == SDKConst.RequestCode.INIT){
            JLogger.debug("%s:handleInit:requestCode=%d,resultCode=%d,data=%s",TAG,requestCode,resultCode,data);
            // Each init result overwrites the flag, so a later failure clears an earlier success;
            // on failure sendInitResult sends nothing.
            isInitialized = (resultCode == SDKConst.ResultCode.SUCCESS);
            sendInitResult();
        }
    }

    /**
     * Called from both the SDK init callback and the script's INIT request. A script that asks
     * before init completes is answered when the callback arrives, and one that asks afterwards is
     * answered at once, so it may receive sdkInitEnd twice. Example: properties without
     * leiting_channel and version name 1.2 send {channel=1, appVersion=1.2}.
     */
    private void sendInitResult(){
        if(isInitialized){
            JSONObject properties = getSdkProperties(mActivity);
            String appVersionName = CocosUtils.versionName(mActivity);
            Map<String,String> map = new HashMap<>();
            if(properties != null && properties.has("leiting_channel")){
                String channel = properties.optString("leiting_channel");
                map.put("channel",channel);
            }else{
                map.put("channel","1");
            }
            map.put("appVersion", appVersionName);
            callCocos("sdkInitEnd", map);
        }
    }

    private void callJavaInUiThread(final Activity activity,String methodName,String param){
        // Runs on the main thread, where the SDK UI calls are made.
        switch (methodName) {
            case JavaFunction.INIT:
                // Does not start SDK init; it only resends the result once init has succeeded, and
                // does nothing otherwise.
                sendInitResult();
                break;
            case JavaFunction.GET_APP_VERSION:
                getAppVersion();
                break;
            case JavaFunction.GET_DEVICE_INFO:
                getDeviceInfo(activity.getApplicationContext());
                break;
            case JavaFunction.LOGIN:
                login(activity);
                break;
            case JavaFunction.ACCOUNT_CENTER:
                showAccountCenter(activity);
                break;
            case JavaFunction.SHARE:
                share(activity, param);
                break;
            case JavaFunction.REWARD_AD:
                showRewardAd(activity, param);
                break;
            case JavaFunction.SHUSHU_EVENT_REPORT:
                eventReport(param);
                break;
            case JavaFunction.OPPO_JUMP_LEISURE:
                jumpLeisure(activity);
                break;
            case JavaFunction.SHOW_PRIVACY:
                showPrivacy(activity);
                break;
            case JavaFunction.SHOW_LICENSE:
                showLicense(activity);
                break;
            default:
                break;
        }
    }

    private void jumpLeisure(Activity activity) {
        // Put with a non-null key and a string value does not throw here, so the catch is empty.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pluginName","Leisure");
        } catch (JSONException ignored) {
        }

        JoYoUnionSdk.getSdk().pluginExtend(activity, jsonObject);
    }

    private void showAccountCenter(Activity activity) {
        JoYoUnionSdk.getSdk().userCenter(activity);
    }

    /**
     * Expects JSON with plugName, eventKey and eventValue. Missing keys become empty strings
     * through optString, and plugName is sent to the SDK as pluginName. Input that is not JSON is
     * rethrown unchecked on the main thread.
     */
    private void eventReport(String param) {
        try {
            JSONObject eventParamJObj = new JSONObject(param);
            String plugName = eventParamJObj.optString("plugName");
            String eventKey = eventParamJObj.optString("eventKey");
            String eventValue = eventParamJObj.optString("eventValue");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pluginName", plugName);
            jsonObject.put("eventKey", eventKey);
            jsonObject.put("eventValue", eventValue);
            JoYoUnionSdk.getSdk().eventReport(jsonObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 展示隐私
     */
    private void showPrivacy(Activity activity){
        JoYoUnionSdk.getSdk().showJoyoAgreement(activity, SDKConst.Agreement.PRIVACY);
    }

    /**
     * 展示许可
     */
    private void showLicense(Activity activity){
        JoYoUnionSdk.getSdk().showJoyoAgreement(activity, SDKConst.Agreement.USER);
    }

    private void showChildrenPrivacy(Activity activity){
        JoYoUnionSdk.getSdk().showAgreement(activity, SDKConst.Agreement.CHILDREN);
    }

    private void showRewardAd(Activity activity, String param){
        JLogger.debug("%s:showRewardAd=%s",TAG,param);
        // Cleared before each show so that a reward from an earlier ad does not hold back the
        // close reply for this one. The param is only logged; adType is always "1".
        isAdRewarded = false;
        Map<String,String> map = new HashMap<>();
        map.put("adType","1");
        JoYoUnionSdk.getSdk().showAd(activity, SDKConst.AdType.REWARD_AD, new JSONObject(map));
    }


    /**
     * The param is encoded twice: its "params" field is itself a JSON string. Example:
     * {"params":"{\"title\":\"x\"}"} shares {"title":"x"}. A missing "params" yields an empty
     * string, which fails to parse and is rethrown unchecked.
     */
    private void share(Activity activity, String param){
        try {
            JSONObject jsonObject = new JSONObject(param);
            String paramStr = jsonObject.optString("params");
            JSONObject paramJsonObj = new JSONObject(paramStr);
            JLogger.debug("%s:share=%s", TAG, paramJsonObj.toString());
            JoYoUnionSdk.getSdk().share(activity, paramJsonObj);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    private void getAppVersion(){
        // Reads mActivity rather than the requesting activity, so onCreate must have run.
        String appVersion = CocosUtils.versionName(mActivity);
        JLogger.debug("%s:App Version Name=%s", TAG, appVersion);
        Map<String,String> params = new HashMap<>();
        params.put("appVersion", appVersion);
        callCocos(CocosFunction.GET_APP_VERSION, params);
    }

    private void getDeviceInfo(Context context){
        Map<String,String> params = new HashMap<>();
        params.put("androidId", androidId(context));
        // Sent as a String, not a Map; callCocos escapes both forms the same way, so the script
        // receives {"androidId":"..."} either way.
        callCocos(CocosFunction.GET_DEVICE_INFO, new JSONObject(params).toString());
    }

    /** android id */
    private String androidId(Context context) {
        // Returns an empty string when the lookup throws or yields null or empty.
        String android_id = "";
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            android_id = TextUtils.isEmpty(android_id) ? "" : android_id;
        } catch (Exception e) {
        }
        return android_id;
    }

    /**
     * Fixed init parameters routed through init, where they are parsed back into JSON.
     */
    public void initByAppId(Activity activity){
        JLogger.debug("JoyoSdkWrapper initByAppId");
        JSONObject json = new JSONObject();
        try {
            json.put("appId", "YOUR_APP_ID");
            json.put("channel", "1");
        } catch (JSONException e) {
            // ignore
        }

        init(activity, json.toString());
    }

    /**
     * The outcome comes later as an INIT result in handleInit. A param that is not JSON makes the
     * SDK init with null.
     */
    public void init(Activity activity, String initParam) {
        JLogger.debug("JoyoSdkWrapper init");
        JSON json = new JSON(initParam);
        if (json.isJson()) {
            JLogger.debug("JoyoSdkWrapper init:json");
            JoYoUnionSdk.getSdk().init(activity, json.toJson());
        } else {
            JLogger.debug("JoyoSdkWrapper init");
            JoYoUnionSdk.getSdk().init(activity,null);
        }
    }

    public void login(Activity activity) {
        JLogger.debug("call joyo sdk login");
        JoYoUnionSdk.getSdk().login(activity);
    }

    public void exit(Activity activity) {
        JoYoUnionSdk.getSdk().exit(activity, null);
    }

    public JSONObject getSdkProperties(Activity activity) {
        return JoYoUnionSdk.getSdk().getSdkProperties(activity);
    }

    /**
     * Runs inline on the main thread and otherwise posts to UI_HANDLER, so the order of inline and
     * posted work depends on the calling thread.
     */
    public static void runOnUiThread(Runnable action) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            UI_HANDLER.post(action);
        }
    }

    /**
     * Uses the singleton's stored activity, so it needs onCreate to have run first; callCocos is
     * static and reaches the instance through get().
     */
    private static void runOnGLThread(Runnable runnable) {
        get().mActivity.runOnGLThread(runnable);
    }


    /**
     * This and the following activity methods each forward their arguments unchanged to the SDK
     * method of the same name, so the host must call them from its matching lifecycle callbacks.
     */
    public void onStart(Activity activity) {
        JoYoUnionSdk.getSdk().onStart(activity);
    }

    public void onResume(Activity activity) {
        JoYoUnionSdk.getSdk().onResume(activity);
    }

    public void onPause(Activity activity) {
        JoYoUnionSdk.getSdk().onPause(activity);
    }

    public void onStop(Activity activity) {
        JoYoUnionSdk.getSdk().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        JoYoUnionSdk.getSdk().onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        JoYoUnionSdk.getSdk().onRestart(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        JoYoUnionSdk.getSdk().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        JoYoUnionSdk.getSdk().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        JoYoUnionSdk.getSdk().onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        JoYoUnionSdk.getSdk().onRestoreInstanceState(activity, savedInstanceState);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        JoYoUnionSdk.getSdk().onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        JoYoUnionSdk.getSdk().onConfigurationChanged(activity, newConfig);
    }

    public void onBackPressed(Activity activity) {
        JoYoUnionSdk.getSdk().onBackPressed(activity);
    }

    /**
     * Forwards to the SDK's attachContext, with the host's base context.
     */
    public void attachBaseContext(Context context) {
        JoYoUnionSdk.getSdk().attachContext(context);
    }

    /**
     * This and the following application methods forward the Application events to the SDK in the
     * same way.
     */
    public void onAppCreate(Application application) {
        JoYoUnionSdk.getSdk().onAppCreate(application);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        JoYoUnionSdk.getSdk().onAppConfigurationChanged(application, newConfig);
    }

    public void onLowMemory(Application application) {
        JoYoUnionSdk.getSdk().onLowMemory(application);
    }

    public void onTrimMemory(Application application, int level) {
        JoYoUnionSdk.getSdk().onTrimMemory(application, level);
    }
}
