/*
 * Lets the user search a local food database by name, pick foods with quantities through a popup,
 * and return the picks to the caller. initView opens the database, shows up to five recently saved
 * food names, and wires a text watcher that reruns the search on each change. A tap on a result
 * opens AddFoodPopupWindow with that food, and its confirm button moves the values stored in the
 * "food" preferences into backData. The title's right button saves the picked names to the history
 * and finishes with result 2 and the list; the left button finishes with result 1.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.FoodlistAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.FoodModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.AddFoodPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class AddfoodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the current search results; the item click reads FOOD by list position, so it must
     * hold the same list the adapter shows.
     */
    ArrayList<FoodModel> FOOD;
    LinearLayout lay_lastfind,details_all;
    TextView food1, food2, food3, food4, food5;
    LinearLayout food_lay1, food_lay2, food_lay3, food_lay4, food_lay5;
    RelativeLayout nothing;
    ListView addfood_child_list;
    FoodlistAdapter foodlistAdapter;
    HashMap<String, String> hm;
    /**
     * foodData is a one-entry list handed to the popup; it is cleared before each pick so the
     * popup only ever sees the tapped food.
     */
    ArrayList<HashMap<String, String>> foodData = new ArrayList<HashMap<String, String>>();

    /**
     * Accumulates confirmed picks across popups; its size is shown in title_red, it is returned on
     * finish, and the item click stops adding at 99 entries.
     */
    ArrayList<HashMap<String, String>> backData = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> backHm;
    AddFoodPopupWindow addFoodPopupWindow;
    EditText food_edt;
    TextView title_center, title_red;
    TextView title_right;
    ImageView title_left, title_img_right;
    /**
     * Opened in initView and read by getFood, so initView must run before any search.
     */
    private SQLiteDatabase database;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_addfood;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Makes the top area transparent before the views are looked up and wired.
        Tools.setTopTransparent(this,R.id.addfood_all);
        initView();
    }

    /**
     * Builds one FoodModel per matching row of dt_food, in the order the query returns them;
     * returns an empty list when nothing matches.
     */
    private ArrayList<FoodModel> getFood() {
        ArrayList<FoodModel> zhfood = null;
        int NUM_FOOD;
        FoodModel foodModel;
        // The typed text is passed as a bound argument wrapped in %, so it matches anywhere in the
        // name: typing "ric" matches "rice" and "fried rice".
        Cursor cur = database.rawQuery("SELECT * FROM dt_food where name like ?",
                new String[]{"%" + food_edt.getText().toString() + "%"});
        if (cur != null) {
            NUM_FOOD = cur.getCount();
            zhfood = new ArrayList<>(NUM_FOOD);
            if (cur.moveToFirst()) {
                do {
                    String name = cur.getString(cur.getColumnIndex("name"));
                    // The stored pic column is only a file name, so it is prefixed with a fixed
                    // image base address to form a full URL.
                    String pic = "http://app.foodhost.example/attachment/food/" + cur.getString(cur.getColumnIndex("pic"));
                    String unit_weight = cur.getString(cur.getColumnIndex("unit_weight"));
                    String sugar = cur.getString(cur.getColumnIndex("sugar"));
                    String calorie = cur.getString(cur.getColumnIndex("calorie"));
                    int id = cur.getInt(cur.getColumnIndex("id"));
                    foodModel = new FoodModel();
                    Log.e("getFood: ", name);
                    foodModel.setName(name);
                    // The numeric id is turned into a String because the popup and the returned
                    // maps carry every value as text.
                    foodModel.setId(id + "");
                    foodModel.setPic(pic);
                    foodModel.setUnit_weight(unit_weight);
                    foodModel.setSugar(sugar);
                    foodModel.setCalorie(calorie);
                    zhfood.add(foodModel);
                } while (cur.moveToNext());
            }
            // Closing the cursor here releases it once its rows have been copied into models.
            cur.close();
        }
        return zhfood;
    }

    public void initView() {
        // Opens food.db under FoodDBManager.DB_PATH; the same handle serves every later search.
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);

        title_center = (TextView) findViewById(R.id.title_center);
        title_red = (TextView) findViewById(R.id.title_red);
        title_right = (TextView) findViewById(R.id.title_right);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_img_right = (ImageView) findViewById(R.id.title_img_right);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_img_right = (ImageView) findViewById(R.id.title_img_right);

        title_left.setOnClickListener(this);
        title_center.setText("添加食物");
        title_right.setVisibility(View.VISIBLE);
        title_img_right.setVisibility(View.GONE);
        title_right.setText(getString(R.string.yty_up));
        title_right.setOnClickListener(this);

        food1 = (TextView) findViewById(R.id.food1);
        food2 = (TextView) findViewById(R.id.food2);
        food3 = (TextView) findViewById(R.id.food3);
        food4 = (TextView) findViewById(R.id.food4);
        food5 = (TextView) findViewById(R.id.food5);

        food_lay5 = (LinearLayout) findViewById(R.id.food_lay5);
        food_lay4 = (LinearLayout) findViewById(R.id.food_lay4);
        food_lay3 = (LinearLayout) findViewById(R.id.food_lay3);
        food_lay2 = (LinearLayout) findViewById(R.id.food_lay2);
        food_lay1 = (LinearLayout) findViewById(R.id.food_lay1);
        food_lay1.setOnClickListener(this);
        food_lay2.setOnClickListener(this);
        food_lay3.setOnClickListener(this);
        food_lay4.setOnClickListener(this);
        food_lay5.setOnClickListener(this);

        lay_lastfind = (LinearLayout) findViewById(R.id.lay_lastfind);
        nothing = (RelativeLayout) findViewById(R.id.nothing);


        // The search history is one comma-separated string under key "food1", newest name first,
        // as written by saveFoodlist.
        SharedPreferences sharedPreferences = getSharedPreferences("foodList", Context.MODE_PRIVATE);
        String foodString = sharedPreferences.getString("food1", "");

        // Shows as many history rows as there are names, up to five; e.g. "banana,apple,rice"
        // fills rows 1 to 3 and hides rows 4 and 5, while an empty string hides all five.
        if (!foodString.equals("")) {
            String[] foods = foodString.split(",");
            // With more than five names only the first five, which are the newest, are shown.
            if (foods.length >= 5) {
                food1.setText(foods[0]);

                food2.setText(foods[1]);

                food3.setText(foods[2]);

                food4.setText(foods[3]);

                food5.setText(foods[4]);

            } else if (foods.length == 4) {
                food1.setText(foods[0]);
                food2.setText(foods[1]);
                food3.setText(foods[2]);
                food4.setText(foods[3]);
                food_lay5.setVisibility(View.GONE);
            } else if (foods.length == 3) {
                food1.setText(foods[0]);
                food2.setText(foods[1]);
                food3.setText(foods[2]);
                food_lay4.setVisibility(View.GONE);
                food_lay5.setVisibility(View.GONE);
            } else if (foods.length == 2) {
                food1.setText(foods[0]);
                food2.setText(foods[1]);
                food_lay3.setVisibility(View.GONE);
                food_lay4.setVisibility(View.GONE);
                food_lay5.setVisibility(View.GONE);
            } else if (foods.length == 1) {
                food1.setText(foods[0]);
                food_lay2.setVisibility(View.GONE);
                food_lay3.setVisibility(View.GONE);
                food_lay4.setVisibility(View.GONE);
                food_lay5.setVisibility(View.GONE);
            }
        } else {
            food_lay1.setVisibility(View.GONE);
            food_lay2.setVisibility(View.GONE);
            food_lay3.setVisibility(View.GONE);
            food_lay4.setVisibility(View.GONE);
            food_lay5.setVisibility(View.GONE);
        }


        food_edt = (EditText) findViewById(R.id.food_edt);
        addfood_child_list = (ListView) findViewById(R.id.addfood_child_list);

        // Searches on every change of the text, so typing, deleting and filling the box from a
        // history row all refresh the results.
        food_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty box clears the results and shows the history again instead of listing
                // every food.
                if (food_edt.getText().toString().equals("")) {
                    FOOD.clear();
                    nothing.setVisibility(View.INVISIBLE);
                    lay_lastfind.setVisibility(View.VISIBLE);
                    foodlistAdapter = new FoodlistAdapter(AddfoodActivity.this, FOOD);
                    addfood_child_list.setAdapter(foodlistAdapter);
                } else {
                    lay_lastfind.setVisibility(View.GONE);
                    // Any non-empty text hides the history and queries the database; the "nothing"
                    // view shows only when the query returns no rows.
                    FOOD = getFood();
                    if (FOOD.size() == 0) {
                        nothing.setVisibility(View.VISIBLE);
                    } else {
                        nothing.setVisibility(View.INVISIBLE);
                    }
                    // Either branch ends with a fresh adapter over the newest FOOD list, so the
                    // adapter never keeps an older result list.
                    if (null == foodlistAdapter) {
                        foodlistAdapter = new FoodlistAdapter(AddfoodActivity.this, FOOD);
                        addfood_child_list.setAdapter(foodlistAdapter);
                    } else {
                        FOOD.clear();
                        FOOD = getFood();
                        foodlistAdapter = new FoodlistAdapter(AddfoodActivity.this, FOOD);
                        addfood_child_list.setAdapter(foodlistAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addfood_child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击之后关闭键盘
                View jianpan = getWindow().peekDecorView();
                if (null != jianpan) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(jianpan.getWindowToken(), 0);
                }


                // Once 99 foods have been confirmed, further taps only show a toast and open no
                // popup.
                if (backData.size() >= 99) {
                    Toast.makeText(AddfoodActivity.this, "建议您还是少吃点!", Toast.LENGTH_SHORT).show();
                } else {
                    foodData.clear();
                    hm = new HashMap<>();
                    hm.put("foodName", FOOD.get(position).getName());
                    hm.put("foodCal", FOOD.get(position).getCalorie());
                    hm.put("foodSugar", FOOD.get(position).getSugar());
                    hm.put("foodImg", FOOD.get(position).getPic());
                    hm.put("foodId", FOOD.get(position).getId());
                    foodData.add(hm);

                    // The popup gets the tapped food and itemclick, whose confirm case reads what
                    // was entered there.
                    addFoodPopupWindow = new AddFoodPopupWindow(AddfoodActivity.this, foodData, itemclick);

                    addFoodPopupWindow.showAtLocation(findViewById(R.id.addfood_all), Gravity.BOTTOM, 0, 0);
                }
            }
        });

    }

    /**
     * Handles clicks from the popup; only its confirm button does anything, other ids are ignored.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pop_food_queren:
                    SharedPreferences sharedPreferences = getSharedPreferences("food", Context.MODE_PRIVATE);
                    // The food values are read from the "food" preferences; this class only reads
                    // and clears them, and a missing weight leaves the popup open with a toast.
                    if (sharedPreferences.getString("foodKg", "").equals("")) {
                        CustomToast.showToast(AddfoodActivity.this, "摄入总重量不能为空", Toast.LENGTH_SHORT);
                    } else {
                        backHm = new HashMap<>();
                        backHm.put("foodName", sharedPreferences.getString("foodName", ""));
                        backHm.put("foodCal", sharedPreferences.getString("foodCal", ""));
                        backHm.put("foodSugar", sharedPreferences.getString("foodSugar", ""));
                        backHm.put("foodKg", sharedPreferences.getString("foodKg", ""));
                        backHm.put("foodImg", sharedPreferences.getString("foodImg", ""));
                        backHm.put("foodId", sharedPreferences.getString("foodId", ""));


                        // Each confirm appends a new map, so the same food confirmed twice appears
                        // twice in the returned list.
                        backData.add(backHm);

                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // Clearing every key in "food" makes the next pick start without the
                        // previous weight, so the empty-weight check works again.
                        editor.clear();
                        editor.commit();
                        if (backData.size() != 0) {
                            title_red.setText(backData.size() + "");
                            title_red.setVisibility(View.VISIBLE);
                        }

                        //点击之后关闭键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the keyboard away before the popup closes, since the weight was
                        // typed in the popup.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        addFoodPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.food_lay1:
                Log.e("onClick: ", "222");
                // Setting the text fires the text watcher, which runs the search for the history
                // name.
                food_edt.setText(food1.getText().toString());
                Editable etext = food_edt.getText();
                // Moves the caret to the end of the filled text so further typing appends to it.
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.food_lay2:
                Log.e("onClick: ", "222");
                food_edt.setText(food2.getText().toString());
                Editable etext1 = food_edt.getText();
                Selection.setSelection(etext1, etext1.length());
                break;
            case R.id.food_lay3:
                Log.e("onClick: ", "222");
                food_edt.setText(food3.getText().toString());
                Editable etext3 = food_edt.getText();
                Selection.setSelection(etext3, etext3.length());
                break;
            case R.id.food_lay4:
                Log.e("onClick: ", "222");
                food_edt.setText(food4.getText().toString());
                Editable etext4 = food_edt.getText();
                Selection.setSelection(etext4, etext4.length());
                break;
            case R.id.food_lay5:
                Log.e("onClick: ", "222");
                food_edt.setText(food5.getText().toString());
                Editable etext5 = food_edt.getText();
                Selection.setSelection(etext5, etext5.length());
                break;
            case R.id.title_left:
                //点击返回按钮关闭软件盘
                View jianpan = getWindow().peekDecorView();
                if (null != jianpan) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(jianpan.getWindowToken(), 0);
                }
                // Going back discards the picks and finishes with result code 1 and no data.
                backData.clear();
                Intent mIntent = new Intent();
                setResult(1, mIntent);
                finish();
                break;
            case R.id.title_right:
                //点击完成按钮后直接关闭键盘
                View jianpan1 = getWindow().peekDecorView();
                if (null != jianpan1) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(jianpan1.getWindowToken(), 0);
                }


                // Finishing needs at least one confirmed food; otherwise a toast is shown and the
                // screen stays open.
                if (backData.size() == 0) {
                    CustomToast.showToast(AddfoodActivity.this, "您还没有选择食物呢", Toast.LENGTH_SHORT);
                } else {
                    saveFoodlist();
                    Intent mIntent1 = new Intent();
                    // backData travels as a serializable extra under "lastFood", and result code 2
                    // marks that it is present.
                    mIntent1.putExtra("lastFood", backData);
                    setResult(2, mIntent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prepends each picked name that is not yet in the history string and writes it back under
     * "food1"; the string is not trimmed, and initView shows only its first five names.
     */
    public void saveFoodlist() {
        SharedPreferences sharedPreferences = getSharedPreferences("foodList", Context.MODE_PRIVATE);
        String saveFood = sharedPreferences.getString("food1", "");

        // E.g. history "apple,rice" and picks [banana, rice]: banana is new, giving
        // "banana,apple,rice"; rice is found and skipped.
        for (int i = 0; i < backData.size(); i++) {
            // The string is split again on each pass, so a name added earlier in this loop also
            // counts, and a food picked twice is stored once.
            String[] foods = saveFood.split(",");
            if (saveFood.equals("")) {
                saveFood = backData.get(i).get("foodName");
            } else {
                String food = backData.get(i).get("foodName");
                // already in the history list
                if (isSave(food, i, foods)) {
                    continue;
                }
                saveFood = backData.get(i).get("foodName") + "," + saveFood;

            }
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("food1", saveFood);

        editor.commit();
    }

    /**
     * Returns true when food equals any name in foods exactly; the comparison is case-sensitive
     * and does not trim spaces.
     */
    private boolean isSave(String food, int i, String[] foods) {
        boolean isFlag = false;
        for (int j = 0; j < foods.length; j++) {

            if (food.equals(foods[j])) {
                isFlag = true;
                break;
            }
        }
        return isFlag;
    }
}
