package com.zennetra.core.mvp;

import android.app.Dialog;

/**
 * Dialog click and dismiss listener.
 * @param <T> dialog type.
 */
public abstract class OnDialogListener<T extends Dialog> {
    /**
     * The empty bodies let subclasses override only the events they use.
     */
    public void onLeftClick(T dialog) {

    }
    public void onRightClick(T dialog) {

    }
    public void onDismiss() {

    }
}
