/*
 * Binds the views of NaviActivity's layout into its fields and clears them again. inject looks up
 * the pager and the four indicator images by resource id in the given source, casts each one to
 * its field's type and stores it on the target. reset sets all five fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class NaviActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.NaviActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here with the quoted
   * field name instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager1, "field 'viewPager1'");
    target.viewPager1 = (ViewPager) finder.castView(view, R.id.viewPager1, "field 'viewPager1'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (ImageView) finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (ImageView) finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = (ImageView) finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = (ImageView) finder.castView(view, R.id.img4, "field 'img4'");
  }

  @Override public void reset(T target) {
    target.viewPager1 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
  }
}
