/*
 * Binds the eleven annotated view fields of a GlycatedProteinActivity and later clears them.
 * inject finds each view by resource id inside source, casts it to that field's declared type and
 * stores it on target. reset writes null to the same eleven fields, so the activity keeps no view
 * references once it is torn down.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DecimalScaleRulerView;

public class GlycatedProteinActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.menu.GlycatedProteinActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description when the
   * id is absent from source. castView then converts the view to the field's type, so a layout
   * whose view has another class fails at the cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
    target.centerTitle = finder.castView(view, R.id.title_center, "field 'centerTitle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.title_right, "field 'rightTitle'");
    view = finder.findRequiredView(source, R.id.inputblood_txt_date, "field 'inputblood_txt_date'");
    target.inputblood_txt_date = finder.castView(view, R.id.inputblood_txt_date, "field 'inputblood_txt_date'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'backImg'");
    target.backImg = finder.castView(view, R.id.title_left, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.edt_input, "field 'edt_input'");
    target.edt_input = finder.castView(view, R.id.edt_input, "field 'edt_input'");
    view = finder.findRequiredView(source, R.id.edt_blood, "field 'edt_blood'");
    target.edt_blood = finder.castView(view, R.id.edt_blood, "field 'edt_blood'");
    view = finder.findRequiredView(source, R.id.lay_time, "field 'lay_time'");
    target.lay_time = finder.castView(view, R.id.lay_time, "field 'lay_time'");
    view = finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
    target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
    // The ruler, value label and scroll view bound here are used by the activity's initView; until
    // this method has run those fields are null.
    view = finder.findRequiredView(source, R.id.ruler_weight, "field 'mWeightRulerView'");
    target.mWeightRulerView = finder.castView(view, R.id.ruler_weight, "field 'mWeightRulerView'");
    view = finder.findRequiredView(source, R.id.tv_user_weight_value_two, "field 'mWeightValueTwo'");
    target.mWeightValueTwo = finder.castView(view, R.id.tv_user_weight_value_two, "field 'mWeightValueTwo'");
    view = finder.findRequiredView(source, R.id.ib_sc, "field 'ib_sc'");
    target.ib_sc = finder.castView(view, R.id.ib_sc, "field 'ib_sc'");
  }

  /**
   * Clears exactly the fields inject set, after which the target must not use them until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.centerTitle = null;
    target.rightTitle = null;
    target.inputblood_txt_date = null;
    target.backImg = null;
    target.edt_input = null;
    target.edt_blood = null;
    target.lay_time = null;
    target.denglvDonghua = null;
    target.mWeightRulerView = null;
    target.mWeightValueTwo = null;
    target.ib_sc = null;
  }
}
