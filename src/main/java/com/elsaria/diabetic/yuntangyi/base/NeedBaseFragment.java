/*
 * Fragment base that shows its root view when it is visible to the user and sets it GONE
 * otherwise, skipping the change while no view exists yet.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.view.View;

/**
 * 首页底部标签页的基类：各页叠放在同一个容器里，切换标签时只显示当前页
 */
public abstract class NeedBaseFragment extends BaseFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }
}
