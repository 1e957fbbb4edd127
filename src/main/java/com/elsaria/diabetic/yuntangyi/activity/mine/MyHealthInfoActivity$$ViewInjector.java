/*
 * Binds the views of a health-information screen onto fields of MyHealthInfoActivity and wires its
 * click handling. inject looks up each required view by resource id, casts it to the field's type
 * and stores it on the target. For fourteen of those views it also installs a debounced listener
 * that forwards the tap to target.Check. reset later sets all forty bound fields back to null, so
 * inject must run before the target reads any of them, and reset belongs where the views are
 * released.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * Generic over T so the same binding serves subclasses of MyHealthInfoActivity; because it assigns
 * the target's fields directly from the same package, none of those fields may be private.
 */
public class MyHealthInfoActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.mine.MyHealthInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * The Finder decides how source is searched, so one body works for different kinds of source.
   * Each findRequiredView throws if the id is absent, using the quoted description in its message,
   * and castView throws if the view is not of the field's declared type. The first failure aborts
   * the method, leaving earlier fields set and later ones untouched.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each setOnClickListener acts on whatever
    // view the preceding findRequiredView returned, so a lookup and its listener must stay next to
    // each other.
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    // title_right both fills mBaoCun and gets a click handler, which is why its description names
    // the field and the method 'Check'.
    view = finder.findRequiredView(source, R.id.title_right, "field 'mBaoCun' and method 'Check'");
    target.mBaoCun = finder.castView(view, R.id.title_right, "field 'mBaoCun'");
    // The debounced listener drops taps that arrive while an earlier click is still being handled,
    // so a quick double tap reaches Check once; the clicked view is passed on as p0.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener in this method calls the same Check with the clicked view, so Check has
          // to tell the sources apart from that argument alone.
          target.Check(p0);
        }
      });
    // title_left is only stored; no listener is attached here, so any click behaviour it has must
    // come from somewhere else.
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // From here through person_name, each person_ row repeats the find, cast and listen steps used
    // for the title button, each ending in the shared Check.
    view = finder.findRequiredView(source, R.id.person_treatment, "field 'person_treatment' and method 'Check'");
    target.person_treatment = finder.castView(view, R.id.person_treatment, "field 'person_treatment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_bingfazheng, "field 'person_bingfazheng' and method 'Check'");
    target.person_bingfazheng = finder.castView(view, R.id.person_bingfazheng, "field 'person_bingfazheng'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_year, "field 'person_year' and method 'Check'");
    target.person_year = finder.castView(view, R.id.person_year, "field 'person_year'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_type, "field 'person_type' and method 'Check'");
    target.person_type = finder.castView(view, R.id.person_type, "field 'person_type'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_age, "field 'person_age' and method 'Check'");
    target.person_age = finder.castView(view, R.id.person_age, "field 'person_age'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_weight, "field 'person_weight' and method 'Check'");
    target.person_weight = finder.castView(view, R.id.person_weight, "field 'person_weight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_height, "field 'person_height' and method 'Check'");
    target.person_height = finder.castView(view, R.id.person_height, "field 'person_height'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_activity, "field 'person_activity' and method 'Check'");
    target.person_activity = finder.castView(view, R.id.person_activity, "field 'person_activity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_gender, "field 'person_gender' and method 'Check'");
    target.person_gender = finder.castView(view, R.id.person_gender, "field 'person_gender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.person_name, "field 'person_name' and method 'Check'");
    target.person_name = finder.castView(view, R.id.person_name, "field 'person_name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    // etRecordNumber is bound without a listener, so taps on it never reach Check.
    view = finder.findRequiredView(source, R.id.et_record_number, "field 'etRecordNumber'");
    target.etRecordNumber = finder.castView(view, R.id.et_record_number, "field 'etRecordNumber'");
    // The row container llBelong carries the listener while its text view tvBelong, bound next,
    // carries none; taps are caught at the row level.
    view = finder.findRequiredView(source, R.id.ll_belong_in, "field 'llBelong' and method 'Check'");
    target.llBelong = finder.castView(view, R.id.ll_belong_in, "field 'llBelong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_belong_in, "field 'tvBelong'");
    target.tvBelong = finder.castView(view, R.id.tv_belong_in, "field 'tvBelong'");
    // Same split as the belong row: the llApplicationTime container is clickable and
    // tvApplicationTime is only stored.
    view = finder.findRequiredView(source, R.id.ll_application_time, "field 'llApplicationTime' and method 'Check'");
    target.llApplicationTime = finder.castView(view, R.id.ll_application_time, "field 'llApplicationTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_application_time, "field 'tvApplicationTime'");
    target.tvApplicationTime = finder.castView(view, R.id.tv_application_time, "field 'tvApplicationTime'");
    // The frequency and blood-sugar entries are bound as container and input pairs, and none of
    // them gets a listener, so edits in them do not go through Check.
    view = finder.findRequiredView(source, R.id.ll_monitor_frequency, "field 'llMonitorFrequency'");
    target.llMonitorFrequency = finder.castView(view, R.id.ll_monitor_frequency, "field 'llMonitorFrequency'");
    view = finder.findRequiredView(source, R.id.et_monitor_frequency, "field 'etMonitorFrequency'");
    target.etMonitorFrequency = finder.castView(view, R.id.et_monitor_frequency, "field 'etMonitorFrequency'");
    view = finder.findRequiredView(source, R.id.ll_outpatient_frequency, "field 'llOutpatientFrequency'");
    target.llOutpatientFrequency = finder.castView(view, R.id.ll_outpatient_frequency, "field 'llOutpatientFrequency'");
    view = finder.findRequiredView(source, R.id.et_outpatient_frequency, "field 'etOutpatientFrequency'");
    target.etOutpatientFrequency = finder.castView(view, R.id.et_outpatient_frequency, "field 'etOutpatientFrequency'");
    view = finder.findRequiredView(source, R.id.ll_laboratory_frequency, "field 'llLaboratoryFrequency'");
    target.llLaboratoryFrequency = finder.castView(view, R.id.ll_laboratory_frequency, "field 'llLaboratoryFrequency'");
    // Unlike its camel-case neighbours this field is named et_laboratory_frequency, and the
    // assignment depends on that exact name existing on the target.
    view = finder.findRequiredView(source, R.id.et_laboratory_frequency, "field 'et_laboratory_frequency'");
    target.et_laboratory_frequency = finder.castView(view, R.id.et_laboratory_frequency, "field 'et_laboratory_frequency'");
    view = finder.findRequiredView(source, R.id.ll_blood_suger_low, "field 'llBloodSugerLow'");
    target.llBloodSugerLow = finder.castView(view, R.id.ll_blood_suger_low, "field 'llBloodSugerLow'");
    view = finder.findRequiredView(source, R.id.et_blood_suger_low, "field 'etBloodSugerLow'");
    target.etBloodSugerLow = finder.castView(view, R.id.et_blood_suger_low, "field 'etBloodSugerLow'");
    view = finder.findRequiredView(source, R.id.ll_blood_suger_high, "field 'llBloodSugerHigh'");
    target.llBloodSugerHigh = finder.castView(view, R.id.ll_blood_suger_high, "field 'llBloodSugerHigh'");
    view = finder.findRequiredView(source, R.id.et_blood_suger_high, "field 'etBloodSugerHigh'");
    target.etBloodSugerHigh = finder.castView(view, R.id.et_blood_suger_high, "field 'etBloodSugerHigh'");
    // The txt fields bind display views only; none of them receives a listener.
    view = finder.findRequiredView(source, R.id.txtHealthName, "field 'txtHealthName'");
    target.txtHealthName = finder.castView(view, R.id.txtHealthName, "field 'txtHealthName'");
    view = finder.findRequiredView(source, R.id.txtHealthSex, "field 'txtHealthSex'");
    target.txtHealthSex = finder.castView(view, R.id.txtHealthSex, "field 'txtHealthSex'");
    view = finder.findRequiredView(source, R.id.txtShengao, "field 'txtShengao'");
    target.txtShengao = finder.castView(view, R.id.txtShengao, "field 'txtShengao'");
    view = finder.findRequiredView(source, R.id.txtTiZhong, "field 'txtTiZhong'");
    target.txtTiZhong = finder.castView(view, R.id.txtTiZhong, "field 'txtTiZhong'");
    view = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
    target.txtAge = finder.castView(view, R.id.txtAge, "field 'txtAge'");
    view = finder.findRequiredView(source, R.id.txtTiLi, "field 'txtTiLi'");
    target.txtTiLi = finder.castView(view, R.id.txtTiLi, "field 'txtTiLi'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txtType, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txtQueZhen, "field 'txtQueZhen'");
    target.txtQueZhen = finder.castView(view, R.id.txtQueZhen, "field 'txtQueZhen'");
    view = finder.findRequiredView(source, R.id.txtBingFa, "field 'txtBingFa'");
    target.txtBingFa = finder.castView(view, R.id.txtBingFa, "field 'txtBingFa'");
    view = finder.findRequiredView(source, R.id.txtZhiLiao, "field 'txtZhiLiao'");
    target.txtZhiLiao = finder.castView(view, R.id.txtZhiLiao, "field 'txtZhiLiao'");
    // personPic is the clickable area and receives the last listener; the image view ivPersonPic
    // bound after it is only stored.
    view = finder.findRequiredView(source, R.id.person_pic, "field 'personPic' and method 'Check'");
    target.personPic = finder.castView(view, R.id.person_pic, "field 'personPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Check(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_person_pic, "field 'ivPersonPic'");
    target.ivPersonPic = finder.castView(view, R.id.iv_person_pic, "field 'ivPersonPic'");
  }

  /**
   * Clears every field inject set, in the same order, so the target holds no view references
   * afterwards. The listeners stay attached to the views themselves and, as anonymous classes,
   * still hold the captured target.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mBaoCun = null;
    target.title_left = null;
    target.person_treatment = null;
    target.person_bingfazheng = null;
    target.person_year = null;
    target.person_type = null;
    target.person_age = null;
    target.person_weight = null;
    target.person_height = null;
    target.person_activity = null;
    target.person_gender = null;
    target.person_name = null;
    target.etRecordNumber = null;
    target.llBelong = null;
    target.tvBelong = null;
    target.llApplicationTime = null;
    target.tvApplicationTime = null;
    target.llMonitorFrequency = null;
    target.etMonitorFrequency = null;
    target.llOutpatientFrequency = null;
    target.etOutpatientFrequency = null;
    target.llLaboratoryFrequency = null;
    target.et_laboratory_frequency = null;
    target.llBloodSugerLow = null;
    target.etBloodSugerLow = null;
    target.llBloodSugerHigh = null;
    target.etBloodSugerHigh = null;
    target.txtHealthName = null;
    target.txtHealthSex = null;
    target.txtShengao = null;
    target.txtTiZhong = null;
    target.txtAge = null;
    target.txtTiLi = null;
    target.txtType = null;
    target.txtQueZhen = null;
    target.txtBingFa = null;
    target.txtZhiLiao = null;
    target.personPic = null;
    target.ivPersonPic = null;
  }
}
