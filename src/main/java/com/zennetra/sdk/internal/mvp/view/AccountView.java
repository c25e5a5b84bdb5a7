/*
 * Callbacks through which a presenter reports the results of account operations: loading account
 * info, switching, logging out, deleting, and renaming. Each operation has success, failed and
 * error variants. Only some failed variants carry the server's code and message.
 */
package com.zennetra.sdk.internal.mvp.view;

import com.zennetra.core.mvp.BaseView;
import com.zennetra.sdk.internal.mvp.entity.Account;

public interface AccountView extends BaseView {
    void getAccountInfo(Account account);

    void getAccountInfoFailed(int code, String message);

    void getAccountInfoError();

    void onSwitchAccountSuccess();

    void onSwitchAccountFailed();

    void onSwitchAccountError();

    void onLogoutAccountSuccess();

    void onLogoutAccountFailed();

    void onLogoutAccountError();

    void onDeleteAccountSuccess();

    void onDeleteAccountFailed(int code, String message);

    void onDeleteAccountError();

    void updateNickNameSuccess();

    void updateNickNameFailed(int code, String message);

    void updateNickNameError();
}
