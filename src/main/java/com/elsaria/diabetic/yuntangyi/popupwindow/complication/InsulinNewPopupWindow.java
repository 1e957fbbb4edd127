/*
 * Bottom-sheet picker for an insulin name and one of its specifications, built from an
 * OralmedicineAndModel whose list items carry a name, an id and specification entries. Choosing a
 * name refills the second picker through setSpecData, which records the choice as "name,spec,id"
 * under result in the new preferences. Spec choices also store the name under insulin in the port
 * preferences. nameString, specString, id and listinfoBeen are shared state that each listener
 * updates before the next one reads it.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow.complication;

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
import com.elsaria.diabetic.yuntangyi.base.PickerViewLit;
import com.elsaria.diabetic.yuntangyi.model.OralmedicineAndModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 胰岛素填写弹窗
 */

public class InsulinNewPopupWindow extends PopupWindow {
    Context context;
    View view;
    PickerViewLit medicine2_time, medicine2_name;
    Button medicine2_cancel, medicine2_ok;
    String nameString = "", specString = "";
    String result = "";
    String id = "";
    OralmedicineAndModel model;
    List<OralmedicineAndModel.ListBean.ListinfoBean> listinfoBeen;
    ArrayList<String> data = new ArrayList<>();
    ArrayList<String> specData = new ArrayList<>();

    public InsulinNewPopupWindow(final Context context, final OralmedicineAndModel model, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.model = model;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_insulin, null);

        medicine2_time = (PickerViewLit) view.findViewById(R.id.medicine2_time);
        medicine2_name = (PickerViewLit) view.findViewById(R.id.medicine2_name);

        medicine2_cancel = (Button) view.findViewById(R.id.medicine2_cancel);
        medicine2_ok = (Button) view.findViewById(R.id.medicine2_ok);
        if (data != null) {
            data.clear();
        }
        // Builds the name list as model items size/2 down to 0, then size/2+1 to the end; for five
        // items that is 2,1,0,3,4. Item 0 therefore lands at position size/2, so the preselection
        // below starts on the model's first item. An empty model list throws at the first get.
        for (int i = model.getList().size() / 2; i >= 0; i--) {
            data.add(model.getList().get(i).getName());
        }
        for (int i = model.getList().size() / 2 + 1; i < model.getList().size(); i++) {
            data.add(model.getList().get(i).getName());
        }
        medicine2_name.setData(data);
        medicine2_name.setSelected(data.size() / 2);
        nameString = data.get(data.size() / 2);
        // indexOfName maps the displayed name back to its model position, so listinfoBeen follows
        // the selected name (the last such item if names repeat).
        listinfoBeen = model.getList().get(indexOfName(nameString)).getListinfo();
        medicine2_name.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                nameString = text;
                listinfoBeen = model.getList().get(indexOfName(nameString)).getListinfo();
                // specData is the same list object handed to the spec picker, so it is cleared and
                // refilled in place before setSpecData passes it again.
                if (specData != null) {
                    specData.clear();
                }
                for (int i = 0; i < listinfoBeen.size(); i++) {
                    specData.add(listinfoBeen.get(i).getSpecification());
                }
                setSpecData(context);
            }
        });
        if (specData != null) {
            specData.clear();
        }
        for (int i = 0; i < listinfoBeen.size(); i++) {
            specData.add(listinfoBeen.get(i).getSpecification());
        }
        setSpecData(context);

        medicine2_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        medicine2_ok.setOnClickListener(itemclick);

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
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Resets the spec picker to the first specification and re-registers its listener, so it must
     * run after specData and nameString are current; an empty specData throws at get(0). The
     * initial id is the selected model item's own id, while a later spec selection looks the id up
     * from the specification entry through getId, so result can hold either kind.
     */
    private void setSpecData(final Context context) {
        medicine2_time.setData(specData);
        medicine2_time.setSelected(0);
        specString = specData.get(0);
        id = model.getList().get(indexOfName(nameString)).getId();
        medicine2_time.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                specString = text;
                id = getId(specString);
                result = nameString + "," + specString + "," + id;
                Log.e("onSelect: ", result);
                SharedPreferences sharedPreferences = context.getSharedPreferences("new", Activity.MODE_PRIVATE);
                SharedPreferences portPreferences = context.getSharedPreferences("port", Activity.MODE_PRIVATE);
                SharedPreferences.Editor portEditor = portPreferences.edit();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("result", result);
                portEditor.putString("insulin", nameString);
                editor.commit();
                portEditor.commit();
            }
        });
        // Writes the starting choice immediately, so result is stored even if the user never
        // touches the spec picker; only the spec listener also updates the port preferences.
        result = nameString + "," + specString + "," + id;
        Log.e("onSelect:111 ", result);
        SharedPreferences sharedPreferences = context.getSharedPreferences("new", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("result", result);
        editor.commit();
    }

    /**
     * Returns the first index in data equal to con, or data.size()/2 when none matches, e.g. 2 for
     * five names.
     */
    public int getIndex(String con) {
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                index = i;
                return index;
            }
        }
        index = data.size() / 2;
        return index;
    }

    /**
     * Scans the whole list without breaking, so a repeated name yields its last position; no match
     * yields 0.
     */
    private int indexOfName(String name) {
        int index = 0;
        for (int i = 0; i < model.getList().size(); i++) {
            if (name.equals(model.getList().get(i).getName())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Searches the current listinfoBeen, returning the first matching entry's id, or an empty
     * string when no specification matches.
     */
    private String getId(String specification) {
        String id = "";
        for (int i = 0; i < listinfoBeen.size(); i++) {
            if (specification.equals(listinfoBeen.get(i).getSpecification())) {
                id = listinfoBeen.get(i).getId();
                break;
            }
        }
        return id;
    }
}
