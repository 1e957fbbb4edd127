/*
 * Lets the user pick a duration from a scroll picker in a bottom-sliding popup. The current choice
 * is kept in the "info_update" preferences under "sportTime". The default is written as soon as
 * the popup is built, and every scroll overwrites it, so the key holds the picker's value even
 * when the user confirms without scrolling. The caller's confirm listener can read the value back
 * from there. Cancel, or a release above the panel, dismisses the popup.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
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

public class SportPopupWindow extends PopupWindow {

    PickerView sport_name, sport_time;
    /**
     * This default must equal the entry at the index passed to setSelected below, or the stored
     * default and the displayed value would differ.
     */
    String timeString = "60";  //时间的全局变量
    Context context;
    Button sport_cancel, sport_ok;
    View view;
    List<String> data = new ArrayList<String>();

    public SportPopupWindow(final Context context, OnClickListener itemclick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_sport, null);

        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sportTime", timeString);
        // commit writes synchronously, so the default is already on disk before the popup is
        // shown.
        editor.commit();

        sport_time = (PickerView) view.findViewById(R.id.sport_time);
        sport_cancel = (Button) view.findViewById(R.id.sport_cancel);
        sport_ok = (Button) view.findViewById(R.id.sport_ok);

        List<String> data_time = new ArrayList<String>();
        // i runs from 1 to 24, giving 24 entries 5, 10, …, 120 in steps of five.
        for (int i = 1; i < 25; i++) {
            data_time.add("" + 5 * i);
        }
        sport_time.setData(data_time);
        // Index 11 comes from i = 12, and 5 × 12 = "60", the same value as the default in
        // timeString.
        sport_time.setSelected(11);
        sport_time.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // text is the picked entry, for example "45". It is stored right away rather than
                // on confirm, so after cancel the preference still holds the last value scrolled
                // to.
                timeString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sportTime", timeString);
                editor.commit();
            }
        });
        sport_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm is forwarded unchanged, and this class does not dismiss the popup on confirm.
        sport_ok.setOnClickListener(itemclick);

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
                    // A release above the panel's top edge counts as a tap on the scrim and closes
                    // the popup.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
