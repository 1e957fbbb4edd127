/*
 * Footer view for loading more list items: a centered small progress spinner beside a text label,
 * switched between a loading state and an idle state, with isLoading reporting which one is
 * current.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.IFamiliarLoadMore;

/**
 * FamiliarRefreshRecyclerView 的加载更多底部视图
 */
public class CustomLoadMoreView extends FrameLayout implements IFamiliarLoadMore {

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private boolean mIsLoading;

    public CustomLoadMoreView(Context context) {
        super(context);
        // The padding is 12 density-independent pixels, for example 36 pixels at density 3, and is
        // used around the row and between the spinner and the label.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mText = new TextView(context);
        mText.setPadding(pad, 0, 0, 0);
        layout.addView(mProgressBar);
        layout.addView(mText);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting in the idle state keeps the spinner hidden and the flag false until showLoading
        // is called.
        showNormal();
    }

    @Override
    public void showLoading() {
        mIsLoading = true;
        mProgressBar.setVisibility(VISIBLE);
        mText.setText("正在加载...");
    }

    @Override
    public void showNormal() {
        mIsLoading = false;
        mProgressBar.setVisibility(GONE);
        mText.setText("上拉加载更多");
    }

    @Override
    public boolean isLoading() {
        return mIsLoading;
    }

    @Override
    public View getView() {
        return this;
    }
}
