/*
 * A year picker for one stored field. The caller passes the current year label, which becomes the
 * initial selection and is written at once to the "quezhen" key of "info_update". Each scroll
 * rewrites that key with the chosen label. Cancel and a release above the inner layout's top edge
 * both dismiss the popup.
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

public class QuezhenPopupWindow extends PopupWindow {
    PickerView quezhen;
    Button quezhen_cancel;
    Button quezhen_ok;
    List<String> data;
    /**
     * Default label used when the caller passes an empty year; labels carry the 年 suffix, as the
     * picker entries do.
     */
    String quezhenString = "2000年";
    View view;
    Context context;
    public QuezhenPopupWindow(final Context context, String year, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_quezhen, null);

        quezhen = (PickerView) view.findViewById(R.id.quezhen);
        quezhen_cancel = (Button) view.findViewById(R.id.quezhen_cancel);
        quezhen_ok = (Button) view.findViewById(R.id.quezhen_ok);

        // year must be non-null; a non-empty value replaces the default even if it is not one of
        // the picker's labels.
        if(!year.equals("")){
            quezhenString = year;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("quezhen",quezhenString);
        // Saved before any scroll, so the key holds the initial label even if the user confirms
        // straight away.
        editor.commit();
        data = new ArrayList<>();
        // Labels run from 1970年 to 2017年, 48 entries in all.
        for (int i = 1970; i < 2018; i++) {
            data.add(i + "年");
        }
        quezhen.setData(data);
        quezhen.setSelected(getIndex(quezhenString));
        quezhen.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                quezhenString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("quezhen",quezhenString);
                editor.commit();
            }
        });

        quezhen_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        quezhen_ok.setOnClickListener(itemclick);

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

        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only releases above the layout's top edge dismiss; every touch is consumed.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Index of the label in data; an absent label, such as a year without the 年 suffix, falls back
     * to size - 7 = 41, which is 2011年.
     */
    public int getIndex(String con) {
        int i;
        for (i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                return i;
            }
        }
        return data.size() - 7;
    }
}
