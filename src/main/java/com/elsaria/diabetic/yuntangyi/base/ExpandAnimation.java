/*
 * Animates a view inside a LinearLayout open or shut by interpolating its bottom margin. The
 * direction is fixed once, in the constructor, from the view's visibility at that moment. The view
 * is then made visible so the margin change can be seen in either direction.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 展开/收起动画：把 view 的 bottomMargin 在 -高度 与 0 之间变化，收起结束时 view 置为 GONE
 */
public class ExpandAnimation extends Animation {

    private final View mView;
    private final LinearLayout.LayoutParams mParams;
    private final int mFrom, mTo;
    private final boolean mHide;

    public ExpandAnimation(View view, long duration) {
        setDuration(duration);
        mView = view;
        mParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Visibility is read before the view is forced visible below, so a shown view collapses
        // and a hidden one expands.
        mHide = view.getVisibility() == View.VISIBLE;
        mFrom = mParams.bottomMargin;
        // Collapsing moves the margin to minus the current height; e.g. a 120px view goes from
        // margin 0 to -120.
        mTo = mHide ? -view.getHeight() : 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mParams.bottomMargin = mFrom + (int) ((mTo - mFrom) * interpolatedTime);
        // A changed margin only takes effect after a new layout pass.
        mView.requestLayout();
        // The last frame has interpolatedTime 1. Only a collapse ends in GONE, which frees the
        // row's space.
        if (interpolatedTime == 1 && mHide) {
            mView.setVisibility(View.GONE);
        }
    }
}
