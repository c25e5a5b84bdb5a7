/*
 * Prints its findings instead of asserting, so a person reads the run. A missing AppActivity ends
 * it early, and the server is stopped in finally either way.
 */
package org.cocos2dx.javascript;

import com.zennetra.union.sdk.PrivacyActivity;

import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountServer;

/**
 * Starts the app under Robolectric as a user would (the README's start command): the stand-in account server, the
 * launcher's consent page, Agree, AppActivity and its SDK init; then the script calls given in -Dcalls (semicolon
 * separated, each "name" or "name=param"), printing every script that reaches the game; then a second launch.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void run() throws Exception {
        AccountServer server = GameHost.startServer();
        try {
            GameHost.createProviders();
            PrivacyActivity privacy = GameHost.launch();
            System.out.println("launch 1: " + (privacy.isFinishing() ? "consent already given" : "consent page shown, Agree"));
            AppActivity game = GameHost.launchGame();
            System.out.println("launch 1: " + (game == null ? "AppActivity not started" : "AppActivity started"));
            if (game == null) {
                return;
            }
            GameHost.waitForScript("sdkInitEnd", 10000);
            // Without -Dcalls the only call is initLeitingSdk. Empty pieces, such as one after a
            // trailing semicolon, are skipped.
            for (String call : System.getProperty("calls", "initLeitingSdk").split(";")) {
                if (call.trim().isEmpty()) {
                    continue;
                }
                // The limit of 2 lets a param contain '=' itself. For example, "a=b=c" calls a
                // with the param "b=c".
                String[] parts = call.trim().split("=", 2);
                System.out.println("script call: " + parts[0]);
                JoyoSdkWrapper.get().callJavaMethod(game, parts[0], parts.length > 1 ? parts[1] : "");
                // A condition that never holds turns waitFor into a one-second pump of the main
                // looper, which gives each call's posted answers time to arrive before the next
                // call.
                GameHost.waitFor(() -> false, 1000);
            }
            PrivacyActivity second = GameHost.launch();
            // The second launch counts as straight only if the launcher finished at once and asked
            // for AppActivity.
            boolean straight = second.isFinishing() && GameHost.startNext(second, AppActivity.class) != null;
            System.out.println("launch 2: " + (straight ? "consent already given, straight to AppActivity" : "consent page shown"));
        } finally {
            server.stop();
        }
    }
}
