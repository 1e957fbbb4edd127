/*
 * Bottom-sheet popup that lets the user pick one treatment entry from a caller-supplied list in a
 * PickerView, and saves it to the info_update preferences only after confirmation. The constructor
 * preselects the passed-in entry or a default. The picker listener tracks the current choice in
 * treatmentString, and the dismiss listener writes it out if confirmed is true. The OK button runs
 * the caller's listener, and confirmed is changed only through setConfirmed, so the caller decides
 * whether a dismissal saves.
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
 * 治疗方法弹出框
 */

public class TreatmentPopupWindow extends PopupWindow {
    Context context;
    View view;
    PickerView treatment;
    Button treatment_cancel,treatment_ok;
    List<String> data=new ArrayList<>();
    /**
     * Entries are expected as a one-character id, a separator, then the name; the dismiss listener
     * splits on that shape.
     */
    String treatmentString="2.药物治疗"; //选择类型
    String type = "0";
    boolean confirmed=false;
    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public TreatmentPopupWindow(final Context context, List<String> list, String treatments, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.data = list;
        Log.e("onSuccess:dfggddgd  ", treatments);
        // An empty string or a lone "." keeps the default selection instead of replacing it.
        if (!treatments.equals("")&&!treatments.equals(".")){
            this.treatmentString=treatments;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_treatment, null);

        treatment = (PickerView)view.findViewById(R.id.treatment);
        treatment_cancel = (Button)view.findViewById(R.id.treatment_cancel);
        treatment_ok=(Button)view.findViewById(R.id.treatment_ok);

        treatment.setData(data);
        treatment.setSelected(getIndex(treatmentString));
        treatment.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                treatmentString=text;

            }
        });

        treatment_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        treatment_ok.setOnClickListener(itemclick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                //点确定才存，取消或点外面不存
                if (confirmed) {
                    // For "2.X" this stores treatment "X" (from index 2 on) and treatmentId "2"; a
                    // string shorter than two characters would throw here.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update",Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("treatment", treatmentString.substring(2, treatmentString.length()));
                    editor.putString("treatmentId",treatmentString.substring(0,1));
                    editor.apply();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting above the panel's top closes the popup; the handler returns true, so
                    // every touch on the backdrop is consumed.
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns the position of the first entry equal to con, falling back to the middle, e.g.
     * size/2 = 2 for five entries, or 0 for an empty list.
     */
    public int getIndex(String con){
        int index=0;
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))){
                index=i;
                return index;
            }
        }
        index=data.size()/2;
        return index;
    }
}
