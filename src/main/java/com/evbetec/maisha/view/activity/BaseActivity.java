/*
 * Abstract base for single-layout activities: onCreate inflates getLayoutId, binds views with
 * ButterKnife, sets up status bar tinting, and then calls the four init hooks in a fixed order. A
 * flag set 230 ms after each onResume and cleared in onPause gates onBackPressed and isAction, so
 * a back press made while the screen is still appearing is ignored. getResources forces a default
 * configuration on every call, and resume and pause are reported to MobclickAgent.
 */
package com.evbetec.maisha.view.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set true 230 ms after onResume and false in onPause; read by onBackPressed and isAction.
     */
    private View mRootView;
    private Unbinder mUnbinder;
    private boolean mIsAction;
    private SystemBarTintManager mSystemBarTintManager;

    /**
     * 返回布局 资源ID
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param savedInstanceState 状态
     */
    public abstract void initViews(@Nullable Bundle savedInstanceState);

    /**
     * 初始化 变量
     */
    public abstract void initVariables();

    /**
     * 初始化 事件
     */
    public abstract void initEven();

    /**
     * 初始化 数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept so that onResume can post the delayed flag update on it.
        mRootView = getLayoutInflater().inflate(getLayoutId(), null, false);
        setContentView(mRootView);
        getWindow().setBackgroundDrawable(null);

        // Binding must follow setContentView so the annotated views exist; the Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);  // 绑定Views

        PushAgent.getInstance(this).onAppStart();  // 友盟推送

        // The tint manager must exist before setSystemBar runs, because setSystemBarColor and
        // setSystemBarAlpha both call it.
        mSystemBarTintManager = new SystemBarTintManager(this);
        mSystemBarTintManager.setStatusBarTintEnabled(true);  // 启动 SystemBarTint 系统状态栏着色器


        setStatusBarDarkMode(false, this);  // 设置状态栏模式(非黑色)
        StatusBarProxy.setStatusBarDarkIcon(getWindow(), false);  // 设置状态栏模式(魅族)


        // Subclasses may override setSystemBar, and hooks that run later can still change the
        // tint; for example, a subclass that sets alpha 0 in initViews overrides the alpha 1 set
        // here.
        setSystemBar();  // 设置系统状态样式

        // The hooks run in this order on every create; initData comes last, so it can rely on
        // views, variables and listeners already being set.
        initViews(savedInstanceState);  // 初始化控件
        initVariables();  // 初始数据
        initEven();  // 设置事件
        initData();  // 设置内容和数据
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 防止进入Activity时误触发
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsAction = true;
            }
        }, 230);

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        mIsAction = false;
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * 重写 getResources, 取消系统字体影响
     *
     * @return res 资源管理类
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // setToDefaults gives fontScale 1, so the device font size setting does not scale text;
        // this runs on every getResources call, including the color lookups in setSystemBar.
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
     * 设置系统 状态栏颜色
     */
    protected void setSystemBar() {
        setSystemBarAlpha(1);  // 设置状态栏不透明

        // The theme-aware getColor overload exists only from API 23 (M); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSystemBarColor(getResources().getColor(R.color.colorPrimary, getTheme()));
        } else {
            setSystemBarColor(getResources().getColor(R.color.colorPrimary));
        }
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
