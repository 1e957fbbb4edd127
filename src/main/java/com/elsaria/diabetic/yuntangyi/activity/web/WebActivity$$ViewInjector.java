/*
 * Binds the six views that WebActivity marks with @InjectView, including the lay_check panel and
 * its act_jiesou button. inject fills those fields from the layout, and reset clears them again.
 */
package com.elsaria.diabetic.yuntangyi.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class WebActivity$$ViewInjector<T extends WebActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id in source and then cast to its declared type. findRequiredView
   * fails with the quoted field name when an id is absent, so injection stops at the first missing
   * view. The order of lookups decides which missing view is reported first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.myWeb, "field 'myWeb'");
    target.myWeb = (WebView) finder.castView(view, R.id.myWeb, "field 'myWeb'");
    view = (View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = (TextView) finder.castView(view, R.id.title_center, "field 'title_center'");
    view = (View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
    view = (View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = (ImageView) finder.castView(view, R.id.title_left, "field 'title_left'");
    view = (View) finder.findRequiredView(source, R.id.lay_check, "field 'lay_check'");
    target.lay_check = (LinearLayout) finder.castView(view, R.id.lay_check, "field 'lay_check'");
    view = (View) finder.findRequiredView(source, R.id.act_jiesou, "field 'act_jiesou'");
    target.act_jiesou = (TextView) finder.castView(view, R.id.act_jiesou, "field 'act_jiesou'");
  }

  /**
   * Nulls all six fields so the activity no longer holds references to these views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.myWeb = null;
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.lay_check = null;
    target.act_jiesou = null;
  }
}
