/*
 * Binds the six view fields of NewFragment to the views found by id in the given source, and
 * clears them again. inject looks up each id, then casts the view to the field's type before
 * assigning it; reset sets the same fields back to null, releasing the view references.
 */
package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.view.SmoothListView.SmoothListView;

public class NewFragment$$ViewInjector<T extends NewFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup comes before its cast, and the quoted description names the target field
   * in ButterKnife's error when an id is absent from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_zixun, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_zixun, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.donghuaRelative, "field 'donghuaRelative'");
    target.donghuaRelative = finder.castView(view, R.id.donghuaRelative, "field 'donghuaRelative'");
    view = finder.findRequiredView(source, R.id.nothing, "field 'nothing'");
    target.nothing = finder.castView(view, R.id.nothing, "field 'nothing'");
    view = finder.findRequiredView(source, R.id.loadagain, "field 'loadagain'");
    target.loadagain = finder.castView(view, R.id.loadagain, "field 'loadagain'");
    view = finder.findRequiredView(source, R.id.donghua_img, "field 'donghua_img'");
    target.donghua_img = finder.castView(view, R.id.donghua_img, "field 'donghua_img'");
    view = finder.findRequiredView(source, R.id.btn_loadagain, "field 'btn_loadagain'");
    target.btn_loadagain = finder.castView(view, R.id.btn_loadagain, "field 'btn_loadagain'");
  }

  /**
   * Nulls exactly the fields that inject assigned, so a field added to inject needs a matching
   * line here.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.donghuaRelative = null;
    target.nothing = null;
    target.loadagain = null;
    target.donghua_img = null;
    target.btn_loadagain = null;
  }
}
