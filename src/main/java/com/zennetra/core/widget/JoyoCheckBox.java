/*
 * Check box that swaps in the library's selector drawable as its box and enables link movement, so
 * ClickSpan runs in its text receive taps; both constructors do this.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zennetra.core.basics.android.ResourceHelper;

/**
 * <p>
 * 勾选框，文本中可带 {@link ClickSpan} 可点击文字。
 * </p>
 */
public class JoyoCheckBox extends CheckBox {

    public JoyoCheckBox(Context context) {
        super(context);
        init();
    }

    public JoyoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setButtonDrawable(ResourceHelper.getDrawable("joyo_selector_checkbox"));
        // 文本里的可点击文字需要 LinkMovementMethod 才能响应点击。
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
