/*
 * On each call, builds a vertical list of saved phone numbers inside a focusable PopupWindow as
 * wide as the anchor and drops it below the anchor. Row clicks and delete clicks pass the popup
 * and the row index to the listener, which owns closing it; dismissal by any route reports
 * onDismiss.
 */
package com.zennetra.sdk.internal.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.persistence.db.LoginInfoContract;

import java.util.List;

/**
 * 本地登录过的帐号列表, 以 PopupWindow 显示在输入框下方.
 */
public class LocalAccountListPopupView {

    /**
     * Each row shows one saved phone and a delete icon. Row clicks and delete clicks report the row
     * position; the caller decides when the popup closes.
     */
    public static void showPopupView(View anchor, List<LoginInfoContract.LoginInfoEntry> entries,
                                     OnPopupViewListener listener) {
        Context context = anchor.getContext();
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackground(ResourceHelper.getDrawable("joyo_shape_bg_popup_window"));

        // anchor.getWidth is 0 before the anchor is laid out, so call this after layout.
        PopupWindow popupWindow = new PopupWindow(contentView, anchor.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Being focusable and outside-touchable, the popup closes on a tap outside or on back,
        // which also fires onDismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(listener::onDismiss);

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = ResourceHelper.getLayoutId("joyo_item_local_user");
        for (int i = 0; i < entries.size(); i++) {
            // Copied to a final local so each lambda keeps its own row index. Indexes match the
            // order of entries when the list was built, so after deleting an entry a caller must
            // rebuild before relying on later positions.
            final int position = i;
            View itemView = inflater.inflate(layoutId, contentView, false);
            TextView tvPhone = itemView.findViewById(ResourceHelper.getViewId("joyo_iv_local_user"));
            tvPhone.setText(entries.get(i).mPhoneNum);
            itemView.setOnClickListener(v -> listener.onItemClick(popupWindow, position));
            itemView.findViewById(ResourceHelper.getViewId("joyo_iv_local_delete"))
                    .setOnClickListener(v -> listener.onItemDelete(popupWindow, position));
            contentView.addView(itemView);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public interface OnPopupViewListener {
        void onItemClick(PopupWindow popupWindow, int position);

        void onItemDelete(PopupWindow popupWindow, int position);

        void onDismiss();
    }
}
