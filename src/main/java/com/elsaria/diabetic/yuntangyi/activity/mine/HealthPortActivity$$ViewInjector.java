/*
 * Binds each @InjectView field of HealthPortActivity to its view, and later clears those fields.
 * inject works through the fields in a fixed order. For each one it looks up the id in source
 * through the ButterKnife Finder, which fails when the id is missing, then casts the result to the
 * field's type. reset sets the same fields back to null. The fields are assigned directly, so they
 * must stay non-private and this class must stay in the activity's package.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.CircleImageView;

/**
 * The bound T extends HealthPortActivity gives typed access to the activity's fields, so the same
 * injector also accepts subclasses of that activity.
 */
public class HealthPortActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity>  implements ButterKnife.Injector<T> {
  /**
   * source is the object the views are searched in. findRequiredView fails with the quoted "field
   * '...'" text when an id is absent, so a layout missing any of these ids fails here at once
   * rather than later with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each pair first finds the view, then casts it,
    // and castView fails if the view's class doesn't match the field type, e.g. if title_left in
    // the layout were not an ImageView.
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.llMine, "field 'llMine'");
    target.llMine = finder.castView(view, R.id.llMine, "field 'llMine'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.healthport_name, "field 'healthport_name'");
    target.healthport_name = finder.castView(view, R.id.healthport_name, "field 'healthport_name'");
    view = finder.findRequiredView(source, R.id.healthport_age, "field 'healthport_age'");
    target.healthport_age = finder.castView(view, R.id.healthport_age, "field 'healthport_age'");
    view = finder.findRequiredView(source, R.id.healthport_gender, "field 'healthport_gender'");
    target.healthport_gender = finder.castView(view, R.id.healthport_gender, "field 'healthport_gender'");
    view = finder.findRequiredView(source, R.id.high_time, "field 'high_time'");
    target.high_time = finder.castView(view, R.id.high_time, "field 'high_time'");
    view = finder.findRequiredView(source, R.id.normal_time, "field 'normal_time'");
    target.normal_time = finder.castView(view, R.id.normal_time, "field 'normal_time'");
    view = finder.findRequiredView(source, R.id.low_time, "field 'low_time'");
    target.low_time = finder.castView(view, R.id.low_time, "field 'low_time'");
    view = finder.findRequiredView(source, R.id.last_medicine, "field 'last_medicine'");
    target.last_medicine = finder.castView(view, R.id.last_medicine, "field 'last_medicine'");
    view = finder.findRequiredView(source, R.id.last_blood_sugar, "field 'last_blood_sugar'");
    target.last_blood_sugar = finder.castView(view, R.id.last_blood_sugar, "field 'last_blood_sugar'");
    view = finder.findRequiredView(source, R.id.last_yidaosu, "field 'last_yidaosu'");
    target.last_yidaosu = finder.castView(view, R.id.last_yidaosu, "field 'last_yidaosu'");
    view = finder.findRequiredView(source, R.id.tv_gp, "field 'tv_gp'");
    target.tv_gp = finder.castView(view, R.id.tv_gp, "field 'tv_gp'");
    view = finder.findRequiredView(source, R.id.ll_blood_sugar, "field 'll_blood_sugar'");
    target.ll_blood_sugar = finder.castView(view, R.id.ll_blood_sugar, "field 'll_blood_sugar'");
    view = finder.findRequiredView(source, R.id.ll_glycated, "field 'll_glycated'");
    target.ll_glycated = finder.castView(view, R.id.ll_glycated, "field 'll_glycated'");
    view = finder.findRequiredView(source, R.id.ll_insulin, "field 'll_insulin'");
    target.ll_insulin = finder.castView(view, R.id.ll_insulin, "field 'll_insulin'");
    view = finder.findRequiredView(source, R.id.ll_medicine, "field 'll_medicine'");
    target.ll_medicine = finder.castView(view, R.id.ll_medicine, "field 'll_medicine'");
    view = finder.findRequiredView(source, R.id.lay_lastWeek, "field 'lay_lastWeek'");
    target.lay_lastWeek = finder.castView(view, R.id.lay_lastWeek, "field 'lay_lastWeek'");
    view = finder.findRequiredView(source, R.id.tangniaobingtype, "field 'tangniaobingtype'");
    target.tangniaobingtype = finder.castView(view, R.id.tangniaobingtype, "field 'tangniaobingtype'");
    // From here on the field names differ from their ids: tv_high fills mHighSp, tv_low fills
    // mLowSp, tv_lows fills mLows, and tv_nomal_patient and tv_nomal_patient1 fill mNomalTv and
    // mNomalTv1. The description strings name the field, so renaming a field means changing both
    // the assignment and the string.
    view = finder.findRequiredView(source, R.id.tv_high, "field 'mHighSp'");
    target.mHighSp = finder.castView(view, R.id.tv_high, "field 'mHighSp'");
    view = finder.findRequiredView(source, R.id.tv_low, "field 'mLowSp'");
    target.mLowSp = finder.castView(view, R.id.tv_low, "field 'mLowSp'");
    view = finder.findRequiredView(source, R.id.tv_lows, "field 'mLows'");
    target.mLows = finder.castView(view, R.id.tv_lows, "field 'mLows'");
    view = finder.findRequiredView(source, R.id.tv_nomal_patient, "field 'mNomalTv'");
    target.mNomalTv = finder.castView(view, R.id.tv_nomal_patient, "field 'mNomalTv'");
    view = finder.findRequiredView(source, R.id.tv_nomal_patient1, "field 'mNomalTv1'");
    target.mNomalTv1 = finder.castView(view, R.id.tv_nomal_patient1, "field 'mNomalTv1'");
  }

  /**
   * Nulls each field that inject assigns, in the same order. A field added to inject needs a
   * matching line here, or the activity keeps that view reference after reset.
   */
  @Override public void reset(T target) {
    target.title_center = null;
    target.title_right = null;
    target.title_left = null;
    target.llMine = null;
    target.imgAvatar = null;
    target.healthport_name = null;
    target.healthport_age = null;
    target.healthport_gender = null;
    target.high_time = null;
    target.normal_time = null;
    target.low_time = null;
    target.last_medicine = null;
    target.last_blood_sugar = null;
    target.last_yidaosu = null;
    target.tv_gp = null;
    target.ll_blood_sugar = null;
    target.ll_glycated = null;
    target.ll_insulin = null;
    target.ll_medicine = null;
    target.lay_lastWeek = null;
    target.tangniaobingtype = null;
    target.mHighSp = null;
    target.mLowSp = null;
    target.mLows = null;
    target.mNomalTv = null;
    target.mNomalTv1 = null;
  }
}
