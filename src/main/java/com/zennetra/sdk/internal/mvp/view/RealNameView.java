/*
 * RealNamePresenter reports real-name check results here. A rejected check arrives as
 * realNameAuthFailed with ERROR and a null message.
 */
package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;
import com.zennetra.sdk.internal.mvp.entity.IdCheckInfo;

public interface RealNameView extends BaseView {
    void realNameAuthSuccess(IdCheckInfo idCheckInfo);

    void realNameAuthFailed(int code, String message);

    void realNameAuthError(Exception exception);
}
