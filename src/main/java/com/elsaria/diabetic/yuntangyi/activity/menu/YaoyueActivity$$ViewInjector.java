/*
 * Copies views out of a layout into the fields of a YaoyueActivity by resource id, and clears
 * those fields again. inject looks up each id through the Finder in source, casts the view to the
 * field's declared type and stores it. reset sets the same eleven fields back to null, so it
 * belongs after inject, once the views are no longer in use.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class YaoyueActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.YaoyueActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the given field, if source holds no view with this id,
        // so every listed id must exist in the layout. castView fails with the same description
        // when the view's class does not match the field.
        view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
        target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
        target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
        view = finder.findRequiredView(source, R.id.yaoyue_viewpager, "field 'yaoyue_viewpager'");
        target.yaoyue_viewpager = finder.castView(view, R.id.yaoyue_viewpager, "field 'yaoyue_viewpager'");
        view = finder.findRequiredView(source, R.id.rg_yaoyue, "field 'rg_yaoyue'");
        target.rg_yaoyue = finder.castView(view, R.id.rg_yaoyue, "field 'rg_yaoyue'");
        view = finder.findRequiredView(source, R.id.rb_yaoyue_chuli, "field 'rb_yaoyue_chuli'");
        target.rb_yaoyue_chuli = finder.castView(view, R.id.rb_yaoyue_chuli, "field 'rb_yaoyue_chuli'");
        view = finder.findRequiredView(source, R.id.rb_yaoyue_tongyi, "field 'rb_yaoyue_tongyi'");
        target.rb_yaoyue_tongyi = finder.castView(view, R.id.rb_yaoyue_tongyi, "field 'rb_yaoyue_tongyi'");
        view = finder.findRequiredView(source, R.id.rb_yaoyue_jujue, "field 'rb_yaoyue_jujue'");
        target.rb_yaoyue_jujue = finder.castView(view, R.id.rb_yaoyue_jujue, "field 'rb_yaoyue_jujue'");
        // The three xian fields are plain View references, so the found view is assigned directly
        // with no cast.
        target.xian01 = finder.findRequiredView(source, R.id.xian01, "field 'xian01'");
        target.xian02 = finder.findRequiredView(source, R.id.xian02, "field 'xian02'");
        target.xian03 = finder.findRequiredView(source, R.id.xian03, "field 'xian03'");
    }

    @Override
    public void reset(T target) {
        // Nulling each field lets the target stop holding the views; the list matches the eleven
        // fields set in inject.
        target.title_center = null;
        target.title_right = null;
        target.title_left = null;
        target.yaoyue_viewpager = null;
        target.rg_yaoyue = null;
        target.rb_yaoyue_chuli = null;
        target.rb_yaoyue_tongyi = null;
        target.rb_yaoyue_jujue = null;
        target.xian01 = null;
        target.xian02 = null;
        target.xian03 = null;
    }
}
