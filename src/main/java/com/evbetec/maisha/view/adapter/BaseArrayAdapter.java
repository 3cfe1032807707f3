/*
 * A generic ListView adapter over a list the caller owns. getView reuses rows by storing each
 * row's ViewHolder in the view tag and creates holders through the listener only for new rows. The
 * adapter keeps the list by reference, so changes made elsewhere show after notifyDataSetChanged.
 */
package com.evbetec.maisha.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evbetec.maisha.view.adapter.ui.ViewHolder;

import java.util.List;

/**
 * ListView 通用适配器：直接展示传入的列表，每行由 OnCreateViewHolderListener 创建的 ViewHolder 绑定
 */
public class BaseArrayAdapter<T, VH extends ViewHolder<T>> extends BaseAdapter {
    private Activity mActivity;
    private OnCreateViewHolderListener mListener;
    private List<T> mList;

    public BaseArrayAdapter(Activity activity, OnCreateViewHolderListener listener, List<T> list) {
        mActivity = activity;
        mListener = listener;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            // New row: the listener supplies the holder, the holder's layout is inflated, and the
            // inflated view is handed back to the holder so it can find its views.
            holder = (VH) mListener.onCreateViewHolder();
            convertView = mActivity.getLayoutInflater().inflate(holder.getLayoutId(), parent, false);
            holder.onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a holder must reset every view it sets.
        holder.onBindViewHolder(mActivity, getItem(position));
        return convertView;
    }

    public void clear() {
        // This empties the caller's own list as well.
        mList.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public interface OnCreateViewHolderListener {
        Object onCreateViewHolder();
    }
}
