/*
 * Lists the foods in a meal, one row each, showing an image, a name, a weight in grams, the
 * calories and sugar for that weight, and a delete button. Each row comes from a string map keyed
 * foodImg, foodName, foodKg, foodCal and foodSugar. Deleting a row removes its map from the shared
 * list, posts a foodRefresh EventBus event and redraws the list.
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
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DietAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with its argument, so removals in the delete
	 * handler also change the caller's list.
	 */
	private ArrayList<HashMap<String, String>> backData = new ArrayList<HashMap<String, String>>();
	BitmapUtils bitmapUtils;

	public DietAdapter(Context context, ArrayList<HashMap<String, String>> backData) {
		this.context = context;
		this.backData = backData;
	}

	@Override
	public int getCount() {
		return backData.size();
	}

	@Override
	public Object getItem(int position) {
		return backData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.diet_listitem, null);
			holder.diet_list_img = (ImageView) convertView
					.findViewById(R.id.diet_list_img);
			holder.diet_list_name = (TextView) convertView
					.findViewById(R.id.diet_list_name);
			holder.diet_list_kg = (TextView) convertView
					.findViewById(R.id.diet_list_kg);
			holder.diet_list_content = (TextView) convertView
					.findViewById(R.id.diet_list_content);

			holder.food_delete = (ImageView) convertView
					.findViewById(R.id.food_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.diet_list_img, backData.get(position).get("foodImg"));

		holder.diet_list_name.setText(backData.get(position).get("foodName"));
		holder.diet_list_kg.setText(backData.get(position).get("foodKg")+"克");
		// foodCal and foodSugar are amounts per 100 g, scaled here by foodKg. Example: foodCal 52,
		// foodSugar 10.4 and foodKg 150 give 78 and 15.6, shown as (78大卡,15.6克糖), because #.##
		// keeps at most two decimals and drops trailing zeros. A missing or non-numeric value
		// makes parseDouble throw.
		double presentDaka = (Double.parseDouble(backData.get(position).get("foodCal")) / 100) * Double.parseDouble(backData.get(position).get("foodKg"));
        double presentSugar = (Double.parseDouble(backData.get(position).get("foodSugar")) / 100) * Double.parseDouble(backData.get(position).get("foodKg"));
        DecimalFormat df = new DecimalFormat("#.##");
        holder.diet_list_content.setText("("+df.format(presentDaka)+"大卡"+","+df.format(presentSugar)+"克糖"+")");

		holder.food_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the row bound in this getView call, and the listener is replaced on
				// every bind, so the click removes the current row's map.
				backData.remove(position);

				EventBus.getDefault().post(
						new EventbusEvent(
								"foodRefresh"));

				notifyDataSetChanged();

			}
		});
		return convertView;

	}

	public static class ViewHolder {
		ImageView diet_list_img;
		TextView diet_list_name;
		TextView diet_list_kg;
		TextView diet_list_content;
		ImageView food_delete;
	}

}
