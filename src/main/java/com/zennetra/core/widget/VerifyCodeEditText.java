/*
 * Edit text whose code length comes from an existing LengthFilter, or is set to 6 by adding one. A
 * watcher then reports the text whenever its length equals that count.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <p>
 * 验证码输入框：输入满验证码位数时回调 {@link OnTextFinishListener}。
 * 位数取自布局的 android:maxLength，没有时为 6 位。
 * </p>
 */
public class VerifyCodeEditText extends EditText {

    private static final int DEFAULT_CODE_LENGTH = 6;

    private int mCodeLength = DEFAULT_CODE_LENGTH;

    private OnTextFinishListener mOnTextFinishListener;

    public VerifyCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        boolean hasLength = false;
        // If several LengthFilters are present, the last one sets mCodeLength.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                mCodeLength = ((InputFilter.LengthFilter) filter).getMax();
                hasLength = true;
            }
        }
        if (!hasLength) {
            // setFilters replaces the whole array, so any non-length filters set earlier are
            // dropped here.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        }
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String text) {
                // Fires on every edit that leaves exactly mCodeLength characters. For example,
                // deleting the sixth digit and typing it again reports a second time; shorter text
                // never fires.
                if (text.length() == mCodeLength && mOnTextFinishListener != null) {
                    mOnTextFinishListener.onTextFinish(text, text.length());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        mOnTextFinishListener = onTextFinishListener;
    }

    /**
     * 验证码输入完成监听器。
     */
    public interface OnTextFinishListener {
        /**
         * 当输入满验证码位数。
         *
         * @param text   验证码
         * @param length 验证码长度
         */
        void onTextFinish(String text, int length);
    }
}
