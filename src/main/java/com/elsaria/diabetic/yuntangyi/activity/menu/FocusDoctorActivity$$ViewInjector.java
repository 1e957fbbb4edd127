/*
 * Binds FocusDoctorActivity's title text, delete label and list fields, and routes clicks on the
 * title's left and right views to its onClick. Both click hooks use DebouncingOnClickListener,
 * which drops a click arriving right after another before forwarding the view.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class FocusDoctorActivity$$ViewInjector<T extends FocusDoctorActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    // title_right is bound two ways: stored as mDelete and given the click hook. That is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.title_right, "field 'mDelete' and method 'onClick'");
    target.mDelete = finder.castView(view, R.id.title_right, "field 'mDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lvFocusDoctor, "field 'mFocusDoctor'");
    target.mFocusDoctor = finder.castView(view, R.id.lvFocusDoctor, "field 'mFocusDoctor'");
    // title_left gets no field, only the click hook.
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay attached.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mDelete = null;
    target.mFocusDoctor = null;
  }
}
