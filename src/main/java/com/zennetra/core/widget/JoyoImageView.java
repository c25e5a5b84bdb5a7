/*
 * Acts as an ImageView that wraps each click listener in a ClickProxy before registering it, and
 * loads remote images into itself through JoyoNetwork.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zennetra.core.basics.ClickProxy;
import com.zennetra.sdk.internal.net.JoyoNetwork;

/**
 * <p>
 * 点击事件经由 {@link ClickProxy} 代理的图片控件。
 * </p>
 */
public class JoyoImageView extends ImageView {

    public JoyoImageView(Context context) {
        super(context);
    }

    public JoyoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoyoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // A null listener is wrapped as well, so a proxy is always registered and the view becomes
        // clickable.
        super.setOnClickListener(new ClickProxy(l));
    }

    public void loadImage(String url) {
        // This view is the target the network helper draws the image into.
        JoyoNetwork.loadImage(this, url);
    }
}
