/*
 * Full-screen white dialog holding a JoyoWebViewLayout. show creates the dialog, starts loading
 * the URL, then shows it. A WebViewClient installed at creation ties the layout's spinner to page
 * start and finish, and showLoading and hideLoading are routed to that same in-dialog spinner.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetra.core.mvp.BaseDialog;

/**
 * <p>
 * 全屏显示一个网页的对话框，返回键关闭。
 * </p>
 *
 * @see BaseDialog
 */
public class WebViewDialog extends BaseDialog {

    private JoyoWebViewLayout mWebViewLayout;

    public WebViewDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    /**
     * 打开对话框并加载网页。
     *
     * @param url 网页地址
     */
    public static void show(Activity activity, String url) {
        WebViewDialog dialog = new WebViewDialog(activity);
        // Comes first so that mWebViewLayout, assigned in onDialogCreated, exists before loadUrl.
        dialog.create();
        dialog.mWebViewLayout.getWebView().loadUrl(url);
        dialog.show();
    }

    @Override
    protected void onDialogCreated() {
        setCancelable(true);
        mWebViewLayout = (JoyoWebViewLayout) findViewById("joyo_web_view");
        // Setting a client keeps link navigation inside this web view; every page start shows the
        // spinner and every finish hides it.
        mWebViewLayout.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        mWebViewLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        mWebViewLayout.hideLoading();
    }

    @Override
    protected String layoutName() {
        return "joyo_web_view";
    }

    @Override
    protected int width() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int backgroundDrawableResource() {
        return android.R.color.white;
    }
}
