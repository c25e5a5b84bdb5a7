package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.zennetra.union.sdk.WebViewActivity;

import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountServer;

/** Jobs 2, 3 and 14: the script calls initLeitingSdk, getAppVersion, leitingGetDeviceInfo, showPrivacy, showLicense. */
@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    private AccountServer mServer;

    @Before
    public void setUp() {
        GameHost.createProviders();
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    @Test
    public void initLeitingSdkAnswersSdkInitEndAfterReady() throws Exception {
        mServer = GameHost.startServer();
        AppActivity game = GameHost.launchGame();
        assertNotNull(GameHost.waitForScript("sdkInitEnd", 10000));

        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        JoyoSdkWrapper.get().callJavaMethod(game, "initLeitingSdk", "");
        JSONObject answer = payload(GameHost.lastScript("sdkInitEnd"));
        assertEquals("110001", answer.getString("channel"));
        assertEquals("1.18", answer.getString("appVersion"));
    }

    @Test
    public void initFailsWithTheServerDownAndSendsNoSdkInitEnd() {
        AppActivity game = GameHost.launchGame();
        assertTrue(GameHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("初始化错误，请稍候再试", ShadowToast.getTextOfLatestToast());

        JoyoSdkWrapper.get().callJavaMethod(game, "initLeitingSdk", "");
        assertNull(GameHost.lastScript("sdkInitEnd"));
    }

    @Test
    public void appVersionAndDeviceInfoAnswers() throws Exception {
        AppActivity game = GameHost.launchGame();
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4a61");

        JoyoSdkWrapper.get().callJavaMethod(game, "getAppVersion", "");
        assertEquals("1.18", payload(GameHost.lastScript("getAppVersion")).getString("appVersion"));
        JoyoSdkWrapper.get().callJavaMethod(game, "leitingGetDeviceInfo", "");
        assertEquals("5f3a9c0d2b7e4a61", payload(GameHost.lastScript("leitingGetDeviceInfo")).getString("androidId"));
    }

    @Test
    public void showPrivacyAndShowLicenseOpenTheirPages() {
        AppActivity game = GameHost.launchGame();
        WebViewActivity privacy = openedPage(game, "showPrivacy", "https://privacy-static.example/privacy/privacy_protocol.html");
        openedPage(game, "showLicense", "https://privacy-static.example/privacy/user_protocol.html");

        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
    }

    private static WebViewActivity openedPage(AppActivity game, String call, String url) {
        JoyoSdkWrapper.get().callJavaMethod(game, call, "");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = GameHost.view(page, "joyo_union_web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    /** The second argument of window['CocosCaller'](function, 'json'). */
    private static JSONObject payload(String script) throws Exception {
        return new JSONObject(script.substring(script.indexOf(",'") + 2, script.lastIndexOf("')")));
    }
}
