/*
 * Lets the user add or edit one glycated hemoglobin record, made of a value picked on a ruler
 * view, a date-time string and a note. initAllView prepares the window, the ruler and the title
 * bar, then reads the "status" extra: "add" fills in the current time, and anything else fetches
 * the record named by "dietId" from the server. Saving checks the value shown in the label,
 * requires a login, and posts every field, adding the id when editing. The time popup reports its
 * choice through the "time" string in the "insulin" preferences, which itemclick reads.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DecimalScaleRulerView;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DrawUtil;
import com.elsaria.diabetic.yuntangyi.model.GlycatedModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.util.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 糖化血红蛋白界面
 */

public class GlycatedProteinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to each TimePopupWindow as its button listener. On time_ok the label becomes the
     * current year, a dash and the stored "time" string, so the popup must have saved that string
     * before this runs; with nothing stored the label ends up as just the year and a dash. The
     * year always comes from the clock, not from the popup.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.time_ok:
                    SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");
                    Date curDateY = new Date(System.currentTimeMillis());//获取当前时间
                    Log.e("onClick: ", curDateY.toString());
                    String strY = formatterY.format(curDateY);
                    SharedPreferences sharedPreferences = getSharedPreferences("insulin", Context.MODE_PRIVATE);
                    inputblood_txt_date.setText(strY + "-" + sharedPreferences.getString("time", ""));
                    timePopupWindow.dismiss();
                    break;
            }
        }

    };
    /**
     * Record id, empty while adding. setGlycatedParams only sends it when non-empty, which is what
     * turns a save into an update of the fetched record.
     */
    String id = "";

    ArrayList<HashMap<String, String>> mDatas = new ArrayList<HashMap<String, String>>();

    boolean isKong = true;

    private Button btn_confirm;
    private Button btn_cancel;

    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView time;
    private WheelView min;
    private WheelView sec;
    RelativeLayout details_all;
    private LayoutInflater inflater = null;
    HashMap<String, String> hm;
    int n_year, n_month, n_day, n_hour, n_min;

    private int mYear = 1996;

    private int mMonth = 0;

    private int mDay = 1;

    View view = null;
    /**
     * View fields filled by the injector; they are null before injection, so initView must not run
     * earlier.
     */
    @InjectView(R.id.title_center)
    TextView centerTitle;
    @InjectView(R.id.title_right)
    TextView rightTitle;
    String timeString = "";
    String gridCheck = "";
    @InjectView(R.id.inputblood_txt_date)
    TextView inputblood_txt_date;
    String date = "";

    @InjectView(R.id.title_left)
    ImageView backImg;
    @InjectView(R.id.edt_input)
    EditText edt_input;
    @InjectView(R.id.edt_blood)
    EditText edt_blood;
    @InjectView(R.id.lay_time)
    LinearLayout lay_time;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    @InjectView(R.id.ruler_weight)
    DecimalScaleRulerView mWeightRulerView;
    @InjectView(R.id.tv_user_weight_value_two)
    TextView mWeightValueTwo;
    @InjectView(R.id.ib_sc)
    ScrollView ib_sc;
    /**
     * Replaced by the "status" extra in initView; only the exact string "add" selects a new
     * record.
     */
    String status = "add";
    /**
     * Starting ruler value 7.0, then kept in step by the ruler listener; saving sends the label
     * text, not this field.
     */
    private float mWeight = 7.0F;

    TimePopupWindow timePopupWindow;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_glypro;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        initWindow(); //初始化窗口
        initView();
        initClick();

    }

    /**
     * On KitKat and later the status bar is made translucent; on older versions the root ibs_all
     * layout is instead moved up by a negative 20dp top margin. The flag is then added once more
     * on every version.
     */
    private void initWindow() {
        //Android4.4及以上，开启透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            details_all = (RelativeLayout) findViewById(R.id.ibs_all);
            // The cast assumes ibs_all sits directly in a FrameLayout; any other parent makes this
            // throw ClassCastException.
            FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) details_all.getLayoutParams(); //取控件details_all当前的布局参数
            linearParams.setMargins(0, -Tools.Dp2Px(this, 20), 0, 0);
            details_all.setLayoutParams(linearParams); //使设置好的布局参数应用到控件details_all
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Six drawing sizes for the ruler, each converted from dp to pixels by DrawUtil.
        mWeightRulerView.setParam(
                DrawUtil.dip2px(10),
                DrawUtil.dip2px(32),
                DrawUtil.dip2px(24),
                DrawUtil.dip2px(14),
                DrawUtil.dip2px(9),
                DrawUtil.dip2px(12));
        mWeightRulerView.initViewParam(mWeight, 0, 20, 1);
        // Each ruler move stops the enclosing ScrollView from taking the drag, turns the label
        // green and writes the value, e.g. 7.5f becomes "7.5". That label text is what addGlycated
        // checks and sends.
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                ib_sc.requestDisallowInterceptTouchEvent(true);
                setColor();
                mWeightValueTwo.setText(value + "");
                mWeight = value;
            }
        });
        edt_blood.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        Intent intent = getIntent();
        // The "status" extra is expected to be present, since equals is called on it directly.
        status = intent.getStringExtra("status");
        if (status.equals("add")) {
            centerTitle.setText(getString(R.string.yty_glycosylated_hemoglobin));
            // In add mode the label shows the current time as yyyy-MM-dd HH:mm, the same form
            // later sent as addtime.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String time = formatter.format(curDate);
            inputblood_txt_date.setText(time);
            rightTitle.setText(getString(R.string.yty_preservation));
        } else {
            // Edit mode: the fetch is asynchronous, so until it answers the ruler keeps its
            // starting value and the date label keeps whatever the layout gave it.
            centerTitle.setText(getString(R.string.update_glycosylated_hemoglobin));
            rightTitle.setText(getString(R.string.yty_update));
            id = intent.getStringExtra("dietId");
            getGlycate(id);
        }
    }

    private void setColor() {
        mWeightValueTwo.setTextColor(getResources().getColor(R.color.menu_green));
    }

    /**
     * 获取参数
     */
    private RequestParams setGlycateDataParams(String id) {
        // Builds a signed get_one_data request for type gp with a fresh random string; SignUtil
        // turns the map into RequestParams.
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("type", "gp");
        hp.put("id", id);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 获取糖化血红蛋白请求
     */
    public void getGlycate(String id) {
        // On success the reply is parsed with Gson, and the note, time and value are copied from
        // its list entry. The ruler is then re-initialised with the parsed value, e.g. "6.5" gives
        // 6.5f, so its position matches the label.
        RequestParams params = setGlycateDataParams(id);
        HttpUtils h = new HttpUtils();
        h.send(HttpRequest.HttpMethod.POST, "https://app.glucose-cloud.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String backJson = responseInfo.result;
                        Log.e("糖化血红蛋白: ", backJson);
                        Gson gson = new Gson();
                        GlycatedModel model = gson.fromJson(backJson, GlycatedModel.class);
                        if (model != null) {
                            edt_input.setText(model.getList().getNote());
                            inputblood_txt_date.setText(model.getList().getAddtime());
                            String glycated = model.getList().getValue();
                            mWeightValueTwo.setText(glycated);
                            mWeightRulerView.initViewParam(Float.valueOf(glycated), 0, 20, 1);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // 没取到这条记录: 不留在显示默认值的页面上 (保存会把记录改成默认值)
                        CustomToast.showToast(GlycatedProteinActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                        finish();
                    }

                });
    }


    /**
     * initView registers this listener on the back arrow, title_right and lay_time. Back closes
     * the screen, title_right runs the save checks, and lay_time opens the time picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_time:
                selectTime();
                break;
            case R.id.edt_input:
                Toast.makeText(GlycatedProteinActivity.this, "444", Toast.LENGTH_SHORT).show();
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                addGlycated();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // Hides any open soft keyboard first so it is not left over the popup shown at the bottom
        // of ibs_all.
        view = GlycatedProteinActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) GlycatedProteinActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // A new popup is built on each tap, seeded with the current date label; the field keeps it
        // so itemclick can dismiss it.
        timePopupWindow = new TimePopupWindow(this, inputblood_txt_date.getText().toString(), itemclick);
        timePopupWindow.showAtLocation(this.findViewById(R.id.ibs_all), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加糖化血红蛋白
     */
    private void addGlycated() {
        View view = GlycatedProteinActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) GlycatedProteinActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Checks the label text, not mWeight: exactly "0.0" counts as no value, anything above
        // 33.3 is rejected, and e.g. "7.5" passes. Only a passing value from a logged-in user
        // reaches sendGlycated; when backIsLogin returns false nothing is sent here.
        String glycated = mWeightValueTwo.getText().toString();
        if (glycated.equals("0.0")) {
            CustomToast.showToast(GlycatedProteinActivity.this, getString(R.string.enter_glycosylated_hemoglobin), Toast.LENGTH_SHORT);
        } else if (Double.parseDouble(glycated) > 33.3) {
            CustomToast.showToast(GlycatedProteinActivity.this, getString(R.string.no_enter_error), Toast.LENGTH_SHORT);
        } else {
            if (Tools.backIsLogin(this)) {
                sendGlycated();
            }
        }
    }

    public void initClick() {
        // Restricts edt_blood to two integer digits and one decimal digit. Each setText re-enters
        // this watcher with the shortened text, so the rules run again on the result. Traced:
        // "7.25" has two digits after the dot and becomes "7.2"; "123" becomes "12"; a lone "."
        // becomes "0."; "05" is cut to "0" because its second character is not a dot. Any other
        // non-empty text turns green.
        edt_blood.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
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
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_blood.setText(s);
                    edt_blood.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    edt_blood.setText(s.subSequence(0, 1));
                    edt_blood.setSelection(1);
                } else {
                    if (s.length() > 0) {
                        edt_blood.setTextColor(getResources().getColor(R.color.menu_green));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the loading overlay and posts the record. A reply with res "1001" shows msg and
     * closes; any other res hides the overlay, shows msg and keeps the input on screen.
     */
    public void sendGlycated() {
        denglvDonghua.setVisibility(View.VISIBLE);
        RequestParams params = setGlycatedParams();
        HttpUtils h = new HttpUtils();
        h.send(HttpRequest.HttpMethod.POST, "https://app.glucose-cloud.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String backJson = responseInfo.result;
                        Log.e("糖化蛋白添加yanzheng: ", backJson);
                        // A reply that is not JSON or lacks res or msg only prints the stack
                        // trace, then falls through to finish.
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            String res = jsonObject.getString("res");
                            String msg = jsonObject.getString("msg");
                            if (res.equals("1001")) {
                                CustomToast.showToast(GlycatedProteinActivity.this, msg, Toast.LENGTH_SHORT);
                            } else {
                                // 没存上 (如登录失效): 留在本页, 输入的还在
                                denglvDonghua.setVisibility(View.GONE);
                                CustomToast.showToast(GlycatedProteinActivity.this, msg, Toast.LENGTH_SHORT);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure also closes the screen, so the entered values are not
                        // kept.
                        CustomToast.showToast(GlycatedProteinActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                        finish();
                    }

                });
    }

    /**
     * 获取参数
     */
    private RequestParams setGlycatedParams() {
        // Reads the value label, date label and note at send time. Add and edit both use
        // add_glycated_protein and differ only in the id entry. ident_code comes from
        // Tools.backIsLoginIdentcode for the logged-in user.
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "add_glycated_protein");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("value", mWeightValueTwo.getText().toString());
        hp.put("addtime", inputblood_txt_date.getText().toString());
        hp.put("note", edt_input.getText().toString());
        if (!id.equals("")) {
            hp.put("id", id);
        }
        RequestParams params = SignUtil.setParam(hp);
        Log.e("setGlycatedParams: ", edt_input.getText().toString() + " id= " + id);
        return params;
    }
}
