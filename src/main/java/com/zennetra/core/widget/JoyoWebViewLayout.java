/*
 * Frame that builds its own JoyoWebView filling the frame and a ProgressBar centred over it; the
 * web view is added first, so the spinner draws on top. Callers reach the web view through
 * getWebView and toggle the spinner with showLoading and hideLoading.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zennetra.core.basics.android.ResourceHelper;

/**
 * <p>
 * {@link JoyoWebView} 与居中的加载动画。
 * </p>
 *
 * @see FrameLayout
 */
public class JoyoWebViewLayout extends FrameLayout {

    private JoyoWebView mWebView;

    private ProgressBar mLoadingView;

    public JoyoWebViewLayout(Context context) {
        super(context);
        init(context);
    }

    public JoyoWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The web view is made in code, so layout attributes given to this frame never reach it.
        mWebView = new JoyoWebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadingView = new ProgressBar(context);
        mLoadingView.setIndeterminateDrawable(ResourceHelper.getDrawable("joyo_anim_loading"));
        // Starts GONE, so nothing spins until a load is reported.
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public JoyoWebView getWebView() {
        return mWebView;
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }
}
