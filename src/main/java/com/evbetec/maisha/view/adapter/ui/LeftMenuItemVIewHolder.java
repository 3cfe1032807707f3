/*
 * Renders one sex choice in the left menu, made of an icon, a label and a background showing
 * whether this choice equals the sex stored by SettingManager. It binds its views once when
 * created and reads the stored value again on every bind, so rebinding after the setting changes
 * moves the highlight.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Sex;
import com.evbetec.maisha.utils.LogCat;

public class LeftMenuItemVIewHolder extends ViewHolder<Sex>{
    @BindView(R.id.menu_sex)
    View mSexMenu;
    @BindView(R.id.img_sex)
    ImageView mSexImgView;
    @BindView(R.id.tv_sex)
    TextView mSexTv;

    @Override
    public ViewHolder onCreateViewHolder(View v) {
        ButterKnife.bind(this, v);
        return this;
    }

    @Override
    public void onBindViewHolder(Context context, Sex data){
        String sexStr = SettingManager.getSex(context);
        Resources resources = context.getResources();
        int bgSelectedColor;
        int bgNormalColor;
        // Theme-aware getColor needs API 23; older releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bgSelectedColor = resources.getColor(R.color.colorPrimary, context.getTheme());
            bgNormalColor = resources.getColor(R.color.white, context.getTheme());
        } else {
            bgSelectedColor = resources.getColor(R.color.colorPrimary);
            bgNormalColor = resources.getColor(R.color.white);
        }
        LogCat.d("retrofit", "sex: " + sexStr);
        // If the stored string equals this item's value, the row gets colorPrimary, otherwise
        // white; with distinct values, exactly one row is highlighted.
        int bgColor = sexStr.equals(data.getValue())? bgSelectedColor : bgNormalColor;
        mSexMenu.setBackgroundColor(bgColor);
        mSexImgView.setImageResource(data.getImgResId());
        mSexTv.setText(data.getLabel());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_left_menu;
    }
}
