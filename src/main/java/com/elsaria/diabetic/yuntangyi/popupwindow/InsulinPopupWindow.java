/*
 * Two-level insulin picker. The left wheel lists brand names: a fixed list followed by the names
 * of the user's own entries in infoBeen. The right wheel lists rows of dt_medication in food.db
 * whose name2 contains the chosen name, each shown as name2(specifications). Picking a name
 * refills the right wheel, either from getInsulin or, when isAdd finds the name among infoBeen,
 * with just that name, and resets it to the first row. Every change writes the right-wheel text to
 * the "insulin" preferences under "name2", with an "add" flag only for user-added entries, so the
 * caller's confirm listener can read the latest choice there.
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
import com.elsaria.diabetic.yuntangyi.model.InsulinModel;
import com.elsaria.diabetic.yuntangyi.model.InsulinsModel;

import java.util.ArrayList;
import java.util.List;

public class InsulinPopupWindow extends PopupWindow {
    View view;
    PickerViewLit insulin_name;
    PickerViewLit insulin_time;
    Context context;
    Button insulin_cancel, insulin_ok;
    /**
     * Starting name; getInsulin matches name2 against it with LIKE, so it decides the right
     * wheel's first set of rows.
     */
    String nameString = "优泌林";
    /**
     * Last text picked on the right wheel, copied straight into the "name2" preference.
     */
    String specString = "";
    ArrayList<InsulinModel> data;
    ArrayList<String> insulinAllName;
    private SQLiteDatabase database;
    List<InsulinsModel.InfoBean> infoBeen;

    public InsulinPopupWindow(final Context context, List<InsulinsModel.InfoBean> infoBeen, View.OnClickListener itemclick) {
        super(context);
        this.context = context;
        this.infoBeen = infoBeen;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_insulin, null);
        // Opens food.db by path; this handle serves every getInsulin call for the window's
        // lifetime.
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);

        ArrayList<String> insulinName = new ArrayList<>();
        // The brand list appears twice in a row, so the left wheel has 22 fixed rows before any
        // user-added names.
        String[] nameLast = new String[]{
                "优泌林", "优泌乐", "诺和锐","诺和灵","诺和平","来得时","重和林","艾倍得","甘舒霖","长秀霖","速秀霖",
                "优泌林", "优泌乐", "诺和锐","诺和灵","诺和平","来得时","重和林","艾倍得","甘舒霖","长秀霖","速秀霖",
        };
        for (int i = 0; i < nameLast.length; i++) {
            insulinName.add(nameLast[i]);
        }
        //追加传入的胰岛素名称
        if (infoBeen != null) {
            for (int i = 0; i < infoBeen.size(); i++) {
                insulinName.add(infoBeen.get(i).getName());
            }
        }

        insulin_name = (PickerViewLit) view.findViewById(R.id.insulin_name);

        insulin_time = (PickerViewLit) view.findViewById(R.id.insulin_time);
        insulin_cancel = (Button) view.findViewById(R.id.insulin_cancel);
        insulin_ok = (Button) view.findViewById(R.id.insulin_ok);
        insulin_name.setData(insulinName);

        insulin_name.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                nameString = text;
                // The list is cleared and reused rather than replaced, and the same object is
                // handed back to insulin_time.
                if (insulinAllName == null) {
                    insulinAllName = new ArrayList<String>();
                }
                insulinAllName.clear();
                // A user-added name has no database rows, so the right wheel shows only that name;
                // otherwise each match is listed, e.g. a row with name2 N and specifications S
                // shows as "N(S)".
                if (isAdd(nameString)) {
                    insulinAllName.add(nameString);
                } else {
                    data = getInsulin();
                    for (int i = 0; i < data.size(); i++) {
                        insulinAllName.add(data.get(i).getName2()+"("+data.get(i).getSpecifications()+")");
                    }
                }
                insulin_time.setData(insulinAllName);
                // Reset to the first row so that the stored value below, read from index 0,
                // matches what the wheel shows.
                insulin_time.setSelected(0);

                //保存住类型
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // get(0) needs at least one row; for a database name that means getInsulin must
                // have found a match.
                Log.e("onSelect: ",insulinAllName.get(0));
                // For a user-added entry the stored text gets that entry's id and mtype appended
                // in parentheses, e.g. name N with id 5 and mtype m gives "N(5m)"; if several
                // entries share the name, the last one wins. A database pick clears the "add" flag
                // and stores the first row as shown.
                if (infoBeen != null && isAdd(nameString)) {
                    editor.putString("add", "add");
                    //存选中的那个自己添加的药的 id 和类型
                    for (int i = 0; i < infoBeen.size(); i++) {
                        if (nameString.equals(infoBeen.get(i).getName())) {
                            editor.putString("name2", insulinAllName.get(0)+"("+infoBeen.get(i).getId()+infoBeen.get(i).getMtype()+")");
                        }
                    }

                }else {
                    editor.remove("add");
                    editor.putString("name2", insulinAllName.get(0));

                }
                editor.commit();
            }
        });
        // The first right-wheel rows come from the default nameString before any pick; the list
        // must not be empty, since get(0) below reads its first row.
        data = getInsulin();
        insulinAllName = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            insulinAllName.add(data.get(i).getName2()+"("+data.get(i).getSpecifications()+")");
        }
        //保存住类型
        SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Start state: no user-added flag, and the first database row is the stored choice.
        editor.remove("add");
        editor.putString("name2", insulinAllName.get(0));
        editor.commit();
        insulin_time.setData(insulinAllName);
        insulin_time.setSelected(0);
        insulin_time.setOnSelectListener(new PickerViewLit.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // A right-wheel pick replaces name2 with the plain row text and leaves the "add"
                // flag as the left wheel last set it.
                specString = text;
                //保存住类型
                SharedPreferences sharedPreferences = context.getSharedPreferences("insulin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("name2", specString);
                editor.commit();
            }
        });
        insulin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        insulin_ok.setOnClickListener(itemclick);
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
                // A finger lifted above the content panel's top edge dismisses the window; all
                // touches are consumed.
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
     * Selects rows of type '16' whose name2 contains nameString, binding the %-wrapped pattern as
     * an argument, and maps each row to an InsulinModel in query order. nameString must already
     * hold the current pick. Returns an empty list when nothing matches and null only if the
     * cursor is null.
     */
    private ArrayList<InsulinModel> getInsulin() {
        // 查询数据库中名称包含当前选择的胰岛素
        ArrayList<InsulinModel> zhInsulin = null;
        Cursor cur = database.rawQuery(
                "SELECT * FROM dt_medication where type='16'" + " and name2 like ?", new String[]{"%" + nameString + "%"});
        if (cur != null) {
            final int NUM_INSULIN = cur.getCount();
            zhInsulin = new ArrayList<InsulinModel>(NUM_INSULIN);
            if (cur.moveToFirst()) {
                do {
                    String type = cur.getString(cur.getColumnIndex("type"));
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    String id = cur.getString(cur.getColumnIndex("id"));
                    InsulinModel insulinModel = new InsulinModel();
                    if (name2 == null) {
                        // A null name2 gets a fallback label so that the display text and the
                        // LIKE-built list never hold null names.
                        name2 = "其它";
                    }
                    Log.e("getInsulin: ", name2);

                    insulinModel.setId(id);
                    insulinModel.setType(type);
                    insulinModel.setName2(name2);
                    insulinModel.setSpecifications(specifications);
                    zhInsulin.add(insulinModel);
                }
                while (cur.moveToNext());
            }
        }
        return zhInsulin;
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
