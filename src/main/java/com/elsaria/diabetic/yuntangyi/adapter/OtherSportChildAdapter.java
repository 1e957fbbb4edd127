/*
 * Supplies the rows for one day's nested list: the movement_list of entry index in the shared
 * OtherSportModel. Each row shows the movement name, its addtime followed by "开始" and its time
 * followed by "分钟".
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.model.OtherSportModel;

public class OtherSportChildAdapter extends BaseAdapter {
    private Context context;
    private OtherSportModel otherSportModel;
    /**
     * Position of the day in otherSportModel.getList(), passed in by OtherSportAdapter. Every read
     * goes through getList().get(index).getMovement_list().
     */
    int index;

    public OtherSportChildAdapter(Context context, int index, OtherSportModel otherSportModel) {
        this.context = context;
        this.otherSportModel = otherSportModel;
        this.index = index;
    }

    ViewHolder holder = null;

    @Override
    public int getCount() {
        return otherSportModel.getList().get(index).getMovement_list().size();
    }

    @Override
    public Object getItem(int position) {
        return otherSportModel.getList().get(index).getMovement_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The three TextViews are looked up once per inflated row and kept in its tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.other_sport_child_listitem, null);
            holder.other_sport_title = (TextView) convertView.findViewById(R.id.other_sport_title);
            holder.other_sport_time = (TextView) convertView.findViewById(R.id.other_sport_time);
            holder.other_sport_long = (TextView) convertView.findViewById(R.id.other_sport_long);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.other_sport_title.setText(otherSportModel.getList().get(index).getMovement_list().get(position).getMovement());
        // Text is built by appending a fixed suffix to the raw value, so a null value would show
        // as "null" followed by the suffix.
        holder.other_sport_time.setText(otherSportModel.getList().get(index).getMovement_list().get(position).getAddtime()+"开始");
        holder.other_sport_long.setText(otherSportModel.getList().get(index).getMovement_list().get(position).getTime()+"分钟");

        return convertView;
    }

    public static class ViewHolder {

        TextView other_sport_title;
        TextView other_sport_time;
        TextView other_sport_long;
    }
}
