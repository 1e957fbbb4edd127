package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 页面基类：加载布局、注入控件，再交给子类初始化
 * （AppCompatActivity：帮助页的 JCVideoPlayer 停止、全屏时要找宿主 AppCompatActivity）
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutViewId());
        ButterKnife.inject(this);
        initAllView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 按 SDK 25 的写法返回 View: 新 SDK 的泛型 findViewById 会让 showAtLocation(findViewById(..), ..) 有歧义 */
    @Override
    @SuppressWarnings("unchecked")
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /** 页面布局 */
    protected abstract int getLayoutViewId();

    /** 初始化控件和数据 */
    protected abstract void initAllView(Bundle savedInstanceState);
}
