package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.elsaria.diabetic.yuntangyi.model.OtherLowsModel;

/**
 * 低血糖记录（只能查看）
 */
public class OtherLowsAdapter extends OtherGroupAdapter {
    private OtherLowsModel otherLowsModel;

    public OtherLowsAdapter(Context context, OtherLowsModel otherLowsModel) {
        super(context, otherLowsModel.getList());
        this.otherLowsModel = otherLowsModel;
    }

    @Override
    protected String getDate(int position) {
        return otherLowsModel.getList().get(position).getDate();
    }

    @Override
    protected ListAdapter getChildAdapter(int position) {
        return new OtherLowsChildAdapter(context, position, otherLowsModel);
    }
}
