/*
 * Pairs a string with one span object. The two factories choose colour only or colour plus click,
 * and the fields are package-visible so SpanBuilder can read them.
 */
package com.zennetra.core.widget;

import android.text.style.ForegroundColorSpan;

/**
 * <p>
 * 一段文字和它的样式，由 {@link SpanBuilder} 依次拼接。
 * </p>
 */
public class Span {

    final String mText;

    final Object mWhat;

    private Span(String text, Object what) {
        mText = text;
        mWhat = what;
    }

    /**
     * 带颜色的文字。
     */
    public static Span colorSpan(String text, int color) {
        return new Span(text, new ForegroundColorSpan(color));
    }

    /**
     * 带颜色的可点击文字。
     */
    public static Span clickForegroundSpan(String text, int color, ClickSpan.OnTextClickListener listener) {
        return new Span(text, new ClickSpan(text, color, listener));
    }
}
