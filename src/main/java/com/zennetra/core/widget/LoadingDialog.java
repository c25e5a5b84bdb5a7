/*
 * Keeps one loading dialog in a static field: showLoading creates it on first use and shows it,
 * and cancelLoading cancels it and drops it. Calls are not counted, so a single cancel closes a
 * dialog that several callers showed.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.view.Gravity;

import com.zennetra.core.mvp.BaseDialog;

/**
 * <p>
 * 全局共用的加载中对话框。
 * </p>
 *
 * @see BaseDialog
 */
public class LoadingDialog extends BaseDialog {

    private static LoadingDialog sLoadingDialog;

    public LoadingDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    /**
     * 显示加载中。已有对话框时沿用它，它仍属于创建它的 Activity。
     */
    public static void showLoading(Activity activity) {
        if (sLoadingDialog == null) {
            sLoadingDialog = new LoadingDialog(activity);
        }
        sLoadingDialog.show();
    }

    /**
     * 关闭加载中，下次 showLoading 重新创建。
     */
    public static void cancelLoading() {
        if (sLoadingDialog != null) {
            sLoadingDialog.cancel();
            sLoadingDialog = null;
        }
    }

    @Override
    protected void onDialogCreated() {

    }

    @Override
    protected String layoutName() {
        return "joyo_loading";
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }
}
