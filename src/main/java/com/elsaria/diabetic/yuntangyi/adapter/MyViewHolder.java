/*
 * Holds the three views of an add-medicine row, looked up once by id when the holder is created so
 * binding code can reach them without searching again.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    LinearLayout llAddMedicine;
    TextView tvAddMedicine;
    EditText etMedicineNum;

    public MyViewHolder(View itemView) {
        super(itemView);
        llAddMedicine = (LinearLayout) itemView.findViewById(R.id.add_oral_medicine);
        tvAddMedicine = (TextView) itemView.findViewById(R.id.add_Medicine);
        etMedicineNum = (EditText) itemView.findViewById(R.id.add_medicine_num);
    }
}
