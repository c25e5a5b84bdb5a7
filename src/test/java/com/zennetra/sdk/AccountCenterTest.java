/*
 * Drives the account center end to end under Robolectric. Each test logs in through the real login
 * screens against a local AccountServer, then has the game open the center with the bridge call
 * "leitingAccountCenter". It presses buttons and reads results from views, dialogs, the clipboard,
 * the saved session code and the scripts sent back to the game. setUp gives every test a new
 * server and game, and tearDown stops that server. Toast and prompt checks always read the latest
 * dialog shown, so each assertion must come after the action that shows it.
 */
package com.zennetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.widget.JoyoEditText;
import com.zennetra.core.widget.JoyoWebViewLayout;
import com.zennetra.core.widget.LoadingDialog;
import com.zennetra.core.widget.TipsDialog;
import com.zennetra.core.widget.ToastDialog;
import com.zennetra.sdk.internal.mvp.fragment.LoginGetCaptchaFragment;
import com.zennetra.sdk.internal.mvp.model.SdkModel;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.AccountServer;

/**
 * Account center (info, nickname, copy id, switch, logout, delete): a user logged in through the login screens
 * opens it from the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    /**
     * Every test logs in with this phone. login() handles both the case where the account still
     * needs real-name and the case where it does not.
     */
    private static final String PHONE = "13912345678";

    /**
     * One test replaces this server partway through, so tearDown always stops whichever instance
     * the field holds last.
     */
    private AccountServer mServer;
    private AppActivity mGame;

    @Before
    public void setUp() throws Exception {
        mServer = GameHost.startServer();
        mGame = GameHost.startGame();
    }

    @After
    public void tearDown() {
        // the loading dialog is kept in a static: one a failed test left showing would break the next test
        LoadingDialog.cancelLoading();
        mServer.stop();
    }

    @Test
    public void accountCenterShowsInfoSavesNicknameAndCopiesId() {
        login();
        JoyoSdkActivity center = openAccountCenter();
        // openAccountCenter already waited for this text to be non-empty, which the substring on
        // the next line relies on: an id of at least four characters.
        String id = GameHost.<TextView>view(center, "joyo_tv_user_id").getText().toString();
        EditText nickName = view(center, "joyo_tv_user_nick_name");
        // the stand-in server names a new account "玩家" and the last four digits of its id
        assertEquals("玩家" + id.substring(id.length() - 4), nickName.getText().toString());

        // The copy icon puts the shown id into item 0 of the primary clip, which is compared with
        // the id text.
        view(center, "joyo_iv_copy_user_id").performClick();
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        nickName.setText("小明");
        // The right button of the save prompt saves. The screen closes only after the save
        // succeeds, which is what the wait below observes.
        answerSavePrompt(center, "joyo_btn_right");
        assertTrue(GameHost.waitFor(center::isFinishing, 5000));

        // Reopening fetches the account info again, so the nickname shown is the one stored by the
        // server, not a leftover field value.
        JoyoSdkActivity reopened = openAccountCenter();
        assertEquals("小明", GameHost.<EditText>view(reopened, "joyo_tv_user_nick_name").getText().toString());
    }

    @Test
    public void switchAndLogoutTellTheGameAndClearTheLoginDeleteGoesToLogin() {
        login();
        // confirm() uses the prompt's left button, which confirms switch, logout and delete. In
        // the save prompt the left button quits instead.
        confirm(openAccountCenter(), "joyo_btn_switch_account");
        // logouts() counts every matching script evaluated during this test, and login() clears
        // none. The expected counts therefore grow from 1 to 2 across the steps.
        assertTrue(GameHost.waitFor(() -> logouts() == 1, 5000));
        assertTrue(TextUtils.isEmpty(SdkModel.readSessionCode(mGame.getApplicationContext())));

        // The previous step cleared the session, so a new login is needed before the center can
        // open again.
        login();
        confirm(openAccountCenter(), "joyo_btn_logout_account");
        assertTrue(GameHost.waitFor(() -> logouts() == 2, 5000));
        assertTrue(TextUtils.isEmpty(SdkModel.readSessionCode(mGame.getApplicationContext())));

        login();
        JoyoSdkActivity center = openAccountCenter();
        // Delete does not close the activity. It swaps the center for the captcha login fragment
        // in the same activity, which the next lines check.
        confirm(center, "joyo_iv_delete_account");
        assertTrue(GameHost.waitFor(() -> center.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginGetCaptchaFragment && f.isVisible()), 5000));
        assertFalse(center.isFinishing());
    }

    @Test
    public void nicknameEditRules() throws Exception {
        login();
        JoyoSdkActivity center = openAccountCenter();
        EditText nickName = view(center, "joyo_tv_user_nick_name");
        String loaded = nickName.getText().toString();

        // an empty name is not sent (the server would refuse it and the screen would close after the toast)
        nickName.setText("");
        answerSavePrompt(center, "joyo_btn_right");
        // The toast is asserted without waiting, so the empty-name check happens on the client
        // before any request.
        assertTrue(toastShows(center, "joyo_nick_name_nonnull"));
        // Three seconds of main-looper time let the toast close. Only then does the check below
        // show that the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(GameHost.waitFor(center::isFinishing, 1000));

        // quit on the prompt closes the screen unsaved; back with the loaded name closes it at once
        nickName.setText("小明");
        // Quit discards the edit and closes the screen at once. The reopened center then shows the
        // loaded name, proving nothing was stored.
        answerSavePrompt(center, "joyo_btn_left");
        assertTrue(center.isFinishing());
        JoyoSdkActivity unsaved = openAccountCenter();
        assertEquals(loaded, GameHost.<EditText>view(unsaved, "joyo_tv_user_nick_name").getText().toString());
        // With the name unchanged, back finishes the screen without showing the save prompt.
        view(unsaved, "joyo_iv_back").performClick();
        assertTrue(unsaved.isFinishing());

        // a name over 8 is warned while typing, and the server's refusal is shown before the screen closes
        JoyoSdkActivity again = openAccountCenter();
        // Nine characters, one over the limit, so the warning toast appears on the text change
        // itself, before any save.
        GameHost.<EditText>view(again, "joyo_tv_user_nick_name").setText("一二三四五六七八九");
        assertTrue(toastShows(again, "joyo_nick_name_limit_8"));
        answerSavePrompt(again, "joyo_btn_right");
        assertTrue(GameHost.waitFor(() -> toastShows(again, "joyo_save_account_info_failed"), 5000));
        // While the refusal toast is showing the screen stays open. Idling three seconds closes
        // the toast, and then the screen finishes.
        assertFalse(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedOrUnreachableServerKeepsTheLogin() throws Exception {
        login();
        // a restarted stand-in server knows no session: the info and the switch are refused
        mServer.stop();
        mServer = GameHost.startServer();
        // The center is started directly, not through openAccountCenter(). That helper waits for a
        // filled user id, which a refused info request never provides.
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingAccountCenter", "");
        JoyoSdkActivity center = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertTrue(GameHost.waitFor(() -> toastShows(center, "joyo_get_account_info_failed"), 5000));
        confirm(center, "joyo_btn_switch_account");
        assertTrue(GameHost.waitFor(() -> toastShows(center, "joyo_switch_account_failed"), 5000));
        confirm(center, "joyo_btn_logout_account");
        assertTrue(GameHost.waitFor(() -> toastShows(center, "joyo_logout_failed"), 5000));
        // no server at all: the delete and the logout fail with the network error
        mServer.stop();
        confirm(center, "joyo_iv_delete_account");
        assertTrue(GameHost.waitFor(() -> toastShows(center, "joyo_delete_account_error"), 5000));
        Thread.sleep(1000); // a button takes one press a second (ClickProxy, by the wall clock)
        confirm(center, "joyo_btn_logout_account");
        assertTrue(GameHost.waitFor(() -> toastShows(center, "joyo_logout_error"), 5000));

        // After every failure the screen stays open, the game gets no logout and the saved session
        // code is kept.
        assertFalse(center.isFinishing());
        assertEquals(0, logouts());
        assertFalse(TextUtils.isEmpty(SdkModel.readSessionCode(mGame.getApplicationContext())));
        // This leaves a running server for tearDown to stop, as in every other test.
        mServer = GameHost.startServer();
    }

    @Test
    public void policyDialogStandsInForTheScreenAndOpensTheAgreement() {
        login();
        JoyoSdkActivity center = openAccountCenter();
        // The first fragment is the account screen. The policy dialog hides it while open and
        // shows it again on close.
        Fragment screen = center.getSupportFragmentManager().getFragments().get(0);
        view(center, "joyo_iv_policy").performClick();
        // The cast to BaseDialog gives access to findViewById by resource name.
        BaseDialog<?, ?, ?, ?> policy = (BaseDialog<?, ?, ?, ?>) ShadowDialog.getLatestDialog();
        // Idling runs the posted fragment transaction, so the hidden state can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isHidden());

        policy.findViewById("joyo_layout_user_agreement").performClick();
        // Tapping the user agreement opens a further dialog with a web view. The shadow records
        // the last page loaded into it.
        BaseDialog<?, ?, ?, ?> page = (BaseDialog<?, ?, ?, ?>) ShadowDialog.getLatestDialog();
        JoyoWebViewLayout web = page.findViewById("joyo_web_view");
        assertEquals("https://static.example/privacy/user_protocol.html",
                shadowOf(web.getWebView()).getLastLoadedUrl());

        // Back on the policy dialog closes it and restores the account screen. Idling is again
        // needed for the fragment to show.
        policy.findViewById("joyo_iv_back").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isShowing());
        assertFalse(screen.isHidden());
    }

    /** Logs in as a user does: login screen, captcha, and real-name when the account has none yet. */
    private void login() {
        // The bridge call starts the login activity. GameHost.startNext returns that started
        // activity.
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingLogin", "");
        JoyoSdkActivity page = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertNotNull(page);
        assertTrue(GameHost.waitFor(() -> view(page, "joyo_et_phone_num") != null, 2000));
        GameHost.<JoyoEditText>view(page, "joyo_et_phone_num").setText(PHONE);
        GameHost.<CheckBox>view(page, "joyo_cb_agreement").setChecked(true);
        view(page, "joyo_btn_login_or_register").performClick();
        assertTrue(GameHost.waitFor(() -> view(page, "joyo_et_verify_code") != null, 5000));
        // Entering the code the server issued for PHONE submits it; no button press is needed.
        GameHost.<EditText>view(page, "joyo_et_verify_code").setText(mServer.lastCode(PHONE));
        // An account that already has real-name finishes here. A new account moves on to the
        // real-name screen instead, which the branch below fills in.
        assertTrue(GameHost.waitFor(() -> page.isFinishing() || view(page, "joyo_et_real_name") != null, 5000));
        if (!page.isFinishing()) {
            GameHost.<JoyoEditText>view(page, "joyo_et_real_name").setText("张三");
            GameHost.<JoyoEditText>view(page, "joyo_et_id_code").setText("11010519491231002X");
            view(page, "joyo_btn_confirm").performClick();
            assertTrue(GameHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ToastDialog, 5000));
            // the success toast closes itself after 2 s, then the login reaches the game
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertTrue(GameHost.waitFor(page::isFinishing, 5000));
    }

    /** The game opens the account center; returns it once the server's account info shows. */
    private JoyoSdkActivity openAccountCenter() {
        JoyoSdkWrapper.get().callJavaMethod(mGame, "leitingAccountCenter", "");
        JoyoSdkActivity center = GameHost.startNext(mGame, JoyoSdkActivity.class);
        assertNotNull(center);
        // The id view exists before the info request answers, so the length check waits for the
        // server's data, not just the layout.
        assertTrue(GameHost.waitFor(() -> view(center, "joyo_tv_user_id") != null
                && GameHost.<TextView>view(center, "joyo_tv_user_id").length() > 0, 5000));
        return center;
    }

    /** Back with an edited name, then the given button of the save prompt. */
    private void answerSavePrompt(JoyoSdkActivity center, String button) {
        view(center, "joyo_iv_back").performClick();
        TipsDialog prompt = (TipsDialog) ShadowDialog.getLatestDialog();
        // Matching the message text makes sure the latest TipsDialog is the save prompt and not
        // some other prompt.
        assertEquals(text(center, "joyo_save_modified"),
                ((TextView) prompt.findViewById("joyo_tv_tips_message")).getText().toString());
        prompt.findViewById(button).performClick();
    }

    private static boolean toastShows(JoyoSdkActivity activity, String textName) {
        Dialog latest = ShadowDialog.getLatestDialog();
        // This returns false while the latest dialog is of another type or already closed, so
        // callers polling it in waitFor wait until the right toast is up.
        return latest instanceof ToastDialog && latest.isShowing() && text(activity, textName).equals(
                ((TextView) ((ToastDialog) latest).findViewById("tv_toast_message")).getText().toString());
    }

    private static String text(JoyoSdkActivity activity, String name) {
        // The string resource is looked up by name in the activity's package. An unknown name
        // yields id 0, and getString then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    /** Presses the button and confirms its prompt (the left button). */
    private void confirm(JoyoSdkActivity center, String button) {
        view(center, button).performClick();
        ((TipsDialog) ShadowDialog.getLatestDialog()).findViewById("joyo_btn_left").performClick();
    }

    private static long logouts() {
        // Counts scripts that call the game's leitingLogout callback, skipping null entries.
        return Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().stream()
                .filter(s -> s != null && s.contains("('leitingLogout'")).count();
    }

    private static <T extends View> T view(JoyoSdkActivity activity, String name) {
        return GameHost.view(activity, name);
    }
}
