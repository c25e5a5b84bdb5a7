/*
 * Callbacks for dialog fragment clicks and dismissal, each defaulting to no-op.
 */
package com.zennetra.core.mvp;

import androidx.fragment.app.DialogFragment;

public interface OnDialogFragmentListener<T extends DialogFragment> {
    default void onLeftClick(T fragment) {}
    default void onRightClick(T fragment) {}
    default void onDismiss() {}
}
