/*
 * Binds the six views of BingfazhengActivity to its fields by resource id, for ButterKnife: inject
 * fills the three title views and three check boxes, and reset sets those same fields back to
 * null.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class BingfazhengActivity$$ViewInjector<T extends BingfazhengActivity> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up in source with findRequiredView and then cast with castView to the
   * field's declared type; the quoted "field '...'" text names the field in the error ButterKnife
   * raises when a view is missing or of the wrong type.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View title_center;
    title_center = (View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = (TextView) finder.castView(title_center, R.id.title_center, "field 'title_center'");
    
    View title_right;
    title_right = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(title_right, R.id.title_right, "field 'title_right'");
    
    View title_left;
    title_left = (View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = (ImageView) finder.castView(title_left, R.id.title_left, "field 'title_left'");
    
    View gaoxueya;
    gaoxueya = (View) finder.findRequiredView(source, R.id.gaoxueya, "field 'gaoxueya'");
    target.gaoxueya = (CheckBox) finder.castView(gaoxueya, R.id.gaoxueya, "field 'gaoxueya'");
    
    View gaoxuezhi;
    gaoxuezhi = (View) finder.findRequiredView(source, R.id.gaoxuezhi, "field 'gaoxuezhi'");
    target.gaoxuezhi = (CheckBox) finder.castView(gaoxuezhi, R.id.gaoxuezhi, "field 'gaoxuezhi'");
    
    View gaoxuetang;
    gaoxuetang = (View) finder.findRequiredView(source, R.id.gaoxuetang, "field 'gaoxuetang'");
    target.gaoxuetang = (CheckBox) finder.castView(gaoxuetang, R.id.gaoxuetang, "field 'gaoxuetang'");
  }

  /**
   * Clears only the fields that inject set, so the target holds no views after the views are gone.
   */
  public void reset(T target) {
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.gaoxueya = null;
    target.gaoxuezhi = null;
    target.gaoxuetang = null;
  }
}
