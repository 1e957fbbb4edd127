/*
 * Binds the views and click handlers of SystemActivity to its annotated fields. inject looks up
 * each view by resource id in the source and casts it into the matching field on the target, and
 * for the clickable ids it attaches a debounced listener that forwards to target.OnClick. reset
 * later nulls those same fields. inject must run after the layout is inflated, because every
 * lookup is required and fails if the id is absent.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class SystemActivity$$ViewInjector<T extends SystemActivity> implements ButterKnife.Injector<T> {
    /**
     * Runs in a fixed order and overwrites the local view variable at each step. The message
     * string passed with each id names the field or method that needs it, so a failed lookup or
     * cast says which binding broke.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is the required-lookup variant, so a layout without this id stops
        // injection here instead of leaving mTitle null.
        view = (View) finder.findRequiredView(source, R.id.title_center, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title_center, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'mRight'");
        target.mRight = finder.castView(view, R.id.title_right, "field 'mRight'");
        // For ids that are both a field and a click target, the same view instance is stored in
        // the field and given the listener.
        view = (View) finder.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'OnClick'");
        target.loginout = finder.castView(view, R.id.loginout, "field 'loginout'");
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // on loginout sends one logout request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.updateApp, "field 'updateApp' and method 'OnClick'");
        target.updateApp = finder.castView(view, R.id.updateApp, "field 'updateApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
        target.denglvDonghua = finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
        view = (View) finder.findRequiredView(source, R.id.lay_service, "field 'lay_service' and method 'OnClick'");
        target.lay_service = finder.castView(view, R.id.lay_service, "field 'lay_service'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.lay_about, "field 'lay_about' and method 'OnClick'");
        target.lay_about = finder.castView(view, R.id.lay_about, "field 'lay_about'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = (View) finder.findRequiredView(source, R.id.lay_ring, "field 'lay_ring' and method 'OnClick'");
        target.lay_ring = finder.castView(view, R.id.lay_ring, "field 'lay_ring'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_isRing, "field 'cb_isRing'");
        target.cb_isRing = finder.castView(view, R.id.cb_isRing, "field 'cb_isRing'");
        view = (View) finder.findRequiredView(source, R.id.lay_zhen, "field 'lay_zhen' and method 'OnClick'");
        target.lay_zhen = finder.castView(view, R.id.lay_zhen, "field 'lay_zhen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cb_isZhen, "field 'cb_isZhen'");
        target.cb_isZhen = finder.castView(view, R.id.cb_isZhen, "field 'cb_isZhen'");
        view = (View) finder.findRequiredView(source, R.id.tv_clear_memory, "field 'tvClearMemory'");
        target.tvClearMemory = finder.castView(view, R.id.tv_clear_memory, "field 'tvClearMemory'");
        view = (View) finder.findRequiredView(source, R.id.ll_clean, "field 'll_clean' and method 'OnClick'");
        target.ll_clean = finder.castView(view, R.id.ll_clean, "field 'll_clean'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // title_left is only a click target with no field, so reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.title_left, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears only the fields that inject assigned; the click listeners stay on their views and
     * still hold the target.
     */
    @Override
    public void reset(T target) {
        // After reset, any callback that still reaches these fields, such as a late network
        // response, sees null views.
        target.mTitle = null;
        target.mRight = null;
        target.loginout = null;
        target.updateApp = null;
        target.denglvDonghua = null;
        target.lay_service = null;
        target.lay_about = null;
        target.version = null;
        target.lay_ring = null;
        target.cb_isRing = null;
        target.lay_zhen = null;
        target.cb_isZhen = null;
        target.tvClearMemory = null;
        target.ll_clean = null;
    }
}
