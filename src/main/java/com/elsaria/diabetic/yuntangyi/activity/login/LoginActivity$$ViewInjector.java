/*
 * Binds the login screen: six views are stored into fields, and three views (finish, verify and
 * the action text) get debouncing click listeners that all forward to the target's single onClick,
 * which branches on the view ID.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvFinish, "field 'mFinish' and method 'onClick'");
    target.mFinish = finder.castView(view, R.id.tvFinish, "field 'mFinish'");
    // DebouncingOnClickListener drops rapid repeat taps before calling onClick, and onClick then
    // applies its own Tools.isFastClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etPhoneNum, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'mPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.rdVerify, "field 'rdVerify'");
    target.rdVerify = finder.castView(view, R.id.rdVerify, "field 'rdVerify'");
    view = (View) finder.findRequiredView(source, R.id.tvVerify, "field 'mVerify' and method 'onClick'");
    target.mVerify = finder.castView(view, R.id.tvVerify, "field 'mVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llVerify, "field 'mllVerify'");
    target.mllVerify = finder.castView(view, R.id.llVerify, "field 'mllVerify'");
    view = (View) finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
    target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
    // tvLoginOrRegister gets only a listener; no field holds it, so reset has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.tvLoginOrRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the six bound fields; the click listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.mFinish = null;
    target.mPhoneNum = null;
    target.rdVerify = null;
    target.mVerify = null;
    target.mllVerify = null;
    target.denglvDonghua = null;
  }
}
