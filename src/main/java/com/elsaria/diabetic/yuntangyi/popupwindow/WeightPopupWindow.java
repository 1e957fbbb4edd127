/*
 * Bottom-sheet weight picker offering 10kg to 150kg in whole kilograms, seeded from the caller's
 * current weight. It writes the chosen value to the weight key of the info_update preferences as
 * soon as it is built, and again on every picker change. Because of this, Cancel or tapping
 * outside does not undo a scroll. The OK button only runs the caller's listener.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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

/**
 * 选择体重
 */

public class WeightPopupWindow extends PopupWindow {
    Context context;//上下文
    View view;//view对象
    PickerView weight;//控件
    Button weight_cancel,weight_ok;//取消，确定
    List<String> data;//数据
    String weightString="60kg";//选择体重

    public WeightPopupWindow(final Context context,String nowweight, View.OnClickListener itemclick) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_weight, null);
        Log.e("getShare", "WeightPopupWindow: "+nowweight );
        // An empty string, "0kg" or "kg" all leave weightString at "60kg"; any other value is
        // taken as is, even if it is not one of the list entries.
        if(!nowweight.equals("")){
            if(!nowweight.equals("0kg")&&!nowweight.equals("kg")){
                this.weightString=nowweight;
            }else{
                weightString="60kg";
            }
        }
        weight = (PickerView)view.findViewById(R.id.weight);
        weight_cancel = (Button)view.findViewById(R.id.weight_cancel);
        weight_ok = (Button)view.findViewById(R.id.weight_ok);

        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update",Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("weight", weightString);
        // commit writes synchronously, so the value is stored before the picker is even filled.
        editor.commit();

        data=new ArrayList<String>();
        // Bounds 10 to 150 inclusive give 141 entries; index i holds (i+10)kg.
        for (int i = 10; i < 151; i++) {
            data.add(i+"kg");
        }
        weight.setData(data);
        weight.setSelected(getWeightIndex(weightString));
        weight.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                weightString=text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("weight", weightString);
                editor.commit();
            }
        });

        weight_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        weight_ok.setOnClickListener(itemclick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a lift above the panel's top dismisses; all touches are consumed.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * return 选择的体重位置
     */
    public int getWeightIndex(String wight){
        // Matches against the weightString field rather than the argument, returning the index of
        // the first equal entry.
        int index=0;
        for (int i = 0; i < data.size(); i++) {
            if (weightString.equals(data.get(i))){
                index=i;
                return index;
            }
        }
        // The fallback is 141 - 91 = 50, the index of "60kg". So an unlisted value such as "200kg"
        // shows 60kg in the picker, while weightString and the stored preference keep "200kg".
        index=data.size()-91;//默认60kg，下标为 50

        return index;
    }
}
