package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.SportlistModel;

import java.util.List;

/**
 * 运动类型列表
 */
public class SportAdapter extends BaseAdapter {
    private Context context;
    private List<SportlistModel.ListBean> list;

    public SportAdapter(Context context, List<SportlistModel.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
