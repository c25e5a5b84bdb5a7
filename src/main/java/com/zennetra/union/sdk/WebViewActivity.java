/*
 * Shows the URL passed under KEY_LOAD_URL in a WebView, with a progress bar and a back button.
 * Layout and view ids are resolved by name through UnionResHelper. mLoadedUrl is updated on every
 * page start so goBack can decide between stepping back in history and closing the screen.
 */
package com.zennetra.union.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zennetra.union.sdk.internal.utils.UnionResHelper;
import com.zennetra.union.sdk.internal.utils.Util;

public class WebViewActivity extends Activity {

    /**
     * When this extra is missing or empty, the screen still opens but loads nothing.
     */
    public static final String KEY_LOAD_URL = "load_url";

    private static final String LAYOUT_NAME = "joyo_activity_web_view";

    private WebView mWebView;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 适配刘海屏显示
        Util.setDisplayInNotch(this);

        // 初始化资源字段。
        UnionResHelper.init(this.getApplicationContext());

        // UnionResHelper.init must run first, or the layout and view names cannot be resolved to
        // ids.
        setContentView(UnionResHelper.getLayoutId(LAYOUT_NAME));

        // Views are bound before settings and the client are applied, because both use mWebView
        // assigned here.
        bindViews();

        setupWebViewSettings();

        setupWebViewClient();

        Intent intent = getIntent();
        if (intent == null) return;

        if (!intent.hasExtra(KEY_LOAD_URL)) return;
        String url = intent.getStringExtra(KEY_LOAD_URL);
        if (TextUtils.isEmpty(url)) return;

        // Seeds mLoadedUrl before the first onPageStarted, so the back logic has a value from the
        // start.
        mLoadedUrl = url;
        mWebView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {

        goBack();
    }

    private void bindViews() {

        ImageView backView = findViewByName("joyo_iv_union_web_view_back");
        mWebView = findViewByName("joyo_union_web_view");
        mProgressBar = findViewByName("joyo_union_web_view_progress_bar");

        int bgColor = ContextCompat.getColor(this, android.R.color.white);
        mWebView.setBackgroundColor(bgColor);

        backView.setOnClickListener(v -> goBack());

    }

    private void goBack() {
        if (mWebView == null) return;

        if (!mWebView.canGoBack()) {
            // 无路可退时，直接关闭页面。
            finish();
            return;
        }

        // Example: history [A, B] at index 1 with mLoadedUrl B; A differs from B, so the view goes
        // back to A. If entry 0 equals mLoadedUrl, the activity finishes.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        // Goes back only when the previous history entry's URL differs from the last started URL.
        // When they match, there is no other page to go back to, so the page is closed.
        if (webBackForwardList.getCurrentIndex() > 0 && !webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl().equals(mLoadedUrl)) {
            // 返回上一个页面
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Updated by onPageStarted each time navigation begins, including redirects.
     */
    private String mLoadedUrl;

    private void setupWebViewClient() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadedUrl = url;
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

    }

    private void setupWebViewSettings() {

        WebSettings webSettings = mWebView.getSettings();

        // JavaScript runs and may open windows. The cache is bypassed, so every load fetches fresh
        // content. Pages fit the wide viewport and zoom by pinch, with the on-screen zoom buttons
        // hidden.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * T is inferred from the assignment target. If the view is not of that type, a
     * ClassCastException is thrown at the caller's assignment.
     */
    private <T extends View> T findViewByName(String name) {

        return findViewById(UnionResHelper.getViewId(name));
    }
}
