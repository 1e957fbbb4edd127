package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.HistoryDoctorModel;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.List;

/**
 * 搜索医生的历史记录
 */
public class HistoryDoctorAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryDoctorModel> mDatas;

    public HistoryDoctorAdapter(Context context, List<HistoryDoctorModel> mDatas) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.modulename_item_list_doctor, null);
            holder = new ViewHolder();
            holder.mDoctor_name = (TextView) convertView.findViewById(R.id.txtDoctor_name);
            holder.mHos_name = (TextView) convertView.findViewById(R.id.txtHos_name);
            holder.mDapart_name = (TextView) convertView.findViewById(R.id.txtDapart_name);
            holder.mDo_at = (TextView) convertView.findViewById(R.id.txtDo_at);
            holder.mTitle_name = (TextView) convertView.findViewById(R.id.txtTitle_name);
            holder.mDoctor_pic = (ImageView) convertView.findViewById(R.id.imgDoctor_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HistoryDoctorModel doctor = mDatas.get(position);
        holder.mDoctor_name.setText(doctor.getName());
        holder.mHos_name.setText(doctor.getHos_name());
        holder.mDapart_name.setText(doctor.getDapart_name());
        holder.mDo_at.setText(doctor.getDo_at());
        holder.mTitle_name.setText(doctor.getTitle_name());
        Tools.backBitmapUtils(context).display(holder.mDoctor_pic, doctor.getPic());
        return convertView;
    }

    static class ViewHolder {
        TextView mDoctor_name, mHos_name, mDapart_name, mDo_at, mTitle_name;
        ImageView mDoctor_pic;
    }
}
