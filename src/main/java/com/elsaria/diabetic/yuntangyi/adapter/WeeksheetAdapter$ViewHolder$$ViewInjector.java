/*
 * Binds WeeksheetAdapter.ViewHolder through ButterKnife. inject finds the txtPatientName and
 * imgPatientPic views in source by id and casts each one into the matching field. reset sets both
 * fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class WeeksheetAdapter$ViewHolder$$ViewInjector<T extends WeeksheetAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field in the given description if no
    // view has that id.
    view = finder.findRequiredView(source, R.id.txtPatientName, "field 'txtPatientName'");
    target.txtPatientName = finder.castView(view, R.id.txtPatientName, "field 'txtPatientName'");
    view = finder.findRequiredView(source, R.id.imgPatientPic, "field 'imgPatientPic'");
    target.imgPatientPic = finder.castView(view, R.id.imgPatientPic, "field 'imgPatientPic'");
  }

  @Override public void reset(T target) {
    target.txtPatientName = null;
    target.imgPatientPic = null;
  }
}
