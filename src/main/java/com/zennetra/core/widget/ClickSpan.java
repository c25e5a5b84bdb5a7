/*
 * Marks a run of text as clickable in a fixed colour; on click it gives the listener the text it
 * was built with, not whatever the view currently shows.
 */
package com.zennetra.core.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * <p>
 * 带颜色的可点击文字，点击时回调 {@link OnTextClickListener}。
 * </p>
 */
public class ClickSpan extends ClickableSpan {

    private final String mText;

    private final int mColor;

    private final OnTextClickListener mOnTextClickListener;

    public ClickSpan(String text, int color, OnTextClickListener onTextClickListener) {
        mText = text;
        mColor = color;
        mOnTextClickListener = onTextClickListener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span is still coloured, but taps do nothing.
        if (mOnTextClickListener != null) {
            mOnTextClickListener.onClickText(mText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline first; setColor then overrides only the
        // colour, so the underline stays.
        super.updateDrawState(ds);
        ds.setColor(mColor);
    }

    /**
     * 文字点击监听器。
     */
    public interface OnTextClickListener {
        /**
         * 当文字被点击。
         *
         * @param text 被点击的文字
         */
        void onClickText(String text);
    }
}
