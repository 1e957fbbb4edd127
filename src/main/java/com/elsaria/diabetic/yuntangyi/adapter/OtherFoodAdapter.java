package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.elsaria.diabetic.yuntangyi.activity.menu.GlycatedProteinActivity;
import com.elsaria.diabetic.yuntangyi.model.OtherFoodModel;

/**
 * 糖化血红蛋白记录
 */
public class OtherFoodAdapter extends OtherGroupAdapter {
    private OtherFoodModel otherFoodModel;

    public OtherFoodAdapter(Context context, OtherFoodModel otherFoodModel) {
        super(context, otherFoodModel.getList());
        this.otherFoodModel = otherFoodModel;
    }

    @Override
    protected String getDate(int position) {
        return otherFoodModel.getList().get(position).getDate();
    }

    @Override
    protected ListAdapter getChildAdapter(int position) {
        return new OtherFoodChildAdapter(context, position, otherFoodModel);
    }

    @Override
    protected void onChildClick(int position, int i) {
        context.startActivity(new Intent(context, GlycatedProteinActivity.class)
                .putExtra("status", "update")
                .putExtra("dietId", otherFoodModel.getList().get(position).getList().get(i).getId()));
    }
}
