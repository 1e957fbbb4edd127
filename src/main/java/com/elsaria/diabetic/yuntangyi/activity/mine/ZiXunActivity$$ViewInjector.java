/*
 * Copies views from the inflated layout into ZiXunActivity's fields and connects its back button.
 * inject looks up each id as a required view, casts it to the field's type and stores it. It then
 * routes clicks on title_left through a debouncing listener to target.onClick. reset clears the
 * same fields again.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class ZiXunActivity$$ViewInjector<T extends ZiXunActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted field name in its message
   * instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.donghuaRelative, "field 'donghuaRelative'");
    target.donghuaRelative = finder.castView(view, R.id.donghuaRelative, "field 'donghuaRelative'");
    view = finder.findRequiredView(source, R.id.nothing, "field 'nothing'");
    target.nothing = finder.castView(view, R.id.nothing, "field 'nothing'");
    view = finder.findRequiredView(source, R.id.loadagain, "field 'loadagain'");
    target.loadagain = finder.castView(view, R.id.loadagain, "field 'loadagain'");
    view = finder.findRequiredView(source, R.id.donghua_img, "field 'donghua_img'");
    target.donghua_img = finder.castView(view, R.id.donghua_img, "field 'donghua_img'");
    view = finder.findRequiredView(source, R.id.btn_loadagain, "field 'btn_loadagain'");
    target.btn_loadagain = finder.castView(view, R.id.btn_loadagain, "field 'btn_loadagain'");
    // title_left is looked up only to attach the click handler and is never stored in a field.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the seven fields that inject set, dropping the view references; the listener on
   * title_left stays attached to that view.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mRight = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghua_img = null;
    target.btn_loadagain = null;
  }
}
