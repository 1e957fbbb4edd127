/*
 * Adapts the doctor list inside a MydocModel to a ListView. Count and items come from
 * mydocModel.getList(). Rows are inflated from mydoc_listitem, and their views are cached in a
 * ViewHolder kept as the row's tag. Each bind copies the picture and five text fields of the
 * doctor at that position into the row.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.MydocModel;

/**
 * function:我的医生栏的适配器
 */

public class MydocAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only its list is read, so getCount needs getList() to be non-null.
     */
    private MydocModel mydocModel;
    /**
     * Shared across getView calls; it only holds the holder of the row being bound at that moment.
     */
    ViewHolder holder = null;
    /**
     * Replaced with a new instance on every bind, so no state carries from one row to the next
     * through it.
     */
    BitmapUtils bitmapUtils;

    public MydocAdapter(Context context, MydocModel mydocModel) {
        super();
        this.context = context;
        this.mydocModel = mydocModel;
    }

    @Override
    public int getCount() {
        return mydocModel.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return mydocModel.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the XML root's layout parameters are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.mydoc_listitem, null);
            holder.mydoc_name = (TextView) convertView.findViewById(R.id.mydoc_name);
            holder.mydoc_keshi = (TextView) convertView.findViewById(R.id.mydoc_keshi);
            holder.mydoc_tname = (TextView) convertView.findViewById(R.id.mydoc_tname);
            holder.mydoc_hospital = (TextView) convertView.findViewById(R.id.mydoc_hospital);
            holder.mydoc_shanchang = (TextView) convertView.findViewById(R.id.mydoc_shanchang);
            holder.mydoc_img = (ImageView) convertView.findViewById(R.id.mydoc_img);

            //将绑定好的holder对象存放在容器中
            convertView.setTag(holder);
        } else {
            //取出保存的holder对象
            holder = (ViewHolder) convertView.getTag();
        }
        bitmapUtils = new BitmapUtils(context);
        // The big picture reference is handed to BitmapUtils, which loads it into the image view.
        bitmapUtils.display(holder.mydoc_img, mydocModel.getList().get(position).getBigpic());
        holder.mydoc_name.setText(mydocModel.getList().get(position).getName());
        holder.mydoc_keshi.setText(mydocModel.getList().get(position).getDname());
        holder.mydoc_tname.setText(mydocModel.getList().get(position).getTname());
        holder.mydoc_hospital.setText(mydocModel.getList().get(position).getHname());
        holder.mydoc_shanchang.setText(mydocModel.getList().get(position).getDo_at());

        return convertView;
    }

    //    这个类相当于一个容器，用来装载绑定的视图对象
    public static class ViewHolder {
        TextView mydoc_name, mydoc_keshi, mydoc_tname, mydoc_hospital, mydoc_shanchang;
        ImageView mydoc_img;
    }
}
