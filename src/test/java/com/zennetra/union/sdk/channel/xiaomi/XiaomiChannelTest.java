/*
 * Exercises the channel registered as "xiaomi" through the game's init and login calls. setUp
 * starts the account server, clears the recorded bridge scripts, registers providers, creates the
 * channel and only then launches the game. Results are read from the JavaScript the bridge
 * evaluates: login() picks the first new leitingLogin or leitingLoginErr script, and result() cuts
 * the JSON argument out of it. MiCommplatform's next login code chooses between a login, a cancel
 * and no answer at all.
 */
package com.zennetra.union.sdk.channel.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zennetra.union.sdk.channel.SdkChannelManager;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

/** The Xiaomi channel, chosen by name, under the game's init and login calls. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelTest {

    private AccountServer mServer;
    private AppActivity mGame;

    @Before
    public void setUp() throws Exception {
        mServer = GameHost.startServer();
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        GameHost.createProviders();
        assertTrue(SdkChannelManager.get().createChannel("xiaomi"));
        mGame = GameHost.launchGame();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void initLoginCancel() throws Exception {
        // the Xiaomi channel has no leiting_channel property: the game gets the default channel
        assertEquals("1", result(GameHost.waitForScript("sdkInitEnd", 10000)).getString("channel"));

        JSONObject login = login();
        assertTrue(login.getString("loginCode").matches("[0-9a-f]{32}"));
        assertEquals("10038", login.getString("channelNo"));

        // Code -12 makes the next login reach the game as an error with status "2".
        MiCommplatform.getInstance().setNextLoginCode(-12);
        assertEquals("2", login().getString("status"));
    }

    /** Login failures: -18006 answers the game nothing; a server that cannot be reached is a failed login. */
    @Test
    public void loginFailures() throws Exception {
        assertNotNull(GameHost.waitForScript("sdkInitEnd", 10000));
        MiCommplatform.getInstance().setNextLoginCode(-18006);
        assertNull(login());

        // With the server stopped, the channel's server call fails, and the game sees status "2".
        mServer.stop();
        assertEquals("2", login().getString("status"));
    }

    /** Calls leitingLogin as the script does; returns the login result or login error the game got, or null. */
    private JSONObject login() throws Exception {
        // Only scripts evaluated after this count are searched, so an answer to an earlier login
        // is never mistaken for this one.
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        String[] found = new String[1];
        GameHost.waitFor(() -> {
            List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
            for (String script : scripts.subList(before, scripts.size())) {
                if (script.contains("('leitingLogin'") || script.contains("('leitingLoginErr'")) {
                    found[0] = script;
                    return true;
                }
            }
            return false;
        }, 3000);
        // Null means no matching script arrived within 3000 ms, which loginFailures expects for
        // code -18006.
        return found[0] == null ? null : result(found[0]);
    }

    /** The JSON a CocosCaller script hands to the game. */
    private static JSONObject result(String script) throws Exception {
        // Takes the text after the first "','" up to the last two characters. For a script ending
        // ('leitingLogin','{"status":"2"}') the slice is {"status":"2"}.
        return new JSONObject(script.substring(script.indexOf("','") + 3, script.length() - 2));
    }
}
