/*
 * Supplies a flow layout with one TextView tag per history string, each inflated from item_tag2
 * with attachToRoot false, so the view is returned unattached for the layout to add.
 */
package com.evbetec.maisha.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HistoryAdapter extends TagAdapter<String>{
    private LayoutInflater mInflater;

    public HistoryAdapter(Context context, List<String> list) {
        super(list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tg = (TextView) mInflater.inflate(R.layout.item_tag2,
                parent, false);
        tg.setText(s);
        return tg;
    }
}
