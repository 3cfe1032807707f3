/*
 * Hosts BuyFinishFragment in the shared content-frame layout and tints the status bar with the web
 * color. Pressing back navigates up to the parent activity through NavUtils, with the transition
 * animation switched off.
 */
package com.evbetec.maisha.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.activity.BaseFragmentActivity;
import com.evbetec.maisha.view.fragment.BuyFinishFragment;

/**
 * 购买结束后跳转的页面
 */
public class BuyFinishActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_frame;
    }

    @Override
    public int getContainerId() {
        return R.id.contentFrame;
    }

    @Override
    public Fragment createFragment() {
        return new BuyFinishFragment();
    }

    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.status_bar_web));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After navigating up, the back key still reaches super.onKeyDown; every other key goes
        // straight to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
