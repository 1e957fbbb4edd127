/*
 * Binds YuyueInfoActivity's seven text fields to views looked up by id and wires the back view to
 * its Click method. inject finds each required view, casts it and stores it on the target, then
 * gives title_left a debouncing listener that forwards to target.Click. reset nulls the seven
 * fields and leaves the listener in place.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class YuyueInfoActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.doctors.YuyueInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.txt_yuyue_zhuangtai, "field 'mZhuangTai'");
    target.mZhuangTai = finder.castView(view, R.id.txt_yuyue_zhuangtai, "field 'mZhuangTai'");
    view = finder.findRequiredView(source, R.id.txt_yuyue_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.txt_yuyue_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.txt_yuyue_doctor, "field 'mDoctor'");
    target.mDoctor = finder.castView(view, R.id.txt_yuyue_doctor, "field 'mDoctor'");
    view = finder.findRequiredView(source, R.id.txt_yuyue_address, "field 'mAdress'");
    target.mAdress = finder.castView(view, R.id.txt_yuyue_address, "field 'mAdress'");
    view = finder.findRequiredView(source, R.id.txt_yuyue_keshi, "field 'mKeshi'");
    target.mKeshi = finder.castView(view, R.id.txt_yuyue_keshi, "field 'mKeshi'");
    // title_left has no field and is looked up only to attach the listener, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.title_left, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks in quick succession, so repeated fast taps reach
        // Click once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mRight = null;
    target.mZhuangTai = null;
    target.mTime = null;
    target.mDoctor = null;
    target.mAdress = null;
    target.mKeshi = null;
  }
}
