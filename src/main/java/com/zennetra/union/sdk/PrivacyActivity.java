/*
 * Gates the game behind agreement consent. If the stored agreed flag is already true, it launches
 * the game activity and finishes at once. If not, it shows a WebView on the summary page with
 * Refuse and Agree buttons. Agree stores true and launches the game. Refuse opens a confirm
 * dialog, and choosing to exit there stores false and ends the process. The WebViewClient keeps
 * mLoadedUrl current, drives the progress bar and back icon, and shows the buttons only after a
 * page finishes with no error seen. Layouts, view ids and strings are all looked up by name
 * through UnionResHelper.
 */
package com.zennetra.union.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zennetra.union.sdk.internal.TipsDialog;
import com.zennetra.union.sdk.internal.common.log.JLogger;
import com.zennetra.union.sdk.internal.utils.UnionResHelper;
import com.zennetra.union.sdk.internal.utils.Util;

public class PrivacyActivity extends Activity {

    /**
     * The layout is looked up by this name at runtime through UnionResHelper, not through an R
     * constant.
     */
    private static final String LAYOUT_NAME = "joyo_union_activity_privacy";

    private static final String PRIVACY_SUMMARY= "https://privacy-static.example/privacy/summary.html";

    /**
     * Preference key for consent: onCreate reads it, Agree writes true, and both exit paths write
     * false.
     */
    public static final String KEY_AGREED = "agreed_agreement";
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView mIvBack;
    private LinearLayout mLayoutButtons;

    /**
     * Starts as the summary page and is replaced in onPageStarted with each URL the WebView begins
     * loading; the back-icon handler compares against it.
     */
    private String mLoadedUrl = PRIVACY_SUMMARY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setDisplayInNotch(this);
        // Must run before the game activity name and the layout and view-id lookups below, which
        // resolve resource names through UnionResHelper.
        UnionResHelper.init(getApplicationContext());
        // 如果是已经同意过用户协议，直接跳过
        if (Util.getBoolean(this.getApplicationContext(), KEY_AGREED)) {
            // This returns before setContentView, so every view field stays null; onDestroy's null
            // check depends on that.
            this.startGameActivity();
            return;
        }
        setContentView(UnionResHelper.getLayoutId(LAYOUT_NAME));
        bindViews();
        setupWebViewSettings();
        setupWebViewClient();
        this.mWebView .loadUrl(this.mLoadedUrl);
        // The buttons start hidden even though the load has begun; only onPageFinished with no
        // error makes them visible.
        this.mLayoutButtons.setVisibility(View.GONE);
        // When offline, the page load is still attempted, but the dialog's only action exits the
        // app.
        if (!Util.isNetworkAvailable(this.getApplicationContext())) {
            showNoNetworkDialog(this);
            mLayoutButtons.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        this.mIvBack = findViewByName("joyo_iv_union_privacy_web_view_back");
        mWebView = findViewByName("joyo_union_privacy_web_view");
        this.mProgressBar = findViewByName("joyo_union_privacy_progress_bar");
        this.mLayoutButtons = findViewByName("joyo_union_ll_layout_buttons");
        Button btnRefuse = findViewByName("joyo_union_privacy_refuse");
        Button btnAgree = findViewByName("joyo_union_privacy_agree");
        // Refuse stores nothing itself; only the exit choice in the confirm dialog writes the
        // flag.
        btnRefuse.setOnClickListener(v -> {
            showSecondaryConfirmDialog(PrivacyActivity.this);
        });
        btnAgree.setOnClickListener(v -> {
            // The flag is saved before launching, so the next start takes the early skip in
            // onCreate.
            Util.putApply(this.getApplicationContext(), KEY_AGREED, true);
            startGameActivity();
        });

        this.mIvBack.setOnClickListener(v -> {
            if (mWebView == null) return;
            if (!mWebView.canGoBack()) {
                return;
            }
            // It goes back only if there is an earlier entry whose URL differs from mLoadedUrl.
            // Example: history [summary, user] at index 1 with mLoadedUrl set to user; the
            // previous URL is summary, which differs, so goBack runs. If the previous entry has
            // the same URL, the tap does nothing.
            WebBackForwardList backForwardList =mWebView.copyBackForwardList();
            if (backForwardList.getCurrentIndex()> 0
                    && !backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl().equals(this.mLoadedUrl)) {
                mWebView.goBack();
            }
        });
    }

    private void showSecondaryConfirmDialog( Activity activity) {
        TipsDialog dialog = new TipsDialog.Builder(activity)
                .setMessageById("joyo_union_tip_message")
                .setRightById("joyo_union_think_twice")
                .setLeftById("joyo_union_want_exit")
                .setDialogListener(new TipsDialog.OnDialogListener<TipsDialog>() {
                    // The left button is the exit choice: it stores false, closes the dialog and
                    // kills the process with System.exit(0).
                    @Override
                    public void onLeftClick(TipsDialog dialog) {
                        Util.putApply(PrivacyActivity.this.getApplicationContext(), KEY_AGREED, false);
                        dialog.cancel();
                        System.exit(0);
                    }

                    @Override
                    public void onRightClick(TipsDialog dialog) {
                        // "Think twice" only closes the dialog and leaves the consent page as it
                        // was.
                        dialog.cancel();
                    }
                })
                .build();
        dialog.show();
    }

    private void showNoNetworkDialog(Activity activity) {
        TipsDialog dialog = new TipsDialog.Builder(activity)
                .setMessageById("joyo_union_tip_no_network")
                .setLeftById("joyo_union_exit")
                .setRightByText(null)
                .setDialogListener(new TipsDialog.OnDialogListener<TipsDialog>() {
                    // This is the no-network dialog's only listener; it finishes the activity
                    // before the process exits.
                    @Override
                    public void onLeftClick(TipsDialog dialog) {
                        Util.putApply(PrivacyActivity.this.getApplicationContext(), KEY_AGREED, false);
                        dialog.cancel();
                        PrivacyActivity.this.finish();
                        System.exit(0);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * T is inferred from the assignment target, so asking for the wrong view type throws
     * ClassCastException at that assignment.
     */
    private <T extends View> T findViewByName(String name) {
        return findViewById(UnionResHelper.getViewId(name));
    }

    private void setupWebViewClient() {
        this.mWebView.setWebViewClient(new WebViewClient() {
            // Belongs to this client instance and is never reset, so after any load error the
            // buttons stay hidden for the rest of the activity's life, even when later pages load.
            boolean receivedError = false;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mIvBack != null) {
                    mIvBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
                }
                mLoadedUrl = url;
                mProgressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                receivedError = true;
                mLayoutButtons.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JLogger.error( "onPageFinished url = " + url);
                mProgressBar.setVisibility(View.GONE);
                mIvBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
                // Buttons appear only when no error has been seen, so consent can't be given from
                // a failed page.
                mLayoutButtons.setVisibility(receivedError ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void setupWebViewSettings() {
        // Enable JavaScript on a WebView.
        WebSettings ws = this.mWebView.getSettings();
        // JavaScript is on, caching is off so each load fetches again, and all zoom is disabled.
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
    }

    /**
     * The target class name comes from the string resource joyo_game_main_activity. Every path
     * finishes this activity, and if the class lookup or launch fails, nothing is started and the
     * error is logged.
     */
    private void startGameActivity() {
        String activityClassName =UnionResHelper.getString("joyo_game_main_activity");
        try {
            // A null or unknown name makes this throw; the catch logs it, and the activity still
            // finishes without starting anything.
            Class<?> clazz = Class.forName(activityClassName);
            startActivity(new Intent(this, clazz));
            finish();
        } catch (Exception e) {
            JLogger.error(e, "startGameActivity failed: %s", activityClassName);
            finish();
        }
    }

    /**
     * The WebView is destroyed only if views were bound; the early-skip path never creates one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * The body is empty, so the system back key does nothing and the user has to agree, refuse or
     * exit.
     */
    @Override
    public void onBackPressed() {

    }
}
