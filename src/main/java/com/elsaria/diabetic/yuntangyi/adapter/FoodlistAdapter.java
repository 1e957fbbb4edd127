/*
 * Feeds a ListView of food entries. Each row is inflated once from adapter_foodlist, its four
 * child views are cached in a ViewHolder stored as the row's tag, and every bind fills them from
 * the FoodModel at that position. Count, item and id all come from the list given to the
 * constructor, so the caller owns that list and must call notifyDataSetChanged after changing it.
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
import com.elsaria.diabetic.yuntangyi.model.FoodModel;

import java.util.ArrayList;

public class FoodlistAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FoodModel> fooddata;

    public FoodlistAdapter(Context context, ArrayList<FoodModel> fooddata) {
        super();
        this.context = context;
        this.fooddata = fooddata;
    }

    @Override
    public int getCount() {
        return fooddata.size();
    }

    @Override
    public Object getItem(int position) {
        return fooddata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when entries above it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the XML root's layout parameters are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_foodlist, null);
            holder.foodlist_foodname= (TextView)convertView.findViewById(R.id.foodlist_foodname);
            holder.foodlist_foodweight= (TextView)convertView.findViewById(R.id.foodlist_foodweight);
            holder.foodlist_kal= (TextView)convertView.findViewById(R.id.foodlist_kal);
            holder.foodlist_foodimg= (ImageView)convertView.findViewById(R.id.foodlist_foodimg);

            //将绑定好的holder对象存放在容器中
            convertView.setTag(holder);
        } else {
            //取出保存的holder对象
            holder = (ViewHolder) convertView.getTag();
        }

        holder.foodlist_foodname.setText(fooddata.get(position).getName());

        // The view named for weight shows the sugar value, and the kal view shows the calorie
        // value.
        holder.foodlist_foodweight.setText(fooddata.get(position).getSugar());
        holder.foodlist_kal.setText(fooddata.get(position).getCalorie());

        // A new BitmapUtils is made on each bind and loads the entry's picture reference into the
        // row's image view.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.foodlist_foodimg, fooddata.get(position).getPic());



        return convertView;
    }

    //    这个类相当于一个容器，用来装载绑定的视图对象
    public static class ViewHolder {
        TextView foodlist_foodname;
        TextView foodlist_foodweight;
        TextView foodlist_kal;
        ImageView foodlist_foodimg;
;

    }
}
