/*
 * Gives calendar days whose status entry is false the wraper_man_pic background and white text. It
 * is the counterpart of AppointDayDecoration and reads the same kind of map, keyed by each day's
 * Date in milliseconds. shouldDecorate returns false both for days with no entry and for days
 * mapped to true.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.elsaria.diabetic.yuntangyi.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FullDayDecoration implements DayViewDecorator {
	private CalendarDay date;
	private Map<Long, Boolean> mapStatus;
	private Context context;
	private int day, month, year;
	private static final String TAG = "FullDayDecoration";
	
	public FullDayDecoration(Context context, HashMap<Long, Boolean> mapStatus) {
		this.mapStatus = mapStatus;
		this.context = context;
		day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		month = Calendar.getInstance().get(Calendar.MONTH);
		year = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Each day that has an entry is logged at info level before its value is tested; the null
		// check guards the unboxing in that test.
		if(mapStatus.get(day.getDate().getTime()) != null){
			Log.i(TAG,"" +  String.valueOf(mapStatus.get(day.getDate().getTime())));
			if(!mapStatus.get(day.getDate().getTime())){
				return true;
			}
		}else{
			return false;
		}
		return false;
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)));
		view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wraper_man_pic));
	}

	public void setDate(Date date) {
		this.date = CalendarDay.from(date);
	}
}
