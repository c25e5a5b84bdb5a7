/*
 * Wraps a click listener so that clicks arriving within timeMills (1000 ms by default) of the last
 * accepted click are dropped, and calls the optional IAgain callback for each dropped click.
 */
package com.zennetra.core.basics;

import android.view.View;

public class ClickProxy implements View.OnClickListener {
    private final View.OnClickListener origin;
    /**
     * 使用 IAgain 接口
     */
    private IAgain mIAgain;
    private long lastClickTime = 0;

    /**
     * 单次点击时间间隔
     */
    private long timeMills = 1000;

    public interface IAgain {
        void onAgain();
    }

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    public ClickProxy(View.OnClickListener origin, long timeMills, IAgain mIAgain) {
        this.origin = origin;
        this.mIAgain = mIAgain;
        this.timeMills = timeMills;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - lastClickTime >= timeMills) {
            origin.onClick(view);
            // Stamped after the delegate returns, so the window starts when handling ends; with
            // 1000 ms, clicks at 0 and 1200 pass and one at 600 goes to onAgain.
            lastClickTime = System.currentTimeMillis();
        } else {
            if (mIAgain != null) {
                mIAgain.onAgain();
            }
        }
    }
}
