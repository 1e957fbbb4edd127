/*
 * Binds the chart activity's web view, title texts and back image by id through the Butter Knife
 * finder, assigning each one directly to the target's package-private field; reset clears all four
 * again.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

// Generated code from Butter Knife. Do not modify!
public class RecordchartActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.RecordchartActivity> implements ButterKnife.Injector<T> {
  /**
   * A layout without any of these four ids makes findRequiredView fail with a message naming the
   * field, so this list must match the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_chart, "field 'web_chart'");
    target.web_chart = finder.castView(view, R.id.web_chart, "field 'web_chart'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
  }

  @Override public void reset(T target) {
    target.web_chart = null;
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
  }
}
