/*
 * Binds the three views of a channel row to HeaderChannelAdapter.ViewHolder when its constructor
 * calls ButterKnife.inject: inject asks the finder for each id in source, which throws if a
 * required view is absent, and casts the view to the field's type; reset clears the same fields.
 */
package com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class HeaderChannelAdapter$ViewHolder$$ViewInjector<T extends HeaderChannelAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_zhicheng, "field 'tvZhicheng'");
    target.tvZhicheng = (TextView) finder.castView(view, R.id.tv_zhicheng, "field 'tvZhicheng'");
  }

  /**
   * Drops every view reference that inject set on the holder.
   */
  @Override public void reset(T target) {
    target.ivImage = null;
    target.tvTitle = null;
    target.tvZhicheng = null;
  }
}
