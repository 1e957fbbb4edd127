/*
 * Binds a ZiXunAdapter.ViewHolder's four fields for ButterKnife. inject finds each id in the
 * source view with findRequiredView, which throws and names the field when the id is missing, and
 * then casts it to the field's type.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class ZiXunAdapter$ViewHolder$$ViewInjector<T extends ZiXunAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.imgPic, "field 'mPic'");
    target.mPic = (ImageView) finder.castView(view, R.id.imgPic, "field 'mPic'");
    view = (View) finder.findRequiredView(source, R.id.txtZixunTitle, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.txtZixunTitle, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.txtViews, "field 'mViews'");
    target.mViews = (TextView) finder.castView(view, R.id.txtViews, "field 'mViews'");
    view = (View) finder.findRequiredView(source, R.id.txtTime, "field 'mTime'");
    target.mTime = (TextView) finder.castView(view, R.id.txtTime, "field 'mTime'");
  }

  /**
   * Nulls the same four fields that inject set, releasing the row's views.
   */
  @Override public void reset(T target) {
    target.mPic = null;
    target.mTitle = null;
    target.mViews = null;
    target.mTime = null;
  }
}
