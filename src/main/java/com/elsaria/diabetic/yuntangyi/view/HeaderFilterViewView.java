/*
 * List header that builds a FilterView, adds it to the ListView and passes its tab taps on to the
 * listener set here.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.widget.ListView;

/**
 * 医生列表中的筛选条头部，点击标签时通知外部
 */
public class HeaderFilterViewView extends HeaderViewInterface<Object> {

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    private FilterView mFilterView;
    private OnFilterClickListener mListener;

    public HeaderFilterViewView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(Object entity, ListView listView) {
        // mFilterView exists only after getView runs; before that, getFilterView returns null.
        mFilterView = new FilterView(mContext, null);
        mFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // setOnFilterClickListener must be called before the first tab tap, since the tap
                // is forwarded without a check.
                mListener.onFilterClick(position);
            }
        });
        listView.addHeaderView(mFilterView);
    }

    public FilterView getFilterView() {
        return mFilterView;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        mListener = listener;
    }
}
