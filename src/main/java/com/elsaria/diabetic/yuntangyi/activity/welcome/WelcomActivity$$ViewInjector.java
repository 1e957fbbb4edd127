/*
 * Binds WelcomActivity's ad image and skip text into ivWelcome and tvSkip by resource id, casting
 * each to its field's type. Each lookup is required, and reset sets both fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class WelcomActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_welcome, "field 'ivWelcome'");
    target.ivWelcome = (ImageView) finder.castView(view, R.id.iv_welcome, "field 'ivWelcome'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'");
    target.tvSkip = (TextView) finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
  }

  @Override public void reset(T target) {
    target.ivWelcome = null;
    target.tvSkip = null;
  }
}
