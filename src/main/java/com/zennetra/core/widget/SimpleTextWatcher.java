/*
 * TextWatcher that ignores the before and during callbacks and turns afterTextChanged's Editable
 * into a String, so subclasses implement one method that gets the whole text after each edit.
 */
package com.zennetra.core.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>
 * 只关心改变后文本的 {@link TextWatcher}。
 * </p>
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged(s.toString());
    }

    /**
     * 输入框内容改变之后。
     *
     * @param text 当前内容
     */
    public abstract void afterTextChanged(String text);
}
