/*
 * Shows a full-screen picker over a caller-supplied list of diabetes types, preselecting the
 * passed value or a default. Selections only update diabetesString, and nothing is saved until the
 * popup is dismissed. The dismiss listener then writes the id, which is the first character, and
 * the label, which runs from the third character, to "info_update", but only if setConfirmed(true)
 * was called before dismissal. Cancel and a tap above the layout dismiss with whatever confirmed
 * currently holds.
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

public class DiabetesPopupWindow extends PopupWindow {

    View view;
    PickerView diabetes;
    Button diabetes_cancel,diabetes_ok;
    Context context;
    List<String> data= new ArrayList<>();
    /**
     * The default "4.继发性糖尿病" is stored as diabetesId "4" and diabetes "继发性糖尿病" if confirmed
     * without any selection.
     */
    String  diabetesString="4.继发性糖尿病";
    /**
     * Gates the save in the dismiss listener. Nothing here resets it, so after it is set to true
     * any later dismissal also saves.
     */
    boolean confirmed=false;

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public DiabetesPopupWindow(final Context context, List<String> data, String diabete, View.OnClickListener itemclick) {
        super(context);
        this.context=context;
        this.data=data;
        // An empty string or "." keeps the default; any other value must match a list item exactly
        // to be preselected.
        if(!(diabete.equals("")||diabete.equals("."))){
            diabetesString=diabete;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_diabetes, null);
        diabetes = (PickerView) view.findViewById(R.id.diabetes);
        diabetes_cancel = (Button) view.findViewById(R.id.diabetes_cancel);
        diabetes_ok = (Button) view.findViewById(R.id.diabetes_ok);

        diabetes.setData(data);
        // A value not found in the list selects the middle item instead, through getIndex.
        diabetes.setSelected(getIndex(diabetesString));
        diabetes.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                diabetesString = text;
            }
        });


        diabetes_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        diabetes_ok.setOnClickListener(itemclick);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(cd);

        //PopupWindow关闭监听器
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The same listener runs for cancel, an outside tap and a dismiss from the caller,
                // so only the confirmed flag decides whether the choice is stored.
                if(confirmed){
                    SharedPreferences sharedPreferences = context.getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Items must be at least two characters in "id.label" form with a one-digit
                    // id, or substring throws.
                    editor.putString("diabetes",diabetesString.substring(2,diabetesString.length()));
                    editor.putString("diabetesId",diabetesString.substring(0,1));
                    editor.commit();
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

    public int getIndex(String con) {
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                return i;
            }
        }
        // The fallback is the middle item, for example index 2 for a five-item list; an empty list
        // gives 0.
        return data.size() / 2;
    }
}
