/*
 * Image view whose picture is chosen by a mode number; switchMode loads the matching drawable by
 * resource name and records the mode so getMode can report it later.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zennetra.core.basics.android.ResourceHelper;

/**
 * <p>
 * 输入框右边的选项图标，按模式切换图片。
 * </p>
 */
public class JoyoOptionImageView extends ImageView {

    /**
     * 图标模式。
     */
    public interface Mode {
        /**
         * 无图标
         */
        int NONE = 1;
        /**
         * 清空图标
         */
        int CLEAR = 3;
        /**
         * 下拉箭头
         */
        int DROP_DOWN = 4;
    }

    /**
     * Starts as NONE without clearing any image set from the layout, so the picture and the mode
     * can disagree until switchMode is first called.
     */
    private int mMode = Mode.NONE;

    public JoyoOptionImageView(Context context) {
        super(context);
    }

    public JoyoOptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换模式：CLEAR 清空图标，DROP_DOWN 下拉箭头，其它不显示图标。
     *
     * @param mode 模式
     */
    public void switchMode(int mode) {
        // Any value is stored as given, including values outside Mode, and those show no image.
        mMode = mode;
        switch (mode) {
            case Mode.CLEAR:
                setImageDrawable(ResourceHelper.getDrawable("joyo_ic_clear_x"));
                break;
            case Mode.DROP_DOWN:
                setImageDrawable(ResourceHelper.getDrawable("joyo_ic_drop_down_arrow"));
                break;
            default:
                setImageDrawable(null);
                break;
        }
    }

    public int getMode() {
        return mMode;
    }
}
