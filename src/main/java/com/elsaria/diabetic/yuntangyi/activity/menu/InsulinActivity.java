/*
 * Screen for recording an insulin dose, either as a new entry or as an edit of an existing one,
 * chosen by the "status" intent extra. Setup opens the local food.db and links the ruler and the
 * dose field so each mirrors the other. It also fetches the server's insulin medication list into
 * infoBeen in the background. Picking a drug or a time opens a popup whose confirm button routes
 * to itemclick, which reads the choice back from the "insulin" SharedPreferences and sets
 * InsulinId, mtype and the visible text. Saving posts a signed request built from those fields and
 * the form; in edit mode the stored note is fetched first.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DecimalScaleRulerView;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DrawUtil;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.InsulinModel;
import com.elsaria.diabetic.yuntangyi.model.InsulinNewModel;
import com.elsaria.diabetic.yuntangyi.model.InsulinsModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.InsulinPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 胰岛素
 */

public class InsulinActivity extends BaseActivity implements View.OnClickListener {


    ScrollView ib_sc;
    EditText edt_insulinNum;
    DecimalScaleRulerView mWeightRulerView;
    TextView tvInsulinNum;
    TextView centerTitle;
    TextView rightTitle;
    LinearLayout details_all;
    TextView addInsulin;
    TextView txt_insulin_time;
    ImageView backImg;
    /**
     * Id of the chosen drug; stays empty until itemclick sets it or an edit passes it in, and
     * sendInsulin refuses to post while it is empty.
     */
    String InsulinId = "";
    /**
     * Sent as mtype with each save; the default "1" is kept for drugs resolved from the local
     * database, while a pick from the server list takes the second character after the
     * parenthesis.
     */
    String mtype = "1";
    /**
     * Overwritten from the "status" extra in initView; only the exact value "add" selects add
     * mode, and anything else is treated as edit mode.
     */
    String status = "add";
    /**
     * Server id of the record under edit; empty in add mode, and sent as-is as the id parameter on
     * save and as the lookup key in getInsulinNew.
     */
    String MId = "";
    EditText edt_insulin_beizhu;
    /**
     * Opened in initAllView on food.db under FoodDBManager.DB_PATH and used by getInsulin and
     * getInsulinId for local drug lookups.
     */
    private SQLiteDatabase database;
    ArrayList<InsulinModel> Insulin;
    /**
     * Last dose reported by the ruler; starts at 7 to match the "7" initially shown in both dose
     * views.
     */
    private float mWeight = 7;
    boolean isKong = true;
    LinearLayout lay_insulin_time;
    InsulinModel insulinModel;
    InsulinPopupWindow insulinPopupWindow;
    TimePopupWindow timePopupWindow;

    /**
     * Server drug list filled asynchronously by getMedicationList; it stays null until that call
     * succeeds, which steers itemclick to the local database lookup.
     */
    List<InsulinsModel.InfoBean> infoBeen;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_insulin;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this,R.id.insulin_all);
        // The database must be open before getInsulin runs below, since that query reads from it.
        database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);
        initView();
        Insulin = getInsulin();
        // Runs after initView, so in edit mode the getInsulinNew request has already started; the
        // two responses can arrive in either order.
        getMedicationList();
    }


    /**
     * Binds the views, shows a default dose of 7, attaches the ruler and text listeners, then
     * fills the form according to status.
     */
    public void initView() {

        mWeightRulerView = (DecimalScaleRulerView) findViewById(R.id.ruler_weight);
        ib_sc = (ScrollView) findViewById(R.id.sc);
        tvInsulinNum = (TextView) findViewById(R.id.tv_insulin_num);
        centerTitle = (TextView) findViewById(R.id.title_center);
        rightTitle = (TextView) findViewById(R.id.title_right);
        addInsulin = (TextView) findViewById(R.id.addInsulin);
        txt_insulin_time = (TextView) findViewById(R.id.txt_insulin_time);
        backImg = (ImageView) findViewById(R.id.title_left);
        edt_insulinNum = (EditText) findViewById(R.id.edt_insulinNum);
        edt_insulin_beizhu = (EditText) findViewById(R.id.edt_insulin_beizhu);
        lay_insulin_time = (LinearLayout)findViewById(R.id.lay_insulin_time);
        // Decimal input is allowed, and the watcher below trims it to at most two integer digits
        // or one decimal place.
        edt_insulinNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rightTitle.setText("保存");
        tvInsulinNum.setText("7");
        edt_insulinNum.setText("7");
        mWeightRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24),
                DrawUtil.dip2px(14), DrawUtil.dip2px(9), DrawUtil.dip2px(12));
        mWeightRulerView.initViewParam(mWeight, 0, 50, 10);
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Keeps the enclosing ScrollView from taking over the drag while the ruler is
                // moving.
                ib_sc.requestDisallowInterceptTouchEvent (true);
                // The value is cast to int, so both fields show whole units only (for example 7.6
                // shows as "7"), while mWeight keeps the full float.
                tvInsulinNum.setText("" + (int) value);
                edt_insulinNum.setText("" + (int) value);
                edt_insulinNum.setFocusable(true);
                mWeight = value;
            }
        });
        edt_insulinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a dot, anything beyond one digit after it is cut: "3.45" has 4-1-1=2 digits
                // after the dot and becomes "3.4". Without a dot, anything beyond two characters
                // is cut, so "123" becomes "12". Each setText fires this watcher again on the
                // shortened text, which then passes the checks.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        edt_insulinNum.setText(s);
                        edt_insulinNum.setSelection(s.length());
                    }
                } else if (s.length() > 2) {
                    s = s.toString().substring(0, 2);
                    edt_insulinNum.setText(s);
                    edt_insulinNum.setSelection(2);
                }
                //以小数点开头时前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    // Only an entry that is exactly "." is caught here; it becomes "0." with the
                    // cursor after the dot.
                    s = ("0" + s);
                    edt_insulinNum.setText(s);
                    edt_insulinNum.setSelection(2);
                }
                // A leading zero followed by anything but a dot collapses to "0": "05" becomes
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_insulinNum.setText(s.subSequence(0, 1));
                        edt_insulinNum.setSelection(1);
                    }

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //判断是否是点击修改页面进来的
        Intent intent = getIntent();
        // Callers must pass "status", because the equals call below needs a non-null value.
        status = intent.getStringExtra("status");
        if (status.equals("add")) {
            centerTitle.setText("胰岛素");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            txt_insulin_time.setText(time);
        } else {
            centerTitle.setText("修改胰岛素");
            String upTime = intent.getStringExtra("insulinTime");
            MId = intent.getStringExtra("Mid");
            txt_insulin_time.setText(upTime);
            // Starts the asynchronous fetch of the saved note; the other fields come from intent
            // extras below, so the note may appear after the rest of the form.
            getInsulinNew();
            //传过来的数量
            String num = intent.getStringExtra("num");
            // Drops the last character of the passed amount, so the extra must hold at least one
            // character and the rest must parse as a float for the ruler below.
            num = num.substring(0, num.length() - 1);
            //传过来的药品名字
            String medication2 = intent.getStringExtra("medication2");
            //传过来的药品id
            InsulinId = intent.getStringExtra("insulin_id");
            addInsulin.setText(medication2);
            edt_insulinNum.setText(num);
            String time = intent.getStringExtra("insulinTime");
            txt_insulin_time.setText(time);
            tvInsulinNum.setText(num);
            // Re-centres the ruler on the passed dose so it agrees with both text views.
            mWeightRulerView.initViewParam(Float.valueOf(num), 0, 50, 1);
        }

        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        addInsulin.setOnClickListener(this);
        lay_insulin_time.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        //点击时隐藏软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();

        // Every click first hides the soft keyboard through the decor view's window token, before
        // the case-specific handling.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // sendInsulin runs only when Tools.backIsLogin allows it for this activity.
                if (Tools.backIsLogin(this)) {
                    sendInsulin();
                }
                break;

            case R.id.addInsulin:
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The popup is built with whatever infoBeen holds now, which is null if
                // getMedicationList has not yet succeeded; its confirm click goes to itemclick.
                insulinPopupWindow = new InsulinPopupWindow(this,infoBeen,itemclick);
                insulinPopupWindow.showAtLocation(findViewById(R.id.insulin_all),Gravity.BOTTOM, 0, 0);

                break;
            case R.id.lay_insulin_time:
                InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm3.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Seeded with the time currently shown; its confirm click also goes to itemclick,
                // under the time_ok case.
                timePopupWindow = new TimePopupWindow(this,txt_insulin_time.getText().toString(),itemclick);
                timePopupWindow.showAtLocation(findViewById(R.id.insulin_all),Gravity.BOTTOM, 0, 0);


                break;
        }
    }


    /*
    *获取胰岛素
    * */
    private ArrayList<InsulinModel> getInsulin() {
        // Stays null only if rawQuery returns a null cursor; otherwise the result is a list, which
        // is empty when no row has type '16'.
        ArrayList<InsulinModel> zhInsulin = null;
        //通过条件查询
        Cursor cur = database.rawQuery("SELECT * FROM dt_medication where type = '16'", null);
        if (cur != null) {
            int NUM_INSULIN = cur.getCount(); //获取行数
            zhInsulin = new ArrayList<InsulinModel>(NUM_INSULIN);

            if (cur.moveToFirst()) {
                do {
                    String type = cur.getString(cur.getColumnIndex("type"));
                    String name2 = cur.getString(cur.getColumnIndex("name2"));
                    String specifications = cur.getString(cur.getColumnIndex("specifications"));
                    String id = cur.getString(cur.getColumnIndex("id"));
                    InsulinModel insulinModel = new InsulinModel();
                    // Rows with no name2 get a fixed placeholder label, so no entry carries a null
                    // name.
                    if (name2 == null) {
                        name2 = "其它";
                    }
                    Log.e("getInsulin: ", name2);
                    insulinModel.setId(id);
                    insulinModel.setType(type);
                    insulinModel.setName2(name2);
                    insulinModel.setSpecifications(specifications);
                    zhInsulin.add(insulinModel);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return zhInsulin;
    }

    /*
    *根据name2  获取 id
    * */
    private String getInsulinId(String name2, String specifications) {
        String id = "";
        // Both values are bound as query arguments rather than spliced into the SQL text.
        Cursor cur = database.rawQuery("SELECT * FROM dt_medication where name2 = ? and specifications = ?", new String[]{name2, specifications});
        if (cur != null) {
            if (cur.moveToFirst()) {
                // Each matching row overwrites id, so with duplicates the last row's id wins; with
                // no match the result stays empty.
                do {
                    //获取id
                    id = cur.getString(cur.getColumnIndex("id"));

                } while (cur.moveToNext());
            }
            cur.close();
        } else {
            return id;
        }
        return id;
    }

    //提交胰岛素记录，登录失效时跳转到登录
    public void sendInsulin() {

        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The dose is read from the text field, not from mWeight, so a typed decimal such as "3.5"
        // is sent exactly as typed.
        final String num = edt_insulinNum.getText().toString();
        if (InsulinId.equals("")) {
            CustomToast.showToast(InsulinActivity.this, "还木有选择胰岛素", Toast.LENGTH_SHORT);
        } else {
            //非空
            if (num.equals("")) {
                CustomToast.showToast(InsulinActivity.this, "你要用多少剂量呀", Toast.LENGTH_SHORT);
            } else {
                RequestParams params = new RequestParams();
                //随机值
                String radom = Tools.backRadom();
                // The same keys and values go into params and into hp below, but only hp is
                // signed; a parameter added to one and not the other makes the signature disagree
                // with the request.
                params.addQueryStringParameter("m", "add_insulin");
                params.addQueryStringParameter("rndstring", radom);
                params.addQueryStringParameter("ident_code", Tools.backIsLoginIdentcode(InsulinActivity.this));
                params.addQueryStringParameter("medication_id", InsulinId);
                params.addQueryStringParameter("num", num);
                params.addQueryStringParameter("addtime", txt_insulin_time.getText().toString());
                params.addQueryStringParameter("note", edt_insulin_beizhu.getText().toString());
                params.addQueryStringParameter("id", MId);
                params.addQueryStringParameter("mtype", mtype);
                HashMap<String, String> hp = new HashMap<>();
                hp.put("m", "add_insulin");
                hp.put("rndstring", radom);
                hp.put("ident_code", Tools.backIsLoginIdentcode(this));
                hp.put("medication_id", InsulinId);
                hp.put("num", num);
                hp.put("addtime", txt_insulin_time.getText().toString());
                hp.put("note", edt_insulin_beizhu.getText().toString());
                hp.put("id", MId);
                hp.put("mtype", mtype);
                // The timestamp is in seconds, and the same value is both fed to SignUtil.getSign
                // and sent as the timestamp parameter.
                long timeInMillis = Calendar.getInstance().getTimeInMillis()/1000;
                String sign = SignUtil.getSign(hp,false,false,""+timeInMillis);
                // sign and timestamp are appended after signing and are not themselves entries of
                // hp.
                params.addQueryStringParameter("sign", sign);
                params.addQueryStringParameter("timestamp", "" + timeInMillis);
                HttpUtils utils = new HttpUtils();
                utils.send(HttpRequest.HttpMethod.POST, "https://app.service.example/api/index.php", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String backJson = responseInfo.result;
                        Log.e("onSuccess: insulin",backJson);
                        try {
                            JSONObject js = new JSONObject(backJson);

                            String res = js.getString("res");
                            String msg = js.getString("msg");
                            // Only "1001" closes the screen; "1002" leaves it open under a newly
                            // started LoginActivity, and any other code just shows the server
                            // message.
                            if (res.equals("1001")) {
                                CustomToast.showToast(InsulinActivity.this, msg, Toast.LENGTH_SHORT);
                                finish();
                            } else if (res.equals("1002")) {
                                CustomToast.showToast(InsulinActivity.this, "登录失效啦", Toast.LENGTH_SHORT);
                                Intent intent2 = new Intent(InsulinActivity.this, LoginActivity.class);
                                startActivity(intent2);
                            } else {
                                CustomToast.showToast(InsulinActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON, or that lacks res or msg, ends here
                            // without any message to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
            }

        }

    }

    /*
    *修改状态 获取数据
    * */
    public void getInsulinNew() {
        RequestParams params = new RequestParams();
        String radom = Tools.backRadom();
        params.addQueryStringParameter("m", "get_one_data");
        params.addQueryStringParameter("rndstring", radom);
        // Requests one stored record of type insulin by MId; it is signed the same way as
        // sendInsulin, but without ident_code.
        params.addQueryStringParameter("type", "insulin");
        params.addQueryStringParameter("id", MId);
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("type", "insulin");
        hp.put("id", MId);
        long timeInMillis = Calendar.getInstance().getTimeInMillis()/1000;
        String sign = SignUtil.getSign(hp,false,false,""+timeInMillis);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("timestamp", "" + timeInMillis);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.service.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                Gson gson = new Gson();
                // Assumes the body parses into InsulinNewModel with a non-null res, since getRes
                // is compared directly below.
                InsulinNewModel insulinNewModel = gson.fromJson(backJson, InsulinNewModel.class);
                // Only the note is taken from the response; dose, drug and time were already
                // filled from the intent extras.
                if (insulinNewModel.getRes().equals("1001")) {
                    if (insulinNewModel.getList() != null) {
                        edt_insulin_beizhu.setText(insulinNewModel.getList().getNote());
                    }
                } else {
                    CustomToast.showToast(InsulinActivity.this, insulinNewModel.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // 没取到这条记录: 不留在缺备注的页面上 (保存会清掉备注)
                CustomToast.showToast(InsulinActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    public void getMedicationList(){
        RequestParams params = new RequestParams();
        String radom = Tools.backRadom();
        params.addQueryStringParameter("m", "medication_list");
        params.addQueryStringParameter("rndstring", radom);
        // is_insulin and ident_code appear both in the request and in the signed map, so the
        // returned list is requested on behalf of the logged-in user.
        params.addQueryStringParameter("is_insulin", "1");
        params.addQueryStringParameter("ident_code",  Tools.backIsLoginIdentcode(this));
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m","medication_list");
        hp.put("rndstring", radom);
        hp.put("is_insulin", "1");
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        long timeInMillis = Calendar.getInstance().getTimeInMillis()/1000;
        String sign = SignUtil.getSign(hp,false,false,""+timeInMillis);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("timestamp", "" + timeInMillis);
        Log.e("getMedicationList: ", "mmedication_listrndstring" + radom  + "is_insulin1" + "sign"+ sign + "timestamp" + timeInMillis);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.service.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: ", backJson);
                Gson gson=new Gson();
                InsulinsModel insulinsModel =  gson.fromJson(backJson,InsulinsModel.class);
                // Replaces infoBeen on each success; a failed request leaves it null, so itemclick
                // keeps using the local database.
                infoBeen = insulinsModel.getInfo();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Shared confirm handler for both popups; each case reads that popup's choice back from the
     * "insulin" SharedPreferences.
     */
    public View.OnClickListener itemclick = new View.OnClickListener(){

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.insulin_ok:
                    SharedPreferences sp = getSharedPreferences("insulin", Context.MODE_PRIVATE);
                    String name2 = sp.getString("name2","");
                    String add = sp.getString("add","");
                    // name2 must contain "(" or names[1] below does not exist. For example, a
                    // stored "Abc(31)" splits into "Abc" and "31)".
                    String names[] = name2.split("[(]");

                    if (infoBeen!=null) {
                        // With the server list loaded and add equal to "add", id and mtype are the
                        // first and second characters after the parenthesis, so "31)" gives id "3"
                        // and mtype "1". Otherwise the closing character is dropped, and "Abc"
                        // with specification "31" is looked up in dt_medication, with mtype fixed
                        // at "1".
                        if (add.equals("add")) {
                            InsulinId = names[1].substring(0, 1);
                            mtype = names[1].substring(1, 2);
                        }else {
                            InsulinId = getInsulinId(names[0], names[1].substring(0, names[1].length() - 1));
                            mtype = "1";
                        }
                    }else {
                        InsulinId = getInsulinId(names[0], names[1].substring(0, names[1].length() - 1));
                        mtype = "1";

                    }
                    // Only the part before the parenthesis is shown; focus then moves to the dose
                    // field and the keyboard is toggled so the dose can be typed next.
                    addInsulin.setText(names[0]);
                    edt_insulinNum.setFocusable(true);
                    edt_insulinNum.setFocusableInTouchMode(true);
                    edt_insulinNum.requestFocus();
                    edt_insulinNum.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

                    insulinPopupWindow.dismiss();

                    break;
                case R.id.time_ok:
                    SharedPreferences sp2 = getSharedPreferences("insulin", Context.MODE_PRIVATE);
                    String time = sp2.getString("time","");
                    // The stored time carries no year, so the current year and a dash are
                    // prepended; if time holds "MM-dd HH:mm" text, the result matches the
                    // yyyy-MM-dd HH:mm form used in add mode.
                    txt_insulin_time.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" +time);

                    timePopupWindow.dismiss();

                    break;
            }
        }
    };


}
