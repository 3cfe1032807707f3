/*
 * Hosts BuyFinishFragment in the shared fragment layout under a half-transparent black status bar;
 * the back key navigates up to the parent screen without animation.
 */
package com.evbetec.maisha.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.fragment.BuyFinishFragment;

/**
 * 购买结束时弹出的 Activity
 */
public class BuyFinishActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Fragment createFragment() {
        return new BuyFinishFragment();
    }

    /**
     * 重写 设置系统状态栏 将状态栏设置成半透明黑色
     */
    @Override
    protected void setSystemBar() {
        // Replaces the base white style but makes no dark-mode or alpha call, so the light mode
        // set in onCreate stays in place.
        setSystemBarColor(getResources().getColor(R.color.black_a50));  // 状态栏半透明
    }

    /**
     * 按下返回键 导航回上一级界面
     *
     * @param keyCode 当前按下的键
     * @param event   事件
     * @return 父类的处理结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                NavUtils.navigateUpFromSameTask(this);
                // Zero for both animation resources turns off the transition for the up
                // navigation.
                overridePendingTransition(0, 0);
                break;
        }

        // Every key, including back, still passes on to the superclass.
        return super.onKeyDown(keyCode, event);
    }

}
