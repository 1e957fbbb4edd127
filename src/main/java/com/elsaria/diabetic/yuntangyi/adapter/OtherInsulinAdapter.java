package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.elsaria.diabetic.yuntangyi.activity.menu.InsulinActivity2;
import com.elsaria.diabetic.yuntangyi.model.OtherInsulinModel;

/**
 * 胰岛素记录
 */
public class OtherInsulinAdapter extends OtherGroupAdapter {
    private OtherInsulinModel otherInsulinModel;

    public OtherInsulinAdapter(Context context, OtherInsulinModel otherInsulinModel) {
        super(context, otherInsulinModel.getList());
        this.otherInsulinModel = otherInsulinModel;
    }

    @Override
    protected String getDate(int position) {
        return otherInsulinModel.getList().get(position).getDate();
    }

    @Override
    protected ListAdapter getChildAdapter(int position) {
        return new OtherInsulinChildAdapter(context, position, otherInsulinModel);
    }

    @Override
    protected void onChildClick(int position, int i) {
        context.startActivity(new Intent(context, InsulinActivity2.class)
                .putExtra("status", "update")
                .putExtra("Mid", otherInsulinModel.getList().get(position).getMedication_list().get(i).getId()));
    }
}
