/*
 * Shows a welcome banner at the top of the screen, with a button to switch accounts. Each onStart
 * plays a slide animation on the root view: the banner drops in from above the window and then
 * runs in reverse, and the dialog cancels itself when the animation ends. The switch button closes
 * the banner early and then calls OnSwitchListener. Builder creates the dialog at once and is the
 * only public way to set the switch listener.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zennetra.core.logger.JoyoLogger;
import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.OnDialogListener;

/**
 * <p>
 * 登录时在顶部出现的欢迎提示，可切换账号。
 * </p>
 */
public class LoggingDialog extends BaseDialog {

    // 提示文本，欢迎，XXXX.欢迎你回来
    private TextView mTvWelcomeText;
    // 切换账号按钮
    private JoyoButton mBtnSwitchAccount;

    /**
     * Null until set through the Builder; the switch button does nothing while it is null.
     */
    private OnSwitchListener mOnSwitchListener;

    public LoggingDialog(Activity ownerActivity) {
        super(ownerActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replays on every start, so showing the dialog again runs the slide again.
        mRootView.startAnimation(getAnimation());
    }

    @Override
    protected void onDialogCreated() {
        mTvWelcomeText = (TextView) findViewById("joyo_welcome_text");
        setOnClickListenerNoProxy("joyo_btn_welcome_switch_account", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored. With one, the dialog is cancelled
                // before the callback runs, without the dismiss callback: switching is not the
                // banner closing by itself, so it starts no session login.
                if (mOnSwitchListener != null) {
                    setOnDismissListener(null);
                    cancel();
                    mOnSwitchListener.onSwitch();
                }
            }
        });
    }

    /**
     * 切换账号监听器。
     */
    private void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        // Private, so callers reach it only through Builder.setOnSwitchListener.
        mOnSwitchListener = onSwitchListener;
    }

    /**
     * 设置欢迎语。
     */
    public void setWelcomeText(String text) {
        // Needs onDialogCreated to have run, since the text view is assigned there.
        mTvWelcomeText.setText(text);
    }

    // 顶部开始动画
    private static final long DURATION_TIME = 2000L;

    private Animation getAnimation() {
        View rootView = getWindow().getDecorView();
        // Measuring with UNSPECIFIED in both directions gives the decor view its natural height
        // without waiting for layout, so the start offset is known when the animation begins.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 从窗口上方外侧滑入
        float fromYDelta = -rootView.getMeasuredHeight();
        JoyoLogger.d("fromYDelta = " + fromYDelta);
        // With a measured height of 180 px, the banner moves from -180 to 15: it starts fully
        // above its place and ends 15 px below it. One REVERSE repeat then runs the same path
        // back, so the whole run takes 4000 ms with a decelerating curve on each pass.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, fromYDelta, 15.0f);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(DURATION_TIME);
        animation.setInterpolator(new DecelerateInterpolator(3f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation ends after the reverse pass has carried the banner back up.
                // Cancelling here keeps the dismiss listener, unlike the switch button.
                cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_logging";
    }

    @Override
    protected int gravity() {
        // Pins the dialog window to the top edge.
        return Gravity.TOP;
    }

    /**
     * 切换账号监听器。
     */
    public interface OnSwitchListener {
        /**
         * 当切换账号被点击。
         */
        void onSwitch();
    }

    /**
     * {@link LoggingDialog}的建造者。
     *
     * @see Builder
     */
    public static final class Builder {

        private final LoggingDialog mDialog;

        /**
         * Creates the dialog at once so the welcome text view exists before setWelcomeText
         * forwards to it.
         */
        public Builder(Activity ownerActivity) {
            mDialog = new LoggingDialog(ownerActivity);
            mDialog.create();
        }

        public Builder setDialogListener(OnDialogListener<LoggingDialog> listener) {
            mDialog.setOnDialogListener(listener);
            return this;
        }

        /**
         * 设置欢迎语。
         */
        public Builder setWelcomeText(String text) {
            mDialog.setWelcomeText(text);
            return this;
        }

        public Builder setOnSwitchListener(OnSwitchListener onSwitchListener) {
            mDialog.setOnSwitchListener(onSwitchListener);
            return this;
        }

        public LoggingDialog build() {
            return mDialog;
        }
    }

}
