/*
 * Binds three required views of YindaoTwoActivity by id: the PickerView diabetes, the Button
 * yindao02_queren and the TextView yindao_jump. Each is cast to its field type, and reset sets
 * those three fields back to null. yindao_all is not bound here, because the activity looks it up
 * on its own.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.PickerView;

public class YindaoTwoActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.YindaoTwoActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.diabetes, "field 'diabetes'");
		target.diabetes = (PickerView) finder.castView(view, R.id.diabetes, "field 'diabetes'");
		view = finder.findRequiredView(source, R.id.yindao02_queren, "field 'yindao02_queren'");
		target.yindao02_queren = (Button) finder.castView(view, R.id.yindao02_queren, "field 'yindao02_queren'");
		view = finder.findRequiredView(source, R.id.yindao_jump, "field 'yindao_jump'");
		target.yindao_jump = (TextView) finder.castView(view, R.id.yindao_jump, "field 'yindao_jump'");
	}

	@Override public void reset(T target) {

		target.diabetes = null;
		target.yindao02_queren = null;
		target.yindao_jump = null;
	}
}
