/*
 * Binds the ViewPager with id vp_welcome from the given source into WelcomePageActivity's
 * vpWelcome field, with the quoted field name used in lookup and cast errors. reset clears that
 * field again.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class WelcomePageActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomePageActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vp_welcome, "field 'vpWelcome'");
		target.vpWelcome = (ViewPager) finder.castView(view, R.id.vp_welcome, "field 'vpWelcome'");
	}

	@Override public void reset(T target) {

		target.vpWelcome = null;
	}
}
