/*
 * Binds the password-change screen's views into an UpdatePwdActivity instance. inject looks up
 * each of ten required ids in the source, casts the view to the field's type and assigns it. No
 * click listeners are wired here; the activity sets its own listeners in initView. reset sets the
 * same ten fields back to null so the activity stops holding the views.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class UpdatePwdActivity$$ViewInjector<T extends UpdatePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with an error quoting its description string if the id is missing from the
    // layout, so a layout that drops any one of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.oldpwd, "field 'oldpwd'");
    target.oldpwd = finder.castView(view, R.id.oldpwd, "field 'oldpwd'");
    view = finder.findRequiredView(source, R.id.newpwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.newpwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.newpwd_again, "field 'newpwd_again'");
    target.newpwd_again = finder.castView(view, R.id.newpwd_again, "field 'newpwd_again'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.showpassword1, "field 'showpassword1'");
    target.showpassword1 = finder.castView(view, R.id.showpassword1, "field 'showpassword1'");
    view = finder.findRequiredView(source, R.id.showpassword2, "field 'showpassword2'");
    target.showpassword2 = finder.castView(view, R.id.showpassword2, "field 'showpassword2'");
    view = finder.findRequiredView(source, R.id.showpassword3, "field 'showpassword3'");
    target.showpassword3 = finder.castView(view, R.id.showpassword3, "field 'showpassword3'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
    target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
  }

  @Override public void reset(T target) {
    target.oldpwd = null;
    target.newpwd = null;
    target.newpwd_again = null;
    target.title_left = null;
    target.showpassword1 = null;
    target.showpassword2 = null;
    target.showpassword3 = null;
    target.title_right = null;
    target.title_center = null;
    target.denglvDonghua = null;
  }
}
