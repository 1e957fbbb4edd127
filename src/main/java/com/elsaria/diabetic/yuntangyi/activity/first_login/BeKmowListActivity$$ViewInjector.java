/*
 * Binds the eight view fields of BeKmowListActivity from its inflated layout and routes clicks on
 * three of those views to the activity's single onClick method. Every lookup is required, so
 * inject only succeeds once the layout holding all eight ids is in place. reset clears the same
 * eight fields.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.util.LinePathView;

public class BeKmowListActivity$$ViewInjector<T extends BeKmowListActivity> implements ButterKnife.Injector<T> {
    /**
     * Each view is fetched with findRequiredView and then checked with castView. A missing id or a
     * view of the wrong type fails at bind time, and the quoted field description appears in the
     * error message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_center, "field 'titleCenter'");
        target.titleCenter = (TextView) finder.castView(view, R.id.title_center, "field 'titleCenter'");
        view = (View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onClick'");
        target.titleLeft = (ImageView) finder.castView(view, R.id.title_left, "field 'titleLeft'");
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick. The
        // title_left, title_right and btn_clear listeners all call the same onClick, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = (TextView) finder.castView(view, R.id.title_right, "field 'titleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.wb_know, "field 'wbKnow'");
        target.wbKnow = (WebView) finder.castView(view, R.id.wb_know, "field 'wbKnow'");
        view = (View) finder.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
        target.myProgressBar = (ProgressBar) finder.castView(view, R.id.myProgressBar, "field 'myProgressBar'");
        // The layout id named view is bound to the LinePathView field mPathView, which is the
        // signature drawing area.
        view = (View) finder.findRequiredView(source, R.id.view, "field 'mPathView'");
        target.mPathView = (LinePathView) finder.castView(view, R.id.view, "field 'mPathView'");
        view = (View) finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
        target.btnClear = (Button) finder.castView(view, R.id.btn_clear, "field 'btnClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.denglvDonghua, "field 'denglvDonghua'");
        target.denglvDonghua = (RelativeLayout) finder.castView(view, R.id.denglvDonghua, "field 'denglvDonghua'");
    }

    /**
     * Sets every field that inject assigned back to null, so the activity no longer holds
     * references to those views.
     */
    @Override public void reset(T target) {
        target.titleCenter = null;
        target.titleLeft = null;
        target.titleRight = null;
        target.wbKnow = null;
        target.myProgressBar = null;
        target.mPathView = null;
        target.btnClear = null;
        target.denglvDonghua = null;
    }
}
