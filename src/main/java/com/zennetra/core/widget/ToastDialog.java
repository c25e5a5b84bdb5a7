/*
 * Shows a short message in a dialog with no dim behind it and closes it after DURATION_TIME
 * through a delayed post on the main thread. Every call builds a new dialog, so calls that overlap
 * stack their dialogs. The text is either passed in or looked up by string resource name.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.tasks.MainThread;

/**
 * <p>
 * 提示消息对话框，显示一小段时间后自行关闭，关闭后回调 {@link OnDialogListener#onDismiss()}。
 * </p>
 *
 * @see BaseDialog
 */
public class ToastDialog extends BaseDialog {

    // 显示时长
    private static final int DURATION_TIME = 2000;

    // 提示信息
    private TextView mTvMessage;

    public ToastDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    /**
     * 显示提示。
     *
     * @param id 文案的字符串资源名
     */
    public static void showByTextId(Activity activity, String id) {
        showByTextId(activity, id, null);
    }

    /**
     * 显示提示，关闭后回调监听器的 onDismiss。
     *
     * @param id 文案的字符串资源名
     */
    public static void showByTextId(Activity activity, String id, OnDialogListener<ToastDialog> listener) {
        // The resource name is turned into text at call time, then handled like directly passed
        // text.
        showByText(activity, ResourceHelper.getString(id), listener);
    }

    public static void showByText(Activity activity, String text) {
        showByText(activity, text, null);
    }

    /**
     * 显示提示文本，关闭后回调监听器的 onDismiss。
     */
    public static void showByText(Activity activity, String text, OnDialogListener<ToastDialog> listener) {
        ToastDialog dialog = new ToastDialog(activity);
        // A null listener is ignored by setOnDialogListener.
        dialog.setOnDialogListener(listener);
        // Must come before setText, because mTvMessage is only assigned in onDialogCreated.
        dialog.create();
        dialog.mTvMessage.setText(text);
        dialog.show();
        // dismiss fires the dismiss listener, which calls onDismiss.
        MainThread.postDelay(dialog::dismiss, DURATION_TIME);
    }

    @Override
    protected void onDialogCreated() {
        mTvMessage = (TextView) findViewById("tv_toast_message");
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_toast";
    }

    @Override
    protected float dimAmount() {
        // Zero dim leaves the screen behind unchanged, so it looks like a toast.
        return 0f;
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }
}
