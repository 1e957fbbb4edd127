/*
 * Shows a full-screen picker over a caller-supplied list of complication entries. On creation it
 * stores a default label with id "2" under "info_update". Each selection then overwrites both
 * values by splitting the item text: the first character becomes complicationId and everything
 * from the third character becomes complication. The OK button runs the caller's listener, while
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

public class ComplicationPopupWindow extends PopupWindow {

    View view;
    PickerView complication;
    Button complication_cancel,complication_ok;
    Context context;
    List<String> data= new ArrayList<>();
    /**
     * The default label is written with id "2" on open, whatever the supplied list holds.
     */
    String  complicationString="高血脂";
    String type="0";

    public ComplicationPopupWindow(final Context context, List<String> data, View.OnClickListener itemclick) {
        super(context);
        this.context=context;
        // The caller's list replaces the empty list from the field initializer, and the picker
        // shows it as given.
        this.data=data;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_complication, null);
        complication = (PickerView) view.findViewById(R.id.complication);
        complication_cancel = (Button) view.findViewById(R.id.complication_cancel);
        complication_ok = (Button) view.findViewById(R.id.complication_ok);

        SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("complication",complicationString);
        editor.putString("complicationId","2");
        editor.commit();

        complication.setData(data);
        complication.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                complicationString = text;
                SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Items are split as "id.label": for example "3.X" stores complicationId "3" and
                // complication "X". This assumes a one-digit id and at least two characters in the
                // item, or substring throws.
                editor.putString("complication",complicationString.substring(2,complicationString.length()));
                editor.putString("complicationId",complicationString.substring(0,1));
                editor.commit();
            }
        });


        complication_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        complication_ok.setOnClickListener(itemclick);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on ACTION_UP above the layout's top edge; returning true consumes the
                // touch.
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
}
