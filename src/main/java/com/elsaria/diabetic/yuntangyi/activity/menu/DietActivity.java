/*
 * Records one meal, either a new one or an edit of an earlier record, and posts it to the server.
 * The starting intent's "status" extra picks the mode: "add" stamps the current time and picks a
 * meal slot from the hour, while any other value loads the note and slot for "dietId" through
 * getMeal. Foods come back from AddfoodActivity through onActivityResult and are appended to
 * foodData. setListData and the "foodRefresh" EventBus handler both recompute the calorie and
 * sugar totals from that list. The six radio buttons, the time popup and the note field fill
 * gridCheck, food_time and food_beizhu, which sendFood joins with foodData into the add_meal
 * request.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.DietAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseListView;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.DietModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on EventBus in initAllView and unregistered in onDestroy, so events reach it only
 * while it is alive.
 */
public class DietActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout diet_btn_addfood;
    ImageView backImg;
    TextView rightTitle;
    TextView centerTitle;
    BaseListView diet_list;
    RadioGroup rg_top;
    RadioGroup rg_bottom;

    RadioButton zao;
    RadioButton zaojia;
    RadioButton wu;
    RadioButton wujia;
    RadioButton wan;
    RadioButton wanjia;

    TextView diet_cal;
    TextView diet_sugar;
    TextView food_time;
    EditText food_beizhu;

    LinearLayout details_all;//全部点击外的区域
    RelativeLayout denglvDonghua;//加载动画
    LinearLayout food_time_lay;//点击时间

    GridView grid_diet;
    ArrayList<HashMap<String, String>> mDatas = new ArrayList<>();
    HashMap<String, String> hm;
    /**
     * Meal-slot labels that Yongcandian picks by index 0 to 5. They match the timePoint strings
     * setFood switches on, and the chosen one is sent as time_point.
     */
    String[] gridString = {"早餐", "早餐加餐", "午餐", "午餐加餐", "晚餐", "晚餐加餐"};
    /**
     * Chosen slot label. It stays empty until a radio click, Yongcandian, the timePoint extra or
     * getMeal sets it, and Yongcandian auto-picks only while it is still empty.
     */
    String gridCheck = "";

    /**
     * Every food picked so far, one map per food with foodName, foodCal, foodSugar, foodKg,
     * foodImg and foodId. The adapter, both total calculations and sendFood all read this same
     * list.
     */
    ArrayList<HashMap<String, String>> foodData = new ArrayList<>();
    HashMap<String, String> foodHm;

    /**
     * Last list returned by AddfoodActivity under the "lastFood" extra.
     */
    ArrayList<HashMap<String, String>> backData;
    /**
     * Comma-joined ids and weights that sendFood rebuilds on each submit in the same order, so
     * position n in each string refers to the same food.
     */
    String foodIdString = "";
    String foodWeightString = "";

    //本地数据库
    private SQLiteDatabase database;//声明一个数据库对象
    private LayoutInflater inflater = null;

    View view = null;
    TimePopupWindow timePopupWindow;

    //判断是新增还是修改  参数：后台需要
    String status = "add";
    /**
     * Empty in add mode. In edit mode it holds the record id from the intent, sent as "id" by both
     * getMeal and the add_meal request.
     */
    String dietId = "";//修改饮食

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_diet;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        //沉浸式状态栏
        Tools.setTopTransparent(this, R.id.diet_all);

        initView();
    }

    public void initView() {

        centerTitle = (TextView) findViewById(R.id.title_center);
        rightTitle = (TextView) findViewById(R.id.title_right);
        diet_btn_addfood = (LinearLayout) findViewById(R.id.diet_btn_addfood);
        backImg = (ImageView) findViewById(R.id.title_left);
        diet_list = (BaseListView) findViewById(R.id.diet_list);

        rg_top = (RadioGroup) findViewById(R.id.rg_top);
        rg_bottom = (RadioGroup) findViewById(R.id.rg_bottom);

        zao = (RadioButton) findViewById(R.id.rdb_zao);
        zaojia = (RadioButton) findViewById(R.id.rdb_zaojia);
        wu = (RadioButton) findViewById(R.id.rdb_wu);
        wujia = (RadioButton) findViewById(R.id.rdb_wujia);
        wan = (RadioButton) findViewById(R.id.rdb_wan);
        wanjia = (RadioButton) findViewById(R.id.rdb_wanjia);

        diet_cal = (TextView) findViewById(R.id.diet_cal);
        diet_sugar = (TextView) findViewById(R.id.diet_sugar);

        food_time = (TextView) findViewById(R.id.food_time);
        food_beizhu = (EditText) findViewById(R.id.food_beizhu);
        denglvDonghua = (RelativeLayout) findViewById(R.id.denglvDonghua);
        food_time_lay = (LinearLayout) findViewById(R.id.food_time_lay);

        zao.setOnClickListener(this);
        zaojia.setOnClickListener(this);
        wu.setOnClickListener(this);
        wujia.setOnClickListener(this);
        wan.setOnClickListener(this);
        wanjia.setOnClickListener(this);

        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        diet_btn_addfood.setOnClickListener(this);

        food_time_lay.setOnClickListener(this);

        rightTitle.setText(getString(R.string.yty_up));

        //打开本地食物数据库
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);

        //显示食物页面传过来的前页数据
        Intent intent = getIntent();
        // A missing "status" extra leaves null here, and setFood calls equals on it, so the
        // starting intent must carry this extra.
        status = intent.getStringExtra("status");
        setFood(intent);

    }

    //判断新增还是修改
    private void setFood(Intent intent) {
        // Any value other than "add" is handled as editing an existing record.
        if (status.equals("add")) {
            centerTitle.setText("饮食记录");

            //取系统时间
            SimpleDateFormat formatter = new SimpleDateFormat     ("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String nowTime = formatter.format(curDate);
            // The "yyyy-MM-dd HH:mm" text must be set before Yongcandian runs, because it reads
            // the hour from the last five characters.
            food_time.setText(nowTime);

            Yongcandian();
        } else {
            centerTitle.setText("修改饮食");
            String upTime = intent.getStringExtra("foodTime");
            dietId = intent.getStringExtra("dietId");//除了食物，其他的都修改

            // Asynchronous: the note and slot arrive later and overwrite gridCheck, after the
            // timePoint extra below has already set it.
            getMeal();

            food_time.setText(upTime);
            gridCheck = intent.getStringExtra("timePoint");
            // Checks the button for the slot and clears the other group, as the click handlers do,
            // so one of the six stays selected. An unknown label checks nothing.
            switch (gridCheck) {
                case "早餐":
                    zao.setChecked(true);
                    rg_bottom.clearCheck();
                    break;
                case "早餐加餐":
                    zaojia.setChecked(true);
                    rg_bottom.clearCheck();
                    break;
                case "午餐":
                    wu.setChecked(true);
                    rg_bottom.clearCheck();
                    break;
                case "午餐加餐":
                    wujia.setChecked(true);
                    rg_top.clearCheck();
                    break;
                case "晚餐":
                    wan.setChecked(true);
                    rg_top.clearCheck();
                    break;
                case "晚餐加餐":
                    wanjia.setChecked(true);
                    rg_top.clearCheck();
                    break;
                default:
                    break;
            }
            setListData(backData);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.diet_btn_addfood:

                Intent foodIntent = new Intent(this, AddfoodActivity.class);
                // Request code 1. onActivityResult tells results apart by result code only.
                startActivityForResult(foodIntent, 1);
                break;
            case R.id.food_time_lay:

                //显示时间窗口之前 先隐藏键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // Seeded with the shown time. itemclick handles its confirm button and dismisses
                // this instance.
                timePopupWindow = new TimePopupWindow(this,food_time.getText().toString(), itemclick);
                //显示窗口
                timePopupWindow.showAtLocation(findViewById(R.id.diet_all), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:

                //判断是否登陆的接口
                if (Tools.backIsLogin(this)) {
                   sendFood();
                }
                break;

            // The six slot buttons sit in two RadioGroups. Picking one of the first three clears
            // rg_bottom and one of the last three clears rg_top, leaving one checked across both;
            // the button's text becomes gridCheck.
            case R.id.rdb_zao:
                gridCheck = zao.getText().toString();
                rg_bottom.clearCheck();
                break;
            case R.id.rdb_zaojia:
                gridCheck = zaojia.getText().toString();
                rg_bottom.clearCheck();
                break;
            case R.id.rdb_wu:
                gridCheck = wu.getText().toString();
                rg_bottom.clearCheck();
                break;
            case R.id.rdb_wujia:
                gridCheck = wujia.getText().toString();
                rg_top.clearCheck();
                break;
            case R.id.rdb_wan:
                gridCheck = wan.getText().toString();
                rg_top.clearCheck();
                break;
            case R.id.rdb_wanjia:
                gridCheck = wanjia.getText().toString();
                rg_top.clearCheck();
                break;

        }

    }

    //添加所选食物

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 is handled and the request code is not checked, so a cancel or any
        // other code leaves the list as it is.
        switch (resultCode) {
            case 2://点击选择
                // data is used without a null check, so this path relies on a result intent coming
                // with code 2.
                backData = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("lastFood");
                setListData(backData);
                break;

        }
    }

    /**
     * Appends each incoming food to foodData rather than replacing the list, so repeated picks add
     * up. Null or empty input changes nothing.
     */
    private void setListData(ArrayList<HashMap<String, String>> backData) {
        if (backData != null && backData.size() != 0) {

            for (int i = 0; i < backData.size(); i++) {
                // Each food gets a fresh map that copies only the six keys the adapter and totals
                // use.
                foodHm = new HashMap<>();
                foodHm.put("foodName", backData.get(i).get("foodName"));
                foodHm.put("foodCal", backData.get(i).get("foodCal"));
                foodHm.put("foodSugar", backData.get(i).get("foodSugar"));
                foodHm.put("foodKg", backData.get(i).get("foodKg"));
                foodHm.put("foodImg", backData.get(i).get("foodImg"));
                foodHm.put("foodId", backData.get(i).get("foodId"));
                foodData.add(foodHm);


                //当前摄取卡路里  血糖
                double presentDaka = 0, presentSugar = 0;
                // Sums over all of foodData, not just the new items. foodCal and foodSugar are per
                // 100 units of foodKg, so foodCal 120 with foodKg 150 adds 120 / 100 * 150 = 180.
                // All three fields must parse as numbers or parseDouble throws.
                for (int j = 0; j < foodData.size(); j++) {

                    presentDaka += Double.parseDouble(foodData.get(j).get("foodCal")) / 100 * Double.parseDouble(foodData.get(j).get("foodKg"));
                    presentSugar += Double.parseDouble(foodData.get(j).get("foodSugar")) / 100 * Double.parseDouble(foodData.get(j).get("foodKg"));


                }

                // Shows up to two decimals with no trailing zeros: 180.0 shows as "180" and 33.333
                // as "33.33".
                DecimalFormat df = new DecimalFormat("#.##");
                diet_cal.setText(df.format(presentDaka) + "");
                diet_sugar.setText(df.format(presentSugar) + "");

                // The adapter is built once over foodData and afterwards only notified, since
                // foodData is the same list it holds.
                if (dietAdapter == null) {
                    dietAdapter = new DietAdapter(this, foodData);
                    diet_list.setAdapter(dietAdapter);
                } else {
                    dietAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Created by the first setListData call that has items; null until then.
     */
    DietAdapter dietAdapter;


    /**
     * Reads the dt_food row with this id from the local food.db. It maps name, pic, sugar, calorie
     * and id to the keys foodData uses, adding the picture name to the server image path. It
     * returns null when no row matches and never sets foodKg.
     */
    private HashMap<String, String> getFood(String Id) {

        Cursor cur = database.rawQuery("SELECT * FROM dt_food where id = ?", new String[]{Id});
        /*吧游标往下移*/

        HashMap<String, String> hmp = null;

        if (cur != null) {
            if (cur.moveToFirst()) {
                // If several rows match, each one replaces the last, so only the final row is
                // returned.
                do {
                    hmp = new HashMap<>();
                    hmp.put("foodName", cur.getString(cur.getColumnIndex("name")));
                    hmp.put("foodImg", "http://app.health-diary.example/attachment/food/" + cur.getString(cur.getColumnIndex("pic")));
                    hmp.put("foodSugar", cur.getString(cur.getColumnIndex("sugar")));
                    hmp.put("foodCal", cur.getString(cur.getColumnIndex("calorie")));
                    hmp.put("foodId", "" + cur.getInt(cur.getColumnIndex("id")));

                } while (cur.moveToNext());
            }
            cur.close();
        }

        return hmp;

    }


    //itemClick 事件

    public View.OnClickListener itemclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The new time is not read from the popup view. It comes from SharedPreferences
            // "insulin" under "time", placed after the current year and a dash, with an empty
            // string if the key is absent.
            switch (v.getId()) {
                case R.id.time_ok://点击确定


                    SharedPreferences sharedPreferences = getSharedPreferences("insulin",
                            MODE_PRIVATE);

                    food_time.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" +sharedPreferences.getString("time", ""));
                    timePopupWindow.dismiss();
                    break;

            }



        }

    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event) {

        // Other messages are ignored. Recomputes both totals from foodData without touching the
        // list or adapter, so changes made to its entries before "foodRefresh" is posted show up
        // here. Uses the same per-100 formula and format as setListData.
        if (event.getMsg().equals("foodRefresh")) {

            //当前摄取卡路里  血糖
            double presentDaka = 0, presentSugar = 0;
            for (int j = 0; j < foodData.size(); j++) {
                double foodCalFor100 = Double.parseDouble(foodData.get(j).get("foodCal")) / 100;
                presentDaka += Double.parseDouble(foodData.get(j).get("foodKg")) * foodCalFor100;

                double foodSugarFor100 = Double.parseDouble(foodData.get(j).get("foodSugar")) / 100;
                presentSugar += Double.parseDouble(foodData.get(j).get("foodKg")) * foodSugarFor100;

            }

            DecimalFormat df = new DecimalFormat("#.##");
            diet_cal.setText(df.format(presentDaka) + "");
            diet_sugar.setText(df.format(presentSugar) + "");

        }

    }

    //确认发送食物
    public void sendFood() {

        //隐藏键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // With no food picked, only a toast shows and no request is made.
        if (foodData.size() == 0) {

            CustomToast.showToast(this, "您还没有选择食物呢", Toast.LENGTH_SHORT);
        } else {
            // The loading overlay stays up until one of the two callbacks hides it.
            denglvDonghua.setVisibility(View.VISIBLE);
            // Reset before joining so a second submit does not extend the previous strings. For
            // example, ids 5 and 9 with weights 100 and 50 give "5,9" and "100,50".
            foodIdString = "";
            foodWeightString = "";
            for (int i = 0; i < foodData.size(); i++) {
                if (i == 0) {
                    foodIdString += foodData.get(i).get("foodId");
                    foodWeightString += foodData.get(i).get("foodKg");
                } else {
                    foodIdString += "," + foodData.get(i).get("foodId");
                    foodWeightString += "," + foodData.get(i).get("foodKg");
                }
            }
            // Built after the join because setAddMealParams reads foodIdString and
            // foodWeightString.
            RequestParams params = setAddMealParams();

            Log.e("sendFood: ", "id:" + foodIdString + "weight:" + foodWeightString + "yongcandian:" + gridCheck);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.health-diary.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    denglvDonghua.setVisibility(View.GONE);
                    try {
                        JSONObject js = new JSONObject(backJson);
                        String res = js.getString("res");
                        String msg = js.getString("msg");

                        // "1001" means success: the server's msg is shown and the screen closes.
                        // Any other code shows msg and keeps all input for another try. A body
                        // that is not JSON or lacks res or msg only prints the stack trace, with
                        // the overlay already hidden.
                        if (res.equals("1001")) {
                            //showToast
                            CustomToast.showToast(DietActivity.this, msg, Toast.LENGTH_SHORT);

                            DietActivity.this.finish();

                        } else {
                            CustomToast.showToast(DietActivity.this, msg, Toast.LENGTH_SHORT);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    denglvDonghua.setVisibility(View.GONE);
                    CustomToast.showToast(DietActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                }
            });
        }
    }


    /**
     * Builds add_meal from the current screen state. "id" is empty for a new record and holds the
     * edited record's id otherwise, and "calorie" is the shown total text rather than a recomputed
     * value. SignUtil.setParam turns the map into the RequestParams that sendFood posts.
     */
    private RequestParams setAddMealParams() {

        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();

        hp.put("m", "add_meal");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("food_id", foodIdString);
        hp.put("weight", foodWeightString);
        hp.put("mealtimes", food_time.getText().toString());
        hp.put("time_point", gridCheck);
        hp.put("note", food_beizhu.getText().toString());
        hp.put("calorie",diet_cal.getText().toString());
        hp.put("id",dietId);

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    //智能设置用餐点
    public void Yongcandian() {
        // Takes the two characters before ":mm" as the hour: text ending "13:45" gives "13" and so
        // slot index 3. The text must end in HH:mm, or substring or parseInt throws.
        int hour = Integer.parseInt(food_time.getText().toString().substring(food_time.getText().toString().length() - 5, food_time.getText().toString().length() - 3));

        // Runs only while no slot has been chosen, so a slot set earlier is kept.
        if (gridCheck.equals("")) {
            switch (hour) {
                // 00 to 07 are octal literals equal to 0 to 7. Hours 0–8 map to gridString[0],
                // 9–10 to [1], 11–12 to [2], 13–16 to [3], 17–20 to [4] and 21–23 to [5].
                case 00:
                case 01:
                case 02:
                case 03:
                case 04:
                case 05:
                case 06:
                case 07:
                case 8:
                    zao.setChecked(true);
                    gridCheck = gridString[0];
                    break;

                case 9:
                case 10:
                    zaojia.setChecked(true);
                    gridCheck = gridString[1];
                    break;

                case 11:
                case 12:
                    wu.setChecked(true);
                    gridCheck = gridString[2];
                    break;

                case 13:
                case 14:
                case 15:
                case 16:
                    wujia.setChecked(true);
                    gridCheck = gridString[3];
                    break;

                case 17:
                case 18:
                case 19:
                case 20:
                    wan.setChecked(true);
                    gridCheck = gridString[4];
                    break;

                case 21:
                case 22:
                case 23:
                case 24:
                    wanjia.setChecked(true);
                    gridCheck = gridString[5];
                    break;
            }
        }
    }

    /**
     * Fetches the record named by dietId and fills the note and gridCheck. The radio buttons are
     * not re-checked from the reply, so they keep what setFood set from the timePoint extra.
     */
    public void getMeal() {

        RequestParams params = setMealDataParams();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.health-diary.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;

                Gson gson = new Gson();
                DietModel dietModel = gson.fromJson(backJson, DietModel.class);
                // When res is "1001" but the list is null, the note and slot stay unchanged. Any
                // other res shows the server's msg.
                if (dietModel.getRes().equals("1001")) {
                    if (dietModel.getList() != null) {
                        food_beizhu.setText(dietModel.getList().getNote());
                        gridCheck = dietModel.getList().getTime_point();// {"早餐", "早餐加餐", "午餐", "午餐加餐", "晚餐", "晚餐加餐"};
                    }
                } else {
                    CustomToast.showToast(DietActivity.this, dietModel.getMsg(), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 没取到这条记录: 不留在缺备注的页面上 (保存会清掉备注)
                CustomToast.showToast(DietActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    /**
     * get_one_data with type "meal" asks for one meal record by id, built through the same
     * SignUtil.setParam path as the add request.
     */
    private RequestParams setMealDataParams() {

        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();

        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("id", dietId);
        hp.put("type", "meal");

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
