/*
 * Binds VideoActivity's video view and its three buttons from the layout into the target's fields.
 * Each view is looked up by resource id and cast to its field's type, and reset sets all four
 * fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class VideoActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.VideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing id stops injection with the quoted field name in the
   * error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = (VideoView) finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.video_regist, "field 'video_regist'");
    target.video_regist = (Button) finder.castView(view, R.id.video_regist, "field 'video_regist'");
    view = finder.findRequiredView(source, R.id.video_login, "field 'video_login'");
    target.video_login = (Button) finder.castView(view, R.id.video_login, "field 'video_login'");
    view = finder.findRequiredView(source, R.id.video_in, "field 'video_in'");
    target.video_in = (Button) finder.castView(view, R.id.video_in, "field 'video_in'");
  }

  @Override public void reset(T target) {
    target.video = null;
    target.video_regist = null;
    target.video_login = null;
    target.video_in = null;
  }
}
