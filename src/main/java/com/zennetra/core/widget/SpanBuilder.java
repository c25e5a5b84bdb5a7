/*
 * Appends each span's text and marks exactly that range; for example, appending "a" then "bc"
 * gives spans over 0–1 and 1–3.
 */
package com.zennetra.core.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * <p>
 * 按添加顺序把 {@link Span} 拼成一段文本。
 * </p>
 */
public class SpanBuilder {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SpanBuilder appendSpan(Span span) {
        int start = mBuilder.length();
        mBuilder.append(span.mText);
        mBuilder.setSpan(span.mWhat, start, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spanned toSpan() {
        // Returns the live builder, not a copy, so later appendSpan calls change what was already
        // returned.
        return mBuilder;
    }
}
