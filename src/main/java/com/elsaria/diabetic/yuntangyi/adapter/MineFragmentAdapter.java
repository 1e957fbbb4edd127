package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "我的"页面的功能列表：图标（"draw"）和名称
 */
public class MineFragmentAdapter extends BaseAdapter {
    private static final String[] NAMES = {"我的健康报告", "我的收藏", "我的二维码", "积分商城",
            "系统设置", "意见反馈", "问卷调查", "帮助"};
    private Context context;
    private ArrayList<HashMap<String, Integer>> mDatas;

    public MineFragmentAdapter(Context context, ArrayList<HashMap<String, Integer>> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_row, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_mine_icon)).setImageResource(mDatas.get(position).get("draw"));
        ((TextView) convertView.findViewById(R.id.tv_mine_name)).setText(NAMES[position]);
        return convertView;
    }
}
