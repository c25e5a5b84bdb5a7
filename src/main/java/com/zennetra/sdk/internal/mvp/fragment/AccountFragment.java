/*
 * Account screen fragment: it loads the user's profile with the stored session code, lets the user
 * edit the nickname, copy the id and open the agreements, and switch, log out of or delete the
 * account. User actions pass through confirmation dialogs to the presenter, and results come back
 * through the AccountView callbacks here. Outcomes that leave the screen go to the host activity
 * through OnAccountInterface, which is captured in onAttach. mSessionCode is read in
 * onFragmentViewCreated before any presenter call uses it.
 */
package com.zennetra.sdk.internal.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennetra.core.basics.Preconditions;
import com.zennetra.core.basics.Strings;
import com.zennetra.core.basics.android.SystemHelper;
import com.zennetra.core.basics.android.ViewHelper;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.SimpleTextWatcher;
import com.zennetra.core.widget.TipsDialog;
import com.zennetra.core.widget.ToastDialog;
import com.zennetra.sdk.internal.mvp.JoyoBaseFragment;
import com.zennetra.sdk.internal.mvp.entity.Account;
import com.zennetra.sdk.internal.mvp.entity.Avatar;
import com.zennetra.sdk.internal.mvp.model.AccountModel;
import com.zennetra.sdk.internal.mvp.model.SdkModel;
import com.zennetra.sdk.internal.mvp.presenter.AccountPresenter;
import com.zennetra.sdk.internal.mvp.view.AccountView;
import com.zennetra.sdk.internal.mvp.viewbinding.AccountFragmentBinding;
import com.zennetra.sdk.internal.widget.ChangeAvatarDialog;
import com.zennetra.sdk.internal.widget.UserAgreementAndPrivacyPolicyDialog;

public class AccountFragment extends JoyoBaseFragment<AccountView, AccountModel, AccountPresenter>
        implements AccountView {
    /**
     * Label attached to the clipboard entry that holds the user id.
     */
    private static final String CLIP_LABEL = "joyo_user_id";
    /**
     * The nickname text watcher warns above this many characters.
     */
    private static final int NICK_NAME_LIMIT_LENGTH = 8;

    /**
     * Set only when the view is created and reused by every presenter call, so a session change
     * made later is not seen here.
     */
    private String mSessionCode;
    private AccountFragmentBinding mBindView;
    /**
     * Null until getAccountInfo arrives. showModifyWarnDialog uses it as the baseline for unsaved
     * changes.
     */
    private Account mAccount;
    /**
     * Holds the host when it implements OnAccountInterface and is null otherwise. Each call
     * through it checks for null, so without such a host the screen neither closes nor reports
     * results.
     */
    private OnAccountInterface mInterface;

    @Override
    public void getAccountInfo(Account account) {
        mAccount = account;
        mBindView.mEtNickName.setText(account.getNickName());
        mBindView.mTvUserId.setText(account.getId());
        String avatar = account.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            mBindView.mIvAvatar.loadImage(avatar);
        }
    }

    @Override
    public void getAccountInfoFailed(int code, String msg) {
        showToastByTextId("joyo_get_account_info_failed");
    }

    @Override
    public void getAccountInfoError() {
        showToastByTextId("joyo_get_account_info_error");
    }

    @Override
    public void updateNickNameSuccess() {
        closeSelfFragment();
    }

    @Override
    public void updateNickNameFailed(int code, String msg) {
        // The screen closes only when the toast is dismissed, so the message is seen before
        // leaving.
        showToastByTextId("joyo_save_account_info_failed", new OnDialogListener<ToastDialog>() {
            @Override
            public void onDismiss() {
                closeSelfFragment();
            }
        });
    }

    @Override
    public void updateNickNameError() {
        showToastByTextId("joyo_save_account_info_error", new OnDialogListener<ToastDialog>() {
            @Override
            public void onDismiss() {
                closeSelfFragment();
            }
        });
    }

    @Override
    public void onSwitchAccountSuccess() {
        SdkModel.clearLoginStatus(getActivity().getApplicationContext());
        if (mInterface != null) {
            mInterface.switchAccountSuccess();
        }
    }

    @Override
    public void onSwitchAccountFailed() {
        showToastByTextId("joyo_switch_account_failed");
    }

    @Override
    public void onSwitchAccountError() {
        showToastByTextId("joyo_switch_account_error");
    }

    @Override
    public void onLogoutAccountSuccess() {
        SdkModel.clearLoginStatus(getActivity().getApplicationContext());
        if (mInterface != null) {
            mInterface.onLogoutAccountSuccess();
        }
    }

    @Override
    public void onLogoutAccountFailed() {
        showToastByTextId("joyo_logout_failed");
    }

    @Override
    public void onLogoutAccountError() {
        showToastByTextId("joyo_logout_error");
    }

    @Override
    public void onDeleteAccountSuccess() {
        if (mInterface != null) {
            mInterface.onDeleteAccountSuccess();
        }
    }

    @Override
    public void onDeleteAccountFailed(int code, String msg) {
        showToastByTextId("joyo_delete_account_failed");
    }

    @Override
    public void onDeleteAccountError() {
        showToastByTextId("joyo_delete_account_error");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (Preconditions.isNull(context)) {
            return;
        }

        if (context instanceof OnAccountInterface) {
            mInterface = (OnAccountInterface) context;
        }
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        // Wires every control, then reads the session code before getAccountInfo, because every
        // presenter call passes mSessionCode.
        mBindView = new AccountFragmentBinding(view);
        mBindView.mIvBack.setOnClickListener(v -> closeAccountView());
        mBindView.mBtnSwitchAccount.setOnClickListener(v -> showSwitchAccountDialog());
        mBindView.mBtnLogoutAccount.setOnClickListener(v -> showLogoutAccountDialog());
        // The edit icon only focuses and selects the field. Saving happens on leaving through the
        // back icon.
        mBindView.mIvModifyNickName.setOnClickListener(v -> ViewHelper.selectAndEdit(mBindView.mEtNickName));
        mBindView.mIvCopyUserId.setOnClickListener(v -> copyIdToClipboard(mBindView));
        mBindView.mIvPolicy.setOnClickListener(v -> showUserAgreementAndPrivacyPolicyDialog());
        mBindView.mIvDeleteAccount.setOnClickListener(v -> showDeleteAccountDialog());
        listenNickNameText();

        mSessionCode = SdkModel.readSessionCode(getActivity().getApplicationContext());
        mPresenter.getAccountInfo(mSessionCode);
    }

    private void showUserAgreementAndPrivacyPolicyDialog() {
        // The fragment hides itself while the agreement dialog is open and shows itself again when
        // the dialog is dismissed.
        hideFragmentSelf();
        UserAgreementAndPrivacyPolicyDialog.Builder builder
                = new UserAgreementAndPrivacyPolicyDialog.Builder(getActivity());
        builder.setDialogListener(new OnDialogListener<UserAgreementAndPrivacyPolicyDialog>() {
            @Override
            public void onDismiss() {
                showFragmentSelf();
            }
        });
        builder.build().show();
    }

    private void listenNickNameText() {
        mBindView.mEtNickName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // These are warnings only. The text stays as typed, so a 9-character name can
                // still reach updateName, which rejects only an empty name.
                if (s.isEmpty()) {
                    showToastByTextId("joyo_nick_name_nonnull");
                } else if (s.length() > NICK_NAME_LIMIT_LENGTH) {
                    showToastByTextId("joyo_nick_name_limit_8");
                }
            }
        });
    }

    private void copyIdToClipboard(AccountFragmentBinding bindView) {
        // Copies the text shown on screen, not mAccount's id. When that text is empty, nothing is
        // copied and no toast appears.
        String id = bindView.mTvUserId.getText().toString();
        if (Strings.isEmpty(id)) {
            return;
        }
        SystemHelper.copyToClipboard(CLIP_LABEL, id);
        showToastByTextId("joyo_id_copied_to_clipboard");

    }

    /**
     * Builds an avatar picker whose only response to a change is a success toast.
     */
    private void showChangeAvatarDialog() {
        ChangeAvatarDialog.Builder builder = new ChangeAvatarDialog.Builder(getActivity());
        builder.setChangeAvatarListener(new ChangeAvatarDialog.OnChangeAvatarListener() {
            @Override
            public void onChanged(Avatar avatar) {
                showToastByText("更换头像成功");
            }
        });
        builder.build().show();
    }

    private void showSwitchAccountDialog() {
        TipsDialog.Builder tipsDialogBuilder = new TipsDialog.Builder(getActivity());
        // In this dialog the left button confirms: it closes the dialog and asks the presenter to
        // switch accounts with the stored session code. The right button only cancels.
        OnDialogListener<TipsDialog> dialogListener = new OnDialogListener<TipsDialog>() {
            @Override
            public void onLeftClick(TipsDialog dialog) {
                dialog.cancel();
                mPresenter.switchAccount(mSessionCode);
            }

            @Override
            public void onRightClick(TipsDialog dialog) {
                dialog.cancel();
            }
        };
        tipsDialogBuilder.setLeftById("joyo_confirm")
                .setRightById("joyo_cancel")
                .setMessageById("joyo_confirm_switch_account")
                .setDialogListener(dialogListener);
        tipsDialogBuilder.build().show();
    }

    /**
     * Same button layout as the switch dialog, but confirming asks the presenter to log out.
     */
    private void showLogoutAccountDialog() {
        TipsDialog.Builder tipsDialogBuilder = new TipsDialog.Builder(getActivity());
        OnDialogListener<TipsDialog> dialogListener = new OnDialogListener<TipsDialog>() {
            @Override
            public void onLeftClick(TipsDialog dialog) {
                dialog.cancel();
                mPresenter.logout(mSessionCode);
            }

            @Override
            public void onRightClick(TipsDialog dialog) {
                dialog.cancel();
            }
        };
        tipsDialogBuilder.setLeftById("joyo_confirm")
                .setRightById("joyo_cancel")
                .setMessageById("joyo_confirm_logout")
                .setDialogListener(dialogListener);
        tipsDialogBuilder.build().show();
    }

    private void showDeleteAccountDialog() {
        TipsDialog.Builder tipsDialogBuilder = new TipsDialog.Builder(getActivity());
        OnDialogListener<TipsDialog> dialogListener = new OnDialogListener<TipsDialog>() {
            @Override
            public void onLeftClick(TipsDialog dialog) {
                dialog.cancel();
                mPresenter.deleteAccount(mSessionCode);
            }

            @Override
            public void onRightClick(TipsDialog dialog) {
                dialog.cancel();
            }
        };
        // Here the left button is the destructive Delete and the right one backs out, and the
        // listener follows that layout.
        tipsDialogBuilder.setMessageById("joyo_delete_account_hint")
                .setRightById("joyo_think_twice")
                .setLeftById("joyo_delete")
                .setDialogListener(dialogListener);
        tipsDialogBuilder.build().show();
    }

    /**
     * Runs when the screen is left. It exits at once when nothing changed and otherwise asks
     * whether to save.
     */
    private void showModifyWarnDialog() {
        // account info was never loaded, so there is nothing to save
        if (mAccount == null) {
            closeSelfFragment();
            return;
        }
        final String newNickName = mBindView.mEtNickName.getText().toString();
        // For example, a saved "abc" with "abc" still typed closes directly, while "abc" changed
        // to "abcd" opens the save prompt.
        if (TextUtils.equals(newNickName, mAccount.getNickName())) {
            closeSelfFragment();
            return;
        }

        TipsDialog.Builder tipsDialogBuilder = new TipsDialog.Builder(getActivity());
        OnDialogListener<TipsDialog> dialogListener = new OnDialogListener<TipsDialog>() {
            // The left button (quit) closes the screen without saving; the right button saves.
            @Override
            public void onLeftClick(TipsDialog dialog) {
                dialog.cancel();
                closeSelfFragment();
            }

            @Override
            public void onRightClick(TipsDialog dialog) {
                dialog.cancel();
                updateName(newNickName);
            }
        };
        tipsDialogBuilder.setMessageById("joyo_save_modified")
                .setRightById("joyo_confirm")
                .setLeftById("joyo_quit")
                .setDialogListener(dialogListener);
        tipsDialogBuilder.build().show();

    }

    private void updateName(String newNickName) {
        // An empty name is refused with a toast and the screen stays open. Any non-empty name,
        // whatever its length, goes to the presenter.
        if (TextUtils.isEmpty(newNickName)) {
            ToastDialog.showByTextId(getActivity(), "joyo_nick_name_nonnull");
            return;
        }
        mPresenter.updateNickName(newNickName, mSessionCode);
    }

    /**
     * Public way to leave the screen through the same path as the back icon, so nickname edits are
     * still checked.
     */
    public void closeAccountView() {
        showModifyWarnDialog();
    }

    /**
     * The host does the actual closing. Without a host, this does nothing.
     */
    private void closeSelfFragment() {
        if (mInterface != null) {
            mInterface.closeAccountView();
        }
    }

    @Override
    protected String contentViewName() {
        return "joyo_fragment_account";
    }

    /**
     * Implemented by the host activity to close the screen and to react to logout, deletion and
     * account switching.
     */
    public interface OnAccountInterface {
        void closeAccountView();

        void onLogoutAccountSuccess();

        void onDeleteAccountSuccess();

        void switchAccountSuccess();
    }

}
