/*
 * Renders each Tag as a TextView from item_tag2 that shows getName(), for display in a flow
 * layout.
 */
package com.evbetec.maisha.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotTagAdapter extends TagAdapter<Tag> {
  private LayoutInflater mInflater;

  public HotTagAdapter(Context context, List<Tag> tags) {
    super(tags);
    mInflater = LayoutInflater.from(context);
  }


  @Override
  public View getView(FlowLayout parent, int position, Tag tag) {
    // Passing parent applies its layout params, while attachToRoot false leaves adding the view to
    // the flow layout.
    TextView tg = (TextView) mInflater.inflate(R.layout.item_tag2,
        parent, false);
    tg.setText(tag.getName());
    return tg;
  }
}
