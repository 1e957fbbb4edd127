package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.elsaria.diabetic.yuntangyi.activity.menu.LinearLayoutActivity;
import com.elsaria.diabetic.yuntangyi.model.OtherMedicineModel;

/**
 * 口服药记录
 */
public class OtherMedicineAdapter extends OtherGroupAdapter {
    private OtherMedicineModel otherMedicineModel;

    public OtherMedicineAdapter(Context context, OtherMedicineModel otherMedicineModel) {
        super(context, otherMedicineModel.getList());
        this.otherMedicineModel = otherMedicineModel;
    }

    @Override
    protected String getDate(int position) {
        return otherMedicineModel.getList().get(position).getDate();
    }

    @Override
    protected ListAdapter getChildAdapter(int position) {
        return new OtherMedicineChildAdapter(context, position, otherMedicineModel);
    }

    @Override
    protected void onChildClick(int position, int i) {
        context.startActivity(new Intent(context, LinearLayoutActivity.class)
                .putExtra("id", otherMedicineModel.getList().get(position).getMedication_list().get(i).getId()));
    }
}
