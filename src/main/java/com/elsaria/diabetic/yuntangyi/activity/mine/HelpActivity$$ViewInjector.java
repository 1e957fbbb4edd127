/*
 * ButterKnife binding for HelpActivity. inject looks up the title text, back arrow, right text and
 * video player by id through the Finder, requiring each to be present, and casts each one to its
 * field type before assigning it. reset sets all four fields back to null, so the activity stops
 * holding those views after unbinding.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class HelpActivity$$ViewInjector<T extends HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
    target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = (ImageView) finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.jc_video, "field 'jcVideo'");
    target.jcVideo = (JCVideoPlayerStandard) finder.castView(view, R.id.jc_video, "field 'jcVideo'");
  }

  @Override public void reset(T target) {
    target.titleCenter = null;
    target.titleLeft = null;
    target.titleRight = null;
    target.jcVideo = null;
  }
}
