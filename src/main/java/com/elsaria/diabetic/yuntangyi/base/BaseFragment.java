package com.elsaria.diabetic.yuntangyi.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、注入控件，再交给子类初始化
 */
public abstract class BaseFragment extends Fragment {
    protected Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutViewId(), container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        initAllView(savedInstanceState);
        return view;
    }

    /** 页面布局 */
    protected abstract int getLayoutViewId();

    /** 初始化控件和数据 */
    protected abstract void initAllView(Bundle savedInstanceState);
}
