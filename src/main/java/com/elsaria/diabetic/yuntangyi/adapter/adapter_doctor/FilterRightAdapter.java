package com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterEntity;

import java.util.List;

/**
 * 筛选栏右侧列表（城市等）
 */
public class FilterRightAdapter extends BaseListAdapter<FilterEntity> {

    public FilterRightAdapter(Context context, List<FilterEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getKey());
        return convertView;
    }
}
