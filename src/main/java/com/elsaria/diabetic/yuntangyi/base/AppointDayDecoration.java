/*
 * Gives calendar days whose status entry is true the wraper_yue_pic background and white text. The
 * map is keyed by each day's Date in milliseconds, so a key must equal exactly what
 * CalendarDay.getDate().getTime() returns. FullDayDecoration takes the false entries of the same
 * kind of map, and days with no entry get neither style.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.elsaria.diabetic.yuntangyi.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AppointDayDecoration implements DayViewDecorator {
	private CalendarDay date;
	private Map<Long, Boolean> mapStatus;
	private Context context;
	private int day, month, year;
	private static final String TAG = "AppointDayDecoration";
	
	public AppointDayDecoration(Context context, HashMap<Long, Boolean> mapStatus) {
		this.mapStatus = mapStatus;
		this.context = context;
		day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		month = Calendar.getInstance().get(Calendar.MONTH);
		year = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// The null check comes first because unboxing a missing entry would throw; a present, true
		// entry is the only case that decorates.
		return mapStatus.get(day.getDate().getTime()) != null && mapStatus.get(day.getDate().getTime());
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wraper_yue_pic));
		view.addSpan(new ForegroundColorSpan(Color.WHITE));
	}

	public void setDate(Date date) {
		this.date = CalendarDay.from(date);
	}
}
