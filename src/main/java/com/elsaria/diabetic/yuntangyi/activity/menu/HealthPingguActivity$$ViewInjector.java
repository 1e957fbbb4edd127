/*
 * Binds the title and save text views of a HealthPingguActivity and sends clicks on the right and
 * left title buttons to its onClick. The right view is stored and gets a listener, while the left
 * one only gets a listener, so reset clears just the two stored fields.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class HealthPingguActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.HealthPingguActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTltle'");
    target.mTltle = finder.castView(view, R.id.title_center, "field 'mTltle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mSave' and method 'onClick'");
    target.mSave = finder.castView(view, R.id.title_right, "field 'mSave'");
    // The debouncing listener ignores a second click until the main thread has re-enabled clicks,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mTltle = null;
    target.mSave = null;
  }
}
