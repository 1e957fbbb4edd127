/*
 * Lists patients from weeksheetModel.getList(), reading either getAm_patient() or getPm_patient()
 * as chosen by the isShangwu flag. Each row shows the patient's name and loads getPic() into an
 * ImageView through Tools.backBitmapUtils. If the chosen list is null, the adapter reports zero
 * rows and getItem returns null.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.WeeksheetModel;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class WeeksheetAdapter extends BaseAdapter {
    private WeeksheetModel weeksheetModel;
    private Context context;
    /**
     * true selects getAm_patient() and false selects getPm_patient(); count, item and binding all
     * check it on each call.
     */
    private boolean isShangwu=true;

    public WeeksheetAdapter(Context context, WeeksheetModel weeksheetModel) {
        this.weeksheetModel = weeksheetModel;
        this.context = context;
    }

    public boolean isShangwu() {
        return isShangwu;
    }

    /**
     * The adapter does not notify its list here, so the switch only shows once the list redraws.
     */
    public void setShangwu(boolean shangwu) {
        isShangwu = shangwu;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows in that case.
        int count=0;
        if (isShangwu){
            if (weeksheetModel.getList().getAm_patient()!=null) count=weeksheetModel.getList().getAm_patient().size();
        }else {
            if (weeksheetModel.getList().getPm_patient()!=null) count=weeksheetModel.getList().getPm_patient().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (isShangwu){
            if (weeksheetModel.getList().getAm_patient()!=null) item=weeksheetModel.getList().getAm_patient().get(position);
        }else {
            if (weeksheetModel.getList().getPm_patient()!=null) item=weeksheetModel.getList().getPm_patient().get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 第一步先获取布局
        if (convertView == null) {
            // The ViewHolder constructor fills its fields through ButterKnife.inject, and the
            // holder is kept in the tag for recycling.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_patient, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same flag picks the list here as in getCount, so position stays within the list that
        // was counted.
        if (isShangwu){
            if (weeksheetModel.getList().getAm_patient()!=null){
                holder.txtPatientName.setText(weeksheetModel.getList().getAm_patient().get(position).getName());
                // The picture value from the model is passed straight to display for the recycled
                // ImageView.
                Tools.backBitmapUtils(context).display(holder.imgPatientPic, weeksheetModel.getList().getAm_patient().get(position).getPic());
            }
        }else {
            if (weeksheetModel.getList().getPm_patient()!=null){
                holder.txtPatientName.setText(weeksheetModel.getList().getPm_patient().get(position).getName());
                Tools.backBitmapUtils(context).display(holder.imgPatientPic, weeksheetModel.getList().getPm_patient().get(position).getPic());
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.txtPatientName)
        TextView txtPatientName;
        @InjectView(R.id.imgPatientPic)
        ImageView imgPatientPic;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
