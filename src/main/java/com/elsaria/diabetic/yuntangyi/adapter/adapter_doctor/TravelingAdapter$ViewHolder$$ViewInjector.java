/*
 * Binds the seven views of a doctor row to TravelingAdapter.ViewHolder when its constructor calls
 * ButterKnife.inject. For each id, inject asks the finder for the view in source, which throws
 * with the quoted field description if the id is absent, then casts the view to the field's
 * declared type. reset sets all seven fields back to null.
 */
package com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class TravelingAdapter$ViewHolder$$ViewInjector<T extends TravelingAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtDoctor_name, "field 'mDoctor_name'");
    target.mDoctor_name = (TextView) finder.castView(view, R.id.txtDoctor_name, "field 'mDoctor_name'");
    view = finder.findRequiredView(source, R.id.txtHos_name, "field 'mHos_name'");
    target.mHos_name = (TextView) finder.castView(view, R.id.txtHos_name, "field 'mHos_name'");
    view = finder.findRequiredView(source, R.id.imgDoctor_pic, "field 'mDoctor_pic'");
    target.mDoctor_pic = (ImageView) finder.castView(view, R.id.imgDoctor_pic, "field 'mDoctor_pic'");
    view = finder.findRequiredView(source, R.id.txtDapart_name, "field 'mDapart_name'");
    target.mDapart_name = (TextView) finder.castView(view, R.id.txtDapart_name, "field 'mDapart_name'");
    view = finder.findRequiredView(source, R.id.txtDo_at, "field 'mDo_at'");
    target.mDo_at = (TextView) finder.castView(view, R.id.txtDo_at, "field 'mDo_at'");
    view = finder.findRequiredView(source, R.id.txtTitle_name, "field 'mTitle_name'");
    target.mTitle_name = (TextView) finder.castView(view, R.id.txtTitle_name, "field 'mTitle_name'");
    // TravelingAdapter hides this container for blank padding rows, so every inflated row layout
    // must contain it.
    view = finder.findRequiredView(source, R.id.ll_trvel, "field 'mliLayout'");
    target.mliLayout = (LinearLayout) finder.castView(view, R.id.ll_trvel, "field 'mliLayout'");
  }

  /**
   * Lets the holder release its views; any later use of these fields would meet null.
   */
  @Override public void reset(T target) {
    target.mDoctor_name = null;
    target.mHos_name = null;
    target.mDoctor_pic = null;
    target.mDapart_name = null;
    target.mDo_at = null;
    target.mTitle_name = null;
    target.mliLayout = null;
  }
}
