/*
 * Binds the three injected fields of the password-reset screen to their views by ID, and clears
 * them again on reset.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class ForgetPwdActivity$$ViewInjector<T extends ForgetPwdActivity> implements ButterKnife.Injector<T>{
  /**
   * Each lookup uses findRequiredView, so a layout without one of these IDs fails here instead of
   * leaving a null field; castView then converts the view to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.etPhoneNum, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'mPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.tvLoginOrRegister, "field 'mLoginOrRegister'");
    target.mLoginOrRegister = finder.castView(view, R.id.tvLoginOrRegister, "field 'mLoginOrRegister'");
    view = (View) finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
    target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
  }

  /**
   * Nulls the same three fields so the target stops holding the views.
   */
  @Override public void reset(T target) {
    target.mPhoneNum = null;
    target.mLoginOrRegister = null;
    target.denglvDonghua = null;
  }
}
