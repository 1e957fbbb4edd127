/*
 * Splits a "yyyy-MM-dd" string into year, month and day strings with 年/月/日 suffixes, keeping the
 * defaults when it is empty; unlike the birth picker it keeps leading zeros, so "03" becomes
 * "03月", and it shows no layout.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

//弹窗
public class BirthdayPopViewWindow extends PopupWindow {
    Context context;
    String yearString="1970年",monString="8月",dayString="8日";
    public BirthdayPopViewWindow(Context context, String con, View.OnClickListener itemclick) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if(!con.equals("")){
            yearString=con.substring(0,4)+"年";
            monString=con.substring(5,7)+"月";
            dayString=con.substring(8,10)+"日";
        }
    }
}
