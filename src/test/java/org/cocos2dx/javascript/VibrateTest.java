/*
 * Sends vibrate requests straight to the union SDK's pluginExtend on a fully initialised game and
 * reads the duration back from Robolectric's vibrator shadow. The shadow is reset in setUp, so a
 * duration left by an earlier test cannot pass a check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.zennetra.union.sdk.JoYoUnionSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import stub.server.AccountServer;

/** The vibrate extension: the union SDK's pluginName form and the account SDK's pluginId form. */
@RunWith(RobolectricTestRunner.class)
public class VibrateTest {

    private AccountServer mServer;
    private AppActivity mGame;

    @Before
    public void setUp() throws Exception {
        mServer = GameHost.startServer();
        mGame = GameHost.startGame();
        ShadowVibrator.reset();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void vibrate() throws Exception {
        JoYoUnionSdk.getSdk().pluginExtend(mGame, new JSONObject("{\"pluginName\":\"vibrate\",\"milliseconds\":120}"));
        // getMilliseconds reports the most recent vibration, so each request is checked right
        // after it is made.
        assertEquals(120, vibrator().getMilliseconds());

        // the account SDK's form, handed on by the joyo channel
        JoYoUnionSdk.getSdk().pluginExtend(mGame, new JSONObject("{\"pluginId\":\"vibrate\",\"milliseconds\":300}"));
        assertEquals(300, vibrator().getMilliseconds());
    }

    /** Without a duration the union form vibrates 50 ms. */
    @Test
    public void missingDuration() throws Exception {
        // The milliseconds field is absent altogether, not set to zero.
        JoYoUnionSdk.getSdk().pluginExtend(mGame, new JSONObject("{\"pluginName\":\"vibrate\"}"));
        assertEquals(50, vibrator().getMilliseconds());
    }

    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) mGame.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE));
    }
}
