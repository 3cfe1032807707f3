/*
 * Item renderer contract: give a layout id, bind views once, then fill them from each T.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.content.Context;
import android.view.View;

public abstract class ViewHolder<T> {

    public abstract ViewHolder onCreateViewHolder(View v);

    public abstract void onBindViewHolder(Context context, T data);

    public abstract int getLayoutId();
}
