/*
 * Binds the six views that RecordActivity marks with @InjectView: the pager, two title-bar views,
 * and the radio group with its two buttons. reset nulls them again. As in the other screens,
 * title_right and title_left go into fields named rightTitle and backImg.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class RecordActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.RecordActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pager is bound to a field typed as the support-library ViewPager. castView therefore
        // requires that exact class, or a subclass, in the layout.
        view = finder.findRequiredView(source, R.id.record_viewpager, "field 'record_viewpager'");
        target.record_viewpager = finder.castView(view, R.id.record_viewpager, "field 'record_viewpager'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'rightTitle'");
        target.rightTitle = finder.castView(view, R.id.title_right, "field 'rightTitle'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.title_left, "field 'backImg'");
        // The group and both buttons are required. RecordActivity matches the checked button ids
        // against the pager page, so all three must exist.
        view = finder.findRequiredView(source, R.id.rg_record, "field 'rg_record'");
        target.rg_record = finder.castView(view, R.id.rg_record, "field 'rg_record'");
        view = finder.findRequiredView(source, R.id.rb_record_bloodsugar, "field 'rb_record_bloodsugar'");
        target.rb_record_bloodsugar = finder.castView(view, R.id.rb_record_bloodsugar, "field 'rb_record_bloodsugar'");
        view = finder.findRequiredView(source, R.id.rb_record_other, "field 'rb_record_other'");
        target.rb_record_other = finder.castView(view, R.id.rb_record_other, "field 'rb_record_other'");
    }

    @Override
    public void reset(T target) {
        // Nulls all six fields bound above.
        target.record_viewpager = null;
        target.rightTitle = null;
        target.backImg = null;
        target.rg_record = null;
        target.rb_record_bloodsugar = null;
        target.rb_record_other = null;
    }
}
