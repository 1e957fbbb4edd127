/*
 * Lists events from an EventModel, one row each, with a picture stretched to fill its ImageView, a
 * title and content text. A status string given at construction controls the isCanyu label, which
 * is set to GONE when status equals "0". Rows are recycled through a ViewHolder kept as the view
 * tag.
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
import com.elsaria.diabetic.yuntangyi.model.EventModel;

public class EventAdapter extends BaseAdapter {
	private Context context;
	private EventModel eventData;
	/**
	 * getView compares it with equals on every call, so it must be non-null.
	 */
	String status;

	BitmapUtils bitmapUtils;
	
	public EventAdapter(Context context,EventModel eventData,String status) {
		this.context = context;
		this.eventData = eventData;
		this.status = status;
	}

	@Override
	public int getCount() {
		// The list is read from eventData on each call, so the adapter follows whatever list the
		// model returns at that moment.
		return eventData.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return eventData.getList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    /**
     * Shared holder field, reassigned at the start of every getView before it is used.
     */
    ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		  if (convertView == null) {
			  holder = new ViewHolder();
			  convertView = LayoutInflater.from(context).inflate(R.layout.list_events_item, null);
			  holder.event_img = (ImageView) convertView.findViewById(R.id.event_img);
			  holder.isCanyu = (TextView) convertView.findViewById(R.id.isCanyu);
			  holder.event_title = (TextView) convertView.findViewById(R.id.event_title);
			  holder.evevt_xq = (TextView) convertView.findViewById(R.id.evevt_xq);
			  convertView.setTag(holder);       
			  } else {
			   holder = (ViewHolder) convertView.getTag();
			  }
		  
		  if(status.equals("0")){
			  holder.isCanyu.setVisibility(View.GONE);
		  }
		  
		  holder.event_title.setText(eventData.getList().get(position).getTitle());
		  holder.evevt_xq.setText(eventData.getList().get(position).getContent());

		  bitmapUtils = new BitmapUtils(context);
		  bitmapUtils.display(holder.event_img, eventData.getList().get(position).getPic());
		  // FIT_XY scales each axis on its own, so the picture fills the view without keeping its
		  // aspect ratio.
		  holder.event_img.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}

	public static class ViewHolder {
		public TextView event_title,evevt_xq,isCanyu;
	    public ImageView event_img;

	}

}
