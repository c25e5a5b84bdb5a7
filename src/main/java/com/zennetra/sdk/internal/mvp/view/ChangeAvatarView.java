/*
 * Reports whether an avatar change succeeded or failed.
 */
package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;

public interface ChangeAvatarView extends BaseView {
    void onAvatarChangedSuccess();

    void onAvatarChangedFailed(int code, String message);
}
