/*
 * Two linked pickers choose a medicine name and then one of its specifications, or a new medicine
 * can be typed in instead. The constructor orders the names, selects the model's first entry and
 * loads that entry's specifications through setSpecData. Each name change reloads the
 * specifications, and each specification change saves a "name,spec,id" string under "result" in
 * the "new" preferences file. Typing in the text box overwrites that key and sets the static isAdd
 * flag.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.PickerViewLit;
import com.elsaria.diabetic.yuntangyi.model.OralmedicineAndModel;

import java.util.ArrayList;
import java.util.List;

public class NewPopupWindow extends PopupWindow {
    View view;

    PickerViewLit medicine2_time;
    PickerViewLit medicine2_name;
    Button medicine2_cancel;
    Button medicine2_ok;
    EditText etAddNewMedicine;
    ImageView ivCancel;
    String nameString = "";
    String specString = "";
    String result = "";
    String id = "";
    /**
     * Static, so it is shared by all instances and kept between popups; it is false after a name
     * choice and true after any text edit.
     */
    public static boolean isAdd = false;
    ArrayList<String> data = new ArrayList<>();
    ArrayList<String> specData = new ArrayList<>();
    /**
     * Specifications of the chosen name; setSpecData and getId read it, so it is reassigned before
     * either runs.
     */
    List<OralmedicineAndModel.ListBean.ListinfoBean> listinfoBeen;
    Context context;
    OralmedicineAndModel model;
    public NewPopupWindow(final Context context, final OralmedicineAndModel model, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.model = model;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_medicine3, null);

        medicine2_time = (PickerViewLit) view.findViewById(R.id.medicine2_time);
        medicine2_name = (PickerViewLit) view.findViewById(R.id.medicine2_name);
        medicine2_cancel = (Button) view.findViewById(R.id.medicine2_cancel);
        medicine2_ok = (Button) view.findViewById(R.id.medicine2_ok);
        etAddNewMedicine = (EditText) view.findViewById(R.id.et_add_new_medicine);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        if (data != null) {
            data.clear();
        }
        int i;
        // Orders names so the first model entry sits in the middle: five entries give items 2,1,0
        // and then 3,4, so data index 2 is item 0, which data.size()/2 selects below. get(0) runs
        // even for an empty list, so the model must have entries.
        for (i = model.getList().size() / 2; i >= 0; i--) {

            data.add(model.getList().get(i).getName());

        }
        for (i = model.getList().size() / 2 + 1; i < model.getList().size(); i++) {
            data.add(model.getList().get(i).getName());
        }
        medicine2_name.setData(data);
        medicine2_name.setSelected(data.size() / 2);
        nameString = data.get(data.size() / 2);
        listinfoBeen = model.getList().get(indexOfName(nameString)).getListinfo();
        medicine2_name.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                isAdd = false;
                nameString = text;
                // Looked up by text because the picker order differs from the model order.
                listinfoBeen = model.getList().get(indexOfName(nameString)).getListinfo();
                if (specData != null) {
                    specData.clear();
                }
                for (int i = 0; i < listinfoBeen.size(); i++) {
                    specData.add(listinfoBeen.get(i).getSpecification());
                }
                // Resets the specification picker to its first entry, so a name change also
                // rewrites the saved result.
                setSpecData(context);
            }
        });
        if (specData != null) {
            specData.clear();
        }
        for (i = 0; i < listinfoBeen.size(); i++) {
            specData.add(listinfoBeen.get(i).getSpecification());
        }
        setSpecData(context);
        medicine2_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // OK goes straight to the caller's listener; nothing here dismisses the popup on OK.
        medicine2_ok.setOnClickListener(itemclick);

        etAddNewMedicine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAdd = true;
                SharedPreferences sharedPreferences = context.getSharedPreferences("new", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The clear wipes every key in the "new" file first; the typed text is then stored
                // twice around an empty middle, e.g. "abc" becomes "abc,,abc".
                editor.clear();
                editor.apply();
                editor.putString("result", s + ",," + s);
                editor.apply();
            }
        });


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
                // A release above the top edge of the inner view with id layout counts as a tap
                // outside the dialog and closes it; every touch is consumed.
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
     * Selects the first specification and saves its result at once, so a value exists even if the
     * user never scrolls. specData and listinfoBeen must be non-empty and in the same order, since
     * index 0 of each is paired.
     */
    private void setSpecData(Context context) {
        medicine2_time.setData(specData);
        medicine2_time.setSelected(0);
        specString = specData.get(0);
        id = listinfoBeen.get(0).getId();
        // Replaced on every call, and the listener reads the current listinfoBeen through getId.
        medicine2_time.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                specString = text;
                id = getId(specString);
                result = nameString + "," + specString + "," + id;
                Log.e("onSelect: ", result);
                SharedPreferences sharedPreferences = context.getSharedPreferences("new", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("result", result);
                editor.commit();
            }
        });
        result = nameString + "," + specString + "," + id;
        Log.e("onSelect:111 ", result);
        SharedPreferences sharedPreferences = context.getSharedPreferences("new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("result", result);
        editor.apply();
    }


    /**
     * Position of con in data, or the middle index, which holds the first model entry, when con is
     * absent.
     */
    public int getIndex(String con) {
        int i;
        for (i = 0; i < data.size(); i++) {
            if (con.equals(data.get(i))) {
                return i;
            }
        }
        return data.size() / 2;
    }

    /**
     * Keeps scanning after a match, so the last duplicate name wins; an unknown name gives 0.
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
     * Id of the first matching specification, or an empty string when none matches.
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
