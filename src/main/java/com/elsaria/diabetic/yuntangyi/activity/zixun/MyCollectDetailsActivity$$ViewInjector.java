/*
 * Attaches the views of MyCollectDetailsActivity to its fields by resource id, and sends clicks on
 * the share icon, the collect and praise check boxes and the left title button to the one onClick
 * method, which tells them apart by view id. The inject step must run before any of these fields
 * is read, and reset undoes only the field assignments.
 */
package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

// 由ButterKnife自动生成
public class MyCollectDetailsActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.zixun.MyCollectDetailsActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an id missing from the layout stops injection, and the quoted
    // text names the field in that failure message.
    target.mTitle = finder.castView((View)finder.findRequiredView(source, R.id.title_center, "field 'mTitle'"), R.id.title_center, "field 'mTitle'");
    view = (View)finder.findRequiredView(source, R.id.txtFenxiang, "field 'txtFenxiang' and method 'onClick'");
    target.txtFenxiang = finder.castView(view, R.id.txtFenxiang, "field 'txtFenxiang'");
    // Every listener here forwards the clicked view to target.onClick, so adding a clickable view
    // means adding its id to that method's switch.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.wvContent = finder.castView((View)finder.findRequiredView(source, R.id.wvContent, "field 'wvContent'"), R.id.wvContent, "field 'wvContent'");
    target.mRight = finder.castView((View)finder.findRequiredView(source, R.id.title_right, "field 'mRight'"), R.id.title_right, "field 'mRight'");
    view = (View)finder.findRequiredView(source, R.id.cbCollect, "field 'mCollect' and method 'onClick'");
    target.mCollect = finder.castView(view, R.id.cbCollect, "field 'mCollect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View)finder.findRequiredView(source, R.id.cbPraise, "field 'mPraise' and method 'onClick'");
    target.mPraise = finder.castView(view, R.id.cbPraise, "field 'mPraise'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The left title button gets only a click listener, with no field, so the activity reaches it
    // only through onClick.
    view = (View)finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each of the six injected fields; the click listeners set in inject stay attached to
   * their views.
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
