/*
 * Binds SearchActivity's annotated view fields and click handlers to views found in a source by
 * resource id, and can clear those fields again. inject looks up each required view, casts it to
 * the field's declared type and stores it on the target. Three views, tv_clear, tv_search and
 * title_left, also get a debouncing click listener that forwards to the target's single onClick,
 * which then branches on the clicked view's id. reset nulls only the fields and leaves the
 * listeners attached to the views.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseListView;

public class SearchActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.doctors.SearchActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners below capture it. Each lookup's description
   * string names the field or method it serves, so a missing or wrongly typed view can be traced
   * back to its member.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'mTxtHistory'");
    target.mTxtHistory = finder.castView(view, R.id.tv_history, "field 'mTxtHistory'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'mHistory'");
    target.mHistory = finder.castView(view, R.id.lvHistory, "field 'mHistory'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.edit_search, "field 'mSearch'");
    // tv_clear is the only view that is both stored in a field and wired to onClick, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.donghuaRelative, "field 'donghuaRelative'");
    target.donghuaRelative = finder.castView(view, R.id.donghuaRelative, "field 'donghuaRelative'");
    view = finder.findRequiredView(source, R.id.nothing, "field 'nothing'");
    target.nothing = finder.castView(view, R.id.nothing, "field 'nothing'");
    view = finder.findRequiredView(source, R.id.loadagain, "field 'loadagain'");
    target.loadagain = finder.castView(view, R.id.loadagain, "field 'loadagain'");
    view = finder.findRequiredView(source, R.id.donghua_img, "field 'donghuaImg'");
    target.donghuaImg = finder.castView(view, R.id.donghua_img, "field 'donghuaImg'");
    view = finder.findRequiredView(source, R.id.btn_loadagain, "field 'btnLoadagain'");
    target.btnLoadagain = finder.castView(view, R.id.btn_loadagain, "field 'btnLoadagain'");
    view = finder.findRequiredView(source, R.id.tv_nodatas, "field 'tvNodatas'");
    target.tvNodatas = finder.castView(view, R.id.tv_nodatas, "field 'tvNodatas'");
    // tv_search and title_left are looked up only to attach click listeners. No field holds them,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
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

  /**
   * Nulls the twelve fields assigned in inject, in the same order.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mTxtHistory = null;
    target.mRight = null;
    target.mHistory = null;
    target.mSearch = null;
    target.tvClear = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghuaImg = null;
    target.btnLoadagain = null;
    target.tvNodatas = null;
  }
}
