/*
 * Full-screen popup for picking a height from 100cm to 200cm on a PickerView, with the current
 * pick kept in the "info_update" preferences under the key "high". The constructor works out the
 * start value from the caller's string and writes it to preferences at once. It then fills the
 * picker and selects that value through getIndex. Each later pick overwrites the same key, so
 * anyone reading it sees the latest choice whether or not the user confirms. The caller's listener
 * handles the confirm button, while cancel or a tap above the content panel dismisses the window.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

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

//选择身高
public class HighPopupWindow extends PopupWindow {
    View view;
    PickerView high;
    Button high_cancel, high_ok;
    Context context;
    /**
     * Default pick, kept when the caller passes an empty string, "0cm" or "cm".
     */
    String highString = "165cm";

    List<String> data;

    public HighPopupWindow(final Context context, String nowhigh, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_picker, null);
        high = (PickerView) view.findViewById(R.id.high);
        high_cancel = (Button) view.findViewById(R.id.high_cancel);
        high_ok = (Button) view.findViewById(R.id.high_ok);

        Log.e("getShare", "WeightPopupWindow: " + nowhigh);
        // Example: "172cm" becomes the start value and "0cm" falls back to 165cm; any other text
        // is kept as is, and getIndex then picks a fallback row for it.
        if (!nowhigh.equals("")) {
            if (nowhigh.equals("0cm") || nowhigh.equals("cm")) {
                highString = "165cm";
            } else {
                highString = nowhigh;
            }

        }
        //保存住身高的值
        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Log.e("nowhigh", "highString" + highString);
        // Written before any pick, so the key holds the start value even if the user confirms
        // without scrolling.
        editor.putString("high", highString);
        editor.commit();
        data = new ArrayList<>();
        // Rows run from 100cm to 200cm inclusive, 101 entries, so height h sits at index h-100.
        for (int i = 100; i < 201; i++) {
            data.add(i + "cm");
        }
        high.setData(data);
        // getIndex scans data, so it has to run after the list is filled.
        high.setSelected(getIndex(highString));
        high.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                highString = text;
                //保存住身高的值
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("high", highString);
                editor.commit();

            }
        });

        high_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Confirm is left to the caller, which can read the latest value from the "high"
        // preference.
        high_ok.setOnClickListener(itemclick);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View arg0, MotionEvent event) {
                // Lifting a finger above the top edge of the R.id.layout panel counts as a tap on
                // the dimmed backdrop and closes the window; the touch is consumed either way.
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
    //获取默认数值在数组中的下标
    public int getIndex(String con) {
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                return i;
            }
        }
        return data.size() - 31;
    }
}
