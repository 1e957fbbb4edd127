/*
 * Records a new insulin dose or edits an existing one: the screen fetches the medicine list, lets
 * the user pick a medicine, time and amount, and posts the record to the server. initAllView fixes
 * the order: it starts the medicine-list request, prepares the views, attaches listeners, and then
 * branches on the "status" extra into add mode or edit mode, where the record is loaded by id. The
 * ruler listener keeps the ruler, the amount field and the amount label in step, while the two
 * pop-ups report their choices back through the shared itemclick listener via SharedPreferences.
 * Saving checks the choice and amount, builds signed parameters and closes the screen when the
 * reply code is 1001.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import butterknife.InjectView;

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
import com.elsaria.diabetic.yuntangyi.model.InsulinNewModel;
import com.elsaria.diabetic.yuntangyi.model.OralmedicineAndModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.complication.InsulinNewPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:胰岛素新的记录界面
 */
public class InsulinActivity2 extends BaseActivity implements
        View.OnClickListener {


    @InjectView(R.id.title_center)
    TextView centerTitle;

    @InjectView(R.id.title_right)
    TextView rightTitle;

    @InjectView(R.id.title_left)
    ImageView backImg;


    @InjectView(R.id.addInsulin)
    TextView addInsulin;

    @InjectView(R.id.txt_insulin_time)
    TextView txt_insulin_time;

    @InjectView(R.id.tv_insulin_num)
    TextView tvInsulinNum;

    @InjectView(R.id.edt_insulinNum)
    EditText edt_insulinNum;

    @InjectView(R.id.edt_insulin_beizhu)
    EditText edt_insulin_beizhu;

    @InjectView(R.id.lay_insulin_time)
    LinearLayout lay_insulin_time;  //时间选择

    /**
     * Kept so that itemclick can dismiss the window created by the most recent click on the time
     * row.
     */
    TimePopupWindow timePopupWindow;

    @InjectView(R.id.ruler_weight)
    DecimalScaleRulerView mWeightRulerView;


    @InjectView(R.id.sc)
    ScrollView ib_sc;

    LinearLayout details_all;

    /**
     * Medicine id chosen in the pop-up or loaded in edit mode. sendInsulin refuses to post while
     * it is still empty.
     */
    String InsulinId = "";
    /**
     * Sent as mtype on every save; nothing in this class changes it.
     */
    String mtype = "1";

    /**
     * Overwritten by initIntent from the "status" extra; any value other than "add" selects edit
     * mode.
     */
    String status = "add";
    /**
     * Record id from the "Mid" extra. It stays empty in add mode and is sent as jlid on save.
     */
    String MId = "";

    /**
     * Start value for the ruler, replaced with the ruler's value on each move.
     */
    private float mWeight = 7.0f;

    /**
     * Stays null until the medicine-list response is parsed, so the medicine pop-up cannot open
     * before then.
     */
    OralmedicineAndModel andModel;
    InsulinNewPopupWindow newPopupWindow;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_insulin;
    }


    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.insulin_all);
        // The list request is asynchronous, so it starts first. Views are prepared before
        // listeners are attached, so the placeholder text initView writes into the amount field
        // never reaches the TextWatcher. initIntent runs last because edit mode fills fields that
        // must already be set up.
        getAllInsulin();//获取胰岛素所有的药品弹出框
        initView();
        setListener();
        initIntent();
    }

    public void initView() {
        // Number-only keyboard, although the field starts with the insulin_num string as its text
        // rather than a number.
        edt_insulinNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        rightTitle.setText(getString(R.string.yty_preservation));

        tvInsulinNum.setText(getString(R.string.insulin_num));
        edt_insulinNum.setText(getString(R.string.insulin_num));
        mWeightRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32),
                DrawUtil.dip2px(24), DrawUtil.dip2px(14),
                DrawUtil.dip2px(9), DrawUtil.dip2px(12));
        // The ruler starts at mWeight, 7.0.
        mWeightRulerView.initViewParam(mWeight, 0, 50, 10);
    }

    private void setListener() {
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Stops the enclosing ScrollView from taking over the drag while the ruler moves.
                ib_sc.requestDisallowInterceptTouchEvent(true);
                // The float is truncated, not rounded: a ruler value of 7.8 shows as 7 in both
                // label and field, and the field's watcher then checks it against 0..500.
                tvInsulinNum.setText("" + (int) value + "");
                edt_insulinNum.setText("" + (int) value + "");
                edt_insulinNum.setFocusable(true);
                mWeight = value;
            }
        });
        edt_insulinNum.addTextChangedListener(new TextWatcher() {

            // Accepted range for a typed amount. min and max are never -1 here, so the guard below
            // passes whenever start is non-negative.
            private int min = 0;
            private int max = 500;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (start >= 0 && min != -1 && max != -1) {
                    // Text that is empty or not a plain integer, such as the initial placeholder,
                    // throws NumberFormatException, which is swallowed so the text stays as it is.
                    try {
                        // Typing 650 parses to 650, which exceeds max, so the text is replaced by
                        // "500" with the caret moved to index 3. That setText fires this watcher
                        // again, which now takes the in-range branch and only moves the caret.
                        int num = Integer.parseInt(s.toString());
                        if (num > max) {
                            CharSequence charSequence = String.valueOf(max);
                            edt_insulinNum.setText(charSequence);
                            edt_insulinNum.setSelection(charSequence.length());
                        } else if (num < min) {
                            edt_insulinNum.setText(String.valueOf(min));
                        } else {
                            edt_insulinNum.setSelection(s.length());
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // These four views send their clicks to this activity's onClick, while the pop-ups receive
        // itemclick instead.
        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        addInsulin.setOnClickListener(this);
        lay_insulin_time.setOnClickListener(this);
    }

    /**
     * @Desc TODO(获取intent传过来的值)
     */
    private void initIntent() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        // Add mode titles the screen and pre-fills the time with the current moment in yyyy-MM-dd
        // HH:mm form, which the time pop-up later receives as its starting value.
        if (status.equals("add")) {
            centerTitle.setText(getString(R.string.yty_insulin));
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String time = formatter.format(curDate);
            txt_insulin_time.setText(time);
        } else {
            centerTitle.setText(getString(R.string.yty_update_insulin));
            MId = intent.getStringExtra("Mid");
            // Edit mode fetches the stored record asynchronously, so the fields keep their initial
            // values until the reply arrives.
            getInsulinNew();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addInsulin:
                // Opens only once getAllInsulin has stored a non-empty list. Before that reply
                // arrives, or if it never does, the click does nothing.
                if (andModel != null && andModel.getList() != null && andModel.getList().size() > 0) {
                    newPopupWindow = new InsulinNewPopupWindow(InsulinActivity2.this, andModel, itemclick);
                    // The soft keyboard is hidden first so it does not cover the pop-up anchored
                    // to the bottom of the root layout.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    newPopupWindow.showAtLocation(findViewById(R.id.insulin_all), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.lay_insulin_time:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // A new pop-up is created on each click, seeded with the time currently shown.
                timePopupWindow = new TimePopupWindow(InsulinActivity2.this, txt_insulin_time.getText().toString(), itemclick);
                timePopupWindow.showAtLocation(findViewById(R.id.insulin_all), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus, so the keyboard call is
                // wrapped and any exception is only printed.
                try {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts only when Tools.backIsLogin returns true.
                if (Tools.backIsLogin(InsulinActivity2.this)) {
                    sendInsulin();
                }
                break;
            }
        }
    }

    /**
     * Shared by both pop-ups: each confirm button writes its choice to SharedPreferences, and this
     * listener reads it back, branching on the button id.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.medicine2_ok:
                    SharedPreferences sp1 = getSharedPreferences(
                            "new", Context.MODE_PRIVATE);
                    String result = sp1.getString("result", "");
                    Log.e("onClick: ", result);
                    // The stored string is comma-separated, with the name at index 0 and the
                    // medicine id at index 2. For example, "A,b,12" shows "A" and sets InsulinId
                    // to "12".
                    String[] results = result.split(",");
                    addInsulin.setText(results[0]);
                    InsulinId = results[2];
                    newPopupWindow.dismiss();
                    break;
                case R.id.time_ok:
                    SharedPreferences sp = getSharedPreferences(
                            "insulin", Context.MODE_PRIVATE);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    String time = formatter.format(curDate);
                    // Only the part after the year comes from preferences. The current year is
                    // prefixed, so a stored "MM-dd HH:mm" value becomes the full yyyy-MM-dd HH:mm
                    // form used in add mode.
                    txt_insulin_time.setText(time + "-" + sp.getString("time", ""));
                    timePopupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * @Desc TODO(保存提交)
     */
    public void sendInsulin() {
        // peekDecorView returns null if the window has no decor yet, hence the check before hiding
        // the keyboard.
        View view = getWindow().peekDecorView();//用来抓取当前窗口的view
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        final String num = edt_insulinNum.getText().toString();
        // A missing medicine is reported before a missing amount, and nothing is sent until both
        // are present.
        if (InsulinId.equals("")) {
            CustomToast.showToast(InsulinActivity2.this, getString(R.string.no_select_insulin), Toast.LENGTH_SHORT);
        } else if (num.equals("")) {
            CustomToast.showToast(InsulinActivity2.this, getString(R.string.no_select_num), Toast.LENGTH_SHORT);
        } else {
            RequestParams params = setInsulinParams(num);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, "https://service.example/api/index.php", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String backJson = responseInfo.result;
                            Log.e("onSuccess: insulin", backJson);
                            try {
                                JSONObject js = new JSONObject(backJson);
                                String res = js.getString("res");
                                String msg = js.getString("msg");
                                // 1001 shows the server message and closes the screen. 1002 shows
                                // the login-invalid message and opens LoginActivity while this
                                // screen stays open. Any other code just shows the message. A
                                // reply that is not JSON, or lacks res or msg, only prints the
                                // stack trace.
                                if (res.equals("1001")) {
                                    CustomToast.showToast(InsulinActivity2.this, msg, Toast.LENGTH_SHORT);
                                    finish();
                                } else if (res.equals("1002")) {
                                    CustomToast.showToast(InsulinActivity2.this, getString(R.string.yty_login_invalid), Toast.LENGTH_SHORT);
                                    startActivity(new Intent(InsulinActivity2.this, LoginActivity.class));
                                } else {
                                    CustomToast.showToast(InsulinActivity2.this, msg, Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        }
    }

    /**
     * @param num
     * @return TODO(Insulin设题参数)
     */
    private RequestParams setInsulinParams(String num) {
        // Fields are read from the views at call time, so the time sent is whatever
        // txt_insulin_time displays. SignUtil.setParam turns the map into the request parameters.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "insulin");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(InsulinActivity2.this));
        hp.put("medication_id", InsulinId);
        hp.put("num", num);
        hp.put("addtime", txt_insulin_time.getText().toString());
        hp.put("note", edt_insulin_beizhu.getText().toString());
        // Empty in add mode, the loaded record id in edit mode.
        hp.put("jlid", MId);
        hp.put("mtype", mtype);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * @Desc TODO(获取要修改的单个值)
     */
    public void getInsulinNew() {
        RequestParams params = setInsulinDataParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                Gson gson = new Gson();
                // Gson maps the whole reply onto InsulinNewModel, including res, msg and the
                // record under list.
                InsulinNewModel insulinNewModel = gson.fromJson(backJson, InsulinNewModel.class);
                if (insulinNewModel.getRes().equals("1001")) {
                    if (insulinNewModel.getList() != null) {

                        // Copies the record into every input, so a later save posts the loaded
                        // values unless the user changes them.
                        InsulinId = insulinNewModel.getList().getMedication_id();
                        edt_insulin_beizhu.setText(insulinNewModel.getList().getNote());
                        txt_insulin_time.setText(insulinNewModel.getList().getAddtime());
                        // This setText passes through the amount field's watcher, so a loaded
                        // amount above 500 becomes "500" in the field while the label keeps the
                        // original.
                        edt_insulinNum.setText(insulinNewModel.getList().getNum());
                        tvInsulinNum.setText(insulinNewModel.getList().getNum());
                        addInsulin.setText(insulinNewModel.getList().getName());

                        // The ruler is reset to the loaded amount, parsed from its string form.
                        mWeightRulerView.initViewParam(Float.valueOf(insulinNewModel.getList().getNum()), 0, 500, 10);
                    }
                } else {
                    CustomToast.showToast(InsulinActivity2.this, insulinNewModel.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Description: 获取单条胰岛素记录参数
     *
     * @return
     */
    private RequestParams setInsulinDataParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        // Unlike the other two requests, this one carries no ident_code; the record is chosen by
        // type and MId.
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("type", "insulin");
        hp.put("id", MId);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * @return void
     * @Description (TODO获取胰岛素所有药品)
     */
    private void getAllInsulin() {
        RequestParams params = getInsulinListParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://service.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess:改胰岛素", backJson);
                Gson gson = new Gson();
                // The only place andModel is set; the addInsulin click reads it.
                andModel = gson.fromJson(backJson, OralmedicineAndModel.class);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    /**
     * @return RequestParams
     * @Description 获取胰岛素列表参数
     */
    private RequestParams getInsulinListParams() {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        // Requests the medicine list for the logged-in user, identified by the ident_code from
        // Tools.
        hp.put("m", "insulin_list");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(InsulinActivity2.this));

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


}
