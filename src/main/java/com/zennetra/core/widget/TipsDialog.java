/*
 * Shows a centred tip dialog 340 dp wide with a title, a message and two buttons, over a
 * transparent window background. The title, message and button texts can each be set either from a
 * string resource name resolved by ResourceHelper or from literal text. Button taps go to the
 * dialog listener along with the dialog itself. All view fields are assigned in onDialogCreated,
 * and Builder calls create() right after construction so that its setters can forward at once.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.zennetra.core.basics.android.DisplayHelper;
import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.OnDialogListener;

/**
 * <p>
 * 提示对话框，包含标题、消息与左右按钮。
 * </p>
 *
 * @see BaseDialog
 */
public class TipsDialog extends BaseDialog {

    // 标题
    private TextView mTvTitle;
    // 提示信息
    private TextView mTvMessage;
    // 左边按钮
    private JoyoButton mBtnLeft;
    // 右边按钮
    private JoyoButton mBtnRight;

    public TipsDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    /**
     * 设置标题文本。
     *
     * @param id 文案的字符串资源名
     */
    public void setTitle(String id) {
        // Takes a resource name, not an int id, and resolves it through ResourceHelper; the
        // Builder exposes this as setTitleById.
        mTvTitle.setText(ResourceHelper.getString(id));
    }

    /**
     * 设置标题文本
     */
    public void setTitleByText(String text) {
        mTvTitle.setText(text);
    }

    /**
     * 设置消息文案。
     *
     * @param id 文案的字符串资源名
     */
    public void setMessage(String id) {
        mTvMessage.setText(ResourceHelper.getString(id));
    }

    /**
     * 设置消息文案。
     */
    public void setMessageByText(String text) {
        mTvMessage.setText(text);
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
        // Views are looked up by resource name, so the layout must declare these ids, and the
        // casts need the matching view types.
        mTvTitle = (TextView) findViewById("joyo_tv_tips_title");
        mTvMessage = (TextView) findViewById("joyo_tv_tips_message");
        mBtnLeft = (JoyoButton) findViewById("joyo_btn_left");
        mBtnLeft.setOnClickListener(v -> {
            // With no listener the tap does nothing; the listener gets this dialog so it can
            // dismiss it.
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
    protected int width() {
        // 340 dp is converted to pixels, so the width is the same physical size on every screen
        // density.
        return DisplayHelper.dp2px(340.0F);
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_tips";
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int backgroundDrawableResource() {
        // A transparent window background means only what the layout itself draws is visible
        // around the content.
        return android.R.color.transparent;
    }

    /**
     * {@link TipsDialog}的建造者。
     *
     * @see Builder
     */
    public static final class Builder {

        private final TipsDialog mDialog;

        /**
         * Created at once so that every text setter on this builder can reach the views.
         */
        public Builder(Activity ownerActivity) {
            mDialog = new TipsDialog(ownerActivity);
            mDialog.create();
        }

        public Builder setDialogListener(OnDialogListener<TipsDialog> listener) {
            mDialog.setOnDialogListener(listener);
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
         * Forwards to setTitle, which treats its argument as a string resource name.
         */
        public Builder setTitleById(String id) {
            mDialog.setTitle(id);
            return this;
        }

        public Builder setTitleByText(String text) {
            mDialog.setTitleByText(text);
            return this;
        }

        public Builder setMessageById(String id) {
            mDialog.setMessage(id);
            return this;
        }

        public Builder setMessageByText(String text) {
            mDialog.setMessageByText(text);
            return this;
        }

        /**
         * Returns the same already-created instance on each call.
         */
        public TipsDialog build() {
            return mDialog;
        }

    }

}
