/*
 * Lists the medication entries of the group at index in an OtherInsulinModel, one row each in the
 * shared other_sport_child_listitem layout. Each bind shows the insulin name, the dose with a U
 * suffix, and the time of day cut from addtime. The title, value and time views are cached in a
 * ViewHolder kept as the row's tag.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.OtherInsulinModel;

public class OtherInsulinChildAdapter extends BaseAdapter {
    private Context context;
    private OtherInsulinModel otherInsulinModel;
    ViewHolder holder = null;
    /**
     * Fixed per adapter; it must stay a valid index into the model's list for as long as the
     * adapter is attached.
     */
    int index;

    public OtherInsulinChildAdapter(Context context, int index,OtherInsulinModel otherInsulinModel) {
        super();
        this.context = context;
        this.otherInsulinModel = otherInsulinModel;
        this.index = index;
    }

    @Override
    public int getCount() {
        return otherInsulinModel.getList().get(index).getMedication_list().size();
    }

    @Override
    public Object getItem(int position) {
        return otherInsulinModel.getList().get(index).getMedication_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.other_sport_child_listitem, null);
            holder.other_sport_title = (TextView) convertView.findViewById(R.id.other_sport_title);
            holder.other_sport_long = (TextView) convertView.findViewById(R.id.other_sport_long);
            holder.other_sport_time= (TextView)convertView.findViewById(R.id.other_sport_time);
            //将绑定好的holder对象存放在容器中
            convertView.setTag(holder);
        } else {
            //取出保存的holder对象
            holder = (ViewHolder) convertView.getTag();
        }
        // Set visible on every bind instead of relying on the layout's own setting for this view.
        holder.other_sport_time.setVisibility(View.VISIBLE);
        String addtime = otherInsulinModel.getList().get(index).getMedication_list().get(position).getAddtime();
        //只保留时间部分
        addtime = addtime.substring(11, addtime.length());
        holder.other_sport_time.setText(addtime);

        holder.other_sport_title.setText(otherInsulinModel.getList().get(index).getMedication_list().get(position).getInsulin());
        // A num of 8 shows as 8U.
        holder.other_sport_long.setText(otherInsulinModel.getList().get(index).getMedication_list().get(position).getNum() + "U");

        return convertView;
    }

    //    这个类相当于一个容器，用来装载绑定的视图对象
    public static class ViewHolder {
        TextView other_sport_title, other_sport_long,other_sport_time;
        ;
    }
}
