/*
 * BaseAdapter over a list owned by the caller: count and items read that list directly, item ids
 * are positions, and getView hands off to the subclass's convertView. Changes the caller makes to
 * the list reach the list view only after notifyDataSetChanged.
 */
package com.zennetra.core.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * <p>
 * 列表适配器，子类只需在 {@link #convertView} 中给出每一项的视图。
 * </p>
 *
 * @param <T> 数据类型
 */
public abstract class SampleAdapter<T> extends BaseAdapter {

    /**
     * 与调用方共用同一个列表。
     */
    protected final List<T> mData;

    /**
     * Stored as an Activity but exposed only as a Context through getContext.
     */
    private final Activity mContext;

    private final LayoutInflater mLayoutInflater;

    public SampleAdapter(Activity context, List<T> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        // A position out of range throws from List.get.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using positions as ids means ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView(position, convertView, parent);
    }

    /**
     * 给出某一项的视图，convertView 可复用。
     */
    protected abstract View convertView(int position, View convertView, ViewGroup parent);

    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    protected Context getContext() {
        return mContext;
    }
}
