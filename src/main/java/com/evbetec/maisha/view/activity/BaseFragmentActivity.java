/*
 * Abstract base for activities that host one fragment in a container: onCreate inflates the
 * layout, binds views, tints the status bar, installs an optional Toolbar, adds the result of
 * createFragment when the container is empty, and then calls init. A flag set 230 ms after resume
 * and cleared on pause gates back presses and isAction. getResources forces a default
 * configuration on every call, and resume and pause are reported to MobclickAgent.
 */
package com.evbetec.maisha.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.StatusBarUtils;
import com.meizu.flyme.reflect.StatusBarProxy;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 一个Activity只里面有一个控制Fragment  的基类
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Package-visible so subclasses in this package can reach the hosted fragment; getFragment
     * refreshes this field from the manager.
     */
    Fragment mFragment;
    FragmentManager mFragmentManager;
    private View mRootView;
    private Unbinder mUnbinder;
    private boolean mIsAction;
    protected SystemBarTintManager mSystemBarTintManager;

    /**
     * 返回布局资源
     */
    public abstract int getLayoutId();

    /**
     * 返回 Fragment 容器的ID
     */
    public abstract int getContainerId();

    /**
     * 返回 控制的Fragment 的实例
     */
    public abstract Fragment createFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(mRootView);
        getWindow().setBackgroundDrawable(null);

        mUnbinder = ButterKnife.bind(this); // 绑定view

        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);  // 启动 SystemBarTint 系统状态栏着色器

        // This sets light mode first, but the default setSystemBar below switches to dark icons;
        // overrides that skip that call leave the light mode in place.
        setStatusBarDarkMode(false, this);  // 设置状态栏模式(非黑色)
        StatusBarProxy.setStatusBarDarkIcon(getWindow(), false);  // 设置状态栏模式(魅族)


        setSystemBar();  // 设置系统状态栏

        PushAgent.getInstance(this).onAppStart();  // 友盟

        // setToolBar returns null by default, and in that case no action bar is installed.
        Toolbar toolbar = setToolBar();  // 设置 Toolbar
        if (toolbar != null) {
            setSupportActionBar(toolbar);  // 将 Toolbar 设为 ActionBar
        }

        mFragmentManager = getSupportFragmentManager();  // 得到 FragmentManager
        // After recreation, the manager has already restored the fragment into the container, so
        // the null check keeps a second copy from being added.
        mFragment = mFragmentManager.findFragmentById(getContainerId());  // 得到 当前的 Fragment

        if (mFragment == null) {
            mFragment = createFragment();
            // commitAllowingStateLoss does not throw if state was already saved, but the add may
            // then be lost when the activity is restored.
            mFragmentManager.beginTransaction().add(getContainerId(), mFragment).commitAllowingStateLoss();
        }

        // init runs after the add is committed, but commit is asynchronous, so the fragment's
        // views may not exist yet.
        init(savedInstanceState);
    }


    /**
     * Hook: return a Toolbar to have onCreate install it as the action bar.
     */
    public Toolbar setToolBar() {
        return null;
    }

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * 得到Fragment
     *
     * @return Fragment
     */
    public Fragment getFragment() {
        // Looks the fragment up again on each call, so it returns whatever is in the container
        // now, even after a replace or a restore.
        mFragment = mFragmentManager.findFragmentById(getContainerId());
        return mFragment;
    }


    @Override
    protected void onResume() {

        // 防止进入Activity时误触发
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsAction = true;
            }
        }, 230);


        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mIsAction = false;
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 重写 getResources, 取消系统字体影响
     *
     * @return res 资源管理类
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 防止 误触发返回事件
     */
    @Override
    public void onBackPressed() {
        if (mIsAction) {
            super.onBackPressed();
        }
    }

    /**
     * 设置系统状态栏样式(白色, 黑色图标)
     */
    protected void setSystemBar() {

        // Dark mode true gives dark icons to match the white bar set below.
        StatusBarUtils.setStatusBarDarkMode(true, this);

        // Alpha 1 makes the tint fully opaque.
        setSystemBarAlpha(1);
        setSystemBarColor(getResources().getColor(R.color.white));

    }


    /**
     * 设置系统状态栏颜色
     */
    protected void setSystemBarColor(int color) {
        mSystemBarTintManager.setStatusBarTintColor(color);
    }


    /**
     * 设置系统状态栏透明度
     */
    protected void setSystemBarAlpha(float alpha) {
        mSystemBarTintManager.setStatusBarAlpha(alpha);
    }


    /**
     * 设置状态栏模式
     */
    protected void setStatusBarDarkMode(boolean isDark, Activity activity) {
        StatusBarUtils.setStatusBarDarkMode(isDark, activity);
    }


    /**
     * 判断 触发事件
     *
     * @return true  代表可触发
     */
    protected boolean isAction() {
        return mIsAction;
    }

}
