/*
 * Checks how the game's script calls are answered. Each test launches the game through the consent
 * page, sends a named call through JoyoSdkWrapper and reads the answer from the scripts the bridge
 * recorded. setUp registers the content provider and clears those scripts. Only the first test
 * starts the account server, so the others run with the SDK init failing, and tearDown stops the
 * server only when it was started.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.zennetra.union.sdk.WebViewActivity;
import com.zennetra.union.sdk.internal.CommonDialog;

import java.util.Map;

import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.AccountServer;

/**
 * The script calls initLeitingSdk, getAppVersion, leitingGetDeviceInfo, showPrivacy, showLicense; how
 * results reach the script, and the loading dialog of the SDK init.
 */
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

        // Cleared again after the init's own sdkInitEnd, so any sdkInitEnd found next can only
        // come from this call.
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        JoyoSdkWrapper.get().callJavaMethod(game, "initLeitingSdk", "");
        // Nothing idles the looper before lastScript, so the answer must be recorded before
        // callJavaMethod returns.
        JSONObject answer = payload(GameHost.lastScript("sdkInitEnd"));
        assertEquals("110001", answer.getString("channel"));
        assertEquals("1.18", answer.getString("appVersion"));
    }

    @Test
    public void initFailsWithTheServerDownAndSendsNoSdkInitEnd() {
        // No server is started in this test, so the init cannot reach it and fails.
        AppActivity game = GameHost.launchGame();
        // Waits for any toast and then checks its text, so a different message fails on the text
        // rather than as a timeout.
        assertTrue(GameHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("初始化错误，请稍候再试", ShadowToast.getTextOfLatestToast());

        JoyoSdkWrapper.get().callJavaMethod(game, "initLeitingSdk", "");
        assertNull(GameHost.lastScript("sdkInitEnd"));
    }

    @Test
    public void appVersionAndDeviceInfoAnswers() throws Exception {
        AppActivity game = GameHost.launchGame();
        // ANDROID_ID is written into the Robolectric settings before the call, so the device info
        // answer can be compared with a known value.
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

        // This page's WebView has no history, so back finishes the activity.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());

        // after an in-page link the previous entry is the same page: back closes the page
        String url = "https://privacy-static.example/privacy/user_protocol.html";
        WebViewActivity license = openedPage(game, "showLicense", url);
        ShadowWebView web = shadowOf(GameHost.<WebView>view(license, "joyo_union_web_view"));
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "#terms");
        license.onBackPressed();
        assertTrue(license.isFinishing());
    }

    @Test
    public void scriptGetsQuotesAndBackslashesAsSent() {
        GameHost.launchGame();
        JoyoSdkWrapper.callCocos("leitingLogin", Map.of("nickName", "it's \\o/"));
        // The value holds an apostrophe, a backslash and a slash. JSON first turns the backslash
        // into \\ and the slash into \/. The script layer then doubles every backslash and writes
        // the apostrophe as \', so JavaScript reads back the JSON text and parsing gives the
        // original value.
        assertEquals("window['CocosCaller']&&window['CocosCaller']('leitingLogin','{\"nickName\":\"it\\'s \\\\\\\\o\\\\/\"}')",
                GameHost.waitForScript("leitingLogin", 5000));
    }

    @Test
    public void loadingDialogShowsOverTheActivityThatAsksAndClosesWhileItFinishes() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        CommonDialog.showLoading(first.get());
        Dialog firstLoading = ShadowDialog.getLatestDialog();
        // the first activity is closed while its loading dialog is still up
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog.showLoading(second);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(firstLoading, loading);
        assertTrue(loading.isShowing());
        // finish comes before hideLoading, so hiding must still dismiss the dialog of an activity
        // that is finishing.
        second.finish();
        CommonDialog.hideLoading();
        assertFalse(loading.isShowing());
    }

    /**
     * Asserts that the call started WebViewActivity and that, once built from that intent, its
     * WebView was asked to load url. It returns the page for further checks.
     */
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
        // Parses the text between the first ",'" and the last "')". For example,
        // ('getAppVersion','{"appVersion":"1.18"}') gives an object whose appVersion is 1.18.
        return new JSONObject(script.substring(script.indexOf(",'") + 2, script.lastIndexOf("')")));
    }
}
