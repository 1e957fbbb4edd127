/*
 * Shows a full-screen popup with year, month and day pickers for a birth date, seeded from a
 * "yyyy-MM-dd" string or from the field defaults. The three pickers share yearString, monString
 * and dayString, and each selection rewrites the whole date, zero-padded as "yyyy-MM-dd", under
 * key "birth" in the "info_update" preferences. The constructor writes that value once before any
 * picker moves. Changing the year or month first calls isRunnian, which rebuilds the day list to
 * the month's length and clamps the chosen day. The OK button runs the caller's listener, while
 * cancel and a tap above the layout dismiss.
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

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.PickerView;

import java.util.ArrayList;
import java.util.List;

public class BirthPopupWindow extends PopupWindow {
    View view;
    PickerView birth_year,birth_mon,birth_day;
    Button birth_cancel,birth_ok;
    List<String> data_year,data_mon,data_day;
    Context context;

    /**
     * Values carry the same 年/月/日 suffix as the picker items, so they can be matched against the
     * lists directly; code that stores them drops the last character to strip the suffix.
     */
    String yearString="1960年",monString="1月",dayString="1日";

    public BirthPopupWindow(final Context context, String con, View.OnClickListener itemclick) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // A non-empty con must be at least ten characters, with the year at 0–3, month at 5–6 and
        // day at 8–9; for example "1985-03-07" gives 1985年, 3月 and 7日. An empty string keeps the
        // defaults, and a null con throws here.
        if(!con.equals("")){
            yearString=con.substring(0,4)+"年";
            //存的日期月、日补了 0，选择器的项没有
            monString=Integer.parseInt(con.substring(5,7))+"月";
            dayString=Integer.parseInt(con.substring(8,10))+"日";
        }

        // Saves the starting date right away, so "birth" holds the shown selection even if the
        // user confirms without moving a picker.
        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Strips the one-character suffix, for example "1960年" becomes "1960" and "3月" becomes
        // "3".
        String yearShare=yearString.substring(0,yearString.length()-1);
        String monShare=monString.substring(0,monString.length()-1);
        String dayShare=dayString.substring(0,dayString.length()-1);
        // Pads one-digit parts, so 3月 and 7日 are stored as "1985-03-07" rather than "1985-3-7".
        if(monShare.length()==1){
            monShare = "0" + monShare;
        }
        if(dayShare.length()==1){
            dayShare = "0" + dayShare;
        }
        editor.putString("birth",yearShare+"-"+monShare+"-"+dayShare);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();

        view = inflater.inflate(R.layout.pop_birth, null);
        birth_year = (PickerView) view.findViewById(R.id.birth_year);
        birth_mon = (PickerView) view.findViewById(R.id.birth_mon);
        birth_day = (PickerView) view.findViewById(R.id.birth_day);
        birth_cancel = (Button) view.findViewById(R.id.birth_cancel);
        birth_ok = (Button) view.findViewById(R.id.birth_ok);

        data_year = new ArrayList<String>();
        // Years run from 1900 through 2016, 117 items; getyearIndex depends on this list being
        // filled first.
        for (int i = 1900; i < 2017; i++) {
            data_year.add(i + "年");
        }

        data_mon = new ArrayList<String>();
        for (int i = 1; i < 13; i++) {
            data_mon.add(i + "月");
        }

        data_day = new ArrayList<String>();
        for (int i = 1; i < 32; i++) {
            data_day.add(i + "日");
        }

        birth_year.setData(data_year);
        // An unknown year falls back to index 70, which is "1970年" in this list.
        birth_year.setSelected(getyearIndex(yearString));
        birth_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                yearString = text;
                // Runs before the date is saved so a day clamped for the new month is what gets
                // stored, for example 31日 becomes 28日 after switching to a non-leap year while
                // February is selected.
                isRunnian(yearString,monString);

                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String yearShare=yearString.substring(0,yearString.length()-1);
                String monShare=monString.substring(0,monString.length()-1);
                String dayShare=dayString.substring(0,dayString.length()-1);
                if(monShare.length()==1){
                    monShare = "0" + monShare;
                }
                if(dayShare.length()==1){
                    dayShare = "0" + dayShare;
                }
                editor.putString("birth",yearShare+"-"+monShare+"-"+dayShare);
                editor.commit();
            }
        });


        birth_mon.setData(data_mon);
        birth_mon.setSelected(getmonIndex(monString));
        birth_mon.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                monString = text;
                // Same clamping as the year listener: moving from 1月 to 4月 with 31日 selected
                // stores day 30.
                isRunnian(yearString,monString);

                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String yearShare=yearString.substring(0,yearString.length()-1);
                String monShare=monString.substring(0,monString.length()-1);
                String dayShare=dayString.substring(0,dayString.length()-1);
                if(monShare.length()==1){
                    monShare = "0" + monShare;
                }
                if(dayShare.length()==1){
                    dayShare = "0" + dayShare;
                }
                editor.putString("birth",yearShare+"-"+monShare+"-"+dayShare);
                editor.commit();
            }
        });


        birth_day.setData(data_day);
        // The first selection is made against the full 31-day field list; the isRunnian call below
        // then shrinks the list and reselects, and it must come after birth_day is bound because
        // it calls setData on it.
        birth_day.setSelected(getdayIndex(dayString));
        isRunnian(yearString,monString);
        birth_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // No isRunnian call is needed here, because the day list already matches the
                // current year and month.
                dayString = text;

                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String yearShare=yearString.substring(0,yearString.length()-1);
                String monShare=monString.substring(0,monString.length()-1);
                String dayShare=dayString.substring(0,dayString.length()-1);
                if(monShare.length()==1){
                    monShare = "0" + monShare;
                }
                if(dayShare.length()==1){
                    dayShare = "0" + dayShare;
                }
                editor.putString("birth",yearShare+"-"+monShare+"-"+dayShare);
                editor.commit();
            }
        });


        birth_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The OK button only runs the caller's listener; nothing here dismisses the popup on OK.
        birth_ok.setOnClickListener(itemclick);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Alpha 0xb0 gives a partly transparent black backdrop behind the picker panel.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP above the top edge of the view with id layout the popup is
                // dismissed; returning true consumes every touch that reaches the root view.
                int top = view.findViewById(R.id.layout).getTop();
                int y=(int)event.getY();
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
     * 判断是不是闰年
     * @param yearString
     */
    public void isRunnian(String yearString,String month){
        // This local list shadows the field, so the field data_day keeps all 31 days while
        // birth_day shows the rebuilt list.
        List<String> data_day;
        int year=Integer.parseInt(yearString.substring(0,yearString.length()-1));
        // Leap years are those divisible by 400, or by 4 but not by 100. For example 1900 takes
        // the %100 branch, fails %400 and gets 28 February days, while 2000 gets 29; April, June,
        // September and November always get 30 and the other months 31.
        if(0==year%100){
            if(0==year%400){
                if(month.equals("4月")||month.equals("6月")||month.equals("9月")||month.equals("11月")){
                    //将这个月的天数显示30
                    data_day=new ArrayList<String>();
                    for(int i=1;i<31;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else if(month.equals("2月")){
                    //将这个月的天数显示29
                    data_day=new ArrayList<String>();
                    for(int i=1;i<30;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else{
                    //显示全部
                    data_day=new ArrayList<String>();
                    for(int i=1;i<32;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }

            }else{
                if(month.equals("4月")||month.equals("6月")||month.equals("9月")||month.equals("11月")){
                    //将这个月的天数显示30
                    data_day=new ArrayList<String>();
                    for(int i=1;i<31;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else if(month.equals("2月")){
                    //将这个月的天数显示28
                    data_day=new ArrayList<String>();
                    for(int i=1;i<29;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else{
                    //显示全部
                    data_day=new ArrayList<String>();
                    for(int i=1;i<32;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }
            }
        }else{
            // Years not divisible by 100 are leap years exactly when divisible by 4, for example
            // 1988 gives February 29 days and 1989 gives 28.
            if(0==year%4){
                if(month.equals("4月")||month.equals("6月")||month.equals("9月")||month.equals("11月")){
                    //将这个月的天数显示30
                    data_day=new ArrayList<String>();
                    for(int i=1;i<31;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else if(month.equals("2月")){
                    //将这个月的天数显示29
                    data_day=new ArrayList<String>();
                    for(int i=1;i<30;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else{
                    //显示全部
                    data_day=new ArrayList<String>();
                    for(int i=1;i<32;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }
            }else{
                if(month.equals("4月")||month.equals("6月")||month.equals("9月")||month.equals("11月")){
                    //将这个月的天数显示30
                    data_day=new ArrayList<String>();
                    for(int i=1;i<31;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else if(month.equals("2月")){
                    //将这个月的天数显示28
                    data_day=new ArrayList<String>();
                    for(int i=1;i<29;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }else{
                    //显示全部
                    data_day=new ArrayList<String>();
                    for(int i=1;i<32;i++){
                        data_day.add(i+"日");
                    }
                    birth_day.setData(data_day);
                }
            }
        }
        //这个月没有所选的日子时取这个月的最后一天
        if (!data_day.contains(dayString)) {
            // For example 31日 kept while switching to 2月 1989 turns into 28日, the last item of the
            // 28-day list.
            dayString = data_day.get(data_day.size() - 1);
        }
        // dayString is now always in the list, so indexOf never returns -1 here.
        birth_day.setSelected(data_day.indexOf(dayString));
    }

    /**
     * Linear search for an exact match of text including the suffix.
     */
    public int getyearIndex(String con) {
        for (int i = 0; i < data_year.size(); i++) {
            if (con.equals(data_year.get(i))) {
                return i;
            }
        }
        return data_year.size()-47;
    }

    public int getmonIndex(String mon) {
        for (int i = 0; i < data_mon.size(); i++) {
            if (mon.equals(data_mon.get(i))) {
                return i;
            }
        }
        // An unknown month falls back to index 6, which is "7月".
        return data_mon.size() / 2;
    }

    public int getdayIndex(String day) {
        for (int i = 0; i < data_day.size(); i++) {
            if (day.equals(data_day.get(i))) {
                return i;
            }
        }
        // Searches the 31-day field list; an unknown day falls back to index 15, which is "16日".
        return data_day.size() / 2;
    }
}
