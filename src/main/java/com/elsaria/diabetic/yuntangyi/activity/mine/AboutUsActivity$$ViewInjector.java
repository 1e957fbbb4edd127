/*
 * Binds AboutUsActivity's three title-bar views and its WebView by id, and clears them on reset.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class AboutUsActivity$$ViewInjector<T extends AboutUsActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is missing from source. castView then assigns each view as
   * the field's declared type: TextView, ImageView or WebView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.about_web, "field 'about_web'");
    target.about_web = finder.castView(view, R.id.about_web, "field 'about_web'");
  }

  /**
   * Clears the same four fields that inject set.
   */
  @Override public void reset(T target) {
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.about_web = null;
  }
}
