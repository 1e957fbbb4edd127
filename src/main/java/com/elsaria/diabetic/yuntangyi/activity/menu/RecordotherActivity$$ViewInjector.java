/*
 * Copies thirteen views from a RecordotherActivity layout into the activity's fields and clears
 * them again. For each id, inject asks the finder for that view in source, casts it to the field's
 * declared type and stores it on target. The four xian fields keep a plain View and are not cast.
 * reset sets the same thirteen fields back to null, so both methods must be edited together
 * whenever a field is added, renamed or removed.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class RecordotherActivity$$ViewInjector<T extends RecordotherActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup goes through findRequiredView. A layout missing any of these ids makes binding
     * fail at once with the quoted field description, instead of leaving a null field to crash
     * later.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.rg_other, "field 'rg_other'");
      // castView checks the found view against the field type. An id that points at a different
      // widget class fails here, with the same field description.
      target.rg_other = (RadioGroup) finder.castView(view, R.id.rg_other, "field 'rg_other'");
      view = finder.findRequiredView(source, R.id.rb_other_gly, "field 'rb_other_gly'");
      target.rb_other_gly = (RadioButton) finder.castView(view, R.id.rb_other_gly, "field 'rb_other_gly'");
      view = finder.findRequiredView(source, R.id.rb_other_low, "field 'rb_other_low'");
      target.rb_other_low = (RadioButton) finder.castView(view, R.id.rb_other_low, "field 'rb_other_low'");
      view = finder.findRequiredView(source, R.id.rb_other_insulin, "field 'rb_other_insulin'");
      target.rb_other_insulin = (RadioButton) finder.castView(view, R.id.rb_other_insulin, "field 'rb_other_insulin'");
      view = finder.findRequiredView(source, R.id.rb_other_medicine, "field 'rb_other_medicine'");
      target.rb_other_medicine = (RadioButton) finder.castView(view, R.id.rb_other_medicine, "field 'rb_other_medicine'");
      view = finder.findRequiredView(source, R.id.xian01, "field 'xian01'");
      // No cast is applied to the xian fields, so these ids may refer to any View subclass.
      target.xian01 = view;
      view = finder.findRequiredView(source, R.id.xian02, "field 'xian02'");
      target.xian02 = view;
      view = finder.findRequiredView(source, R.id.xian03, "field 'xian03'");
      target.xian03 = view;
      view = finder.findRequiredView(source, R.id.xian04, "field 'xian04'");
      target.xian04 = view;
      view = finder.findRequiredView(source, R.id.record_other_enddate, "field 'record_other_enddate'");
      target.record_other_enddate = (TextView) finder.castView(view, R.id.record_other_enddate, "field 'record_other_enddate'");
      view = finder.findRequiredView(source, R.id.record_other_startdate, "field 'record_other_startdate'");
      target.record_other_startdate = (TextView) finder.castView(view, R.id.record_other_startdate, "field 'record_other_startdate'");
      view = finder.findRequiredView(source, R.id.start_img, "field 'start_img'");
      target.start_img = (ImageView) finder.castView(view, R.id.start_img, "field 'start_img'");
      view = finder.findRequiredView(source, R.id.end_img, "field 'end_img'");
      target.end_img = (ImageView) finder.castView(view, R.id.end_img, "field 'end_img'");
    }

    @Override
    public void reset(T target) {
      // Undoes every assignment made in inject, which drops the activity's references to the
      // layout views.
      target.rg_other = null;
      target.rb_other_gly = null;
      target.rb_other_low = null;
      target.rb_other_insulin = null;
      target.rb_other_medicine = null;
      target.xian01 = null;
      target.xian02 = null;
      target.xian03 = null;
      target.xian04 = null;
      target.record_other_enddate = null;
      target.record_other_startdate = null;
      target.start_img = null;
      target.end_img = null;
    }
}
