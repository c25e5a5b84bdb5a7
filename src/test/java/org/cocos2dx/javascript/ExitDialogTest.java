/*
 * Walks the back button through the SDK's exit dialog twice on a fully initialised game. The left
 * button dismisses the dialog and leaves the activity running; the right button ends the process.
 * Views and strings are looked up by resource name through getIdentifier.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.server.AccountServer;

/** Back in the game opens the SDK's exit dialog; cancel keeps the game, quit reports 7 and exits. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void backAsksToQuitCancelKeepsTheGameQuitReportsAndExits() throws Exception {
        AccountServer server = GameHost.startServer();
        try {
            GameHost.createProviders();
            AppActivity game = GameHost.launchGame();
            assertNotNull(GameHost.waitForScript("sdkInitEnd", 10000));

            game.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(string(game, "joyo_want_quit"), ((TextView) dialogView(game, dialog, "joyo_tv_tips_message")).getText().toString());
            dialogView(game, dialog, "joyo_btn_left").performClick();
            assertFalse(dialog.isShowing());
            assertFalse(game.isFinishing());

            game.onBackPressed();
            Dialog quit = ShadowDialog.getLatestDialog();
            // exitStatus traps System.exit, so status 0 shows that the quit button exits normally
            // without ending the test JVM.
            assertEquals(0, GameHost.exitStatus(() -> dialogView(game, quit, "joyo_btn_right").performClick()));
            assertFalse(quit.isShowing());
            // The result report is posted to the main looper, so the looper is idled before the
            // log is searched for request code 7.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("JY_U_SDK").stream()
                    .anyMatch(log -> log.msg.equals("JoyoSdkWrapper:requestCode=7,resultCode=2,data=exit success")));
        } finally {
            server.stop();
        }
    }

    private static String string(AppActivity game, String name) {
        // getIdentifier gives 0 for an unknown name, and getString then throws, so a renamed
        // string resource fails the test at once.
        return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
    }

    private static View dialogView(AppActivity game, Dialog dialog, String name) {
        return dialog.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }
}
