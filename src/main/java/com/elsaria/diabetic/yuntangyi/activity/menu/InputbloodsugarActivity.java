/*
 * Lets the user record one blood-sugar reading, either a new one or an edit of a stored record,
 * and uploads it to the server. initAllView sets up the window, then the widgets, then the text
 * watcher. initView reads the 'status' extra to prefill the date text, the time point and the
 * ruler value, and it fetches the stored record when an id other than "0" is passed. The ruler,
 * the time-point radio buttons, the time popup and the server reply all write shared fields
 * (mWeight, gridCheck, isKong, date, strY) and the date text, which setColor, checkTime and
 * setAddParamsMap read back. Tapping the right title runs preservationBlood, which validates the
 * shown value, posts it and caches it in the 'lastBlood' preferences.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.elsaria.diabetic.yuntangyi.model.InpotbloodsugarModle;
import com.elsaria.diabetic.yuntangyi.popupwindow.SignPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录入血糖
 */
public class InputbloodsugarActivity extends BaseActivity implements View.OnClickListener {
    TextView rightTitle, centerTitle, inputblood_txt_date;
    ImageView backImg;
    /**
     * hm is reassigned on every pass of the loop in initView, so each entry of mDatas gets its own
     * map.
     */
    HashMap<String, String> hm;
    EditText edt_blood, edt_input;
    LinearLayout lay_time;
    /**
     * id stays "0" for a new reading. Any other value, taken from the 'id' extra, marks an edit:
     * it triggers getBloodSugar and is sent as the 'id' parameter on upload.
     */
    String id = "0";
    ArrayList<HashMap<String, String>> mDatas = new ArrayList<HashMap<String, String>>();
    /**
     * The nine time-point labels follow the order of the radio buttons. The chosen label is kept
     * in gridCheck and sent as time_point; index 8 belongs to rdb_zidingyi, which initView
     * disables.
     */
    String gridString[] = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "自定义"};
    RadioButton rdb_lingchen, rdb_zaoqian, rdb_zaohou, rdb_wuqian, rdb_wuhou, rdb_wanqian, rdb_wanhou, rdb_shuiqian, rdb_zidingyi;
    /**
     * The buttons are split over three RadioGroups, and a group only keeps its own buttons
     * exclusive. Every selection path therefore clears the other two groups by hand, so that a
     * single time point stays checked.
     */
    RadioGroup rg_top, rg_center, rg_bottom;
    private SignPopupWindow mSignPop;
    RelativeLayout details_all;
    /**
     * Loading overlay, shown when addBloodsugar starts and hidden in the branches of its response
     * callbacks.
     */
    RelativeLayout denglvDonghua;
    View view = null;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_inputbloodsugar;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Order matters: initView must run before initClick, because the watcher is attached to
        // edt_blood, which initView looks up.
        setTitleType();
        initView();
        initClick();
    }

    private void setTitleType() {
        // From KitKat on, the status bar is made translucent. On older releases the root ibs_all
        // is pulled up by 20dp instead, through a negative top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            details_all = ((RelativeLayout) findViewById(R.id.ibs_all));
            // This cast requires ibs_all's layout params to be FrameLayout.LayoutParams, that is,
            // its parent must be a FrameLayout.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) details_all.getLayoutParams();
            linearParams.setMargins(0, -Tools.Dp2Px(this, 20), 0, 0);// 通过自定义坐标来放置你的控件
            details_all.setLayoutParams(linearParams);
        }
    }

    /**
     * mWeightRulerView picks the value and mWeightValueTwo shows it. The shown text, not mWeight,
     * is what preservationBlood validates and setAddParamsMap uploads.
     */
    DecimalScaleRulerView mWeightRulerView;
    TextView mWeightValueTwo;
    ScrollView ib_sc;

    /**
     * Finds the views, configures the ruler and prefills the form from the intent. Both modes need
     * the 'status' extra. Mode "1" also needs 'date' (as MM-dd), 'id' and 'sugar', plus 'point'
     * when id is "0"; a missing one leads to a NullPointerException at its equals, switch or
     * parse.
     */
    public void initView() {
        mWeightRulerView = (DecimalScaleRulerView) findViewById(R.id.ruler_weight);
        mWeightValueTwo = (TextView) findViewById(R.id.tv_user_weight_value_two);
        ib_sc = (ScrollView) findViewById(R.id.ib_sc);
        //设置显示参数
        mWeightRulerView.setParam(
                DrawUtil.dip2px(10),//上方文字和尺子间的距离
                DrawUtil.dip2px(32),//尺子的高度
                DrawUtil.dip2px(24),//长注释线的高度
                DrawUtil.dip2px(14),//短注释线的高度
                DrawUtil.dip2px(9),//尺子和下方文字距离
                DrawUtil.dip2px(12)//长短注释线和注释之间间隔

        );
        //设置初始参数值
        mWeightRulerView.initViewParam(mWeight, 0, 25, 1);
        //设置改变监听

        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Stops the enclosing ScrollView from intercepting the touch stream, so a drag on
                // the ruler is not taken over as a scroll.
                ib_sc.requestDisallowInterceptTouchEvent(true);
                // The new value is recolored with the current isKong bounds and shown as float
                // text, e.g. 6.5f becomes "6.5". It is also stored in mWeight.
                setColor(value);
                mWeightValueTwo.setText(value + "");
                mWeight = value;

            }
        });
        denglvDonghua = (RelativeLayout) findViewById(R.id.denglvDonghua);
        centerTitle = (TextView) findViewById(R.id.title_center);
        rightTitle = (TextView) findViewById(R.id.title_right);
        inputblood_txt_date = (TextView) findViewById(R.id.inputblood_txt_date);
        backImg = (ImageView) findViewById(R.id.title_left);
        edt_input = (EditText) findViewById(R.id.edt_input);
        edt_blood = (EditText) findViewById(R.id.edt_blood);
        lay_time = (LinearLayout) findViewById(R.id.lay_time);
        rg_top = (RadioGroup) findViewById(R.id.rg_top);
        rg_center = (RadioGroup) findViewById(R.id.rg_center);
        rg_bottom = (RadioGroup) findViewById(R.id.rg_bottom);
        rdb_lingchen = (RadioButton) findViewById(R.id.rdb_lingchen);
        rdb_zaoqian = (RadioButton) findViewById(R.id.rdb_zaoqian);
        rdb_zaohou = (RadioButton) findViewById(R.id.rdb_zaohou);
        rdb_wuqian = (RadioButton) findViewById(R.id.rdb_wuqian);
        rdb_wuhou = (RadioButton) findViewById(R.id.rdb_wuhou);
        rdb_wanqian = (RadioButton) findViewById(R.id.rdb_wanqian);
        rdb_wanhou = (RadioButton) findViewById(R.id.rdb_wanhou);
        rdb_shuiqian = (RadioButton) findViewById(R.id.rdb_shuiqian);
        rdb_zidingyi = (RadioButton) findViewById(R.id.rdb_zidingyi);
        rdb_lingchen.setOnClickListener(this);
        rdb_zaoqian.setOnClickListener(this);
        rdb_zaohou.setOnClickListener(this);
        rdb_wuqian.setOnClickListener(this);
        rdb_wuhou.setOnClickListener(this);
        rdb_wanqian.setOnClickListener(this);
        rdb_wanhou.setOnClickListener(this);
        rdb_shuiqian.setOnClickListener(this);
        rdb_zidingyi.setEnabled(false);
        edt_blood.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        centerTitle.setText("血糖输入");
        rightTitle.setText("上传");
        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        lay_time.setOnClickListener(this);


        // Builds mDatas as nine single-entry maps in label order, each holding one label under the
        // key grid_txt.
        for (int i = 0; i < gridString.length; i++) {
            hm = new HashMap<String, String>();
            hm.put("grid_txt", gridString[i]);
            mDatas.add(hm);
        }
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        // Mode "0" creates a reading for today. The date text becomes the current year and MM-dd
        // with a fixed 07:00. checkTime then sees that gridCheck is still empty and picks the time
        // point for hour 7.
        if (status.equals("0")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            // str has the form yyyy-MM-dd HH:mm:ss, so characters 0–3 give the year and 5–9 give
            // the MM-dd part kept in date. Radio clicks later rebuild the text as strY-date plus
            // their own time.
            strY = str.substring(0, 4);
            date = str.substring(5, 10);
            inputblood_txt_date.setText(strY + "-" + (date) + " " + "07:00");
            checkTime();
            // Reads the hour back from the last five characters of the text. For "yyyy-MM-dd
            // 07:00" (16 characters) it takes characters 11–12, "07", so hour is 7 and isKong ends
            // up true, the same result checkTime gave.
            int hour = Integer.parseInt(inputblood_txt_date.getText().toString().substring((inputblood_txt_date.getText().toString().length() - 5), (inputblood_txt_date.getText().toString().length() - 3)));
            if (hour > 4 && hour < 8) {
                isKong = true;
            } else {
                isKong = false;
            }
            setColor(mWeight);
            mWeightValueTwo.setText(mWeight + "");
            mWeightRulerView.initViewParam(mWeight, 0, 25, 1);
        } else if (status.equals("1")) {
            date = intent.getStringExtra("date");
            Log.e("initView: ", "date===" + date);
            SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");
            Date curDateY = new Date(System.currentTimeMillis());//获取当前时间
            strY = formatterY.format(curDateY);
            id = intent.getStringExtra("id");
            // An id other than "0" means a stored record, whose note, time and time point are
            // filled in later by getBloodSugar's callback. Otherwise the 'point' extra "1"–"8"
            // picks the radio button, the label, isKong and a default time. Any other point leaves
            // the time at 08:00, with nothing checked and gridCheck empty.
            if (!id.equals("0")) {
                getBloodSugar();
            } else {
                String point = intent.getStringExtra("point");
                String time = "08:00";
                switch (point) {
                    case "1":
                        gridCheck = gridString[0];
                        rdb_lingchen.setChecked(true);
                        time = "04:00";
                        isKong = false;
                        break;
                    // Only point "2" (早餐前) turns isKong on, which lowers setColor's red bound to
                    // 7.2.
                    case "2":
                        gridCheck = gridString[1];
                        rdb_zaoqian.setChecked(true);
                        time = "07:00";
                        isKong = true;
                        break;
                    case "3":
                        gridCheck = gridString[2];
                        rdb_zaohou.setChecked(true);
                        time = "09:00";
                        isKong = false;
                        break;
                    case "4":
                        gridCheck = gridString[3];
                        rdb_wuqian.setChecked(true);
                        time = "11:00";
                        isKong = false;
                        break;
                    case "5":
                        gridCheck = gridString[4];
                        rdb_wuhou.setChecked(true);
                        time = "13:00";
                        isKong = false;
                        break;
                    case "6":
                        gridCheck = gridString[5];
                        rdb_wanqian.setChecked(true);
                        time = "17:00";
                        isKong = false;
                        break;
                    case "7":
                        gridCheck = gridString[6];
                        rdb_wanhou.setChecked(true);
                        time = "20:00";
                        isKong = false;
                        break;
                    case "8":
                        gridCheck = gridString[7];
                        rdb_shuiqian.setChecked(true);
                        time = "22:00";
                        isKong = false;
                        break;
                }
                inputblood_txt_date.setText(strY + "-" + date + " " + time);
            }
            String sugar = intent.getStringExtra("sugar");
            // A sugar of "--" falls back to 7.0. Anything else must parse as a float, e.g. "6.8"
            // gives 6.8f, or parseFloat throws.
            if (sugar.equals("--")) {
                mWeight = 7.0f;
            } else {
                mWeight = Float.parseFloat(sugar);
            }
            // setColor must run after isKong is settled above, because it picks the upper bound
            // from it.
            setColor(mWeight);
            mWeightValueTwo.setText(mWeight + "");
            mWeightRulerView.initViewParam(mWeight, 0, 33.3f, 1);
        }
    }

    /**
     * Chooses setColor's upper bound: 7.2 when true, 10 when false. Radio clicks and checkTime
     * change it but do not recolor, so the new bound applies from the next setColor call, e.g. the
     * next ruler move.
     */
    boolean isKong = true;

    /**
     * Colors the displayed value in three bands, with the low cut at 3.9 in both modes. For
     * example, 8.0 is red when isKong is true (above 7.2) but green when false (not above 10). A
     * value of exactly 3.9, or exactly the upper bound, counts as green.
     */
    private void setColor(float value) {
        if (isKong) {
            if (value < 3.9) {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.title_color));
            } else if (value > 7.2) {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.menu_red));
            } else {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.menu_green));
            }
        } else {
            Log.e("skfdhfalses", "isKong" + isKong);
            if (value < 3.9) {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.title_color));
            } else if (value > 10) {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.menu_red));
            } else {
                mWeightValueTwo.setTextColor(getResources().getColor(R.color.menu_green));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar, the time row and the time-point buttons. Each button stores its
        // label in gridCheck, clears the other two groups, sets isKong and rewrites the date text
        // as strY-date with that point's fixed time, replacing any time chosen in the popup.
        switch (v.getId()) {
            case R.id.lay_time:
                selectTime();
                break;
            case R.id.edt_input:
                Toast.makeText(this, "444", Toast.LENGTH_SHORT).show();
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                preservationBlood();
                break;
            // Which groups are cleared follows the layout. The first three buttons sit in rg_top,
            // the next three in rg_center and the last three in rg_bottom, so each case clears the
            // two groups its button is not in.
            case R.id.rdb_lingchen:
                gridCheck = gridString[0];
                rg_center.clearCheck();
                rg_bottom.clearCheck();
                isKong = false;
                Log.e("onClick", ":onClick " + strY + "-" + date);
                // Picking 凌晨 sets the time part to 04:00; the other cases below do the same with
                // their own times.
                inputblood_txt_date.setText(strY + "-" + date + " " + "04:00");
                break;
            case R.id.rdb_zaoqian:
                gridCheck = gridString[1];
                rg_center.clearCheck();
                rg_bottom.clearCheck();
                isKong = true;
                Log.e("onClick", ":onClick " + strY + "-" + date);
                inputblood_txt_date.setText(strY + "-" + date + " " + "07:00");
                break;
            case R.id.rdb_zaohou:
                gridCheck = gridString[2];
                rg_center.clearCheck();
                rg_bottom.clearCheck();
                isKong = false;
                Log.e("onClick: ",date );

                inputblood_txt_date.setText(strY + "-" + date + " " + "09:00");
                break;
            case R.id.rdb_wuqian:
                gridCheck = gridString[3];
                rg_top.clearCheck();
                rg_bottom.clearCheck();
                isKong = false;
                inputblood_txt_date.setText(strY + "-" + date + " " + "11:00");
                break;
            case R.id.rdb_wuhou:
                gridCheck = gridString[4];
                rg_top.clearCheck();
                rg_bottom.clearCheck();


                inputblood_txt_date.setText(strY + "-" + date + " " + "13:00");
                isKong = false;
                break;
            case R.id.rdb_wanqian:
                gridCheck = gridString[5];
                rg_top.clearCheck();
                rg_bottom.clearCheck();
                inputblood_txt_date.setText(strY + "-" + date + " " + "17:00");
                isKong = false;
                break;
            case R.id.rdb_wanhou:
                gridCheck = gridString[6];
                rg_center.clearCheck();
                rg_top.clearCheck();
                isKong = false;
                inputblood_txt_date.setText(strY + "-" + date + " " + "20:00");

                break;
            case R.id.rdb_shuiqian:
                gridCheck = gridString[7];
                rg_center.clearCheck();
                rg_top.clearCheck();
                isKong = false;
                inputblood_txt_date.setText(strY + "-" + date + " " + "22:00");
                break;
            case R.id.rdb_zidingyi:
                gridCheck = gridString[8];
                rg_center.clearCheck();
                rg_top.clearCheck();
                isKong = false;
                inputblood_txt_date.setText(strY + "-" + date + " " + "04:00");
                break;
        }
    }

    String gridCheck = "";
    /**
     * date holds MM-dd and strY the four-digit year. Together they prefix every time written by a
     * radio click.
     */
    String date = "";
    String status = "";
    String strY = "";
    /**
     * The ruler's current value, and the default of 7.0 when no other value is given. The ruler
     * listener keeps it in step with the shown text.
     */
    private float mWeight = 7.0f;

    private void selectTime() {
        // Hides the soft keyboard, then opens TimePopupWindow seeded with the current time as
        // yyyy-MM-dd HH:mm:ss and anchored at the bottom of ibs_all. Its confirm button is handled
        // by itemclick.
        view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // 强制隐藏软键盘
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        timePopupWindow = new TimePopupWindow(this, str, itemclick);
        timePopupWindow.showAtLocation(findViewById(R.id.ibs_all), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 保存血糖
     */
    private void preservationBlood() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // 强制隐藏软键盘
        }
        // The check uses the text under the ruler, which is always set from a float, so zero shows
        // as "0.0" and is rejected. Values above 33.3 are rejected too, and parseDouble only ever
        // sees float text.
        String blood = mWeightValueTwo.getText().toString();
        if (blood.equals("0.0")) {
            CustomToast.showToast(this, "别闹,快输入血糖吧", Toast.LENGTH_SHORT);
        } else if (Double.parseDouble(blood) > 33.3) {
            CustomToast.showToast(this, "不要乱输血糖值哦", Toast.LENGTH_SHORT);
        } else {
            //判断是否登陆
            if (Tools.backIsLogin(this)) {
                // The upload starts only for a logged-in user.
                addBloodsugar();
                // The 'lastBlood' preferences are written right after the request is sent, without
                // waiting for the reply. They therefore hold the last reading submitted, even if
                // the server then rejects it.
                SharedPreferences sharedPreferences = getSharedPreferences("lastBlood",
                        Activity.MODE_PRIVATE);
                Editor editor = sharedPreferences.edit();
                String inputSuagr = mWeightValueTwo.getText().toString();
                // The stored text must contain a decimal point. Float text such as "7.0" already
                // has one, so ".0" is only appended otherwise.
                if (!Tools.containsString(inputSuagr, ".")) {
                    inputSuagr = (inputSuagr + ".0");
                }
                Log.e("onClick: ", Tools.containsString(inputSuagr, ".") + "");
                editor.putString("blood", inputSuagr);
                editor.putString("gridCheck", gridCheck);
                // Turns the date text "yyyy-MM-dd HH:mm" into month and day from characters 5–6
                // and 8–9. For MM = 03 and dd = 08 it stores 03月08日. A text shorter than 10
                // characters would make substring throw.
                editor.putString("time", inputblood_txt_date.getText().toString().substring(5, 7) + "月" + inputblood_txt_date.getText().toString().substring(8, 10) + "日");
                editor.putString("beizhu", edt_input.getText().toString());
                editor.commit();
            }
        }
    }

    public void initClick() {
        // Keeps edt_blood to at most two integer digits and one decimal, and colors it by the
        // 3.9/7.2 bands whatever isKong is.
        edt_blood.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText inside onTextChanged fires the watcher again with the trimmed
                // text. That text passes these checks, so the recursion stops after one level. For
                // example, "12.34" becomes "12.3", and "123" without a point becomes "12".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        edt_blood.setText(s);
                        edt_blood.setSelection(s.length());
                    }
                } else {
                    if (s.length() > 2) {
                        s = s.toString().substring(0, 2);
                        edt_blood.setText(s);
                        edt_blood.setSelection(2);
                    }
                }
                // A lone "." becomes "0." with the cursor after the point. Java's parseDouble
                // accepts "0." as 0.0.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_blood.setText(s);
                    edt_blood.setSelection(2);
                }
                // A leading zero may only be followed by a point, so "05" is cut back to "0" and
                // the method returns before coloring.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_blood.setText(s.subSequence(0, 1));
                        edt_blood.setSelection(1);
                        return;
                    }
                }
                // Empty text is skipped, because parseDouble would throw on it. The upper bound
                // here is always 7.2, unlike in setColor.
                if (s.length() > 0) {
                    double sugarTxt = Double.parseDouble(s.toString());
                    if (sugarTxt < 3.9) {
                        edt_blood.setTextColor(getResources().getColor(R.color.title_color));
                    } else if (sugarTxt > 7.2) {
                        edt_blood.setTextColor(getResources().getColor(R.color.menu_red));
                    } else {
                        edt_blood.setTextColor(getResources().getColor(R.color.menu_green));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void checkTime() {
        // Parses the hour at characters 11–12 of the date text, which therefore needs the form
        // "yyyy-MM-dd HH…", or substring or parseInt throws. The method only acts when gridCheck
        // is empty, so a caller that wants a fresh choice clears gridCheck first, as itemclick
        // does.
        int hour = Integer.parseInt(inputblood_txt_date.getText().toString().substring(11, 13));
        Log.e("addBloodsugar: ", hour + "");

            if (gridCheck.equals("")) {
                Log.e("addBloodsugar: ", "in");
                // Hours map to points as 0–4 凌晨, 5–7 早餐前, 8–9 早餐后, 10–11 午餐前, 12–14 午餐后, 15–17
                // 晚餐前, 18–20 晚餐后 and 21–24 睡前. For hour 16, 晚餐前 is checked and rg_top and
                // rg_bottom are cleared. Unlike onClick, this leaves the date text as it is.
                switch (hour) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        gridCheck = gridString[0];
                        rdb_lingchen.setChecked(true);
                        rg_center.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = false;
                        break;
                    case 5:
                    case 6:
                    case 7:
                        gridCheck = gridString[1];
                        rdb_zaoqian.setChecked(true);
                        rg_center.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = true;
                        break;
                    case 8:
                    case 9:
                        gridCheck = gridString[2];
                        rdb_zaohou.setChecked(true);
                        rg_center.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = false;
                        break;
                    case 10:
                    case 11:
                        gridCheck = gridString[3];
                        rdb_wuqian.setChecked(true);
                        rg_top.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = false;

                        break;
                    case 12:
                    case 13:
                    case 14:
                        gridCheck = gridString[4];
                        rdb_wuhou.setChecked(true);
                        rg_top.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = false;
                        break;
                    case 15:
                    case 16:
                    case 17:
                        gridCheck = gridString[5];
                        rdb_wanqian.setChecked(true);
                        rg_top.clearCheck();
                        rg_bottom.clearCheck();
                        isKong = false;
                        break;
                    case 18:
                    case 19:
                    case 20:
                        gridCheck = gridString[6];
                        rdb_wanhou.setChecked(true);
                        rg_center.clearCheck();
                        rg_top.clearCheck();
                        isKong = false;
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        gridCheck = gridString[7];
                        rdb_shuiqian.setChecked(true);
                        rg_center.clearCheck();
                        rg_top.clearCheck();
                        isKong = false;
                        break;
                }
            }

    }

    /**
     * 添加血糖
     */
    public void addBloodsugar() {
        // Shows the overlay and posts the reading built by setAddParamsMap.
        denglvDonghua.setVisibility(View.VISIBLE);
        RequestParams params = setAddParamsMap();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugarlog.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                try {
                    // The reply must hold res, msg and congratulations. If any of them is missing,
                    // getString throws JSONException and only the stack trace is printed.
                    JSONObject jsonObject = new JSONObject(backJson);
                    String res = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    String congratulations = jsonObject.getString("congratulations");
                    // res "1001" means the reading was saved. A congratulations of "1" also opens
                    // SignPopupWindow centered on ibs_all with the yty_get_floret text, and then
                    // msg is toasted. "1002" toasts goto_login2 and opens LoginActivity with an
                    // empty status extra. Any other code only hides the overlay.
                    if (res.equals("1001")) {
                        denglvDonghua.setVisibility(View.GONE);
                        if (congratulations.equals("1")) {
                            //碎片弹出框
                            mSignPop = new SignPopupWindow(InputbloodsugarActivity.this, InputbloodsugarActivity.this.getString(R.string.yty_get_floret),null);
                            mSignPop.showAtLocation(findViewById(R.id.ibs_all),
                                    Gravity.CENTER, 0, 0);
                        }
                        CustomToast.showToast(InputbloodsugarActivity.this, msg, Toast.LENGTH_SHORT);
                    } else if (res.equals("1002")) {
                        denglvDonghua.setVisibility(View.GONE);
                        CustomToast.showToast(InputbloodsugarActivity.this, R.string.goto_login2, Toast.LENGTH_SHORT);
                        startActivity(new Intent(InputbloodsugarActivity.this, LoginActivity.class).putExtra("status", ""));
                    } else {
                        denglvDonghua.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                denglvDonghua.setVisibility(View.GONE);
                CustomToast.showToast(InputbloodsugarActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    private RequestParams setAddParamsMap() {
        // Collects the upload fields: sugar is the shown ruler text, addtime the full date text,
        // time_point the chosen label (empty if no point was set) and note the free text. A fresh
        // random string from Tools.backRadom goes in as rndstring, and SignUtil.setParam turns the
        // map into the request parameters.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "add_bloodsugar");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(InputbloodsugarActivity.this));
        hp.put("sugar", mWeightValueTwo.getText().toString());
        hp.put("addtime", inputblood_txt_date.getText().toString());
        hp.put("time_point", gridCheck);
        hp.put("note", edt_input.getText().toString());
        // id is added only when editing, so a new reading carries no id field.
        if (!id.equals("0")) {
            hp.put("id", id);
        }
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * 获取血糖
     */
    public void getBloodSugar() {
        // Fetches the record named by id. On res "1001" with a list object, the note and date text
        // are replaced. checkTime then picks the point from the fetched hour, since gridCheck is
        // still empty on this path unless a button was tapped meanwhile. The fetched sugar only
        // sets the color: the number shown and passed to the ruler is mWeight, taken from the
        // 'sugar' extra in initView.
        RequestParams params = setObtainParamsMap();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugarlog.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                Gson gson = new Gson();
                // getRes() must return non-null text here, or the equals call throws.
                InpotbloodsugarModle inpotbloodsugarModle = gson.fromJson(backJson, InpotbloodsugarModle.class);
                if (inpotbloodsugarModle.getRes().equals("1001")) {
                    if (!(inpotbloodsugarModle.getList() == null)) {
                        edt_input.setText(inpotbloodsugarModle.getList().getNote());
                        inputblood_txt_date.setText(inpotbloodsugarModle.getList().getAddtime());
                        checkTime();
                // Float.parseFloat needs the fetched sugar to be numeric text.
                setColor(Float.parseFloat(inpotbloodsugarModle.getList().getSugar()));
                        mWeightValueTwo.setText(mWeight + "");
                        mWeightRulerView.initViewParam(mWeight, 0, 33.3f, 1);
                    }
                } else {
                    // Any other res keeps the page open with the values from the intent and shows
                    // the server's msg.
                    CustomToast.showToast(InputbloodsugarActivity.this, inpotbloodsugarModle.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 没取到这条记录: 不留在缺时间、备注的页面上 (保存会改坏记录)
                CustomToast.showToast(InputbloodsugarActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    private RequestParams setObtainParamsMap() {
        // Requests one record: method get_one_data, type bloodsugar, the current id and a fresh
        // random string, signed the same way as the upload.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("type", "bloodsugar");
        hp.put("id", id);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    TimePopupWindow timePopupWindow;
    /**
     * Handles the popup's confirm button. The value stored under 'time' in the 'insulin'
     * preferences is prefixed with the current year and a dash. It must therefore start with MM-dd
     * and an hour, so that checkTime finds the hour at characters 11–12.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.time_ok:
                    SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");
                    Date curDateY = new Date(System.currentTimeMillis());//获取当前时间
                    String strY = formatterY.format(curDateY);
                    SharedPreferences sharedPreferences = getSharedPreferences("insulin",
                            MODE_PRIVATE);
                    inputblood_txt_date.setText(strY + "-" + sharedPreferences.getString("time", ""));
                    // Clearing gridCheck makes checkTime choose the time point again from the
                    // newly picked hour before the popup closes.
                    gridCheck = "";
                    checkTime();
                    timePopupWindow.dismiss();
                    break;
            }
        }
    };
}
