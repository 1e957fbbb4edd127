/*
 * Binds CollectAdapter.ViewHolder fields to views for ButterKnife. inject looks up each of the
 * five ids in the source view, casts the result to the field's declared type and stores it. reset
 * clears the same five fields. The finder uses the quoted field descriptions in its error when a
 * required id is missing.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class CollectAdapter$ViewHolder$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.adapter.CollectAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgPic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.imgPic, "field 'mPic'");
    view = finder.findRequiredView(source, R.id.txtZixunTitle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.txtZixunTitle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.txtViews, "field 'mViews'");
    target.mViews = finder.castView(view, R.id.txtViews, "field 'mViews'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.txtTime, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.mPic = null;
    target.mTitle = null;
    target.mViews = null;
    target.mTime = null;
    target.ivCollect = null;
  }
}
