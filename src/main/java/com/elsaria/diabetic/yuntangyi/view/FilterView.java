/*
 * Filter bar with three tabs (city, department, sort order) and one shared drop-down. Tapping a
 * tab only reports its index through OnFilterClickListener, and the caller decides when to call
 * showFilterLayout, which fills and toggles the drop-down from the data given to setFilterData.
 * Index 0 shows a province list on the left; its selection is kept in the static
 * DoctorFragmentNeed.position and handed to a listener that fills the right list. Picking a
 * right-hand item closes the drop-down and reports it to the listener for the open tab, so
 * setFilterData and every listener must be set before use.
 */
package com.elsaria.diabetic.yuntangyi.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.MenuFragment.DoctorFragmentNeed;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor.FilterRightAdapter;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterData;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表的筛选条：城市（左省右市）、科室、综合排序三个标签及其下拉列表
 */
public class FilterView extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnItemCategoryLeftClickListener {
        void onItemCategoryLeftClick(ListView lvRight, FilterRightAdapter categoryAdapter);
    }

    public interface OnItemCategoryClickListener {
        /**
         * Receives the picked index rather than an entity, plus all three tab labels, so the
         * caller can update any of them.
         */
        void onItemCategoryClick(int position, FilterRightAdapter categoryAdapter, TextView headerCategoryName,
                                 TextView headerTypeName, TextView headerFilterName);
    }

    public interface OnItemSortClickListener {
        void onItemSortClick(FilterEntity entity, TextView headerSortName);
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity entity, TextView headerFilterName);
    }

    private final TextView tvCategory, tvSort, tvFilter;
    private final ListView lvLeft, lvRight;
    private final View llContent;
    private Activity mActivity;
    private FilterData filterData;
    /** 正在显示的下拉列表：0 城市，1 科室，2 排序，-1 收起 */
    private int filterPosition = -1;
    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryLeftClickListener onItemCategoryLeftClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_filter_layout, this);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        lvLeft = (ListView) findViewById(R.id.lv_left);
        lvRight = (ListView) findViewById(R.id.lv_right);
        llContent = findViewById(R.id.ll_content);
        // This tab order sets the indexes used everywhere else: 0 for ll_category, 1 for ll_sort,
        // 2 for ll_filter.
        int[] tabs = {R.id.ll_category, R.id.ll_sort, R.id.ll_filter};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            findViewById(tabs[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilterClickListener.onFilterClick(position);
                }
            });
        }
        // Both lists share this view's onItemClick, which tells them apart by its parent argument.
        lvLeft.setOnItemClickListener(this);
        lvRight.setOnItemClickListener(this);
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        mActivity = activity;
        this.filterData = filterData;
    }

    /** 显示第 position 个标签的下拉列表，已显示时收起 */
    public void showFilterLayout(int position) {
        // Tapping the open tab closes it, while another tab switches straight over; for example,
        // with 1 open, tapping 2 shows the filters list.
        if (position == filterPosition) {
            hide();
            return;
        }
        filterPosition = position;
        lvLeft.setVisibility(position == 0 ? VISIBLE : GONE);
        if (position == 0) {
            List<String> provinces = new ArrayList<>();
            for (FilterTwoEntity entity : filterData.getCategory()) {
                provinces.add(entity.getTitle());
            }
            lvLeft.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_activated_1, provinces));
            // The remembered province is checked and then clicked in code, so the right list gets
            // its cities without a user tap.
            lvLeft.setItemChecked(DoctorFragmentNeed.position, true);
            onItemClick(lvLeft, null, DoctorFragmentNeed.position, 0);
        } else {
            // Index 1 shows getSorts and any other index shows getFilters; for index 0 the right
            // list is filled by the left-click listener instead.
            lvRight.setAdapter(new FilterRightAdapter(mActivity, position == 1 ? filterData.getSorts() : filterData.getFilters()));
        }
        llContent.setVisibility(VISIBLE);
    }

    private void hide() {
        filterPosition = -1;
        llContent.setVisibility(GONE);
    }

    /** 离开顶部时收起下拉列表 */
    public void setStickyTop(boolean stickyTop) {
        // Only leaving the sticky position hides the drop-down; becoming sticky leaves it as it
        // is.
        if (!stickyTop) {
            hide();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lvLeft) {
            // DoctorFragmentNeed 按此省份取城市填入右侧列表
            DoctorFragmentNeed.position = position;
            onItemCategoryLeftClickListener.onItemCategoryLeftClick(lvRight, (FilterRightAdapter) lvRight.getAdapter());
            return;
        }
        FilterRightAdapter adapter = (FilterRightAdapter) lvRight.getAdapter();
        // The open tab is saved before hide resets filterPosition to -1, because it decides which
        // listener receives the item.
        int shown = filterPosition;
        hide();
        // A city pick passes only its index, while sort and filter picks pass the adapter's entity
        // at that index together with their own tab label.
        if (shown == 0) {
            onItemCategoryClickListener.onItemCategoryClick(position, adapter, tvCategory, tvSort, tvFilter);
        } else if (shown == 1) {
            onItemSortClickListener.onItemSortClick(adapter.getItem(position), tvSort);
        } else {
            onItemFilterClickListener.onItemFilterClick(adapter.getItem(position), tvFilter);
        }
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnItemCategoryLeftClickListener(OnItemCategoryLeftClickListener onItemCategoryLeftClickListener) {
        this.onItemCategoryLeftClickListener = onItemCategoryLeftClickListener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener) {
        this.onItemCategoryClickListener = onItemCategoryClickListener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }
}
