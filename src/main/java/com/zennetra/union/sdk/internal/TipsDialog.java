/*
 * Wraps a CommonDialog built from a fixed tips layout. The Builder loads that layout when it is
 * constructed, and its setters write text and visibility straight into the layout's views. build()
 * then creates the dialog and attaches click handlers to the two buttons. Each handler forwards to
 * the OnDialogListener and passes the TipsDialog itself, so the listener can call cancel().
 */
package com.zennetra.union.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zennetra.union.sdk.internal.utils.UnionResHelper;

/**
 * 联运 SDK 自己的提示对话框：标题、消息与左右按钮，布局 joyo_union_dialog_tips，建在 CommonDialog 上。
 * 按钮不会自行关闭对话框，关闭交给 OnDialogListener。
 */
public class TipsDialog {

    private final CommonDialog mDialog;

    private TipsDialog(CommonDialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    /**
     * Both callbacks default to doing nothing, so a listener may override only the side it cares
     * about.
     */
    public interface OnDialogListener<T> {

        default void onLeftClick(T dialog) {
        }

        default void onRightClick(T dialog) {
        }
    }

    public static class Builder {

        private final CommonDialog.Builder mBuilder;
        private OnDialogListener<TipsDialog> mDialogListener;

        public Builder(Activity activity) {
            // 布局在这里就已加载，后面的 setter 直接改它的控件。
            mBuilder = CommonDialog.newBuilder(activity, "joyo_union_dialog_tips");
        }

        /**
         * @param id 消息文案的字符串资源名
         */
        public Builder setMessageById(String id) {
            mBuilder.findTextView("joyo_union_tv_tips_message").setText(UnionResHelper.getString(id));
            return this;
        }

        /**
         * @param id 左按钮文案的字符串资源名
         */
        public Builder setLeftById(String id) {
            mBuilder.findTextView("joyo_union_btn_left").setText(UnionResHelper.getString(id));
            return this;
        }

        /**
         * @param id 右按钮文案的字符串资源名
         */
        public Builder setRightById(String id) {
            mBuilder.findTextView("joyo_union_btn_right").setText(UnionResHelper.getString(id));
            return this;
        }

        /**
         * text 为 null 时隐藏右按钮。
         */
        public Builder setRightByText(String text) {
            // Once the button is hidden with null, a later setRightById or setRightByText with
            // text changes the label but leaves the button gone, because neither method restores
            // visibility.
            TextView btnRight = mBuilder.findTextView("joyo_union_btn_right");
            if (text == null) {
                btnRight.setVisibility(View.GONE);
            } else {
                btnRight.setText(text);
            }
            return this;
        }

        public Builder setDialogListener(OnDialogListener<TipsDialog> listener) {
            mDialogListener = listener;
            return this;
        }

        /**
         * The handlers read mDialogListener at click time, not at build time, so a listener set on
         * this builder after build() is still used. With no listener set, clicks do nothing.
         */
        public TipsDialog build() {
            TipsDialog tipsDialog = new TipsDialog(mBuilder.build());
            mBuilder.setOnClickListener("joyo_union_btn_left", v -> {
                if (mDialogListener != null) {
                    mDialogListener.onLeftClick(tipsDialog);
                }
            });
            mBuilder.setOnClickListener("joyo_union_btn_right", v -> {
                if (mDialogListener != null) {
                    mDialogListener.onRightClick(tipsDialog);
                }
            });
            return tipsDialog;
        }
    }
}
