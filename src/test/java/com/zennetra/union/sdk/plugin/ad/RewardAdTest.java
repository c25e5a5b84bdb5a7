/*
 * Drives a reward video ad from the script side twice. First there is no account server, so the
 * SDK init fails and the request answers code 6. Then the server is up: a full play answers code
 * 0, and an ad closed early answers code 1 and logs the close. showAd counts the scripts already
 * sent to the game, makes the call, idles the main looper and keeps only the new
 * showRewardVideoAdRst answers, so each check sees just the results of its own call.
 */
package com.zennetra.union.sdk.plugin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountServer;

/** showRewardVideoAd as the game calls it, through the Xiaomi ad plugin. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    @Test
    public void showRewardVideoAd() throws Exception {
        GameHost.createProviders();
        // started offline: the SDK init fails, the ad plugin gets no slot id and the ad cannot load
        AppActivity offline = GameHost.launchGame();
        // The failed init shows this toast, and waiting for it makes sure the init is over before
        // the ad is asked for.
        assertTrue(GameHost.waitFor(() -> "初始化错误，请稍候再试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(List.of("{\"code\":\"6\"}"), showAd(offline));

        AccountServer server = GameHost.startServer();
        try {
            AppActivity game = GameHost.launchGame();
            assertNotNull(GameHost.waitForScript("sdkInitEnd", 10000));
            // played through: the reward comes once, the close after it adds nothing
            assertEquals(List.of("{\"code\":\"0\"}"), showAd(game));
            MMRewardVideoAd.closeNextEarly();
            assertEquals(List.of("{\"code\":\"1\"}"), showAd(game));
            assertTrue(ShadowLog.getLogsForTag("JY_U_SDK").stream().anyMatch(item -> "激励广告被关闭:Xiaomi 广告关闭".equals(item.msg)));
        } finally {
            server.stop();
        }
    }

    /** Asks for a reward ad as the script does; returns the results the game got once the ad is over. */
    private static List<String> showAd(AppActivity game) {
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        JoyoSdkWrapper.get().callJavaMethod(game, "showRewardVideoAd", "");
        // the ad stand-in and the plugin answer on the main looper only
        shadowOf(Looper.getMainLooper()).idle();
        List<String> results = new ArrayList<>();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        for (String script : scripts.subList(before, scripts.size())) {
            if (script.contains("('showRewardVideoAdRst'")) {
                // The answer is the text between the "','" after the function name and the closing
                // "')". For example, ('showRewardVideoAdRst','{"code":"0"}') gives {"code":"0"}.
                results.add(script.substring(script.indexOf("','") + 3, script.length() - 2));
            }
        }
        return results;
    }
}
