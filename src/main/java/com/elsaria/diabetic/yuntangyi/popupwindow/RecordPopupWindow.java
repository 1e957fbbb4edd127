/*
 * A date picker that edits either the start or the end of a date range, chosen by point. The year
 * comes from the edited date and is only shown, while month and day pickers let the user change
 * the rest. The constructor and every month or day selection write both ends of the range as
 * yyyy-MM-dd strings to the "start" and "end" keys of "info_update", keeping the untouched end
 * exactly as passed in. Cancel and OK both go to the caller's listener, and dismissing the popup
 * posts a "dismiss" event on the default EventBus.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.base.PickerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordPopupWindow extends PopupWindow {
    TextView record_year;
    PickerView record_mon;
    PickerView record_day;
    Button record_cancel;
    Button record_ok;
    List<String> data_mon;
    List<String> data_day;
    /**
     * Picker labels with their unit suffix, such as "2017年", "03月" and "15日"; the saved dates
     * strip the last character of each.
     */
    String yearString = "";
    String monString = "";
    String dayString = "";

    View view;

    Context context;
    /**
     * point must be "start" or "end", and the edited date must be laid out as yyyy-MM-dd, since
     * fixed substrings are taken. Any other point leaves the labels empty, and the substring taken
     * at the calendar step then throws.
     */
    public RecordPopupWindow(final Context context, final String point, final String start, final String end, View.OnClickListener itemclick) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_record, null);

        record_year = (TextView) view.findViewById(R.id.record_year);

        if (point.equals("start")) {
            // For start "2017-03-15" this gives "2017年", "03月" and "15日".
            yearString = start.substring(0, 4) + "年";
            monString = start.substring(5, 7) + "月";
            dayString = start.substring(8, 10) + "日";
        } else if (point.equals("end")) {
            yearString = end.substring(0, 4) + "年";
            monString = end.substring(5, 7) + "月";
            dayString = end.substring(8, 10) + "日";
        }
        record_year.setText(yearString);

        if (point.equals("start")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Written before any scroll, so both keys hold a full range even if the user confirms
            // without changing anything; the other end is stored exactly as passed.
            editor.putString("start", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
            editor.putString("end", end);
            editor.commit();
        } else if (point.equals("end")) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("start", start);
            editor.putString("end", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
            editor.commit();
        }

        record_mon = (PickerView) view.findViewById(R.id.record_mon);
        record_day = (PickerView) view.findViewById(R.id.record_day);
        record_cancel = (Button) view.findViewById(R.id.record_cancel);
        record_ok = (Button) view.findViewById(R.id.record_ok);

        data_mon = new ArrayList<>();
        // Two cycles of the twelve zero-padded months, 24 labels; getmonIndex returns the first
        // match, so the initial selection falls in the first cycle.
        for (int j = 0; j < 2; j++) {
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    data_mon.add("0" + i + "月");
                } else {
                    data_mon.add(i + "月");
                }
            }
        }
        data_day = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            data_day.add(i + "日");
        }

        record_mon.setData(data_mon);
        record_mon.setSelected(getmonIndex(monString));
        record_mon.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {

                monString = text;
                // Chooses the day count for the new month. February always gets 28 whatever the
                // year, and in every case the day resets to "01日" in the saved date.
                switch (monString) {
                    case "01月":
                    case "03月":
                    case "05月":
                    case "07月":
                    case "08月":
                    case "10月":
                    case "12月":
                        setDateNum(31);
                        dayString = "01日";
                        break;
                    case "02月":
                        setDateNum(28);
                        dayString = "01日";
                        break;
                    case "04月":
                    case "06月":
                    case "09月":
                    case "11月":
                        setDateNum(30);
                        dayString = "01日";
                        break;
                }
                // Same write as in the constructor, now with the new month and day 01.
                if (point.equals("start")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("start", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
                    editor.putString("end", end);
                    editor.commit();
                } else if (point.equals("end")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("start", start);
                    editor.putString("end", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
                    editor.commit();
                }

            }
        });
        //按打开的日期所在月份的天数
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; day 1 is set so that getActualMaximum
        // gives the length of that month, e.g. 29 for 2016-02.
        calendar.set(Integer.parseInt(yearString.substring(0, 4)), Integer.parseInt(monString.substring(0, 2)) - 1, 1);
        setDateNum(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Must follow setDateNum, which builds the zero-padded list that getdayIndex searches;
        // "15日" is found at index 14.
        record_day.setSelected(getdayIndex(dayString));
        record_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                dayString = text;
                if (point.equals("start")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("start", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
                    editor.putString("end", end);
                    editor.commit();
                } else if (point.equals("end")) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("start", start);
                    editor.putString("end", yearString.substring(0, yearString.length() - 1) + "-" + monString.substring(0, monString.length() - 1) + "-" + dayString.substring(0, dayString.length() - 1));
                    editor.commit();
                }
            }
        });

        // Neither button dismisses the popup here; both hand the click to the caller.
        record_cancel.setOnClickListener(itemclick);
        record_ok.setOnClickListener(itemclick);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Runs on every dismissal, however dismiss is triggered, including the outside tap below.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new EventbusEvent("dismiss"));
            }
        });

        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            // A release above the top edge of the inner view with id layout closes the popup;
            // every touch is consumed.
            public boolean onTouch(View arg0, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds two cycles of zero-padded day labels, 2 × num entries, replaces data_day with the
     * fresh list and gives it to the day picker. With num 30 the list runs 01日–30日 twice, 60
     * entries.
     */
    public void setDateNum(int num) {
        data_day = new ArrayList<>();
        data_day.clear();
        for (int j = 0; j < 2; j++) {
            for (int i = 1; i < num + 1; i++) {
                if (i < 10) {
                    data_day.add("0" + i + "日");
                } else {
                    data_day.add(i + "日");
                }
            }
        }
        record_day.setData(data_day);
    }

    /**
     * First index of the month label, so always within 0–11 when found; an absent label selects
     * index 12, which is 01月 in the second cycle.
     */
    public int getmonIndex(String mon) {
        int i;
        for (i = 0; i < data_mon.size(); i++) {
            if (mon.equals(data_mon.get(i))) {
                return i;
            }
        }
        return data_mon.size() / 2;
    }

    /**
     * First index of the day label in the current list; an absent label, such as an unpadded "5日",
     * selects the middle, which is the first day of the second cycle.
     */
    public int getdayIndex(String day) {
        int i;
        for (i = 0; i < data_day.size(); i++) {
            if (day.equals(data_day.get(i))) {
                return i;
            }
        }
        return data_day.size() / 2;
    }
}
