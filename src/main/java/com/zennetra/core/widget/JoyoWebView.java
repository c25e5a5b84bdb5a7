/*
 * WebView that turns JavaScript on in its settings from both constructors, so pages shown through
 * JoyoWebViewLayout can run scripts.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <p>
 * 显示协议等网页的 {@link WebView}。
 * </p>
 */
public class JoyoWebView extends WebView {

    public JoyoWebView(Context context) {
        super(context);
        init();
    }

    public JoyoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }
}
