/*
 * Lists the hypoglycemia name entries of one group in an OtherLowsModel, chosen by the index fixed
 * at construction. Each row shows only the entry's name, in the title view of the shared
 * other_sport_child_listitem layout. The ViewHolder caches just that one view and is stored as the
 * row's tag; the layout's other views are never set here.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.OtherLowsModel;

public class OtherLowsChildAdapter extends BaseAdapter {
    private Context context;
    private OtherLowsModel otherLowsModel;
    /**
     * Shared across calls; it only points at the holder of the row being bound at that moment.
     */
    ViewHolder holder = null;
    int index;

    public OtherLowsChildAdapter(Context context, int index, OtherLowsModel otherLowsModel) {
        super();
        this.context = context;
        this.otherLowsModel = otherLowsModel;
        this.index = index;
    }

    @Override
    public int getCount() {
        // Both the group list and that group's name list are read on each call, so both must be
        // non-null and the index must be in range.
        return otherLowsModel.getList().get(index).getHypoglycemia_names().size();
    }

    @Override
    public Object getItem(int position) {
        return otherLowsModel.getList().get(index).getHypoglycemia_names().get(position);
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
            //将绑定好的holder对象存放在容器中
            convertView.setTag(holder);
        } else {
            //取出保存的holder对象
            holder = (ViewHolder) convertView.getTag();
        }
        String hypoglycemiaName = otherLowsModel.getList().get(index).getHypoglycemia_names().get(position).getHypoglycemia_name();
        holder.other_sport_title.setText(hypoglycemiaName);

        return convertView;
    }

    //    这个类相当于一个容器，用来装载绑定的视图对象
    public static class ViewHolder {
        TextView other_sport_title;
        ;
    }
}
