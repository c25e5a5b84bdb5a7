/*
 * Shows agreement pages in a full-screen dialog with a white background: a web view fills the
 * content and two buttons sit below. onDialogCreated takes the web view from the layout and
 * attaches a client to it. The client shows the layout's loading indicator while a page loads and
 * hides it when the page finishes. Two agreement addresses open in a separate WebViewDialog
 * instead of replacing the current page. The view fields are assigned only in onDialogCreated, so
 * the button setters and load methods need that to have run first; Builder calls create() right
 * after construction, before it forwards any call.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.OnDialogListener;

/**
 * <p>
 * 协议对话框，内容由
 * {@link JoyoWebView}
 * 加载。
 * </p>
 *
 * @see BaseDialog
 */
public class AgreementDialog extends BaseDialog {

    /**
     * Comes from the layout wrapper, not from its own lookup, and receives every load call below.
     */
    private JoyoWebView mWebView;

    private JoyoWebViewLayout mWebViewLayout;

    private JoyoButton mBtnLeft;

    private JoyoButton mBtnRight;

    public AgreementDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    /**
     * 替换左按钮文本。
     *
     * @param text 新的文本
     */
    public void setLeftByText(String text) {
        mBtnLeft.setText(text);
    }

    /**
     * 替换左按钮文案
     *
     * @param id 文案的字符串资源名
     */
    public void setLeftById(String id) {
        mBtnLeft.setText(ResourceHelper.getString(id));
    }

    /**
     * 替换右按钮文本。
     *
     * @param text 新的文本
     */
    public void setRightByText(String text) {
        mBtnRight.setText(text);
    }

    /**
     * 替换右按钮文案
     *
     * @param id 文案的字符串资源名
     */
    public void setRightById(String id) {
        mBtnRight.setText(ResourceHelper.getString(id));
    }

    @Override
    protected void onDialogCreated() {
        // Every view is looked up by resource name, so the layout must declare these ids with
        // matching view types, or the casts fail here.
        mWebViewLayout = (JoyoWebViewLayout) findViewById("joyo_web_view");
        mWebView = mWebViewLayout.getWebView();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading indicator belongs to the layout; onPageFinished hides it again.
                showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                JoyoLogger.d("url = %s", url);
                // 协议页面在新的对话框中打开
                if (url.contains("https://agreements.example/privacy/user_protocol.html") || url.contains("https://agreements.example/privacy/privacy_protocol.html")) {
                    WebViewDialog.show(getActivity(), url);
                    return true;
                }
                // Any other link goes to the default client behaviour, which lets the web view
                // load it in place.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        mBtnLeft = (JoyoButton) findViewById("joyo_btn_left");
        mBtnLeft.setOnClickListener(v -> {
            // With no listener the click does nothing; the listener receives this dialog so it can
            // close or query it.
            if (mDialogListener != null) {
                mDialogListener.onLeftClick(this);
            }
        });
        mBtnRight = (JoyoButton) findViewById("joyo_btn_right");
        mBtnRight.setOnClickListener(v -> {
            if (mDialogListener != null) {
                mDialogListener.onRightClick(this);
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

    /**
     * 开始加载数据。
     *
     * @param url 加载地址。
     */
    public void load(String url) {
        // If Preconditions.isNull accepts the url, nothing is loaded and the current page stays.
        if (Preconditions.isNull(url)) {
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * 开始加载数据
     *
     * @param data     数据内容
     * @param mimeType 内容类型
     * @param encoding 编码
     */
    public void loadData(String data, String mimeType, String encoding) {
        if (Preconditions.isNull(data)) {
            return;
        }
        mWebView.loadData(data, mimeType, encoding);
    }

    /**
     * 使用baseUrl开启数据加载
     */
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Unlike the two loaders above, this one has no check and passes all arguments straight to
        // the web view.
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_agreement";
    }

    @Override
    protected int width() {
        // Together with NO_GRAVITY and the white background below, this makes the dialog cover the
        // whole window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int height() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int gravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected int backgroundDrawableResource() {
        return android.R.color.white;
    }

    /**
     * {@link AgreementDialog}的建造者。
     *
     * @see Builder
     */
    public static final class Builder {

        private final AgreementDialog mDialog;

        /**
         * The dialog is created at once so that its views exist before any setter on this builder
         * forwards to them.
         */
        public Builder(Activity ownerActivity) {
            mDialog = new AgreementDialog(ownerActivity);
            mDialog.create();
        }

        public Builder setDialogListener(OnDialogListener<AgreementDialog> listener) {
            mDialog.setOnDialogListener(listener);
            return this;
        }

        /**
         * Loading starts immediately, before the dialog is shown.
         */
        public Builder setLoadUrl(String url) {
            mDialog.load(url);
            return this;
        }

        /**
         * 替换左按钮文本。
         *
         * @param text 新的文本
         */
        public Builder setLeftByText(String text) {
            mDialog.setLeftByText(text);
            return this;
        }

        /**
         * 替换左按钮文本。
         *
         * @param id 文本的字符串资源名
         */
        public Builder setLeftById(String id) {
            mDialog.setLeftById(id);
            return this;
        }

        /**
         * 替换右按钮文本。
         *
         * @param text 新的文本
         */
        public Builder setRightByText(String text) {
            mDialog.setRightByText(text);
            return this;
        }

        /**
         * 替换右按钮文本。
         *
         * @param id 文本的字符串资源名
         */
        public Builder setRightById(String id) {
            mDialog.setRightById(id);
            return this;
        }

        /**
         * Returns the same instance on each call; the builder holds no state of its own.
         */
        public AgreementDialog build() {
            return mDialog;
        }
    }

}
