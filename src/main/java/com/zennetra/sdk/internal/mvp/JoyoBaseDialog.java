/*
 * Base for SDK dialogs that sends showLoading and hideLoading to the shared LoadingDialog, so a
 * dialog's loading state uses the same single spinner as the SDK fragments.
 */
package com.zennetra.sdk.internal.mvp;

import android.app.Activity;
import android.app.Dialog;

import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.BaseModel;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.core.mvp.BaseView;
import com.zennetra.core.widget.LoadingDialog;

/**
 * SDK 对话框基类, 加载框通过 LoadingDialog 显示.
 * The presenter is still found from the third type argument, so subclasses extend this directly.
 */
public abstract class JoyoBaseDialog<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>, T extends Dialog>
        extends BaseDialog<VIEW, MODEL, PRESENTER, T> {

    public JoyoBaseDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        // Cancels the shared spinner even when another screen showed it.
        LoadingDialog.cancelLoading();
    }
}
