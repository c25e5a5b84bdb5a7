/*
 * Builds an input row from one inflated layout: a prefix icon, an EditText and an option icon on
 * the right. init reads XML attributes through Styleable to set the text and hint colours, the
 * hint, the maximum length, the input type and whether the option icon shows. Each text change
 * goes to OnTextListener. A tap on the option icon either clears the text or notifies
 * OnShowViewListener, depending on the icon's current mode, and a tap on the field opens the
 * keyboard. Both listeners are read from fields when the event happens, so they can be set or
 * replaced at any time after construction.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.basics.android.Styleable;
import com.zennetra.core.basics.android.ViewHelper;

/**
 * <p>
 * 自定义输入框。
 * {@link EditText}
 * {@link com.zennetra.core.widget.JoyoOptionImageView}
 * </p>
 *
 * @see LinearLayout
 */
public class JoyoEditText extends LinearLayout {

    private EditText mEditText;

    // 切换模式
    private JoyoOptionImageView mOptionImageView;

    /**
     * Used when the joyo_max_length attribute is absent; setMaxLength treats a negative value as
     * no limit.
     */
    private int mMaxLength = 11;

    // 输入框文字颜色
    private int mTextColor = Color.parseColor("#FF16113E");

    // 输入框提示文字颜色
    private int mHintTextColor = Color.parseColor("#FFCCCCCC");

    private OnTextListener mOnTextListener;

    /**
     * 右边选项图标的显示方式。
     */
    private interface JoyoOptionVisibility {
        /**
         * 设置隐藏
         */
        int GONE = 1;
        /**
         * 设置显示
         */
        int VISIBLE = 2;
    }

    /**
     * 输入框类型。
     */
    private interface JoyoInputType {
        /**
         * 文本
         */
        int TEXT = 1;
        /**
         * 邮箱
         */
        int TEXT_EMAIL_ADDRESS = 2;
        /**
         * 数字
         */
        int NUMBER = 3;
        /**
         * 电话
         */
        int PHONE = 4;
    }

    public JoyoEditText(Context context) {
        super(context);
        init(context, null);
    }

    public JoyoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Styleable styleable = new Styleable(context, attrs);
        int layoutId = ResourceHelper.getLayoutId("joyo_layout_input");
        // Inflating with this view as the root attaches the layout to it and returns it, so
        // lookups on inflate and on this find the same views.
        View inflate = LayoutInflater.from(context).inflate(layoutId, this);
        // 左边图标
        Drawable prefixDrawable = styleable.getDrawable("joyo_prefix_drawable", "com_zennetra_core_widget_JoyoEditText_joyo_prefix_drawable");
        ImageView ivInputPrefix = inflate.findViewById(ResourceHelper.getViewId("joyo_iv_input_prefix"));
        // Without the attribute, the prefix icon keeps whatever image the layout gives it.
        if (prefixDrawable != null) {
            ivInputPrefix.setImageDrawable(prefixDrawable);
        }
        // 右边图标
        mOptionImageView = findViewById(ResourceHelper.getViewId("joyo_iv_options"));
        mEditText = inflate.findViewById(ResourceHelper.getViewId("joyo_et_input"));
        // Each read passes the field's current value as its fallback, so the defaults declared
        // above apply when an attribute is missing.
        mHintTextColor = styleable.getColor("joyo_hint_text_color", "com_zennetra_core_widget_JoyoEditText_joyo_hint_text_color", mHintTextColor);
        mEditText.setHintTextColor(mHintTextColor);
        mTextColor = styleable.getColor("joyo_text_color", "com_zennetra_core_widget_JoyoEditText_joyo_text_color", mTextColor);
        mEditText.setTextColor(mTextColor);
        String label = styleable.getString("joyo_hint_text", "com_zennetra_core_widget_JoyoEditText_joyo_hint_text");
        mEditText.setHint(label);
        mMaxLength = styleable.getInt("joyo_max_length", "com_zennetra_core_widget_JoyoEditText_joyo_max_length", mMaxLength);
        // This replaces the field's whole filter list.
        setMaxLength(mMaxLength);
        int inputType = styleable.getInt("joyo_input_type", "com_zennetra_core_widget_JoyoEditText_joyo_input_type", JoyoInputType.TEXT);
        // For example, attribute value 3 gives TYPE_CLASS_NUMBER, while a value such as 7 matches
        // no case and gives plain text.
        switch (inputType) {
            case JoyoInputType.TEXT:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case JoyoInputType.TEXT_EMAIL_ADDRESS:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case JoyoInputType.NUMBER:
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case JoyoInputType.PHONE:
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // The default is GONE, so the icon is hidden unless the attribute asks for it.
        int optionVisibility = styleable.getInt("joyo_option_visibility", "com_zennetra_core_widget_JoyoEditText_joyo_option_visibility", JoyoOptionVisibility.GONE);
        switch (optionVisibility) {
            case JoyoOptionVisibility.GONE:
                mOptionImageView.setVisibility(View.GONE);
                break;
            case JoyoOptionVisibility.VISIBLE:
                mOptionImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Fires for every change, including programmatic ones from setText and from the clear
        // action, and does nothing while no listener is set.
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String text) {
                if (mOnTextListener != null) {
                    mOnTextListener.onText(text);
                }
            }
        });
        // The mode is read at click time, so a later switch through setOption changes what the
        // next tap does.
        mOptionImageView.setOnClickListener(v -> {
            // CLEAR clears the text and DROP_DOWN forwards to OnShowViewListener; clicks in any
            // other mode are ignored.
            if (mOptionImageView.getMode() == JoyoOptionImageView.Mode.CLEAR) {
                // 清空文本
                mEditText.setText(null);
            } else if (mOptionImageView.getMode() == JoyoOptionImageView.Mode.DROP_DOWN) {
                // 密码显示图标
                if (mOnShowViewListener != null) {
                    mOnShowViewListener.onShow();
                }
            }
        });
        mEditText.setOnClickListener(v -> {
            // A tap on the field also opens the soft keyboard through ViewHelper.
            ViewHelper.showKeyboardByEditText(mEditText);
        });
    }

    // 设置输入框的长度
    private void setMaxLength(final int maxLength) {
        // A limit of 0 still installs a filter and blocks all input. A negative value such as -1
        // installs an empty array, which removes the limit along with any other filters.
        if (maxLength >= 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            mEditText.setFilters(new InputFilter[0]);
        }
    }

    /**
     * 输入框内容监听器。
     */
    public void setOnTextListener(OnTextListener onTextListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        mOnTextListener = onTextListener;
    }

    /**
     * 输入框是密码模式
     * -- 小眼睛图标点击回调。
     */
    public void setOnShowViewListener(OnShowViewListener onShowViewListener) {
        // Called only when the option icon is tapped in DROP_DOWN mode.
        mOnShowViewListener = onShowViewListener;
    }

    /**
     * 设置右边选项模式。
     *
     * @param mode 模式
     */
    public void setOption(int mode) {
        // Only CLEAR and DROP_DOWN give the icon a click action.
        mOptionImageView.switchMode(mode);
    }

    /**
     * 设置输入框文本。
     *
     * @param text 文本内容
     */
    public void setText(String text) {
        // Fires the text watcher, so OnTextListener sees this text as well.
        mEditText.setText(text);
    }

    public String getText() {
        // The value is read through ViewHelper.trimText rather than taken straight from the field.
        return ViewHelper.trimText(mEditText);
    }

    /**
     * 输入框文本内容改变监听器。
     */
    public interface OnTextListener {
        /**
         * 当输入框的内容发生改变。
         *
         * @param text 当前输入框内容
         */
        void onText(String text);
    }

    /**
     * Declared here but assigned by setOnShowViewListener and read by the option icon's click
     * handler in init.
     */
    private OnShowViewListener mOnShowViewListener;

    /**
     * Notified only for DROP_DOWN-mode taps on the option icon.
     */
    public interface OnShowViewListener {
        /**
         * 当点击密码显示图标
         */
        void onShow();
    }

}
