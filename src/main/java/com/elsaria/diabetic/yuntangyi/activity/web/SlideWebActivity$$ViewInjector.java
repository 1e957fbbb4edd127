/*
 * Binds the four views that SlideWebActivity marks with @InjectView. inject fills those fields
 * from the layout, and reset clears them again.
 */
package com.elsaria.diabetic.yuntangyi.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class SlideWebActivity$$ViewInjector<T extends SlideWebActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id in source and then cast to its declared type. findRequiredView
   * fails with the quoted field name when an id is absent, so injection stops at the first missing
   * view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.slideWeb, "field 'slideWeb'");
    target.slideWeb = (WebView) finder.castView(view, R.id.slideWeb, "field 'slideWeb'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = (TextView) finder.castView(view, R.id.title_center, "field 'title_center'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = (View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = (ImageView) finder.castView(view, R.id.title_left, "field 'title_left'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to these views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.slideWeb = null;
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
  }
}
