/*
 * Wraps every click listener set on the button in ClickProxy before handing it to Button, so
 * subclasses and layouts get the proxied clicks without extra code.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zennetra.core.basics.ClickProxy;

/**
 * <p>
 * 点击事件经由 {@link ClickProxy} 代理的按钮。
 * </p>
 */
public class JoyoButton extends Button {

    public JoyoButton(Context context) {
        super(context);
    }

    public JoyoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // 与 JoyoImageView 相同，连续点击在间隔内只响应一次。
        super.setOnClickListener(new ClickProxy(l));
    }
}
