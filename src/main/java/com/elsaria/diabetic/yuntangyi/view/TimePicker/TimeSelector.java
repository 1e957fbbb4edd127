/*
 * Builds an AlertDialog around a DatePicker limited to the range between the parsed start and end
 * strings, and a 24-hour TimePicker that starts at the start time. The confirm button formats the
 * chosen values as year-month-day hour:minute and passes them to the ResultHandler; cancel just
 * closes the dialog.
 */
package com.elsaria.diabetic.yuntangyi.view.TimePicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.elsaria.diabetic.yuntangyi.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：可选 startDate 到 endDate（"yyyy-MM-dd HH:mm"），确定后把 "yyyy-MM-dd HH:mm" 交给 ResultHandler
 */
public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private final AlertDialog dialog;

    /**
     * @param year  初始年份相对起始年份的下标
     * @param month 初始月份下标（0 为 1 月）
     * @param day   初始日下标（0 为 1 日）
     */
    public TimeSelector(Context context, final ResultHandler resultHandler, String startDate, String endDate,
                        int year, int month, int day) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_selector, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.time_selector_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_selector_time);
        Calendar start = parse(startDate);
        datePicker.setMinDate(start.getTimeInMillis());
        datePicker.setMaxDate(parse(endDate).getTimeInMillis());
        // The year argument is an offset from the start year, the month goes straight through, and
        // the day is shifted by one; for example, year 2, month 0 and day 4 give January 5 of the
        // start year plus 2.
        datePicker.updateDate(start.get(Calendar.YEAR) + year, month, day + 1);
        timePicker.setIs24HourView(true);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // DatePicker months are zero-based, hence the +1; %02d pads the month,
                        // day, hour and minute to two digits.
                        resultHandler.handle(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth(), timePicker.getHour(), timePicker.getMinute()));
                    }
                })
                .create();
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        // parse with a ParsePosition returns null instead of throwing on text that does not match
        // the pattern, so a malformed string fails with a NullPointerException in setTime.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date, new ParsePosition(0)));
        return calendar;
    }

    public void show() {
        dialog.show();
    }
}
