/*
 * Lets a first-time user pick a diabetes type and then saves the whole profile. On start the
 * activity registers with EventBus, which hands it the sticky String[] from the personal-data
 * screen, and init fires a POST that fetches the type list. A successful reply labels the seven
 * radio buttons and preselects the first type's id. Radio clicks copy the matching type id into
 * typeId. The finish button sends name, gender, height, weight, a birth date derived from age, and
 * typeId in a second POST, then moves on to MainActivity when the server answers "1001". State is
 * shared through fields written by these callbacks: diabetesModel, typeId, the get* strings, year
 * and yueri.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.adapter.ChooseDiabetesAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.ChooseDiabetesModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择糖尿病类型
 */

public class ChooseDiabetasAcricity extends BaseActivity {
    public static final String TAG = ChooseDiabetasAcricity.class.getSimpleName();
    @InjectView(R.id.yindao02_finish)
    Button yindao02Finish;
    @InjectView(R.id.yindao_all)
    LinearLayout yindaoAll;
    @InjectView(R.id.radio1)
    RadioButton radio1;
    @InjectView(R.id.radio2)
    RadioButton radio2;
    @InjectView(R.id.radio3)
    RadioButton radio3;
    @InjectView(R.id.radio4)
    RadioButton radio4;
    @InjectView(R.id.radio5)
    RadioButton radio5;
    @InjectView(R.id.radio6)
    RadioButton radio6;
    @InjectView(R.id.radio7)
    RadioButton radio7;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    /**
     * Parsed reply of the type request; it stays null until that request succeeds, and onClick
     * relies on that to ignore radio clicks made too early.
     */
    ChooseDiabetesModel diabetesModel;
    ChooseDiabetesAdapter diabetesAdapter;
    List<ChooseDiabetesModel.DiabetesTypeBean> typeBeen;
    /**
     * These are filled from the sticky event in getPersonMsg and read back in setSubmitParams;
     * getAge holds age text such as "35.0".
     */
    String getName;
    String getGender;
    String getHigh;
    String getWeight;
    String getAge;
    /**
     * The current year and the rest of today's date in "-MM-dd" form are both set in init, then
     * combined with the age to build the birth date.
     */
    int year;
    String yueri;
    /**
     * Id of the chosen diabetes type; it is set to the first entry when the list arrives and
     * overwritten by each radio click.
     */
    private String typeId;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_choosediabetes;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Registering here delivers the sticky String[] to getPersonMsg on the main thread, so the
        // person fields are set before any submit can happen.
        EventBus.getDefault().register(this);
        Tools.setTopTransparent(this, R.id.yindao_all);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        getType();
        // With the pattern "yyyy-MM-dd", the first four characters are the year, and substring(4)
        // keeps the remainder including its leading hyphen.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
        Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
        String dateString = formatter.format(curDate);
        year = Integer.parseInt(dateString.substring(0,4));
        yueri = dateString.substring(4,dateString.length());
    }

    public void getType() {
        RequestParams params = setTypeDataParams();
        // Shows the loading overlay; both the success and the failure callback hide it again.
        denglvDonghua.setVisibility(View.VISIBLE);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.glucose-app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        final String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        Gson gson = new Gson();
                        try {
                            // A reply that is not valid JSON leaves diabetesModel unchanged, which
                            // is null on the first request, so the else branch below shows the
                            // failure toast.
                            diabetesModel = gson.fromJson(backJson,ChooseDiabetesModel.class);
                        } catch (JsonSyntaxException e) {// 回答不是 JSON (如出错页)
                            e.printStackTrace();
                        }
                        denglvDonghua.setVisibility(View.GONE);
                        // "1001" is the success code checked by both requests on this screen. The
                        // radio buttons are labelled by position from entries 0 to 6, and the
                        // first entry's id becomes the default choice, so finish works without a
                        // radio click.
                        if (diabetesModel != null && diabetesModel.getRes().equals("1001")) {
                                    radio1.setText(diabetesModel.getDiabetes_type().get(0).getName());
                                    radio2.setText(diabetesModel.getDiabetes_type().get(1).getName());
                                    radio3.setText(diabetesModel.getDiabetes_type().get(2).getName());
                                    radio4.setText(diabetesModel.getDiabetes_type().get(3).getName());
                                    radio5.setText(diabetesModel.getDiabetes_type().get(4).getName());
                                    radio6.setText(diabetesModel.getDiabetes_type().get(5).getName());
                                    radio7.setText(diabetesModel.getDiabetes_type().get(6).getName());
                                    typeId = diabetesModel.getDiabetes_type().get(0).getId();
                        } else {
                            CustomToast.showToast(ChooseDiabetasAcricity.this, getString(R.string.diabetes_type_failed), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only hides the overlay; the radio labels keep their
                        // layout text.
                        denglvDonghua.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取糖尿病类型接口要上传的参数
     */
    private RequestParams setTypeDataParams() {
        HashMap<String, String> hp = new HashMap<>();
        // Each request carries a fresh random string and the login identifier, and
        // SignUtil.setParam turns the map into the posted parameters.
        String radom = Tools.backRadom();
        hp.put("m", "get_diabetes_type");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 提交数据
     */

    private void getSubmissions() {
        RequestParams params = setSubmitParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.glucose-app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Log.i(TAG, "onSuccess: " + json);
                        try {
                            JSONObject j = new JSONObject(json);
                            String res = j.getString("res");
                            String msg = j.getString("msg");
                            // Only a "1001" reply moves on: it shows the server message, opens
                            // MainActivity and closes this screen; any other code leaves the user
                            // here.
                            if (res.equals("1001")) {
                                CustomToast.showToast(ChooseDiabetasAcricity.this, msg, Toast.LENGTH_SHORT);
                                startActivity(new Intent(ChooseDiabetasAcricity.this, MainActivity.class));
                                finish();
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

    /**
     * 设置提交数据
     */
    private RequestParams setSubmitParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        // The age text comes from String.valueOf(float), so it is cut at the dot before parsing.
        // For example, "35.0" gives 35, and with year Y the birth string becomes (Y-35) followed
        // by yueri, in "yyyy-MM-dd" form.
        String getyear = getAge.split("\\.")[0];

        // 由年龄推算出生日期
        int ageYear = Integer.parseInt(getyear);
        ageYear = year-ageYear;
        String birth = ageYear + yueri;

        hp.put("m", "save_patient");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("name", getName);
        hp.put("gender", getGender);
        hp.put("height", getHigh);
        hp.put("weight", getWeight);
        hp.put("birth", birth);
        // These keys are sent empty at this step.
        hp.put("activity", "");
        hp.put("diabetes_type", typeId);
        hp.put("complication_id", "");
        hp.put("treatment", "");
        hp.put("diagnose_year", "");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * As a sticky subscription, it receives the last posted String[] even though that array was
     * posted before this activity existed. The index order is set by
     * ChoosePersonalActivity.transferValue: name, gender, age, height, weight.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getPersonMsg(String[] s) {
        getName = s[0];
        getGender = s[1];
        getAge = s[2];
        getHigh = s[3];
        getWeight = s[4];
        Log.i(TAG, "getPersonMsg: " + getName + "   " + getHigh + "   " + getWeight + "   " + getGender + "   " + getAge);
    }

    @OnClick({R.id.yindao02_finish, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4,
            R.id.radio5, R.id.radio6, R.id.radio7})
    public void onClick(View view) {
        // Radio clicks are ignored until the type list has arrived, because each one maps to a
        // position in that list; the finish button is exempt and always submits.
        if (view.getId() != R.id.yindao02_finish && (diabetesModel == null || diabetesModel.getDiabetes_type() == null)) {
            return;// 类型没有取到 (请求未回或失败), 选项还对应不上类型
        }
        switch (view.getId()) {
            case R.id.yindao02_finish:
                getSubmissions();
                break;
            // Radio n maps to list index n-1, matching how getType labelled the buttons.
            case R.id.radio1:
                typeId = diabetesModel.getDiabetes_type().get(0).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio2:
                typeId = diabetesModel.getDiabetes_type().get(1).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio3:
                typeId = diabetesModel.getDiabetes_type().get(2).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio4:
                typeId = diabetesModel.getDiabetes_type().get(3).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio5:
                typeId = diabetesModel.getDiabetes_type().get(4).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio6:
                typeId = diabetesModel.getDiabetes_type().get(5).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
            case R.id.radio7:
                typeId = diabetesModel.getDiabetes_type().get(6).getId();
                Log.i(TAG, "onClick: " + typeId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering means EventBus no longer holds a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
