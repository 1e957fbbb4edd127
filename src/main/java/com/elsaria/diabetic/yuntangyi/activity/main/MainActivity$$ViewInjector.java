/*
 * Binds twelve views from MainActivity's layout to its fields and later clears them. inject looks
 * up each view by resource id in source and casts it to the field's type, and reset sets the same
 * twelve fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * The bound T extends MainActivity lets this injector serve subclasses while writing
 * MainActivity's fields directly.
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'framelayout'");
        target.framelayout = finder.castView(view, R.id.content, "field 'framelayout'");
        view = finder.findRequiredView(source, R.id.mainpage_rg, "field 'chooseGroup'");
        target.chooseGroup = finder.castView(view, R.id.mainpage_rg, "field 'chooseGroup'");
        view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
        target.centerTitle = finder.castView(view, R.id.title_center, "field 'centerTitle'");
        view = finder.findRequiredView(source, R.id.tv_unread, "field 'unRead'");
        target.unRead = finder.castView(view, R.id.tv_unread, "field 'unRead'");
        view = finder.findRequiredView(source, R.id.img_title_right, "field 'rightTitle'");
        target.rightTitle = finder.castView(view, R.id.img_title_right, "field 'rightTitle'");
        view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
        target.menu = finder.castView(view, R.id.menu, "field 'menu'");
        view = finder.findRequiredView(source, R.id.zixun, "field 'zixun'");
        target.zixun = finder.castView(view, R.id.zixun, "field 'zixun'");
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.mine, "field 'mine'");
        target.mine = finder.castView(view, R.id.mine, "field 'mine'");
        view = finder.findRequiredView(source, R.id.red_message_num, "field 'red_message_num'");
        target.red_message_num = finder.castView(view, R.id.red_message_num, "field 'red_message_num'");
        view = finder.findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan'");
        target.ivHomeScan = finder.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'");
        view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
        target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    }

    @Override
    public void reset(T target) {
        target.framelayout = null;
        target.chooseGroup = null;
        target.centerTitle = null;
        target.unRead = null;
        target.rightTitle = null;
        target.menu = null;
        target.zixun = null;
        target.message = null;
        target.mine = null;
        target.red_message_num = null;
        target.ivHomeScan = null;
        target.rl_main = null;
    }
}
