/*
 * Offers three labelled choices on a scroll picker in a bottom-sliding popup and keeps the choice
 * in the "info_update" preferences under "tili". The starting choice is the caller's con string
 * when it is non-empty, otherwise the middle label. It is written to preferences in the
 * constructor and rewritten on every scroll, so confirming without scrolling still leaves a value.
 * getIndex maps that string back to a picker position and falls back to the middle entry for any
 * text not in the list.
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

public class TiliPopupWindow extends PopupWindow {

    PickerView tili;
    /**
     * The default is list[1], the middle label. It must stay identical to one of the strings in
     * list, or getIndex will not find it.
     */
    String tiliString = "中度(学生,电工)";
    String[] list = {"轻度(白领,服务员)", "中度(学生,电工)", "重度(农业劳动,采矿)"};
    List<String> data;
    Context context;
    Button tili_cancel, tili_ok;
    View view;

    /**
     * con must not be null, because it is dereferenced by the equals check below.
     */
    public TiliPopupWindow(final Context context, String con, OnClickListener itemclick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_tili, null);
        tili = (PickerView) view.findViewById(R.id.tili);
        tili_cancel = (Button) view.findViewById(R.id.tili_cancel);
        tili_ok = (Button) view.findViewById(R.id.tili_ok);
        // An empty con keeps the default. Any other con is stored as given, even text not in list;
        // only the picker then falls back to the middle entry.
        if (!con.equals("")) {
            tiliString = con;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tili", tiliString);
        // Writing here means the key already holds the starting choice before the user touches the
        // picker.
        editor.commit();

        data = new ArrayList<String>();
        // The three labels are copied into a list, because setData takes a List.
        for (int i = 0; i < list.length; i++) {
            this.data.add(list[i]);
        }
        tili.setData(data);
        // The picker receives its first and last entries on their own, in addition to the full
        // list.
        tili.setFir(data.get(0));
        tili.setLast(data.get(data.size() - 1));
        // This lookup needs data to be filled, so it must come after the copy loop.
        tili.setSelected(getIndex(tiliString));
        tili.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Each scroll replaces the stored label immediately; cancel does not restore the
                // previous value.
                tiliString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("tili", tiliString);
                editor.commit();
            }
        });
        tili_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm is forwarded to the caller and does not dismiss the popup here.
        tili_ok.setOnClickListener(itemclick);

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
                    // A release above the panel's top edge dismisses the popup, the same test the
                    // other bottom-sliding pickers use.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Linear search with an exact, case-sensitive match. For text not in data, it returns
     * data.size() / 2 = 3 / 2 = 1, the middle label.
     */
    public int getIndex(String con) {
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                return i;
            }
        }
        return data.size() / 2;
    }
}
