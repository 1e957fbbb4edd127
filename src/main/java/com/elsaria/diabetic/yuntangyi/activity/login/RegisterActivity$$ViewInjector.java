/*
 * Binds the register screen's views into a RegisterActivity instance and wires its clicks. inject
 * finds each required view by id in the source, casts it to the field's type and assigns it. Three
 * ids (wangji_btn, tvLoginOrRegister, tvVerify) also get a debouncing click listener that forwards
 * to target.onClick; tvVerify gets only the listener and no field. reset sets the same seven
 * fields back to null and leaves the listeners in place.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout, so a layout without any of these ids stops injection here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.lay_check, "field 'lay_check'");
    target.lay_check = finder.castView(view, R.id.lay_check, "field 'lay_check'");
    view = finder.findRequiredView(source, R.id.wangji_btn, "field 'wangji_btn' and method 'onClick'");
    target.wangji_btn = finder.castView(view, R.id.wangji_btn, "field 'wangji_btn'");
    // target is final so the anonymous listener can capture it; DebouncingOnClickListener drops a
    // repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    view = finder.findRequiredView(source, R.id.tvLoginOrRegister, "field 'mLoginOrRegister' and method 'onClick'");
    target.mLoginOrRegister = finder.castView(view, R.id.tvLoginOrRegister, "field 'mLoginOrRegister'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_mima_again, "field 'lay_mima_again'");
    target.lay_mima_again = finder.castView(view, R.id.lay_mima_again, "field 'lay_mima_again'");
    view = finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
    target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
    view = finder.findRequiredView(source, R.id.tvVerify, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
        target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mPhoneNum = null;
    target.lay_check = null;
    target.wangji_btn = null;
    target.tvFinish = null;
    target.mLoginOrRegister = null;
    target.lay_mima_again = null;
    target.denglvDonghua = null;
  }
}
