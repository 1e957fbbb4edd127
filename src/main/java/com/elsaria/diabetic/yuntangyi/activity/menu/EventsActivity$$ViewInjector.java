/*
 * Binds the title bar, pager, two indicator lines and tab radio group of EventsActivity's layout
 * to its fields, and clears them in reset. Each view is found with findRequiredView, so an absent
 * id fails during inject with the named field in the message.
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

public class EventsActivity$$ViewInjector<T extends EventsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.event_viewpager, "field 'event_viewpager'");
    target.event_viewpager = finder.castView(view, R.id.event_viewpager, "field 'event_viewpager'");
    // xian01 and xian02 are declared as plain View, so the found view is stored directly, without
    // castView.
    view = finder.findRequiredView(source, R.id.xian01, "field 'xian01'");
    target.xian01 = view;
    view = finder.findRequiredView(source, R.id.xian02, "field 'xian02'");
    target.xian02 = view;
    view = finder.findRequiredView(source, R.id.rg_event, "field 'rg_event'");
    target.rg_event = finder.castView(view, R.id.rg_event, "field 'rg_event'");
    // rb_daicanyu and rb_yicanyu have to sit inside rg_event for EventsActivity's check-change
    // listener to see them. The binding itself only needs their ids.
    view = finder.findRequiredView(source, R.id.rb_daicanyu, "field 'rb_daicanyu'");
    target.rb_daicanyu = finder.castView(view, R.id.rb_daicanyu, "field 'rb_daicanyu'");
    view = finder.findRequiredView(source, R.id.rb_yicanyu, "field 'rb_yicanyu'");
    target.rb_yicanyu = finder.castView(view, R.id.rb_yicanyu, "field 'rb_yicanyu'");
  }

  /**
   * Nulls all nine bound fields. The pager adapter, the listeners and the child activities held by
   * EventsActivity are left as they are.
   */
  @Override public void reset(T target) {
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.event_viewpager = null;
    target.xian01 = null;
    target.xian02 = null;
    target.rg_event = null;
    target.rb_daicanyu = null;
    target.rb_yicanyu = null;
  }
}
