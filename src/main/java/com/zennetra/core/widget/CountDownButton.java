/*
 * Turns the button into a resend timer. start() disables it, shows the count-down look with the
 * seconds left and posts mTick to the main looper once a second. Each tick decrements mRemain and
 * either repaints or, at zero, restores the display look and re-enables the button. Both looks
 * (background, text colour, text) are read once from styled attributes in init. destroy() only
 * drops the pending tick and leaves the button as it was at that moment.
 */
package com.zennetra.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.zennetra.core.basics.android.ResourceHelper;

/**
 * <p>
 * 倒计时按钮：start 后每秒减一，期间不可点击，结束后恢复显示文本并可再次点击。
 * </p>
 *
 * @see JoyoButton
 */
public class CountDownButton extends JoyoButton {

    private static final String NAME_OF_CLASS = "com_zennetra_core_widget_CountDownButton";

    private static final long ONE_SECOND = 1000L;

    /**
     * Ticks posted here always run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 倒计时中的背景、文字颜色、文本（可带 %d 表示剩余秒数）
    private Drawable mCountDownBackground;
    private int mCountDownTextColor;
    private String mCountDownText;

    // 倒计时结束后的背景、文字颜色、文本
    private Drawable mDisplayBackground;
    private int mDisplayTextColor;
    private String mDisplayText;

    // 倒计时总秒数
    private int mCountLength;

    // 剩余秒数
    private int mRemain;

    /**
     * With mCountLength 3, start shows 3, then 2 after one second and 1 after two seconds; after
     * three seconds mRemain is 0 and the display text returns, so 0 is never shown. A length of
     * zero or less still shows one count-down frame for a second.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            if (mRemain > 0) {
                showCountDown();
                mHandler.postDelayed(this, ONE_SECOND);
            } else {
                showDisplay();
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Missing backgrounds and colours keep what the button has from its layout; missing texts
        // take the default strings.
        mCountDownBackground = ResourceHelper.obtainStyledDrawable(context, attrs, NAME_OF_CLASS, "joyo_count_down_background");
        if (mCountDownBackground == null) {
            mCountDownBackground = getBackground();
        }
        mDisplayBackground = ResourceHelper.obtainStyledDrawable(context, attrs, NAME_OF_CLASS, "joyo_display_background");
        if (mDisplayBackground == null) {
            mDisplayBackground = getBackground();
        }
        mCountDownTextColor = ResourceHelper.obtainStyledColor(context, attrs, NAME_OF_CLASS, "joyo_count_down_text_color", getCurrentTextColor());
        mDisplayTextColor = ResourceHelper.obtainStyledColor(context, attrs, NAME_OF_CLASS, "joyo_display_text_color", getCurrentTextColor());
        mCountDownText = ResourceHelper.obtainStyledString(context, attrs, NAME_OF_CLASS, "joyo_count_down_text");
        if (mCountDownText == null) {
            mCountDownText = ResourceHelper.getString("joyo_count_down_default_text");
        }
        mDisplayText = ResourceHelper.obtainStyledString(context, attrs, NAME_OF_CLASS, "joyo_display_text");
        if (mDisplayText == null) {
            mDisplayText = ResourceHelper.getString("joyo_display_default_text");
        }
        // Falls back to 60 seconds when the attribute is absent.
        mCountLength = ResourceHelper.obtainStyledInt(context, attrs, NAME_OF_CLASS, "joyo_count_down_length", 60);
        // The button is enabled and in its display look straight after construction.
        showDisplay();
    }

    /**
     * 设置倒计时秒数，下次 start 生效。
     */
    public void setCountLength(int countLength) {
        mCountLength = countLength;
    }

    /**
     * 开始倒计时，正在进行的倒计时从头开始。
     */
    public void start() {
        // Removing the pending tick first keeps a restart from running two tick chains that would
        // each decrement mRemain.
        mHandler.removeCallbacks(mTick);
        mRemain = mCountLength;
        // Disabled rather than unclickable, since setOnClickListener makes the view clickable again.
        setEnabled(false);
        showCountDown();
        mHandler.postDelayed(mTick, ONE_SECOND);
    }

    /**
     * 停止计时。
     */
    public void destroy() {
        mHandler.removeCallbacks(mTick);
    }

    private void showCountDown() {
        // mCountDownText is used as a format string, so it may hold one %d for the seconds left;
        // any other placeholder must accept an Integer.
        setText(String.format(mCountDownText, mRemain));
        setTextColor(mCountDownTextColor);
        setBackground(mCountDownBackground);
    }

    private void showDisplay() {
        setEnabled(true);
        setText(mDisplayText);
        setTextColor(mDisplayTextColor);
        setBackground(mDisplayBackground);
    }
}
