/*
 * Adds a new exercise record or edits an existing one, depending on the intent extra "sport". The
 * value "add" prefills the current time; any other value fills type, minutes and time from extras
 * and fetches the stored note from the server. The minutes popup and the time popup are both given
 * itemclick, which reads their choices from shared preferences. A type screen started for result
 * sets movement_id and the type text. Saving needs both movement_id and sportTime, then posts the
 * fields as a signed request and finishes when res equals "1001".
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elsaria.diabetic.yuntangyi.model.SportModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.SportPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 添加或修改运动记录
 */
public class SportActivity extends BaseActivity implements View.OnClickListener {

    TextView addMedicine;
    @InjectView(R.id.title_center)
    TextView centerTitle;
    @InjectView(R.id.title_right)
    TextView rightTitle;
    @InjectView(R.id.title_left)
    ImageView leftTitle;
    @InjectView(R.id.sport_nowtime)
    TextView sport_nowtime;
    @InjectView(R.id.sport_type)
    TextView sport_type;
    @InjectView(R.id.sport_time1)
    TextView sport_time;
    @InjectView(R.id.ll_time)
    LinearLayout ll_time;
    @InjectView(R.id.ll_nowtime)
    LinearLayout ll_nowTime;
    @InjectView(R.id.ll_type)
    LinearLayout ll_type;
    @InjectView(R.id.sport_beizhu)
    EditText sport_beizhu;
    /**
     * Both popups are created anew on every open. They are kept in these fields only so that
     * itemclick can dismiss the one whose confirm button was pressed.
     */
    SportPopupWindow sportPopupWindow;
    TimePopupWindow timePopupWindow;
    LinearLayout sport_all;
    /**
     * Holds the raw minutes that are sent as times. The display adds the 分钟 suffix, so this field,
     * not the TextView, is the value to validate and send.
     */
    String sportTime = "";
    /**
     * Any value other than "add" is treated as editing, which loads the record's note and adds
     * sportId to the save request.
     */
    String isAdd = "";//接收的用来分辨是修改还是添加
    String sportId = "";
    /**
     * Holds the type id. It stays empty until a type is returned from SportTypeActivity or passed
     * in for editing. It is sent as the name parameter, and an empty value blocks saving.
     */
    String movement_id = "";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_sport;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.sport_all);
        initView();
    }

    public void initView() {
        rightTitle.setText(getString(R.string.yty_preservation));
        centerTitle.setText(getString(R.string.yty_sport));

        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        sport_beizhu.setOnClickListener(this);
        sport_nowtime.setOnClickListener(this);
        sport_type.setOnClickListener(this);
        sport_time.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_nowTime.setOnClickListener(this);

        Intent intent = getIntent();
        isAdd = intent.getStringExtra("sport");
        // In add mode only the time is prefilled, so type and minutes stay empty until the user
        // picks them. In edit mode the shown values come from the extras, and only the note is
        // fetched by getSport.
        if (isAdd.equals("add")) {
            getNowTime();
        } else {
            sportTime = intent.getStringExtra("sportTime");
            sport_type.setText(intent.getStringExtra("movement"));
            sport_time.setText(sportTime+"分钟");
            sport_nowtime.setText(intent.getStringExtra("addTime"));
            sportId = intent.getStringExtra("sportId");
            movement_id = intent.getStringExtra("movement_id");//获取运动类型id
            getSport();
        }
    }

    //获取当前时间
    private void getNowTime() {
        // Uses the same year-month-day hour:minute layout that is later sent as addtime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = formatter.format(curDate);
        sport_nowtime.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Only the type id and the minutes are checked here; the time and the note are
                // sent as they are.
                if(movement_id.equals("")||sportTime.equals("")){
                    CustomToast.showToast(SportActivity.this, getString(R.string.sprot_incomplete_information), 2000);
                }else{
                    sendSport();
                    // peekDecorView returns null before the window has a decor view, hence the
                    // check before its token is used to hide the keyboard.
                    View view=getWindow().peekDecorView();//隐藏键盘
                    if(view!=null){
                        InputMethodManager inputmanger=(InputMethodManager)getSystemService(SportActivity.this.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.sport_nowtime:
            case R.id.ll_nowtime:
                View view=getWindow().peekDecorView();//隐藏键盘
                if(view!=null){
                    InputMethodManager inputmanger=(InputMethodManager)getSystemService(SportActivity.this.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The shown time string is handed to the popup, and the picked value comes back
                // through itemclick.
                timePopupWindow=new TimePopupWindow(SportActivity.this,sport_nowtime.getText().toString(),itemclick);
                timePopupWindow.showAtLocation(findViewById(R.id.sport_all), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.sport_type:
            case R.id.ll_type:
                // Without a network the type screen is not opened and the click does nothing.
                // Request code 111 is passed, though onActivityResult filters on the result code.
                if (Tools.isNetWork(this)) {
                    Intent intent = new Intent(this, SportTypeActivity.class);
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.sport_time1:
            case R.id.ll_time:
                View view1=getWindow().peekDecorView();//隐藏软键盘
                if(view1!=null){
                    InputMethodManager inputmanger=(InputMethodManager)getSystemService(SportActivity.this.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                sportPopupWindow=new SportPopupWindow(SportActivity.this,itemclick);
                sportPopupWindow.showAtLocation(findViewById(R.id.sport_all), Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    //popupWindow的监听事件
    public View.OnClickListener itemclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // The chosen minutes are not passed to this listener. They are read from the
                // "info_update" preferences under "sportTime", so a missing entry leaves sportTime
                // empty and blocks saving.
                case R.id.sport_ok:
                    SharedPreferences sharedPreferences = getSharedPreferences("info_update", MODE_PRIVATE);
                    sportTime = sharedPreferences.getString("sportTime", "");//获取运动时间
                    sport_time.setText(sharedPreferences.getString("sportTime", "")+"分钟");
                    sportPopupWindow.dismiss();
                    break;
                case R.id.time_ok:
                    // The stored "time" string carries no year, so the current year and a hyphen
                    // are put in front of it before it is shown and later sent as addtime.
                    SharedPreferences sharedPreferences1 = getSharedPreferences("insulin", MODE_PRIVATE);
                    //获取选择的时间
                    sport_nowtime.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" +sharedPreferences1.getString("time", ""));
                    timePopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    //接收运动类型界面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 is accepted. SportTypeActivity has to return that code with "name"
        // and "id" extras; otherwise type and movement_id keep their old values.
        if (resultCode == 111) {
            sport_type.setText(data.getStringExtra("name"));
            movement_id = data.getStringExtra("id");
        }
    }

    /**
     * 发送数据
     */
    public void sendSport() {
        Log.e("sendSport", "name= " + movement_id + "sportTime=  " + sportTime + "addtime== " + sport_nowtime.getText().toString() + "note== " + sport_beizhu.getText().toString() + "sportId== " + sportId);
        RequestParams params = setAddSprotParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject js = new JSONObject(backJson);
                            String res = js.getString("res");
                            String msg = js.getString("msg");
                            // Only res "1001" closes the screen. Any other code shows msg and
                            // keeps the entries for another try.
                            if (res.equals("1001")) {
                                CustomToast.showToast(SportActivity.this, msg, Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                CustomToast.showToast(SportActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure shows a toast and keeps the screen open, unlike the
                        // failure path in getSport.
                        CustomToast.showToast(SportActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Builds the signed save request: name carries the type id, times the raw minutes, addtime the
     * text shown in the time field, and note the typed note.
     */
    private RequestParams setAddSprotParams() {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "add_movement");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));//获取ident_code
        hp.put("name", movement_id);
        hp.put("times", sportTime);
        hp.put("addtime", sport_nowtime.getText().toString());
        hp.put("note", sport_beizhu.getText().toString());
        // id is the only difference between the add request and the edit request.
        if (!isAdd.equals("add")) {
            hp.put("id", sportId);
        }
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Loads the stored note of the record being edited; the other fields were already filled from
     * the extras.
     */
    public void getSport() {
        RequestParams params = setSportDataParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("yanzheng: ", backJson);
                        Gson gson = new Gson();
                        // Gson maps the reply onto SportModel. Only getRes, getMsg and the list's
                        // note are used.
                        SportModel sportModel = gson.fromJson(backJson, SportModel.class);
                        if (sportModel.getRes().equals("1001")) {
                            // A missing list leaves the note box empty without any message.
                            if (sportModel.getList() != null) {
                                sport_beizhu.setText(sportModel.getList().getNote());
                            }
                        } else {
                            CustomToast.showToast(SportActivity.this, sportModel.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 没取到这条记录: 不留在缺备注的页面上 (保存会清掉备注)
                        CustomToast.showToast(SportActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                        finish();
                    }
                });
    }

    /**
     * 获取单条运动记录的请求参数
     */
    private RequestParams setSportDataParams() {
        // type "movement" and id sportId select one record. sportId is only set in edit mode,
        // which is the only mode that calls getSport.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "get_one_data");
        hp.put("rndstring", radom);
        hp.put("type", "movement");
        hp.put("id", sportId);

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }
}
