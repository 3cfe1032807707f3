/*
 * A base fragment that fixes the setup order. The subclass builds the root view, ButterKnife binds
 * its fields, and then initViews, initVariables, initEven and initData run in that order before
 * the view is returned. Bindings are released in onDestroyView.
 */
package com.evbetec.maisha.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    /**
     * 创建根布局
     */
    public abstract View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState);

    /**
     * 初始化view
     */
    public abstract void initViews(View v);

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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = onCreateRootView(inflater, container, savedInstanceState);
        // Binding must come before initViews, so that bound fields are set when subclasses use
        // them.
        mUnbinder = ButterKnife.bind(this, root);  // 绑定Views

        initViews(root);  // 初始化控件
        initVariables();  // 初始数据
        initEven();  // 设置事件
        initData();  // 设置内容和数据
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets bound view fields to null, so subclasses should not touch them after the
        // view is destroyed.
        mUnbinder.unbind();
    }
}
