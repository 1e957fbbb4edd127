/*
 * Binds the views of the diabetes-type screen into a ChooseDiabetasAcricity instance and wires up
 * its clicks. inject looks up ten views by resource id, casts each one to its field's widget type
 * and stores it on the target. Eight of them, the finish button and seven radio buttons, also get
 * a listener that forwards to the single target.onClick, which tells them apart by view id. reset
 * clears the same ten fields, so the two methods must stay in step whenever a bound field is added
 * or removed.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * The class is generic over the activity type, so a subclass of ChooseDiabetasAcricity can reuse
 * these bindings; the fields are written directly, so they must not be private in the target.
 */
public class ChooseDiabetasAcricity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.first_login.ChooseDiabetasAcricity> implements ButterKnife.Injector<T> {

    /**
     * source is the object the finder searches for views, here the activity itself; the
     * description strings only feed the error message raised when a view is absent or has the
     * wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field and method when the layout lacks
        // this id, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.yindao02_finish, "field 'yindao02Finish' and method 'onClick'");
        target.yindao02Finish = (Button) finder.castView(view, R.id.yindao02_finish, "field 'yindao02Finish'");
        // The debouncing listener drops a click that comes too soon after another, so a fast
        // double tap on finish does not reach onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // The layout container, and the loading overlay further down, are only bound as fields and
        // get no click listener.
        view = finder.findRequiredView(source, R.id.yindao_all, "field 'yindaoAll'");
        target.yindaoAll = (LinearLayout) finder.castView(view, R.id.yindao_all, "field 'yindaoAll'");
        view = finder.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onClick'");
        target.radio1 = (RadioButton) finder.castView(view, R.id.radio1, "field 'radio1'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onClick'");
        target.radio2 = (RadioButton) finder.castView(view, R.id.radio2, "field 'radio2'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio3, "field 'radio3' and method 'onClick'");
        target.radio3 = (RadioButton) finder.castView(view, R.id.radio3, "field 'radio3'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio4, "field 'radio4' and method 'onClick'");
        target.radio4 = (RadioButton) finder.castView(view, R.id.radio4, "field 'radio4'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio5, "field 'radio5' and method 'onClick'");
        target.radio5 = (RadioButton) finder.castView(view, R.id.radio5, "field 'radio5'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio6, "field 'radio6' and method 'onClick'");
        target.radio6 = (RadioButton) finder.castView(view, R.id.radio6, "field 'radio6'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.radio7, "field 'radio7' and method 'onClick'");
        target.radio7 = (RadioButton) finder.castView(view, R.id.radio7, "field 'radio7'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
        target.denglvDonghua = (RelativeLayout) finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
    }

    /**
     * Drops every reference set in inject so the widgets are no longer held through the activity;
     * any field added to inject needs a matching null assignment here.
     */
    @Override public void reset(T target) {
        target.yindao02Finish = null;
        target.yindaoAll = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
        target.radio5 = null;
        target.radio6 = null;
        target.radio7 = null;
        target.denglvDonghua = null;
    }
}
