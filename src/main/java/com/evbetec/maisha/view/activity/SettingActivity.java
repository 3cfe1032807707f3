/*
 * Hosts a SettingFragment in the container of the shared toolbar-and-fragment layout, supplying
 * them to BaseFragmentActivity through its layout, container and fragment hooks. It also owns a
 * FeedbackPermissionRequester built on the support fragment manager and forwards permission
 * results to it.
 */
package com.evbetec.maisha.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.permission.FeedbackPermissionRequester;
import com.evbetec.maisha.view.fragment.SettingFragment;

public class SettingActivity extends BaseFragmentActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    FeedbackPermissionRequester mPermissionRequester;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Fragment createFragment() {
        // The requester is created here, or in init when a restored fragment skips this, so it
        // stays null until then. onRequestPermissionsResult checks for that null.
        mPermissionRequester = new FeedbackPermissionRequester(getSupportFragmentManager());
        return new SettingFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // After recreation the restored fragment is used and createFragment is not called.
        if (mPermissionRequester == null) {
            mPermissionRequester = new FeedbackPermissionRequester(getSupportFragmentManager());
        }
    }

    @Override
    public Toolbar setToolBar() {
        return mToolbar;
    }

    @Override
    protected void setSystemBar() {
        setSystemBarAlpha(0.5f);
        // Resources.getColor with a Theme argument exists from API 23 (M) on; older releases use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            setSystemBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base handling runs first, then the requester receives this activity together with
        // the same request code, permissions and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionRequester != null) {
            mPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
