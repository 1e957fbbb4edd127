/*
 * Binds the news detail screen's views to the activity's fields and routes their clicks to its one
 * onClick handler. inject looks up each view in source by resource id, casts it into the matching
 * field, and for the four clickable ids attaches a DebouncingOnClickListener that forwards the
 * click to target.onClick. reset clears the same six fields afterwards.
 */
package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class ZixunInfoActivity$$ViewInjector<T extends ZixunInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with its description text if the id is not in the layout, so
   * every one of these ids must exist in the inflated view tree.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.txtFenxiang, "field 'txtFenxiang' and method 'onClick'");
    target.txtFenxiang = finder.castView(view, R.id.txtFenxiang, "field 'txtFenxiang'");
    // The debouncing wrapper filters rapid repeated clicks; the activity's switch on the view id
    // tells the four sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wvContent, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wvContent, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.cbCollect, "field 'mCollect' and method 'onClick'");
    target.mCollect = finder.castView(view, R.id.cbCollect, "field 'mCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cbPraise, "field 'mPraise' and method 'onClick'");
    target.mPraise = finder.castView(view, R.id.cbPraise, "field 'mPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // title_left has only a click binding and no field, so reset has nothing to clear for it.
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
   * Clears only the fields set in inject; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.txtFenxiang = null;
    target.wvContent = null;
    target.mRight = null;
    target.mCollect = null;
    target.mPraise = null;
  }
}
