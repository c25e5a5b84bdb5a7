/*
 * Vertical layout that inflates a text view and a line view and styles both from attributes: text,
 * text colour, text size and line colour. Each style attribute falls back to what the inflated
 * text view already has, so the layout resource supplies the defaults.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetra.core.basics.android.ResourceHelper;

/**
 * <p>
 * 下方带一条横线的文本。
 * </p>
 *
 * @see LinearLayout
 */
public class JoyoUnderlineTextView extends LinearLayout {

    private static final String NAME_OF_CLASS = "com_zennetra_core_widget_JoyoUnderlineTextView";

    public JoyoUnderlineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public JoyoUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        int layoutId = ResourceHelper.getLayoutId("joyo_layout_underline_textview");
        // Attaching the inflated views to this view puts them under it, so the findViewById calls
        // below can reach them.
        LayoutInflater.from(context).inflate(layoutId, this);
        TextView textView = findViewById(ResourceHelper.getViewId("joyo_iv_text"));
        View underline = findViewById(ResourceHelper.getViewId("view_underline"));
        textView.setText(ResourceHelper.obtainStyledString(context, attrs, NAME_OF_CLASS, "joyo_underline_text"));
        int textColor = ResourceHelper.obtainStyledColor(context, attrs, NAME_OF_CLASS, "joyo_underline_text_color", textView.getCurrentTextColor());
        textView.setTextColor(textColor);
        float textSize = ResourceHelper.obtainStyledDimension(context, attrs, NAME_OF_CLASS, "joyo_underline_text_size", textView.getTextSize());
        // getTextSize returns pixels, which is why the size is set back with COMPLEX_UNIT_PX; the
        // default sp unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The line takes the text colour unless joyo_underline_color is given.
        underline.setBackgroundColor(ResourceHelper.obtainStyledColor(context, attrs, NAME_OF_CLASS, "joyo_underline_color", textColor));
    }
}
