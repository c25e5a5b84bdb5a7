/*
 * Renders avatar choices in a grid and keeps one avatar selected, with an upload cell appended
 * after the given avatars. convertView reuses cells through ViewHolder tags and styles each cell
 * from its in-use, upload and selected flags. Clicking the upload cell opens the album picker.
 * Clicking any other cell goes through selectAvatar, which clears all selected flags, marks the
 * clicked avatar, redraws the grid and notifies the listener.
 */
package com.zennetra.sdk.internal.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetra.core.basics.Optional;
import com.zennetra.core.basics.android.IntentHelper;
import com.zennetra.core.basics.android.ResourceHelper;
import com.zennetra.core.widget.SampleAdapter;
import com.zennetra.sdk.internal.mvp.entity.Avatar;

import java.util.List;

public class ChangeAvatarAdapter extends SampleAdapter<Avatar> {
    private OnItemSelectListener mOnItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.mOnItemSelectListener = onItemSelectListener;
    }

    public ChangeAvatarAdapter(Activity context, List<Avatar> avatars) {
        super(context, avatars);
        // Added after super stores the data, so the upload cell takes the last position.
        mData.add(Avatar.newUploadItem());
    }

    @Override
    protected View convertView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater()
                    .inflate(ResourceHelper.getLayoutId("joyo_item_header"), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Avatar item = mData.get(position);
        // Set on every bind, not just at inflation, because a recycled cell may still show the
        // badge for a different avatar.
        viewHolder.tvInUse.setVisibility(item.isInUse() ? View.VISIBLE : View.GONE);

        if (item.isUploadItem()) {
            // Drops any selection frame a recycled cell carried over, since the upload cell never
            // shows one.
            viewHolder.contentView.setBackground(null);
            viewHolder.ivImage.setImageResource(ResourceHelper.getDrawableId("joyo_ic_upload_header"));
        } else {
            // A reused cell may still show the upload icon.
            viewHolder.ivImage.setImageResource(ResourceHelper.getDrawableId("joyo_ic_default_avatar"));
            if (item.isSelected()) {
                viewHolder.contentView.setBackgroundResource(ResourceHelper.getDrawableId("joyo_layer_list_bg_header"));
            } else {
                viewHolder.contentView.setBackgroundResource(ResourceHelper.getDrawableId("joyo_shape_bg_black_box"));
            }
        }

        viewHolder.contentView.setOnClickListener(v -> {
            Avatar clickedItem = mData.get(position);
            if (clickedItem.isUploadItem()) {
                IntentHelper.openAlbumIntent((Activity) getContext());
            } else {
                selectAvatar(clickedItem, viewHolder, position);
            }
        });
        return convertView;
    }

    /**
     * Clearing every flag before setting one leaves a single selected avatar, and
     * notifyDataSetChanged redraws all cells so the previous frame disappears.
     */
    private void selectAvatar(Avatar avatar, ViewHolder holder, int position) {
        clearSelectFlag();
        avatar.setSelected(true);
        notifyDataSetChanged();
        Optional.of(mOnItemSelectListener)
                .action(listener -> listener.onItemSelect(holder.contentView, avatar, position));
    }

    private void clearSelectFlag() {
        for (Avatar avatar : mData) {
            avatar.setSelected(false);
        }
    }

    @Override
    public Avatar getItem(int position) {
        return super.getItem(position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, Avatar item, int position);
    }


    /**
     * Views looked up once at inflation and stored as the cell's tag; the in-use badge starts
     * hidden until convertView sets it.
     */
    public static final class ViewHolder {
        public View contentView;
        public ImageView ivImage;
        public TextView tvInUse;

        private ViewHolder(View contentView) {
            this.contentView = contentView;

            this.ivImage = contentView.findViewById(ResourceHelper.getViewId("joyo_iv_image"));
            this.tvInUse = contentView.findViewById(ResourceHelper.getViewId("joyo_tv_in_use"));
            tvInUse.setVisibility(View.GONE);
        }

    }

}
