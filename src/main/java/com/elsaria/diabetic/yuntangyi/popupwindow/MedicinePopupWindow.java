/*
 * Two-level medicine picker for one medication type. The left wheel lists the name1 values of that
 * type from dt_medication in food.db. The right wheel lists the rows for the chosen name as
 * name[specifications]. With an empty id the start name comes from the type; with an id,
 * getMedicines loads that row's name and display text so both wheels can be preselected. Each
 * change turns the display text back into a row id through getMedicineId and saves text and id
 * with saveShare, where the caller's confirm listener can read them.
 */
package com.elsaria.diabetic.yuntangyi.popupwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.InsulinsModel;
import com.elsaria.diabetic.yuntangyi.model.MedicineModel;

import java.util.ArrayList;
import java.util.List;

public class MedicinePopupWindow extends PopupWindow {
    View view;
    PickerViewLit medicine_name;
    PickerViewLit medicine_xq;
    Context context;
    Button medicine_cancel, medicine_ok;
    /**
     * Medication type, put into every query as a quoted number; the constructor replaces the
     * default.
     */
    int type = 8;
    String nameString = "";
    String xqString = "";
    /**
     * Row id of the current choice, set by getMedicines or getMedicineId.
     */
    String medicineId = "";
    ArrayList<MedicineModel> medicineData;
    List<String> nameData;
    List<String> xqData;
    private SQLiteDatabase database;
    List<InsulinsModel.InfoBean> infoBeen;
    /**
     * Row to preselect; an empty string means none.
     */
    String id = "";

    public MedicinePopupWindow(final Context context, final int type, String id, List<InsulinsModel.InfoBean> infoBeen, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.type = type;
        this.id = id;
        this.infoBeen = infoBeen;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_medicine, null);
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);

        // With no id the start name depends on type; any type other than 8, 17 or 27 leaves
        // nameString empty.
        if (id.equals("")) {
            if (type == 8) {
                //格列吡嗪片
                nameString = "格列吡嗪片";
            } else if (type == 17) {
                //赖诺普利片
                nameString = "赖诺普利片";
                getMedicineXq(nameString);
            } else if (type == 27) {
                //氟伐他汀钠胶囊
                nameString = "氟伐他汀钠胶囊";
            }
        } else {
            // Loads nameString, xqString and medicineId from the row with this id so the wheels
            // can open on it.
            getMedicines();
        }
        medicine_name = (PickerViewLit) view.findViewById(R.id.medicine_name);
        medicine_xq = (PickerViewLit) view.findViewById(R.id.medicine_xq);
        medicine_cancel = (Button) view.findViewById(R.id.medicine_cancel);
        medicine_ok = (Button) view.findViewById(R.id.medicine_ok);

        medicineData = getMedicine();
        nameData = new ArrayList<>();
        String lastN = "";
        // A name is added only when it differs from the previous row's name, so duplicates
        // collapse only when they sit next to each other in query order; null names are skipped.
        for (int i = 0; i < medicineData.size(); i++) {
            String nn = medicineData.get(i).getName1();
            if (nn != null && !nn.equals(lastN)) {
                lastN = nn;
                nameData.add(lastN);
            }
        }
        medicine_name.setData(nameData);
        if (!id.equals("")) {
            // If the loaded name is not in the list, getName1Index falls back to the middle row.
            medicine_name.setSelected(getName1Index(nameString));
        }
        medicine_name.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                nameString = text;
                xqData = new ArrayList<>();
                // Each row shows as name2[specifications], or name1[specifications] when name2 is
                // null; every getMedicineXq call in this loop runs the query again.
                for (int i = 0; i < getMedicineXq(nameString).size(); i++) {
                    if (getMedicineXq(nameString).get(i).getName2() == null) {
                        xqData.add(getMedicineXq(nameString).get(i).getName1() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                    } else {
                        xqData.add(getMedicineXq(nameString).get(i).getName2() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                    }
                }
                // The first row becomes the stored choice, and its id is resolved from the name
                // and text before saving; this needs at least one row.
                xqString = xqData.get(0);
                medicine_xq.setData(xqData);
                saveShare(context, xqString, getMedicineId(nameString, xqString));
            }
        });


        xqData = new ArrayList<>();
        // Initial right-wheel rows for the start name, in the same format as the listener builds.
        for (int i = 0; i < getMedicineXq(nameString).size(); i++) {
            if (getMedicineXq(nameString).get(i).getName2() == null) {
                xqData.add(getMedicineXq(nameString).get(i).getName1() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
            } else {
                xqData.add(getMedicineXq(nameString).get(i).getName2() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
            }
        }
        medicine_xq.setData(xqData);
        // With no id the default text is the middle row, e.g. 5 rows give index 2; with an id the
        // wheel moves to the text from getMedicines, or to the middle when that text is absent.
        if (id.equals("")) {
            xqString = xqData.get(xqData.size() / 2);
        } else {
            medicine_xq.setSelected(getName2Index(xqString));
        }

        // An empty id means the text did not resolve to a row, so the first row and its id are
        // used instead before saving.
        if (getMedicineId(nameString, xqString).equals("")) {
            xqString = xqData.get(0);
            medicineId = getMedicineId(nameString, xqData.get(0));
        } else {
            medicineId = getMedicineId(nameString, xqString);
        }
        saveShare(context, xqString, medicineId);
        medicine_xq.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                xqString = text;
                saveShare(context, xqString, getMedicineId(nameString, xqString));
            }
        });
        medicine_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        medicine_ok.setOnClickListener(itemclick);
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
     * Overwrites the previous choice in the "medicine" preferences with the display text under
     * "name2" and the row id under "id"; commit writes synchronously.
     */
    private void saveShare(Context context, String xqString, String medicineId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("medicine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name2", xqString);
        editor.putString("id", medicineId);
        editor.commit();
    }

    /**
     * Looks up the row with this type and the bound id; if several match, the last row's values
     * remain, and with no match the fields keep their values.
     */
    private void getMedicines() {
        //查询
        Cursor cur = database.rawQuery(
                "SELECT * FROM dt_medication where type = '" + type + "' and id = ?", new String[]{id});
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    medicineId = cur.getString(cur.getColumnIndex("id"));
                    nameString = cur.getString(cur.getColumnIndex("name1"));
                    xqString = cur.getString(cur.getColumnIndex("name2")) + "[" + cur.getString(cur.getColumnIndex("specifications")) + "]";
                }
                while (cur.moveToNext());
            }

        }
    }

    /**
     * All rows of this type in query order, mapped to MedicineModel; an empty list when there are
     * none, and null only if the cursor is null.
     */
    private ArrayList<MedicineModel> getMedicine() {
        ArrayList<MedicineModel> zhOral = null;
        Cursor cur = database.rawQuery(
                "SELECT * FROM dt_medication where type = '" + type + "'", null);
        if (cur != null) {
            final int NUM_MEDICINE = cur.getCount();
            zhOral = new ArrayList<MedicineModel>(NUM_MEDICINE);
            if (cur.moveToFirst()) {
                do {
                    String id = cur.getString(cur.getColumnIndex("id"));
                    String name1 = cur.getString(cur.getColumnIndex("name1"));
                    Log.e("getMedicine: ", name1);
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    MedicineModel medicineModel = new MedicineModel();
                    medicineModel.setId(id);
                    medicineModel.setName1(name1);
                    medicineModel.setName2(name2);
                    medicineModel.setSpecifications(specifications);
                    zhOral.add(medicineModel);
                }
                while (cur.moveToNext());
            }
        }
        return zhOral;
    }

    /**
     * Rows of this type whose name1 matches name by LIKE; name is bound without wildcards, so it
     * works as an exact match apart from SQLite's ASCII case folding and any % or _ inside the
     * name.
     */
    private ArrayList<MedicineModel> getMedicineXq(String name) {
        ArrayList<MedicineModel> zhOral = null;
        Cursor cur = database.rawQuery(
                "SELECT * FROM dt_medication where type = '" + type + "' and name1 like ?", new String[]{name});
        if (cur != null) {
            final int NUM_MEDICINE = cur.getCount();
            zhOral = new ArrayList<MedicineModel>(NUM_MEDICINE);
            if (cur.moveToFirst()) {
                do {
                    String id = cur.getString(cur.getColumnIndex("id"));
                    String name1 = cur.getString(cur.getColumnIndex("name1"));
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    MedicineModel medicineModel = new MedicineModel();
                    medicineModel.setId(id);
                    medicineModel.setName1(name1);
                    medicineModel.setName2(name2);
                    medicineModel.setSpecifications(specifications);
                    zhOral.add(medicineModel);
                }
                while (cur.moveToNext());
            }
        }
        return zhOral;
    }

    /**
     * Turns display text back into a row id. The text is split at '[': the first part is the name,
     * and the second part without its last character is the specification, e.g. "A[10mg]" gives
     * "A" and "10mg". The text must contain '['. When the name equals name1 the row is matched on
     * name1, otherwise on name2. Returns an empty string when nothing matches.
     */
    private String getMedicineId(String name1, String nameAndSpec) {
        //格式：名称[规格]
        String[] names = nameAndSpec.split("\\[");
        String id = "";
        if (name1.equals(names[0])) {
            Cursor cur1 = database.rawQuery(
                    "SELECT * FROM dt_medication where type = '" + type + "' and name1 = ? and specifications = ?", new String[]{names[0], names[1].substring(0, names[1].length() - 1)});
            if (cur1 != null) {
                if (cur1.moveToFirst()) {
                    do {
                        id = cur1.getString(cur1.getColumnIndex("id"));
                        // The id is taken first; on a row with null name2 the cursor jumps to the
                        // last row, so moveToNext fails and that row's id is kept. Otherwise the
                        // last matching row's id wins.
                        if (cur1.getString(cur1.getColumnIndex("name2")) == null) {
                            cur1.moveToLast();
                        }
                    }
                    while (cur1.moveToNext());
                }
                Log.e("getMedicineId: ", type + "我是name1获取的id=" + id);
            } else {
                Log.e("getMedicineId: ", type + "没得到");
            }
        } else {
            // Name2 branch: when several rows match, the last one's id wins.
            Cursor cur = database.rawQuery(
                    "SELECT * FROM dt_medication where type = '" + type + "' and name2 = ? and specifications = ?", new String[]{names[0], names[1].substring(0, names[1].length() - 1)});
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        id = cur.getString(cur.getColumnIndex("id"));
                    }
                    while (cur.moveToNext());
                }
                Log.e("getMedicineId: ", type + "我是name2获取的id=" + id);
            }
        }
        return id;
    }

    //获取默认数值在数组中的下标
    public int getName1Index(String target) {
        for (int i = 0; i < nameData.size(); i++) {
            if (target.equals(nameData.get(i))) {
                return i;
            }
        }
        return nameData.size() / 2;
    }

    /**
     * Same lookup over xqData, falling back to size/2.
     */
    public int getName2Index(String target) {
        for (int i = 0; i < xqData.size(); i++) {
            if (target.equals(xqData.get(i))) {
                return i;
            }
        }
        return xqData.size() / 2;
    }

    /**
     * True when str equals the name of any entry in infoBeen; false when the list is null or
     * nothing matches.
     */
    private boolean isAdd(String str) {
        boolean is = false;
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                if (str.equals(infoBeen.get(i).getName())) {
                    is = true;
                    return is;
                }
            }
        }
        return is;
    }
}
