/*
 * Shows exercise records as a list with one row per day taken from otherSportModel.getList(). Each
 * row shows that entry's date and a nested ListView of its movements, driven by a fresh
 * OtherSportChildAdapter for that position. The nested list is then resized by setListViewHeight
 * to the summed height of its rows, so all of a day's movements show inside one outer row. Tapping
 * a movement starts SportActivity with "sport" set to "update" and the movement's id, movement_id,
 * time, addtime and movement as extras.
 */
package com.elsaria.diabetic.yuntangyi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.menu.SportActivity;
import com.elsaria.diabetic.yuntangyi.model.OtherSportModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OtherSportAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the reference is kept, and every method indexes into otherSportModel.getList() when it
     * runs, so changes to that list appear on the next redraw.
     */
    private OtherSportModel otherSportModel;

    public OtherSportAdapter(Context context, OtherSportModel otherSportModel) {
        this.context = context;
        this.otherSportModel = otherSportModel;
    }

    /**
     * Shared scratch slot: each getView call overwrites it before use, so it only means something
     * inside a single getView call.
     */
    ViewHolder holder = null;

    @Override
    public int getCount() {
        return otherSportModel.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return otherSportModel.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its two child views in the tag; a recycled row
        // reuses them and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.other_sport_listitem, null);
            holder.other_sport_date = (TextView) convertView.findViewById(R.id.other_sport_date);
            holder.child_list = (ListView) convertView.findViewById(R.id.child_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The year always comes from the device clock, never from the data, and is joined to
        // getDate() with a dash.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String year = formatter.format(curDate);
        holder.other_sport_date.setText(year+"-"+otherSportModel.getList().get(position).getDate());

        // A recycled row may have shown another position, so a new child adapter bound to this
        // position is set on every call.
        OtherSportChildAdapter childAdapter = new OtherSportChildAdapter(context, position, otherSportModel);
        holder.child_list.setAdapter(childAdapter);
        // This has to run after setAdapter, because setListViewHeight measures rows through the
        // adapter it reads back from the list.
        setListViewHeight(holder.child_list);
        holder.child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listview, View view,
                                    int i, long id) {
                // position is the captured outer row and i is the tapped movement within that
                // row's movement_list; each value is read from the model at tap time.
                context.startActivity(new Intent(context, SportActivity.class)
                        .putExtra("sport","update")
                        .putExtra("sportId",otherSportModel.getList().get(position).getMovement_list().get(i).getId())
                        .putExtra("movement_id",otherSportModel.getList().get(position).getMovement_list().get(i).getMovement_id())
                        .putExtra("sportTime",otherSportModel.getList().get(position).getMovement_list().get(i).getTime())
                        .putExtra("addTime",otherSportModel.getList().get(position).getMovement_list().get(i).getAddtime())
                        .putExtra("movement",otherSportModel.getList().get(position).getMovement_list().get(i).getMovement()));
            }
        });

        return convertView;
    }


    /**
     * Sums the measured heights of all rows plus the dividers between them and sets the result as
     * the list's height. For example, three rows of 60 px with a 2 px divider give 180 + 2 × 2 =
     * 184. It returns without change when the list has no adapter.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Each row is inflated fresh with no convertView, and measure(0, 0) passes an
            // unspecified spec in both directions, so each row reports its natural size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static class ViewHolder {
        TextView other_sport_date;
        ListView child_list;
    }
}
