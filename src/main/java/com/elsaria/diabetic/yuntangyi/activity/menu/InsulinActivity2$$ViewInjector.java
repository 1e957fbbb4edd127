/*
 * Binds InsulinActivity2's annotated view fields by looking up each id in the source through
 * ButterKnife's Finder and casting the result to the field's type. reset sets them all back to
 * null. inject must run before the activity uses any of these fields, and reset drops the target's
 * references to those views.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DecimalScaleRulerView;

/**
 * The generic bound lets one injector serve InsulinActivity2 or any subclass, because only fields
 * declared in InsulinActivity2 are written.
 */
public class InsulinActivity2$$ViewInjector<T extends InsulinActivity2> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when the id is absent instead of returning null, and the quoted
     * string names the field in that failure's message. castView then converts the view to the
     * field's declared type, so R.id.ruler_weight ends up as a DecimalScaleRulerView.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_center, "field 'centerTitle'");
        target.centerTitle = finder.castView(view, R.id.title_center, "field 'centerTitle'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'rightTitle'");
        target.rightTitle = finder.castView(view, R.id.title_right, "field 'rightTitle'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'backImg'");
        target.backImg = finder.castView(view, R.id.title_left, "field 'backImg'");
        view = finder.findRequiredView(source, R.id.addInsulin, "field 'addInsulin'");
        target.addInsulin = finder.castView(view, R.id.addInsulin, "field 'addInsulin'");
        view = finder.findRequiredView(source, R.id.txt_insulin_time, "field 'txt_insulin_time'");
        target.txt_insulin_time = finder.castView(view, R.id.txt_insulin_time, "field 'txt_insulin_time'");
        view = finder.findRequiredView(source, R.id.tv_insulin_num, "field 'tvInsulinNum'");
        target.tvInsulinNum = finder.castView(view, R.id.tv_insulin_num, "field 'tvInsulinNum'");
        view = finder.findRequiredView(source, R.id.edt_insulinNum, "field 'edt_insulinNum'");
        target.edt_insulinNum = finder.castView(view, R.id.edt_insulinNum, "field 'edt_insulinNum'");
        view = finder.findRequiredView(source, R.id.edt_insulin_beizhu, "field 'edt_insulin_beizhu'");
        target.edt_insulin_beizhu = finder.castView(view, R.id.edt_insulin_beizhu, "field 'edt_insulin_beizhu'");
        view = finder.findRequiredView(source, R.id.lay_insulin_time, "field 'lay_insulin_time'");
        target.lay_insulin_time = finder.castView(view, R.id.lay_insulin_time, "field 'lay_insulin_time'");
        view = finder.findRequiredView(source, R.id.ruler_weight, "field 'mWeightRulerView'");
        target.mWeightRulerView = finder.castView(view, R.id.ruler_weight, "field 'mWeightRulerView'");
        view = finder.findRequiredView(source, R.id.sc, "field 'ib_sc'");
        target.ib_sc = finder.castView(view, R.id.sc, "field 'ib_sc'");
    }

    /**
     * Nulls the eleven fields that inject assigned, one for one. A field added to inject needs a
     * matching line here.
     */
    @Override public void reset(T target) {
        target.centerTitle = null;
        target.rightTitle = null;
        target.backImg = null;
        target.addInsulin = null;
        target.txt_insulin_time = null;
        target.tvInsulinNum = null;
        target.edt_insulinNum = null;
        target.edt_insulin_beizhu = null;
        target.lay_insulin_time = null;
        target.mWeightRulerView = null;
        target.ib_sc = null;
    }
}
