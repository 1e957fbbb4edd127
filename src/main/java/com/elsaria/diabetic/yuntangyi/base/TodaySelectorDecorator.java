/*
 * Decorates calendar days from roughly one day before construction up to 30 days after it with the
 * darkish text color and the calendar_selector background. Both bounds are computed once in the
 * constructor, so a long-lived instance keeps the window from its creation time.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.elsaria.diabetic.yuntangyi.R;

import java.util.Calendar;

public class TodaySelectorDecorator implements DayViewDecorator {

    private Drawable background;

    private final long startTime;

    private final long endTime;
    Context context;

    public TodaySelectorDecorator(Activity context) {
        this.context=context;
        startTime = getStartTime();
        endTime = getEndTime();
        background = context.getResources().getDrawable(R.drawable.calendar_selector);
    }

    /**
     * 获取昨天此刻的时间戳(开始时间)
     */
    private long getStartTime(){
       Calendar c = Calendar.getInstance();
        // Day of month becomes today minus one while the current clock time is kept; on the 1st
        // this sets 0, which lenient Calendar rolls back to the last day of the previous month.
        c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
        return c.getTime().getTime();
    }
    /**
     * 获取30天后的时间戳(结束时间)
     */
    private long getEndTime(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 30);
        return c.getTime().getTime();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Both bounds are inclusive and compared as epoch milliseconds of the day's Date.
        return day.getDate().getTime() >= startTime&&day.getDate().getTime()<=endTime;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.darkish)));
        view.setSelectionDrawable(background);
    }

}
