/*
 * Binds ten views of YuyueActivity's layout to its fields, and clears them again. inject looks up
 * each id in source through the Finder, casts the view to the field's type and assigns it. reset
 * sets the same ten fields back to null so the activity stops holding those views. Any @InjectView
 * field added to or removed from YuyueActivity has to be mirrored in both methods.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class YuyueActivity$$ViewInjector<T extends YuyueActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires the view, and findRequiredView throws when the id is absent
   * from source. It then casts the view to the field's type. The quoted field name only feeds the
   * error message, so a wrong label misleads but does not change which view is bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.yuyue_list, "field 'yuyue_list'");
    target.yuyue_list = finder.castView(view, R.id.yuyue_list, "field 'yuyue_list'");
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
    view = finder.findRequiredView(source, R.id.tv_nodatas, "field 'tv_nodatas'");
    target.tv_nodatas = finder.castView(view, R.id.tv_nodatas, "field 'tv_nodatas'");
  }

  /**
   * Nulls exactly the ten fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.yuyue_list = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghua_img = null;
    target.btn_loadagain = null;
    target.tv_nodatas = null;
  }
}
