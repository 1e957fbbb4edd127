/*
 * Binds the views of EventYesActivity's layout to its fields, and clears them again. inject looks
 * up each id in source with findRequiredView, casts it to the field's type with castView, and
 * stores it on target. reset sets the same seven fields back to null.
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

public class EventYesActivity$$ViewInjector<T extends EventYesActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. An id missing from the inflated layout fails here, with the quoted
   * field description, instead of leaving a null field for later code to hit.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_yi_list, "field 'event_yi_list'");
    target.event_yi_list = finder.castView(view, R.id.event_yi_list, "field 'event_yi_list'");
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
   * Only drops the references. Listeners that EventYesActivity set on these views are not touched.
   */
  @Override public void reset(T target) {
    target.event_yi_list = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghua_img = null;
    target.btn_loadagain = null;
    target.tv_nodatas = null;
  }
}
