/*
 * Lets the user pick an oral medicine in two linked pickers, a name list and a
 * "name[specification]" list, read from table dt_medication (type 8) in the local food.db plus the
 * first user-added medicine passed in as infoBeen. The constructor fills the name picker and seeds
 * nameString and xqString, either from a fixed default or from the record whose id is given. It
 * then fills the specification picker for that name. Each selection change writes the chosen text,
 * a type and the resolved medicine id to the "medicine" SharedPreferences, while the OK button
 * runs the caller's listener.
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
import com.elsaria.diabetic.yuntangyi.model.MedicineModel;
import com.elsaria.diabetic.yuntangyi.model.OralmicinesModel;

import java.util.ArrayList;
import java.util.List;

public class MedicinePopupWindow2 extends PopupWindow {
    View view;
    Context context;
    /**
     * nameString and xqString hold the current picker choices and are shared by both selection
     * listeners; xqString has the form "name[spec]" except for user-added medicines, which have no
     * specification.
     */
    String nameString = "", xqString = "", medicineId = "", id = "", info;
    PickerViewLit medicine_name, medicine_xq;
    Button medicine_cancel, medicine_ok;
    ArrayList<MedicineModel> medicineData;
    List<String> nameData;
    List<String> xqData;
    int position;
    List<OralmicinesModel.InfoBean> infoBeen;

    private SQLiteDatabase database;

    public MedicinePopupWindow2(final Context context,
                                String id, final List<OralmicinesModel.InfoBean> infoBeen,
                                View.OnClickListener itemclick, final int position) {
        super(context);
        this.context = context;
        this.id = id;
        this.infoBeen = infoBeen;
        this.position = position;

        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_medicine, null);

        // Opened once per popup and used by every lookup below; all queries need dt_medication to
        // exist in this file.
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH
                + "/food.db", null);

        // An empty id means a new entry, so a fixed default name is preselected; otherwise
        // getMedicines loads the stored name1 and "name2[spec]" of that record.
        if (id.equals(""))    //手动新增
        {
            nameString = "格列吡嗪片";
        } else   //查分组用药详情
        {
            getMedicines();
        }

        medicine_name = (PickerViewLit) view.findViewById(R.id.medicine_name);
        medicine_xq = (PickerViewLit) view.findViewById(R.id.medicine_xq);
        medicine_cancel = (Button) view.findViewById(R.id.medicine_cancel);
        medicine_ok = (Button) view.findViewById(R.id.medicine_ok);

        medicineData = getMedicine();

        nameData = new ArrayList<>();

        // A name is skipped only when it equals the one just before it, so duplicates vanish only
        // if equal name1 rows come back adjacent; rows A, A, B, A give A, B, A.
        String lastN = "";
        for (int i = 0; i < medicineData.size(); i++) {
            String nn = medicineData.get(i).getName1();
            if (nn != null && !nn.equals(lastN)) {

                lastN = nn;

                nameData.add(lastN);
            }
        }

        // Only the first user-added medicine is appended, under its name2; isAdd and getAdd later
        // recognise it by that same text.
        if (infoBeen != null) {
            if (infoBeen.size() > 0) {
                nameData.add(infoBeen.get(0).getName2());
            }
        }
        medicine_name.setData(nameData);

        // Finds the stored name in the list, or falls back to the middle entry when it is absent.
        if (!id.equals("")){
            medicine_name.setSelected(getName1Index(nameString));
        }


        // Rebuilds the specification list on every name change and stores its first entry at once,
        // so the preferences never keep a specification that belongs to another name.
        medicine_name.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                nameString = text;

                xqData = new ArrayList<String>();

                // A user-added medicine gets a single entry, its own name, and its type and id
                // come from the InfoBean rather than the database; no position is written on this
                // path.
                if (isAdd(nameString)) {
                    xqData.add(nameString);
                    xqString = nameString;
                    medicine_xq.setData(xqData);

                    medicineId = getAdd(nameString).getId();

                    SharedPreferences sharedPreferences = context.getSharedPreferences("medicine", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name2", xqString);
                    editor.putString("type", getAdd(nameString).getMtype() + "");
                    editor.putString("id", medicineId);
                    editor.commit();

                } else {
                    // getMedicineXq runs a new query on each call. Rows without name2 fall back to
                    // name1, and every entry is shaped "name[spec]" so getMedicineId can split it
                    // again.
                    for (int i = 0; i < getMedicineXq(nameString).size(); i++) {
                        if (getMedicineXq(nameString).get(i).getName2() == null) {
                            xqData.add(getMedicineXq(nameString).get(i).getName1() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                        } else {
                            xqData.add(getMedicineXq(nameString).get(i).getName2() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                        }
                    }

                    // Relies on the chosen name having at least one matching row, since an empty
                    // list has no entry 0.
                    xqString = xqData.get(0);
                    medicine_xq.setData(xqData);
                    medicine_xq.setSelected(0);

                    saveShare(context, xqString, getMedicineId(nameString, xqString));
                }
            }
        });


        xqData = new ArrayList<String>();

        if (infoBeen != null && infoBeen.size() > 0 && isAdd(nameString)) {
            xqData.add(getAdd(nameString).getName2());
            xqString = getAdd(nameString).getName2();
            medicine_xq.setData(xqData);

            medicineId = getAdd(nameString).getId();
            SharedPreferences sharedPreferences = context.getSharedPreferences("medicine", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("name2", xqString);
            editor.putString("type", getAdd(nameString).getMtype() + "");
            editor.putString("id", medicineId);
            editor.commit();
        } else {
            for (int i = 0; i < getMedicineXq(nameString).size(); i++) {
                if (getMedicineXq(nameString).get(i).getName2() == null) {
                    xqData.add(getMedicineXq(nameString).get(i).getName1() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                } else {
                    xqData.add(getMedicineXq(nameString).get(i).getName2() + "[" + getMedicineXq(nameString).get(i).getSpecifications() + "]");
                }
            }
            medicine_xq.setData(xqData);
            if (id.equals("")) //手动新增
            {
                // A new entry defaults to the middle specification, e.g. index 2 of a five-item
                // list.
                xqString = xqData.get(xqData.size() / 2);
            } else   //查分组用药详情
            {
                // Selects the stored "name2[spec]" text, or the middle entry when that text is not
                // in the list.
                medicine_xq.setSelected(getName2Index(xqString));

            }
            // An empty id means no row matched the text, so the first entry and its id are saved
            // instead, and xqString is updated to match.
            if (getMedicineId(nameString, xqString).equals("")) {
                xqString = xqData.get(0);
                medicineId = getMedicineId(nameString, xqData.get(0));
            } else {
                medicineId = getMedicineId(nameString, xqString);
            }
            saveShare(context, xqString, medicineId);
        }

        medicine_xq.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                xqString = text;
                //自己添加的药没有规格，选名称时已存好
                if (isAdd(nameString)) {
                    return;
                }
                saveShare(context, xqString, getMedicineId(nameString, xqString));
            }
        });

        medicine_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        medicine_ok.setOnClickListener(itemclick);

        // 设置SelectPicPopupWindow的View
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Every touch is consumed; lifting a finger above the top of the R.id.layout panel closes
        // the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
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
     * Writes the "name[spec]" text, type "1", the database id and the row position given to the
     * constructor; commit() writes synchronously, so the values are stored before this returns.
     */
    private void saveShare(Context context, String xqString, String medicineId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("medicine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name2", xqString);
        editor.putString("type", "1");
        editor.putString("id", medicineId);
        editor.putInt("position", position);
        editor.commit();
    }

    //查分组用药详情
    private void getMedicines() {
        // The loop keeps the last matching row; with no match the seeded fields keep their earlier
        // values.
        Cursor cur = database.rawQuery("SELECT * FROM dt_medication where type = 8 and id = ?", new String[]{id});
        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    medicineId = cur.getString(cur.getColumnIndex("id"));
                    nameString = cur.getString(cur.getColumnIndex("name1"));
                    xqString = cur.getString(cur.getColumnIndex("name2"))
                            + "[" + cur.getString(cur.getColumnIndex("specifications")) + "]";
                } while (cur.moveToNext());
            }
        }
    }

    /**
     * Returns every type-8 row in query order; the name picker is built from its name1 values. It
     * returns null only when rawQuery returns null.
     */
    private ArrayList<MedicineModel> getMedicine() {
        ArrayList<MedicineModel> zhOral = null;

        Cursor cur = database.rawQuery("SELECT * FROM dt_medication where type = 8", null);
        if (cur != null) {
            int count = cur.getCount();
            zhOral = new ArrayList<MedicineModel>(count);
            if (cur.moveToFirst()) {
                do {
                    //查询数据库
                    String id = cur.getString(cur.getColumnIndex("id"));
                    String name1 = cur.getString(cur.getColumnIndex("name1"));
                    Log.e("getMedicine: ", name1);
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    MedicineModel medicineModel = new MedicineModel();

                    //放入数据模型
                    medicineModel.setId(id);
                    medicineModel.setName1(name1);
                    medicineModel.setName2(name2);
                    medicineModel.setSpecifications(specifications);

                    zhOral.add(medicineModel);

                } while (cur.moveToNext());
            }
            return zhOral;
        } else {
            return zhOral;
        }
    }


    private ArrayList<MedicineModel> getMedicineXq(String name) {
        ArrayList<MedicineModel> zhOral = null;

        // LIKE gets the name with no wildcards, so it matches name1 as a whole, ignoring ASCII
        // case under SQLite's default LIKE.
        Cursor cur = database.rawQuery("SELECT * FROM dt_medication where type = 8 and name1 like ?", new String[]{name});
        if (cur != null) {
            int count = cur.getCount();
            zhOral = new ArrayList<MedicineModel>(count);
            if (cur.moveToFirst()) {
                do {
                    //查询数据库
                    String id = cur.getString(cur.getColumnIndex("id"));
                    String name1 = cur.getString(cur.getColumnIndex("name1"));
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    MedicineModel medicineModel = new MedicineModel();

                    //放入数据模型

                    medicineModel.setId(id);
                    medicineModel.setName1(name1);
                    medicineModel.setName2(name2);
                    medicineModel.setSpecifications(specifications);

                    zhOral.add(medicineModel);

                } while (cur.moveToNext());
            }
            return zhOral;
        } else {
            return zhOral;
        }
    }

    /**
     * Turns a text such as "A[5mg]" into a row id. The split gives "A" and "5mg]", and the
     * trailing bracket is cut off to leave "5mg". The query matches name1 when "A" equals the
     * selected name and name2 otherwise. Returns "" when no row matches.
     */
    private String getMedicineId(String name1, String nameAndSpec) {
        String id = "";
        // The text must contain "[" and end with "]"; without "[" names has one element and
        // names[1] fails.
        String[] names = nameAndSpec.split("\\[");
        if (name1.equals(names[0])) {
            Cursor cur1 = database.rawQuery("SELECT * FROM dt_medication where type = 8 and name1 = ? and specifications = ?",
                    new String[]{names[0], names[1].substring(0, names[1].length() - 1)});
            if (cur1 != null) {
                if (cur1.moveToFirst()) {
                    // Keeps the last row's id unless it first meets a row with null name2:
                    // moveToLast then makes moveToNext return false, so that row's id is kept. For
                    // rows x (name2 set), y (null), z (set) the result is y.
                    do {
                        id = cur1.getString(cur1.getColumnIndex("id"));
                        if (cur1.getString(cur1.getColumnIndex("name2")) == null) {
                            cur1.moveToLast();
                        }
                    } while (cur1.moveToNext());
                }
                Log.e("getMedicineId: ", "我是name1获取的id=" + id);
            } else {
                Log.e("getMedicineId: ", "没得到");
            }
        } else {
            Cursor cur = database.rawQuery("SELECT * FROM dt_medication where type = 8 and name2 = ? and specifications = ?",
                    new String[]{names[0], names[1].substring(0, names[1].length() - 1)});
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        id = cur.getString(cur.getColumnIndex("id"));
                    } while (cur.moveToNext());
                }
                Log.e("getMedicineId: ", "我是name2获取的id=" + id);
            }
        }

        return id;
    }

    //药名在列表中的位置，找不到时取中间
    public int getName1Index(String target) {
        // Returns the first exact match, or size/2 when absent; for 7 names that is index 3.
        for (int i = 0; i < nameData.size(); i++) {
            if (target.equals(nameData.get(i))) {
                return i;
            }
        }
        return nameData.size() / 2;
    }

    //规格在列表中的位置，找不到时取中间
    public int getName2Index(String target) {
        for (int i = 0; i < xqData.size(); i++) {
            if (target.equals(xqData.get(i))) {
                return i;
            }
        }
        return xqData.size() / 2;
    }

    //名称对应的自己添加的药
    private OralmicinesModel.InfoBean getAdd(String name) {
        // Returns the first user-added medicine whose name2 equals the name, or null; callers
        // check isAdd first, since this method reads infoBeen without a null check.
        for (int i = 0; i < infoBeen.size(); i++) {
            if (name.equals(infoBeen.get(i).getName2())) {
                return infoBeen.get(i);
            }
        }
        return null;
    }

    /**
     * Unlike getAdd, accepts a null infoBeen and treats it as having no user-added medicines.
     */
    private boolean isAdd(String name) {
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                if (name.equals(infoBeen.get(i).getName2())) {
                    return true;
                }
            }
        }
        return false;
    }
}
