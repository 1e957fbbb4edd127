/*
 * Shows blood sugar records with one row per entry of recordSugarModel.getList(). Each row has a
 * month and day cut from getDate() and eight readings from that entry's sugar_list. Slot 2 is
 * formatted with Tools.setFastingSugarText and the other seven with Tools.setSugarText. Unless
 * HealthPortActivity.eventType is true, each reading becomes clickable and opens
 * InputbloodsugarActivity with status "1" plus the reading's id, value, date and point number.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.menu.InputbloodsugarActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity;
import com.elsaria.diabetic.yuntangyi.model.RecordSugarModel;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class RecordSugarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the reference is stored; counts, bound text and click extras are all read from it when
     * they are needed.
     */
    RecordSugarModel recordSugarModel;

    @Override
    public int getCount() {
        return recordSugarModel.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return recordSugarModel.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RecordSugarAdapter(Context context, RecordSugarModel recordSugarModel) {
        this.context = context;
        this.recordSugarModel = recordSugarModel;
    }

    /**
     * Shared scratch slot that each getView overwrites before use; it is meaningful only during
     * that call.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row looks up its ten TextViews once and keeps them in the tag; recycled rows take
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.record_sugar_listitem, null);
            holder.record_month = (TextView) convertView.findViewById(R.id.record_month);
            holder.record_date = (TextView) convertView.findViewById(R.id.record_date);
            holder.record_sugar1 = (TextView) convertView.findViewById(R.id.record_sugar1);
            holder.record_sugar2 = (TextView) convertView.findViewById(R.id.record_sugar2);
            holder.record_sugar3 = (TextView) convertView.findViewById(R.id.record_sugar3);
            holder.record_sugar4 = (TextView) convertView.findViewById(R.id.record_sugar4);
            holder.record_sugar5 = (TextView) convertView.findViewById(R.id.record_sugar5);
            holder.record_sugar6 = (TextView) convertView.findViewById(R.id.record_sugar6);
            holder.record_sugar7 = (TextView) convertView.findViewById(R.id.record_sugar7);
            holder.record_sugar8 = (TextView) convertView.findViewById(R.id.record_sugar8);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getDate() must contain at least one dash: the part before the first dash gets "月"
        // appended and the part after it gets a trailing space. With no dash, monthDay[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] monthDay=recordSugarModel.getList().get(position).getDate().split("-");
        holder.record_month.setText(monthDay[0]+"月");
        holder.record_date.setText(monthDay[1]+" ");
        // sugar_list must hold at least eight entries, and index k always fills record_sugarK+1.
        // With fewer entries, get throws IndexOutOfBoundsException.
        Tools.setSugarText(context,holder.record_sugar1,recordSugarModel.getList().get(position).getSugar_list().get(0).getSugar());
        // Index 1 is the only slot formatted with setFastingSugarText.
        Tools.setFastingSugarText(context,holder.record_sugar2,recordSugarModel.getList().get(position).getSugar_list().get(1).getSugar());
        Tools.setSugarText(context,holder.record_sugar3,recordSugarModel.getList().get(position).getSugar_list().get(2).getSugar());
        Tools.setSugarText(context,holder.record_sugar4,recordSugarModel.getList().get(position).getSugar_list().get(3).getSugar());
        Tools.setSugarText(context,holder.record_sugar5,recordSugarModel.getList().get(position).getSugar_list().get(4).getSugar());
        Tools.setSugarText(context,holder.record_sugar6,recordSugarModel.getList().get(position).getSugar_list().get(5).getSugar());
        Tools.setSugarText(context,holder.record_sugar7,recordSugarModel.getList().get(position).getSugar_list().get(6).getSugar());
        Tools.setSugarText(context,holder.record_sugar8,recordSugarModel.getList().get(position).getSugar_list().get(7).getSugar());
        // A static flag on HealthPortActivity: when it is true, this call attaches no click
        // listeners to the eight readings.
        if (!HealthPortActivity.eventType) {

            setOnclicklistener(holder.record_sugar1, position, 0);
            setOnclicklistener(holder.record_sugar2, position, 1);
            setOnclicklistener(holder.record_sugar3, position, 2);
            setOnclicklistener(holder.record_sugar4, position, 3);
            setOnclicklistener(holder.record_sugar5, position, 4);
            setOnclicklistener(holder.record_sugar6, position, 5);
            setOnclicklistener(holder.record_sugar7, position, 6);
            setOnclicklistener(holder.record_sugar8, position, 7);


        }
        return convertView;
    }

    /**
     * Replaces any earlier listener on the view. position and i are captured, and every extra is
     * read from the model at click time, so it reflects the model as it is then.
     */
    private void setOnclicklistener(TextView record_sugar, final int position, final int i) {
        record_sugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "point" is the one-based slot number as a string, so index 0 sends "1" and index
                // 7 sends "8".
                context.startActivity(new Intent(context, InputbloodsugarActivity.class)
                        .putExtra("status", "1")
                        .putExtra("id", recordSugarModel.getList().get(position).getSugar_list().get(i).getId())
                        .putExtra("sugar", recordSugarModel.getList().get(position).getSugar_list().get(i).getSugar())
                        .putExtra("date", recordSugarModel.getList().get(position).getDate())
                        .putExtra("point", (i + 1) + ""));
            }
        });
    }


    public static class ViewHolder {
        TextView record_month;
        TextView record_date;
        TextView record_sugar1;
        TextView record_sugar2;
        TextView record_sugar3;
        TextView record_sugar4;
        TextView record_sugar5;
        TextView record_sugar6;
        TextView record_sugar7;
        TextView record_sugar8;
    }
}
