/*
 * Helpers that play the system's and the user's part so a test can bring the app up under
 * Robolectric. They launch the launcher activity, fake the consent page's load and tap Agree, then
 * build whichever activity the previous one asked to start. Work posted to the main looper runs
 * only when a test idles it, so waitFor idles it in a loop with short sleeps while background work
 * posts its results. Answers to the game are found by searching the bridge's record of evaluated
 * scripts for a function name.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zennetra.core.basics.JoYoCommonProvider;
import com.zennetra.union.sdk.PrivacyActivity;

import java.security.Permission;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Assert;
import org.robolectric.Robolectric;

import stub.server.AccountServer;

/**
 * The host's part for a run of the app under Robolectric: the stand-in account server, the manifest's content
 * provider (Robolectric creates none before the app needs it), the launcher, the start of the next screen, and the
 * main looper that network results are posted to.
 */
public final class GameHost {

    public static final String PROVIDER_AUTHORITY = "com.evtetia.sheepmatchcn.joyocommon.provider";

    private GameHost() {
    }

    public static AccountServer startServer() throws Exception {
        return AccountServer.start(AccountServer.DEFAULT_PORT);
    }

    /** Creates the manifest's provider, as the system does before the app runs. */
    public static void createProviders() {
        Robolectric.setupContentProvider(JoYoCommonProvider.class, PROVIDER_AUTHORITY);
    }

    /** Starts the launcher activity, as tapping the app icon does. */
    public static PrivacyActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume, so callers can read
        // isFinishing on return to see whether the launcher finished straight away.
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    /** The consent page has finished loading (a WebView under Robolectric loads nothing by itself). */
    public static void finishPage(Activity activity, String webViewName) {
        WebView webView = view(activity, webViewName);
        // Calls the page's WebViewClient directly with the last URL the WebView was asked to load,
        // as a real load would when it completed.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** Starts the activity that {@code from} asked for, or returns null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent is built only if it names the expected class; any other started activity, or
        // none, gives null.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** First launch to the game: consent page, Agree, then AppActivity. */
    public static AppActivity launchGame() {
        PrivacyActivity privacy = launch();
        // A launcher that finished during setup skips the consent page and has already asked for
        // the next screen.
        if (privacy.isFinishing()) {
            return startNext(privacy, AppActivity.class);
        }
        finishPage(privacy, "joyo_union_privacy_web_view");
        view(privacy, "joyo_union_privacy_agree").performClick();
        return startNext(privacy, AppActivity.class);
    }

    /** A fresh game: the providers, first launch to AppActivity, and its SDK init answered with sdkInitEnd. */
    public static AppActivity startGame() {
        // Clears the recorded scripts first, so the sdkInitEnd found below comes from this launch
        // and not from an earlier test.
        Cocos2dxJavascriptJavaBridge.clearEvaluatedScripts();
        createProviders();
        AppActivity game = launchGame();
        Assert.assertNotNull(waitForScript("sdkInitEnd", 10000));
        return game;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling and testing come before the deadline check, so even a 0 ms wait pumps the
            // looper once and tests the condition once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Sleeping lets background threads, such as network calls, make progress and post
                // to the main looper between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for a script that calls the given game function and returns it (null when none came). */
    public static String waitForScript(String function, long millis) {
        String[] found = new String[1];
        waitFor(() -> (found[0] = lastScript(function)) != null, millis);
        return found[0];
    }

    public static String lastScript(String function) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        // Searches from the newest script backwards, so the latest answer for a function wins.
        // Matching "('name'" requires a quote right after the name, so sdkInitEnd does not match a
        // longer name that starts the same way.
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i) != null && scripts.get(i).contains("('" + function + "'")) {
                return scripts.get(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return (T) activity.findViewById(id);
    }

    /** Runs the action with System.exit trapped; returns the exit status, or -1 when it did not exit. */
    @SuppressWarnings("removal")
    public static int exitStatus(Runnable action) {
        int[] status = {-1};
        // checkPermission allows everything, so only exit is intercepted. setSecurityManager is
        // deprecated for removal, hence the suppression.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the trapped exit
        } finally {
            // Removed in finally even if the action throws something else, so the trap never
            // outlives this call.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
