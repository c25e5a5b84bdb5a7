/*
 * Drives the consent activity under Robolectric. Each test launches it with GameHost.launch,
 * reaches its views and dialog views by resource name, and asserts on visibility, finishing state,
 * dialog text and the next started activity. Agreement persists across launches, so a second
 * launch finishes straight into AppActivity. Refusing opens a tip dialog whose left button ends
 * the process, measured with GameHost.exitStatus. With no network the activity shows an exit-only
 * dialog, and a WebView load error keeps the consent row hidden.
 */
package com.zennetra.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The consent gate and the branches of its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * The URL the WebView must load first, compared with the last URL its shadow recorded.
     */
    private static final String SUMMARY = "https://privacy-static.example/privacy/summary.html";

    @Test
    public void agreeStoresConsentAndLaterLaunchesSkipThePage() {
        PrivacyActivity first = GameHost.launch();
        WebView web = GameHost.view(first, "joyo_union_privacy_web_view");
        assertEquals(SUMMARY, shadowOf(web).getLastLoadedUrl());
        View buttons = GameHost.view(first, "joyo_union_ll_layout_buttons");
        assertEquals(View.GONE, buttons.getVisibility());

        // The agree/refuse row is hidden until GameHost.finishPage reports the load done.
        GameHost.finishPage(first, "joyo_union_privacy_web_view");
        assertEquals(View.VISIBLE, buttons.getVisibility());
        GameHost.view(first, "joyo_union_privacy_agree").performClick();
        assertTrue(first.isFinishing());
        assertStartedGame(first);

        // A fresh activity finishes at once and starts the game, which shows the consent outlives
        // the first activity.
        PrivacyActivity second = GameHost.launch();
        assertTrue(second.isFinishing());
        assertStartedGame(second);
    }

    @Test
    public void refuseAsksAgainThenThinkTwiceStaysAndWantExitEndsTheProcess() {
        PrivacyActivity privacy = GameHost.launch();
        GameHost.finishPage(privacy, "joyo_union_privacy_web_view");
        GameHost.view(privacy, "joyo_union_privacy_refuse").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text("joyo_union_tip_message"), dialogText(dialog, "joyo_union_tv_tips_message"));

        // The right button only dismisses the dialog and leaves the activity open, so refuse can
        // be pressed again.
        dialogView(dialog, "joyo_union_btn_right").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(privacy.isFinishing());

        GameHost.view(privacy, "joyo_union_privacy_refuse").performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // GameHost.exitStatus runs the click and returns the process exit status, 0 here. The null
        // check below shows no activity was started on the way out.
        assertEquals(0, GameHost.exitStatus(() -> dialogView(again, "joyo_union_btn_left").performClick()));
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void offlineShowsOnlyAnExitAndNoButtons() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network info before launch makes the activity see no connection from
        // its first check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivacyActivity privacy = GameHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text("joyo_union_tip_no_network"), dialogText(dialog, "joyo_union_tv_tips_message"));
        // Without a network the dialog keeps only its left, exit, button.
        assertEquals(View.GONE, dialogView(dialog, "joyo_union_btn_right").getVisibility());
        assertEquals(View.GONE, GameHost.view(privacy, "joyo_union_ll_layout_buttons").getVisibility());

        assertEquals(0, GameHost.exitStatus(() -> dialogView(dialog, "joyo_union_btn_left").performClick()));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void aPageErrorKeepsTheButtonsHiddenAfterTheLoad() {
        PrivacyActivity privacy = GameHost.launch();
        WebView web = GameHost.view(privacy, "joyo_union_privacy_web_view");
        // A dynamic proxy implements WebResourceRequest, answering false to every boolean method
        // and null to every other method. Those are the only values the error callback receives
        // from the request.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // The host-lookup error goes straight to the activity's WebViewClient before the page is
        // reported finished.
        shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        GameHost.finishPage(privacy, "joyo_union_privacy_web_view");
        assertEquals(View.GONE, GameHost.view(privacy, "joyo_union_ll_layout_buttons").getVisibility());
    }

    private static void assertStartedGame(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
    }

    private static String text(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves a string resource by name at run time, the same way dialogView resolves ids.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private static String dialogText(Dialog dialog, String name) {
        return ((TextView) dialogView(dialog, name)).getText().toString();
    }

    private static View dialogView(Dialog dialog, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Searches the dialog's own view tree, not the activity's.
        return dialog.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }
}
