/*
 * Shows a grid of avatars and remembers which one the user picks. When the presenter reports a
 * successful change, it marks that avatar in use, notifies an optional listener and closes.
 * onDialogCreated fills mAvatars with a fixed list of seven entries and wires the adapter, whose
 * selection callback updates mSelectedPosition. The confirm button delegates to
 * mPresenter.changeAvatar, and onAvatarChangedSuccess reads mSelectedPosition back. Builder
 * creates the dialog up front, so its views exist before it is returned.
 */
package com.zennetra.sdk.internal.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.zennetra.core.basics.android.DisplayHelper;
import com.zennetra.sdk.internal.mvp.JoyoBaseDialog;
import com.zennetra.sdk.internal.mvp.entity.Avatar;
import com.zennetra.sdk.internal.mvp.model.ChangeAvatarModel;
import com.zennetra.sdk.internal.mvp.presenter.ChangeAvatarPresenter;
import com.zennetra.sdk.internal.mvp.view.ChangeAvatarView;

import java.util.ArrayList;
import java.util.List;

public class ChangeAvatarDialog
        extends JoyoBaseDialog<ChangeAvatarView, ChangeAvatarModel, ChangeAvatarPresenter, ChangeAvatarDialog>
        implements ChangeAvatarView {

    List<Avatar> mAvatars = new ArrayList<>();

    private ChangeAvatarAdapter mChangeAvatarAdapter;
    private OnChangeAvatarListener mOnChangeAvatarListener;
    /**
     * The preselected avatar until the user picks an item.
     */
    private int mSelectedPosition;

    public ChangeAvatarDialog(Activity context) {
        super(context);
    }

    public void setOnChangeAvatarListener(OnChangeAvatarListener onChangeAvatarListener) {
        this.mOnChangeAvatarListener = onChangeAvatarListener;
    }

    @Override
    protected int width() {
        return DisplayHelper.dp2px(340);
    }

    @Override
    protected void onDialogCreated() {
        setCancelable(true);

        findViewById("joyo_iv_back").setOnClickListener(v -> cancel());

        GridView ggAvatarList = findViewById("joyo_gv_avatar_list");

        // Cleared first so that a repeat call rebuilds the list instead of adding to it.
        mAvatars.clear();

        mAvatars.add(Avatar.newInUseItem());

        mAvatars.add(Avatar.newAvatar(""));
        mAvatars.add(Avatar.newAvatar(""));
        mAvatars.add(Avatar.newSelectedItem());
        // The list holds four entries at this point (in use, two plain, selected), so the
        // preselected index is 3.
        mSelectedPosition = mAvatars.size() - 1;

        mAvatars.add(Avatar.newAvatar(""));
        mAvatars.add(Avatar.newAvatar(""));
        mAvatars.add(Avatar.newAvatar(""));

        mChangeAvatarAdapter = new ChangeAvatarAdapter(getActivity(), mAvatars);
        ggAvatarList.setAdapter(mChangeAvatarAdapter);

        mChangeAvatarAdapter.setOnItemSelectListener((View view, Avatar item, int position) -> {
            // Stores the adapter position of the picked avatar; clicking the upload cell opens the
            // album instead and never reaches this callback.
            mSelectedPosition = position;
        });

        findViewById("joyo_btn_confirm_change")
                .setOnClickListener(v -> changeAvatar());
    }

    private void changeAvatar() {
        mPresenter.changeAvatar();
    }

    @Override
    protected int backgroundDrawableResource() {
        return android.R.color.transparent;
    }

    @Override
    protected int gravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected String layoutName() {
        return "joyo_dialog_change_avatar";
    }

    @Override
    public void onAvatarChangedSuccess() {
        // Every in-use flag is cleared first, so after the refresh only the confirmed avatar shows
        // the badge.
        for (Avatar item : mAvatars) {
            item.setInUse(false);
        }
        Avatar item = mAvatars.get(mSelectedPosition);
        item.setInUse(true);
        mChangeAvatarAdapter.notifyDataSetChanged();

        // The listener is optional, set through the builder.
        if (mOnChangeAvatarListener != null) {
            mOnChangeAvatarListener.onChanged(item);
        }

        cancel();
    }

    @Override
    public void onAvatarChangedFailed(int code, String message) {
    }

    /**
     * Because the constructor calls create(), onDialogCreated has already run by the time a
     * listener is set or build returns the dialog.
     */
    public static final class Builder {

        private final ChangeAvatarDialog mDialog;

        public Builder(Activity context) {
            mDialog = new ChangeAvatarDialog(context);

            // 提前初始化dialog
            mDialog.create();
        }

        public Builder setChangeAvatarListener(OnChangeAvatarListener listener) {
            mDialog.setOnChangeAvatarListener(listener);
            return this;
        }

        public ChangeAvatarDialog build() {
            return mDialog;
        }
    }

    public interface OnChangeAvatarListener {

        void onChanged(Avatar item);
    }
}
