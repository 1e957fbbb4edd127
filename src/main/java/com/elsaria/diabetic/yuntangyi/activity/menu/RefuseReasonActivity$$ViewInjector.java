/*
 * Binds the title bar's two TextViews and its ImageView, plus the reason EditText, from a
 * RefuseReasonActivity layout; reset nulls the same four fields. A missing id or a wrong widget
 * type makes inject fail with the quoted field name.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class RefuseReasonActivity$$ViewInjector<T extends RefuseReasonActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
      target.title_center = (TextView) finder.castView(view, R.id.title_center, "field 'title_center'");
      view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
      target.title_right = (TextView) finder.castView(view, R.id.title_right, "field 'title_right'");
      view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
      target.title_left = (ImageView) finder.castView(view, R.id.title_left, "field 'title_left'");
      view = finder.findRequiredView(source, R.id.refuse_edt, "field 'refuse_edt'");
      // refuse_edt is the only input the activity reads later. Its text becomes the reason
      // parameter when the request is built.
      target.refuse_edt = (EditText) finder.castView(view, R.id.refuse_edt, "field 'refuse_edt'");
    }

    @Override
    public void reset(T target) {
      // Must list exactly the fields that inject sets, or a view reference would outlive the
      // reset.
      target.title_center = null;
      target.title_right = null;
      target.title_left = null;
      target.refuse_edt = null;
    }
}
