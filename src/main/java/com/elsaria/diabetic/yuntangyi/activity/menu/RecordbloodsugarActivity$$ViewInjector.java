/*
 * Binds the nine annotated views of RecordbloodsugarActivity. inject looks up each id in the
 * source through the Butter Knife finder, casts the view to the field's declared type and stores
 * it directly in the target. reset clears the same fields to null. The activity's fields are
 * package-private so these direct assignments compile, and inject has to run before any of those
 * fields is read.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

// Generated code from Butter Knife. Do not modify!
public class RecordbloodsugarActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.RecordbloodsugarActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. A layout without one of these ids makes findRequiredView fail with a
   * message naming the field, so this list and the activity's layout must stay in step.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_sugar_list, "field 'record_sugar_list'");
    target.record_sugar_list = finder.castView(view, R.id.record_sugar_list, "field 'record_sugar_list'");
    view = finder.findRequiredView(source, R.id.record_sugar_startdate, "field 'record_sugar_startdate'");
    target.record_sugar_startdate = finder.castView(view, R.id.record_sugar_startdate, "field 'record_sugar_startdate'");
    view = finder.findRequiredView(source, R.id.record_sugar_enddate, "field 'record_sugar_enddate'");
    target.record_sugar_enddate = finder.castView(view, R.id.record_sugar_enddate, "field 'record_sugar_enddate'");
    view = finder.findRequiredView(source, R.id.record_sugar_low, "field 'record_sugar_low'");
    target.record_sugar_low = finder.castView(view, R.id.record_sugar_low, "field 'record_sugar_low'");
    view = finder.findRequiredView(source, R.id.record_sugar_normal, "field 'record_sugar_normal'");
    target.record_sugar_normal = finder.castView(view, R.id.record_sugar_normal, "field 'record_sugar_normal'");
    view = finder.findRequiredView(source, R.id.record_sugar_high, "field 'record_sugar_high'");
    target.record_sugar_high = finder.castView(view, R.id.record_sugar_high, "field 'record_sugar_high'");
    view = finder.findRequiredView(source, R.id.start_img, "field 'start_img'");
    target.start_img = finder.castView(view, R.id.start_img, "field 'start_img'");
    view = finder.findRequiredView(source, R.id.end_img, "field 'end_img'");
    target.end_img = finder.castView(view, R.id.end_img, "field 'end_img'");
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
  }

  /**
   * Drops the view references so the target no longer holds its views after unbinding. Each field
   * assigned in inject is cleared here, so a field added there needs a matching line here.
   */
  @Override public void reset(T target) {
    target.record_sugar_list = null;
    target.record_sugar_startdate = null;
    target.record_sugar_enddate = null;
    target.record_sugar_low = null;
    target.record_sugar_normal = null;
    target.record_sugar_high = null;
    target.start_img = null;
    target.end_img = null;
    target.sc = null;
  }
}
