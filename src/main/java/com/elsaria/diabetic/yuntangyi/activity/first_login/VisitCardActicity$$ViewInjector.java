/*
 * Copies the seven views of the visit-card screen from source onto target's fields, casting each
 * to its field type, and sends clicks on the left and right title views to target.onClick; reset
 * nulls the same seven fields.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;

public class VisitCardActicity$$ViewInjector<T extends com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity> implements ButterKnife.Injector<T> {

    /**
     * Each step finds the view by id with findRequiredView, then casts it with castView. The
     * quoted text names the field or method in the error raised when the view is absent or of the
     * wrong type. The one view variable is reassigned for each id, so a listener must be attached
     * before the next lookup.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_2dimension_code, "field 'iv2dimensionCode'");
        target.iv2dimensionCode = (ImageView) finder.castView(view, R.id.iv_2dimension_code, "field 'iv2dimensionCode'");
        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = (CardView) finder.castView(view, R.id.cb, "field 'cb'");
        view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
        target.tvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        view = finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
        view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = (ImageView) finder.castView(view, R.id.title_left, "field 'titleLeft'");
        // Both title views get the same listener body; target.onClick tells them apart by view id.
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new  DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = (RelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
    }

    /**
     * Clears only the field references; the listeners set in inject stay on the views.
     */
    public void reset(T target) {
        target.iv2dimensionCode = null;
        target.cb = null;
        target.tvSure = null;
        target.titleCenter = null;
        target.titleLeft = null;
        target.titleRight = null;
        target.layout = null;
    }
}
