/*
 * List header that shows the ChannelEntity items through HeaderChannelAdapter in a four-column
 * grid added to the ListView as a header view.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor.HeaderChannelAdapter;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.ChannelEntity;

import java.util.List;

/**
 * 医生列表的推荐医生头部：四列网格
 */
public class HeaderChannelViewView extends HeaderViewInterface<List<ChannelEntity>> {

    public HeaderChannelViewView(Activity context) {
        super(context);
    }

    @Override
    protected void getView(List<ChannelEntity> entity, ListView listView) {
        // 在列表头部中全部展开，不单独滚动
        GridView gridView = new GridView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // AT_MOST with Integer.MAX_VALUE >> 2, a very large size that still fits in the
                // spec's size bits, lets the grid measure every row instead of scrolling inside
                // the list.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        gridView.setNumColumns(4);
        gridView.setAdapter(new HeaderChannelAdapter(mContext, entity));
        listView.addHeaderView(gridView);
    }
}
