/*
 * Looks up nine required views of YindaoOneActivity by id from the given source, casts each to its
 * field's type and stores it. reset nulls the same nine fields. findRequiredView raises an error
 * naming the quoted field when an id is missing from the layout. castView uses the same
 * description when the found view has the wrong type. This lets a layout mismatch show which field
 * it broke. Each lookup reuses the single local view before the next id is read.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;

public class YindaoOneActivity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.welcome.YindaoOneActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.yindao_all, "field 'yindao_all'");
		target.yindao_all = (LinearLayout) finder.castView(view, R.id.yindao_all, "field 'yindao_all'");
		view = finder.findRequiredView(source, R.id.ll_choose_man, "field 'llChooseMan'");
		target.llChooseMan = (LinearLayout) finder.castView(view, R.id.ll_choose_man, "field 'llChooseMan'");
		view = finder.findRequiredView(source, R.id.ll_choose_women, "field 'llChooseWomen'");
		target.llChooseWomen = (LinearLayout) finder.castView(view, R.id.ll_choose_women, "field 'llChooseWomen'");
		view = finder.findRequiredView(source, R.id.yindao_nick, "field 'yindao_nick'");
		target.yindao_nick = (EditText) finder.castView(view, R.id.yindao_nick, "field 'yindao_nick'");
		view = finder.findRequiredView(source, R.id.yindao_queren, "field 'yindao_queren'");
		target.yindao_queren = (Button) finder.castView(view, R.id.yindao_queren, "field 'yindao_queren'");
		view = finder.findRequiredView(source, R.id.yindao_woman, "field 'yindao_woman'");
		target.yindao_woman = (ImageView) finder.castView(view, R.id.yindao_woman, "field 'yindao_woman'");
		view = finder.findRequiredView(source, R.id.yindao_man, "field 'yindao_man'");
		target.yindao_man = (ImageView) finder.castView(view, R.id.yindao_man, "field 'yindao_man'");
		// The checkbox ids put cb_ first while the fields put it after yindao_. So cb_yindao_woman
		// lands in yindao_cb_woman and cb_yindao_man lands in yindao_cb_man.
		view = finder.findRequiredView(source, R.id.cb_yindao_woman, "field 'yindao_cb_woman'");
		target.yindao_cb_woman = (CheckBox) finder.castView(view, R.id.cb_yindao_woman, "field 'yindao_cb_woman'");
		view = finder.findRequiredView(source, R.id.cb_yindao_man, "field 'yindao_cb_man'");
		target.yindao_cb_man = (CheckBox) finder.castView(view, R.id.cb_yindao_man, "field 'yindao_cb_man'");
	}

	/**
	 * Releases every reference that inject set, the same nine fields in the same order.
	 */
	@Override public void reset(T target) {

		target.yindao_all = null;
		target.llChooseMan = null;
		target.llChooseWomen = null;
		target.yindao_nick = null;
		target.yindao_queren = null;
		target.yindao_woman = null;
		target.yindao_man = null;
		target.yindao_cb_woman = null;
		target.yindao_cb_man = null;
	}
}
