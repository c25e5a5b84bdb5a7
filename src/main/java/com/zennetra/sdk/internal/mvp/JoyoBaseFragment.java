/*
 * Base for SDK fragments. It adds loading through the shared LoadingDialog, toast helpers that
 * pass the fragment's activity to ToastDialog, and helpers that hide or show this fragment in its
 * parent manager without removing it.
 */
package com.zennetra.sdk.internal.mvp;

import com.zennetra.core.mvp.BaseFragment;
import com.zennetra.core.mvp.BaseModel;
import com.zennetra.core.mvp.BasePresenter;
import com.zennetra.core.mvp.BaseView;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.LoadingDialog;
import com.zennetra.core.widget.ToastDialog;

/**
 * SDK 页面的 Fragment 基类: 加载框, toast 提示, 以及隐藏/显示自身.
 * The presenter is still found from the third type argument, so subclasses extend this directly.
 */
public abstract class JoyoBaseFragment<VIEW extends BaseView, MODEL extends BaseModel, PRESENTER extends BasePresenter<VIEW, MODEL>>
        extends BaseFragment<VIEW, MODEL, PRESENTER> {

    @Override
    public void showLoading() {
        // getActivity is null while the fragment is detached, so call these helpers only while it
        // is attached.
        LoadingDialog.showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.cancelLoading();
    }

    protected void showToastByTextId(String textId) {
        ToastDialog.showByTextId(getActivity(), textId);
    }

    protected void showToastByTextId(String textId, OnDialogListener<ToastDialog> listener) {
        ToastDialog.showByTextId(getActivity(), textId, listener);
    }

    protected void showToastByText(String text) {
        ToastDialog.showByText(getActivity(), text);
    }

    protected void showToastByText(String text, OnDialogListener<ToastDialog> listener) {
        ToastDialog.showByText(getActivity(), text, listener);
    }

    protected void hideFragmentSelf() {
        // commitAllowingStateLoss lets this run after the activity has saved its state; the change
        // may then be lost when the activity is restored.
        getParentFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    protected void showFragmentSelf() {
        getParentFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
    }
}
