/*
 * Lets the user adjust month, day, hour and minute with four scroll pickers in a bottom-sliding
 * popup, starting from a timestamp string. The combined choice is kept as "MM-dd HH:mm" in the
 * "insulin" preferences under "time". Each picker's labels carry a unit character, and each range
 * is listed twice. The four String fields hold the current picks, and every selection rewrites the
 * key from all four, so the stored text follows the latest scroll. Choosing a month rebuilds the
 * day list to 31, 30 or 28 entries through setDateNum. The get…Index helpers turn a label back
 * into a picker position.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TimePopupWindow extends PopupWindow {

    PickerView time_mon, time_day, time_hou, time_min;
    /**
     * Each field holds a label with its unit character, for example "07月". Every preference write
     * strips that last character, so each field must be non-empty before the first write.
     */
    String monString = "", dayString = "", houString = "", minString = "";
    Context context;
    Button time_cancel, time_ok;
    View view;
    /**
     * Each list holds its range twice in a row, and lookups return the position in the first copy.
     */
    List<String> data_mon, data_day, data_hou, data_min;

    /**
     * nowtime must have at least 16 characters laid out as yyyy-MM-dd HH:mm. Month, day, hour and
     * minute are taken from positions 5–6, 8–9, 11–12 and 14–15. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public TimePopupWindow(final Context context, String nowtime, OnClickListener itemclick) {
        super(context);
        this.context = context;
        int j;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_time, null);
        //获得当前日期时间
        monString = nowtime.substring(5,7) + "月";
        dayString = nowtime.substring(8,10) + "日";
        houString = nowtime.substring(11,13) + "时";
        minString = nowtime.substring(14,16) + "分";
        time_mon = (PickerView) view.findViewById(R.id.time_mon);
        time_day = (PickerView) view.findViewById(R.id.time_day);
        time_hou = (PickerView) view.findViewById(R.id.time_hou);
        time_min = (PickerView) view.findViewById(R.id.time_min);
        time_cancel = (Button) view.findViewById(R.id.time_cancel);
        time_ok = (Button) view.findViewById(R.id.time_ok);

        SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The starting time is written immediately, so the key is set even if the user confirms
        // without scrolling. Removing the unit character turns "07月" into "07", and the four parts
        // are joined with "-", " " and ":".
        editor.putString("time", monString.substring(0, monString.length() - 1) + "-"
                + dayString.substring(0, dayString.length() - 1) + " "
                + houString.substring(0, houString.length() - 1) + ":"
                + minString.substring(0, minString.length() - 1));
        editor.commit();

        data_mon = new ArrayList<String>();
        // Two passes over 1–12 give 24 entries. For example, "03月" sits at index 2 and again at
        // index 14.
        for (j = 0; j < 2; j++) {
            for (int i = 1; i < 13; i++) {
                if (i < 10) {
                    data_mon.add("0" + i + "月");
                } else {
                    data_mon.add(i + "月");
                }
            }
        }
        time_mon.setData(data_mon);
        // Logs the starting month index at error level and has no effect on state.
        Log.e("TimePopupWindow: ", "" + getmonIndex(monString));
        // getmonIndex needs data_mon to be filled, so this call must come after the loop.
        time_mon.setSelected(getmonIndex(monString));
        time_mon.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                monString = text;
                // A switch on a String compares with equals. Labels come only from data_mon, so
                // each one matches a branch. The day list is replaced, but dayString keeps its
                // previous value and the day picker is not re-selected here.
                switch (monString) {
                    case "01月":
                    case "03月":
                    case "05月":
                    case "07月":
                    case "08月":
                    case "10月":
                    case "12月":
                        setDateNum(31);
                        break;
                    case "04月":
                    case "06月":
                    case "09月":
                    case "11月":
                        setDateNum(30);
                        break;
                    case "02月":
                        setDateNum(28);
                        break;
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The key is rewritten from all four fields, so the current day, hour and minute
                // are stored along with the new month.
                editor.putString("time", monString.substring(0, monString.length() - 1) + "-"
                        + dayString.substring(0, dayString.length() - 1) + " "
                        + houString.substring(0, houString.length() - 1) + ":"
                        + minString.substring(0, minString.length() - 1));
                editor.commit();
            }
        });
        // This must run before getdayIndex, because data_day is null until setDateNum builds it.
        // The first day list always has 31 days, whatever month was given at the start.
        setDateNum(31);
        time_day.setSelected(getdayIndex(dayString));
        time_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                dayString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Same combined format as the other pickers, rebuilt from the three unchanged
                // fields plus the new day.
                editor.putString("time", monString.substring(0, monString.length() - 1) + "-"
                        + dayString.substring(0, dayString.length() - 1) + " "
                        + houString.substring(0, houString.length() - 1) + ":"
                        + minString.substring(0, minString.length() - 1));
                editor.commit();
            }
        });

        data_hou = new ArrayList<String>();
        for (j = 0; j < 2; j++) {
            // 0–23 twice gives 48 entries. An hour that does not match falls back to index 24,
            // which is "00时" in the second copy.
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    data_hou.add("0" + i + "时");
                } else {
                    data_hou.add(i + "时");
                }
            }
        }
        time_hou.setData(data_hou);
        time_hou.setSelected(gethouIndex(houString));
        time_hou.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                houString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("time", monString.substring(0, monString.length() - 1) + "-"
                        + dayString.substring(0, dayString.length() - 1) + " "
                        + houString.substring(0, houString.length() - 1) + ":"
                        + minString.substring(0, minString.length() - 1));
                editor.commit();
            }
        });

        data_min = new ArrayList<String>();
        for (j = 0; j < 2; j++) {
            // 0–59 twice gives 120 entries. A minute that does not match falls back to index 60,
            // which is "00分" in the second copy.
            for (int i = 0; i < 60; i++) {
                if (i < 10) {
                    data_min.add("0" + i + "分");
                } else {
                    data_min.add(i + "分");
                }
            }
        }
        time_min.setData(data_min);
        time_min.setSelected(getminIndex(minString));
        time_min.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("time", monString.substring(0, monString.length() - 1) + "-"
                        + dayString.substring(0, dayString.length() - 1) + " "
                        + houString.substring(0, houString.length() - 1) + ":"
                        + minString.substring(0, minString.length() - 1));
                editor.commit();
            }
        });

        time_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm is forwarded to the caller, and this class does not dismiss the popup on
        // confirm.
        time_ok.setOnClickListener(itemclick);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release above the panel's top edge dismisses the popup, like the other
                    // bottom-sliding pickers.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds a new list of zero-padded days from 01 to num, listed twice, and passes it to
     * time_day. For example, num 30 gives 60 entries, the last being "30日". time_day must already
     * be found in the layout, so this can only run after the findViewById calls.
     */
    public void setDateNum(int num) {
        data_day = new ArrayList<String>();
        data_day.clear();
        int j;
        for (j = 0; j < 2; j++) {
            for (int i = 1; i < num + 1; i++) {
                if (i < 10) {
                    data_day.add("0" + i + "日");
                } else {
                    data_day.add(i + "日");
                }
            }
        }
        time_day.setData(data_day);
    }

    /**
     * The first exact match wins, so the result always lies in the first copy. Text not found
     * returns 24 / 2 = 12, which is "01月" in the second copy.
     */
    public int getmonIndex(String mon) {
        for (int i = 0; i < data_mon.size(); i++) {
            if (mon.equals(data_mon.get(i))) {
                return i;
            }
        }
        return data_mon.size() / 2;
    }

    /**
     * Searches the list from the latest setDateNum call. With 31 days, a day not found returns 62
     * / 2 = 31, which is "01日" in the second copy.
     */
    public int getdayIndex(String day) {
        for (int i = 0; i < data_day.size(); i++) {
            if (day.equals(data_day.get(i))) {
                return i;
            }
        }
        return data_day.size() / 2;
    }

    /**
     * Same first-match search over the 48 hour labels, falling back to index 24.
     */
    public int gethouIndex(String hou) {
        for (int i = 0; i < data_hou.size(); i++) {
            if (hou.equals(data_hou.get(i))) {
                return i;
            }
        }
        return data_hou.size() / 2;
    }

    /**
     * Same first-match search over the 120 minute labels, falling back to index 60.
     */
    public int getminIndex(String min) {
        for (int i = 0; i < data_min.size(); i++) {
            if (min.equals(data_min.get(i))) {
                return i;
            }
        }
        return data_min.size() / 2;
    }
}
