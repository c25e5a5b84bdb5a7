/*
 * Wraps the platform dialog so callers can build a transparent, sized dialog from a layout name
 * and look up its child views by resource name. A Builder collects the view, size, gravity, dim
 * level and cancel flag, and build() creates the dialog once and hands back that same instance
 * after that. The dialog reads those settings in onCreate, which the platform runs when the dialog
 * is first shown. One shared loading dialog is kept in a static field, which showLoading and
 * hideLoading create, show and drop, and show and cancel both skip their work when the owning
 * activity can no longer hold a window.
 */
package com.zennetra.union.sdk.internal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetra.union.sdk.internal.utils.UnionResHelper;

public class CommonDialog extends Dialog {

    private final Activity mActivity;
    private final Builder mBuilder;
    /**
     * Holds the single loading dialog shared by showLoading and hideLoading; it keeps the activity
     * it was built with until hideLoading clears it.
     */
    private static CommonDialog sLoadingDialog = null;

    private CommonDialog(Activity activity, Builder builder) {
        super(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        mActivity = activity;
        mBuilder = builder;
    }

    public static void showLoading(Activity activity) {
        // A cached dialog stays tied to the activity it was built with, so one built for another
        // activity is closed and a new one is built for this activity.
        if (sLoadingDialog != null && sLoadingDialog.mActivity != activity) {
            hideLoading();
        }
        if (sLoadingDialog == null) {
            // The layout is found by its resource name through UnionResHelper; if that name cannot
            // be resolved, inflation fails here.
            sLoadingDialog = CommonDialog.newBuilder(activity)
                    .setView("joyo_dialog_union_loading")
                    .build();
        }
        // Calling showLoading while the dialog is already on screen does nothing, because show()
        // returns early when isShowing() is true.
        sLoadingDialog.show();
    }

    public static void hideLoading() {
        if (sLoadingDialog != null) {
            sLoadingDialog.cancel();
            // The reference is dropped even when cancel() returned early for a destroyed activity,
            // so the next showLoading builds a new dialog.
            sLoadingDialog = null;
        }
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static Builder newBuilder(Activity activity, String layout) {
        return new Builder(activity, layout);
    }

    /**
     * Looks the view up in the builder's inflated view, so it returns null when no view was set.
     * The cast to T is not checked, so asking for the wrong type fails with ClassCastException
     * where the result is used.
     */
    public <T extends View> T findViewById(String rcId) {
        return mBuilder.findViewById(rcId);
    }

    public TextView findTextView(String rcId) {
        return mBuilder.findTextView(rcId);
    }

    public ImageView findImageView(String rcId) {
        return mBuilder.findImageView(rcId);

    }

    /**
     * Throws NullPointerException if the name matches no view or no view was set, because the
     * lookup result is used without a check.
     */
    public void setOnClickListener(String rcId, View.OnClickListener l) {
        findViewById(rcId).setOnClickListener(l);
    }

    @Override
    public void show() {
        // Showing is skipped when the activity is gone or going away, since adding a window for it
        // would fail. A second show() on a visible dialog is skipped as well.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void cancel() {
        // A finishing activity still has its window, so the dialog is closed; after destroy the
        // window is gone.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        super.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are read only here, and onCreate runs once per dialog, so builder changes made
        // after the first show are not applied.
        setContentView(mBuilder.mView);
        setCancelable(mBuilder.cancelable);
        // One flag controls both the back key and taps outside the dialog.
        setCanceledOnTouchOutside(mBuilder.cancelable);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero, the default, keeps the window's own size. For example, setWidth(600) makes the
        // window 600 pixels wide.
        if (mBuilder.mWidth > 0) {
            attributes.width = mBuilder.mWidth;
        }
        if (mBuilder.mHeight > 0) {
            attributes.height = mBuilder.mHeight;
        }
        attributes.gravity = mBuilder.mGravity;
        attributes.dimAmount = mBuilder.mDimAmount;
        window.setAttributes(attributes);
    }


    /**
     * Settings start as not cancelable, centered, with a 0.3 dim level and no fixed size.
     */
    public static class Builder {

        private final Activity mActivity;
        private boolean cancelable = false;
        private View mView;
        private float mDimAmount = 0.3F;
        private int mWidth, mHeight;
        private int mGravity = Gravity.CENTER;
        /**
         * Caches the dialog so every build() on this builder returns the same instance, bound to
         * this builder's settings.
         */
        private CommonDialog mBaseDialog;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder(Activity activity, String layoutStr) {
            mActivity = activity;
            // The view is inflated with no parent, so it has no layout parameters until
            // setContentView attaches it to the window.
            mView = LayoutInflater.from(activity).inflate(UnionResHelper.getLayoutId(layoutStr), null);
        }

        public View getView() {
            return mView;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setView(int layoutId) {
            mView = LayoutInflater.from(mActivity).inflate(layoutId, null);
            return this;
        }

        public Builder setView(String layoutStr) {
            mView = LayoutInflater.from(mActivity).inflate(UnionResHelper.getLayoutId(layoutStr), null);
            return this;
        }

        /**
         * Views are found by resource name through UnionResHelper. The result is null when no view
         * was set or the name matches nothing.
         */
        public <T extends View> T findViewById(String rcId) {
            if (mView == null) {
                return null;
            }
            return mView.findViewById(UnionResHelper.getViewId(rcId));
        }

        public TextView findTextView(String rcId) {
            return findViewById(rcId);
        }

        public ImageView findImageView(String rcId) {
            return findViewById(rcId);
        }

        public void setOnClickListener(String rcId, View.OnClickListener l) {
            findViewById(rcId).setOnClickListener(l);
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public CommonDialog build() {
            if (mBaseDialog == null) {
                mBaseDialog = new CommonDialog(mActivity, this);
            }
            return mBaseDialog;
        }
    }
}
