/*
 * Connects SportTypeActivity's fields and click handling to the views of its inflated layout
 * through ButterKnife. inject looks up each required view by id, casts it into the matching field,
 * and routes the two title buttons to the activity's onClick; reset clears those same four fields.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class SportTypeActivity$$ViewInjector<T extends SportTypeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so a layout missing any of
    // these four views fails at injection rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled. Both title buttons funnel into the single target.onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_sport, "field 'lvSport'");
    target.lvSport = finder.castView(view, R.id.lv_sport, "field 'lvSport'");
  }

  /**
   * Nulls every field set by inject so the activity no longer holds references to its views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.titleCenter = null;
    target.titleLeft = null;
    target.titleRight = null;
    target.lvSport = null;
  }
}
