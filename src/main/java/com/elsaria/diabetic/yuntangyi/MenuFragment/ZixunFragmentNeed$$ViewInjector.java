/*
 * Binds the twelve view fields of ZixunFragmentNeed to views found by resource id in a given
 * source, and clears them again. inject looks up each id with findRequiredView and then casts the
 * view to the field's type. It passes a label naming the target field, so a missing view can be
 * reported by that name. reset sets the same twelve fields back to null, so it belongs after the
 * views are gone and before any later inject.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ColumnHorizontalScrollView;

public class ZixunFragmentNeed$$ViewInjector<T extends ZixunFragmentNeed> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds one required view and assigns it to the target. The quoted label only
   * feeds ButterKnife's error text. Each cast relies on the layout holding the expected widget
   * type at that id, for example a ViewPager at mViewPager.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.donghuaRelative, "field 'donghuaRelative'");
    target.donghuaRelative = finder.castView(view, R.id.donghuaRelative, "field 'donghuaRelative'");
    view = (View) finder.findRequiredView(source, R.id.nothing, "field 'nothing'");
    target.nothing = finder.castView(view, R.id.nothing, "field 'nothing'");
    view = (View) finder.findRequiredView(source, R.id.loadagain, "field 'loadagain'");
    target.loadagain = finder.castView(view, R.id.loadagain, "field 'loadagain'");
    view = (View) finder.findRequiredView(source, R.id.donghua_img, "field 'donghuaImg'");
    target.donghuaImg = finder.castView(view, R.id.donghua_img, "field 'donghuaImg'");
    view = (View) finder.findRequiredView(source, R.id.btn_loadagain, "field 'btnLoadagain'");
    target.btnLoadagain = finder.castView(view, R.id.btn_loadagain, "field 'btnLoadagain'");
    view = (View) finder.findRequiredView(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    target.mColumnHorizontalScrollView = finder.castView(view, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'");
    view = (View) finder.findRequiredView(source, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    target.mRadioGroup_content = finder.castView(view, R.id.mRadioGroup_content, "field 'mRadioGroup_content'");
    view = (View) finder.findRequiredView(source, R.id.rl_column, "field 'rl_column'");
    target.rl_column = finder.castView(view, R.id.rl_column, "field 'rl_column'");
    view = (View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.shade_left, "field 'shade_left'");
    target.shade_left = finder.castView(view, R.id.shade_left, "field 'shade_left'");
    view = (View) finder.findRequiredView(source, R.id.shade_right, "field 'shade_right'");
    target.shade_right = finder.castView(view, R.id.shade_right, "field 'shade_right'");
    view = (View) finder.findRequiredView(source, R.id.imgHuaDong, "field 'mImgHuaDong'");
    target.mImgHuaDong = finder.castView(view, R.id.imgHuaDong, "field 'mImgHuaDong'");
  }

  /**
   * Drops every reference that inject sets, in the same order, so the fragment no longer holds its
   * views. Any field added to inject needs a matching null here, or the fragment keeps a stale
   * view.
   */
  public void reset(T target) {
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghuaImg = null;
    target.btnLoadagain = null;
    target.mColumnHorizontalScrollView = null;
    target.mRadioGroup_content = null;
    target.rl_column = null;
    target.mViewPager = null;
    target.shade_left = null;
    target.shade_right = null;
    target.mImgHuaDong = null;
  }
}
