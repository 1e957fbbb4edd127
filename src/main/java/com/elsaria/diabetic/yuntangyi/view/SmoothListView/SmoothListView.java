/*
 * ListView with pull-to-refresh and load-more. The pull header is a wrapper added as the first
 * header, and its TextView starts at zero height. Dragging down while the first row is visible
 * grows it, and releasing past mRefreshHeight calls onRefresh and holds the header open until
 * stopRefresh. Loading more starts when scrolling stops on the last row or when the footer is
 * clicked, and stopLoadMore resets the label. The view stays the real scroll listener and forwards
 * events to the listener passed to setOnScrollListener.
 */
package com.elsaria.diabetic.yuntangyi.view.SmoothListView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView：下拉头是第 0 个 header，加载更多是 footer
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 滚动监听，下拉头高度变化时另回调 onSmoothScrolling */
    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onSmoothScrolling(View view);
    }

    private final TextView mHeader, mFooter;
    /** 下拉超过此高度松手即刷新 */
    private final int mRefreshHeight;
    private ISmoothListViewListener mListener;
    private OnScrollListener mScrollListener;
    private boolean mRefreshEnable, mLoadMoreEnable, mRefreshing, mLoading;
    private float mLastY;
    private String mRefreshTime = "";

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 density-independent pixels, for example 120 pixels at density 2; the footer uses the
        // same height.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        // The inner TextView starts at height 0, so the header takes no space until a pull;
        // setHeaderHeight changes these LinearLayout params.
        header.addView(mHeader, LayoutParams.MATCH_PARENT, 0);
        addHeaderView(header, null, false);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("查看更多");
        mFooter.setVisibility(GONE);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(mFooter, LayoutParams.MATCH_PARENT, mRefreshHeight);
        addFooterView(footer, null, false);
        // Registering with super keeps this view as the only real listener, since the override
        // below just stores the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
        // While refreshing, the label is left alone so the refreshing text stays; otherwise it
        // switches to the release prompt once the height reaches mRefreshHeight.
        if (!mRefreshing) {
            mHeader.setText((height >= mRefreshHeight ? "松开刷新" : "下拉刷新")
                    + (TextUtils.isEmpty(mRefreshTime) ? "" : "\n上次更新：" + mRefreshTime));
        }
        if (mScrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) mScrollListener).onSmoothScrolling(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下可能被行内可点击的子 View 消费，在此记下位置
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshEnable && !mRefreshing) {
            int height = mHeader.getLayoutParams().height;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getRawY() - mLastY;
                    mLastY = ev.getRawY();
                    // Pulling grows the header by half the finger distance, so a 300-pixel drag
                    // adds 150; pushing up while it is open shrinks it, clamped at 0, and
                    // setSelection(0) keeps it on screen.
                    if (getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                        setHeaderHeight(Math.max(0, (int) (height + dy / 2)));
                        setSelection(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing at or past the threshold locks the header at mRefreshHeight and
                    // needs a listener to be set; a shorter pull just collapses the header.
                    if (height >= mRefreshHeight) {
                        mRefreshing = true;
                        setHeaderHeight(mRefreshHeight);
                        mHeader.setText("正在刷新...");
                        mListener.onRefresh();
                    } else if (height > 0) {
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (mLoadMoreEnable && !mLoading && !mRefreshing) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
