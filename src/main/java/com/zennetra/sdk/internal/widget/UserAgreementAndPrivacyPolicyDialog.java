/*
 * Shows two rows that each open a web page in a WebViewDialog, one for the user agreement and one
 * for the privacy policy. A back button closes the dialog and reports onDismiss to the listener
 * set through Builder. Builder creates the dialog immediately, so its views and click handlers
 * exist before it is returned.
 */
package com.zennetra.sdk.internal.widget;

import android.app.Activity;

import com.zennetra.core.basics.ClickProxy;
import com.zennetra.core.basics.android.DisplayHelper;
import com.zennetra.core.mvp.BaseDialog;
import com.zennetra.core.mvp.OnDialogListener;
import com.zennetra.core.widget.WebViewDialog;

public class UserAgreementAndPrivacyPolicyDialog extends BaseDialog {

    public UserAgreementAndPrivacyPolicyDialog(Activity context) {
        super(context);
    }

    @Override
    protected int width() {
        return DisplayHelper.dp2px(300);
    }

    @Override
    protected void onDialogCreated() {
        setCancelable(true);

        // cancel runs before onDismiss, so the listener is told only after the dialog has started
        // closing.
        findViewById("joyo_iv_back").setOnClickListener(v -> {
            cancel();
            mDialogListener.onDismiss();
        });

        // Both rows wrap their handlers in ClickProxy and open the page with the hosting activity,
        // not this dialog.
        findViewById("joyo_layout_user_agreement")
                .setOnClickListener(new ClickProxy(v -> {
                    WebViewDialog.show(getActivity(), "https://static.example/privacy/user_protocol.html");
                }));

        findViewById("joyo_layout_privacy_policy")
                .setOnClickListener(new ClickProxy(v -> {
                    WebViewDialog.show(getActivity(), "https://static.example/privacy/privacy_protocol.html");
                }));
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_user_agreement_and_privacy_policy";
    }

    public static final class Builder {

        private final UserAgreementAndPrivacyPolicyDialog mDialog;

        public Builder(Activity context) {
            mDialog = new UserAgreementAndPrivacyPolicyDialog(context);
            // 提前初始化dialog
            mDialog.create();
        }

        public Builder setDialogListener(OnDialogListener<UserAgreementAndPrivacyPolicyDialog> listener) {
            mDialog.setOnDialogListener(listener);
            return this;
        }

        public UserAgreementAndPrivacyPolicyDialog build() {
            return mDialog;
        }
    }
}
