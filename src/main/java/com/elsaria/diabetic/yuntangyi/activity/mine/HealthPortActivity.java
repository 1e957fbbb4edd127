/*
 * Shows the signed-in user's health report: name, age, gender, avatar, counts of high, normal and
 * low blood sugar readings, the blood sugar range, glycated hemoglobin, last insulin, medication
 * and diabetes type. initAllView wires the click listeners, then getPort posts a signed "report"
 * request. On a "1001" response the callback stores the report fields in the "port"
 * SharedPreferences, fills the views, and finally calls getShare, which re-reads the preference
 * files and rewrites most of those views. getShare is called only from that success path, so after
 * a failed request the views keep their layout defaults. Report rows open RecordActivity after
 * setting static fields that it and RecordotherActivity expose.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.menu.RecordActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.RecordotherActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.CircleImageView;
import com.elsaria.diabetic.yuntangyi.model.PersonInfoModel;
import com.elsaria.diabetic.yuntangyi.model.ReportModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @描述: 我的健康报告
 */
public class HealthPortActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * These package-private fields are assigned by HealthPortActivity$$ViewInjector. They are null
     * until injection runs, and initView and the request callback use them without checks.
     */
    @InjectView(R.id.title_center)
    TextView title_center;

    @InjectView(R.id.title_right)
    TextView title_right;

    @InjectView(R.id.title_left)
    ImageView title_left;

    @InjectView(R.id.llMine)
    LinearLayout llMine;

    @InjectView(R.id.imgAvatar)
    CircleImageView imgAvatar;

    @InjectView(R.id.healthport_name)
    TextView healthport_name;//姓名
    @InjectView(R.id.healthport_age)
    TextView healthport_age;//年龄
    @InjectView(R.id.healthport_gender)
    TextView healthport_gender;//性别
    @InjectView(R.id.high_time)
    TextView high_time;//高
    @InjectView(R.id.normal_time)
    TextView normal_time;//中
    @InjectView(R.id.low_time)
    TextView low_time;//低:

    @InjectView(R.id.last_medicine)
    TextView last_medicine;//上次用药
    @InjectView(R.id.last_blood_sugar)
    TextView last_blood_sugar;//上次血糖
    @InjectView(R.id.last_yidaosu)
    TextView last_yidaosu;//上次胰岛素

    @InjectView(R.id.tv_gp)
    TextView tv_gp;//糖化血红蛋白

    @InjectView(R.id.ll_blood_sugar)
    LinearLayout ll_blood_sugar;

    @InjectView(R.id.ll_glycated)
    LinearLayout ll_glycated;

    @InjectView(R.id.ll_insulin)
    LinearLayout ll_insulin;

    @InjectView(R.id.ll_medicine)
    LinearLayout ll_medicine;
    @InjectView(R.id.lay_lastWeek)
    LinearLayout lay_lastWeek;

    @InjectView(R.id.tangniaobingtype)
    TextView tangniaobingtype;

    @InjectView((R.id.tv_high))
    TextView mHighSp;

    @InjectView(R.id.tv_low)
    TextView mLowSp;
    @InjectView(R.id.tv_lows)
    TextView mLows;

    @InjectView(R.id.tv_nomal_patient)
    TextView mNomalTv;
    @InjectView(R.id.tv_nomal_patient1)
    TextView mNomalTv1;

    PersonInfoModel personInfoModel;
    /**
     * Holds the most recently parsed report; it is replaced on each response and read only inside
     * onSuccess.
     */
    ReportModel  reportModel;
    BitmapUtils bitmapUtils;
    public final static  String   TAG="HealthPortActivity";
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_healthport;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        Tools.setTopTransparent(this,R.id.healthreport_all);
        // initView runs before getPort, so the click listeners are in place while the request is
        // still pending.
        initView();
        getPort();
    }

    /**
     * 通过share获取用户信息
     */
    public void getShare(){
        // Each getString defaults to "", so a missing key reaches the blank and equals checks as
        // an empty string rather than null.
        SharedPreferences sharedPreferences= getSharedPreferences("userinfo", MODE_PRIVATE);
        bitmapUtils = new BitmapUtils(this);
        String img=sharedPreferences.getString("pic", "");
        String gender =sharedPreferences.getString("gender", "");
        Log.e(TAG, "getShare: "+gender );
        Tools.setImg(this, img, imgAvatar, gender);
        // When the stored name is empty, the phone number saved under "ident_code" is shown
        // instead; both go through isNUll.
        if(sharedPreferences.getString("name", "").equals("")){
            SharedPreferences share= getSharedPreferences("ident_code", MODE_PRIVATE);
            healthport_name.setText(isNUll(share.getString("phone", "")));
        }
        else{
            healthport_name.setText(isNUll(sharedPreferences.getString("name", "")));
        }
        // Gender "0" or blank shows the boy string and "1" the girl string; any other value leaves
        // healthport_gender unchanged.
        if(gender.equals("0")||StringUtils.isBlank(gender))
        {
            healthport_gender.setText(getString(R.string.yty_boy));
        }
        else if(gender.equals("1")){
            healthport_gender.setText(getString(R.string.yty_girl));
        }

        SharedPreferences   portPrefs = getSharedPreferences("port", MODE_PRIVATE);
        String meal= portPrefs.getString("meal", "");
        String  gp_value = portPrefs.getString("gp_value", "");
        String insulin = portPrefs.getString("insulin", "");
        String medication= portPrefs.getString("medication", "");

        String  diabetesName= portPrefs.getString("getDiabetes_name", "");
        String  age= portPrefs.getString("age", "");
        String  highBlood= portPrefs.getString("high_blood", "");
        String  lowBlood= portPrefs.getString("low_blood", "");
          // A count key that is absent falls back to "--", giving "--次". Once getPort has stored
          // the counts, they show the server values, e.g. "3次".
          high_time.setText(portPrefs.getString("high", "--")+"次");
        normal_time.setText(portPrefs.getString("normal", "--")+"次");
        low_time.setText(portPrefs.getString("low", "--")+"次");
        // With highBlood "7.8", mHighSp shows "7.8mmol/L" and mNomalTv shows "7.8--". When it is
        // blank, mHighSp shows the unknown string and mNomalTv keeps its previous text.
        if(StringUtils.isBlank(highBlood)){
            mHighSp.setText( getString(R.string.yty_unknown) );
        }else{
            mHighSp.setText(highBlood+"mmol/L");
            mNomalTv.setText(highBlood+"--");
        }
        // Mirrors the high case: lowBlood "3.9" gives "3.9mmol/L" in mLowSp and "--3.9" in
        // mNomalTv1.
        if(StringUtils.isBlank(lowBlood)){
            mLowSp.setText( getString(R.string.yty_unknown) );
        }else{
            mLowSp.setText(lowBlood+"mmol/L");
            mNomalTv1.setText("--"+lowBlood);
        }
        if(StringUtils.isBlank(age)){
            healthport_age.setText(getString(R.string.yty_unknown));
        }else{
            healthport_age.setText(age+"岁");
        }

        // gp_value gets a percent sign here, e.g. "6.5%". Because getShare runs last in onSuccess,
        // this replaces the bare value written there.
        if (StringUtils.isNotBlank(gp_value)) {
            tv_gp.setText(gp_value + "%");

        } else {
            tv_gp.setText(getString(R.string.yty_not_fill));

        }

        if (StringUtils.isNotBlank(insulin)) {
            last_yidaosu.setText("" + insulin);
        } else {
            last_yidaosu.setText(getString(R.string.yty_not_fill));

        }
        if (StringUtils.isNotBlank(medication)) {
            last_medicine.setText("" + medication);
        } else {
            last_medicine.setText(getString(R.string.yty_not_fill));
        }
        // Both branches set the color, menu_red when the type is blank and text_moren otherwise,
        // so the text never keeps a color from an earlier call.
        if (StringUtils.isBlank(diabetesName)) {
            tangniaobingtype.setText(getString(R.string.yty_not_fill));
            tangniaobingtype.setTextColor(getResources().getColor(R.color.menu_red));
        }else{
            tangniaobingtype.setText(diabetesName);
            tangniaobingtype.setTextColor(getResources().getColor(R.color.text_moren));
        }

    }


    /**
     * @描述 初始化控件
     */
    public void initView(){
        title_center.setText("我的健康报告");
        title_left.setOnClickListener(this);
        llMine.setOnClickListener(this);
        title_right.setVisibility(View.GONE);

        ll_glycated.setOnClickListener(this);
        ll_insulin.setOnClickListener(this);
        ll_medicine.setOnClickListener(this);
        ll_blood_sugar.setOnClickListener(this);
        lay_lastWeek.setOnClickListener(this);

    }
    /**
     * Public static flag set to true before each RecordActivity launch from this screen. No line
     * here sets it back to false.
     */
    public static  boolean eventType=false;
    @Override
    public void onClick(View v) {
        // title_left closes the screen and llMine opens MyHealthInfoActivity. The other rows set
        // RecordActivity.type, and for type 1 also RecordotherActivity.childType, before starting
        // RecordActivity.
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.llMine://个人信息界面
                Intent  intent = new Intent(HealthPortActivity.this, MyHealthInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_blood_sugar://测量血糖
                // Type 0 is used by both the blood sugar row and the lay_lastWeek row.
                RecordActivity.type = 0;
                eventType=true;
                startActivity(new Intent(HealthPortActivity.this, RecordActivity.class));
                break;
            case R.id.ll_glycated://糖化血红蛋白
                eventType=true;
                // Type 1 rows choose childType 2 for glycated hemoglobin, 0 for insulin and 1 for
                // medication. The statics are set before startActivity because they are not passed
                // in the Intent.
                RecordActivity.type = 1;
                RecordotherActivity.childType = 2;
                startActivity(new Intent(HealthPortActivity.this, RecordActivity.class));
                break;
            case R.id.ll_insulin://打胰岛素
                eventType=true;
                RecordActivity.type = 1;
                RecordotherActivity.childType = 0;
                startActivity(new Intent(HealthPortActivity.this, RecordActivity.class));
                break;
            case R.id.ll_medicine://用药
                eventType=true;
                RecordActivity.type = 1;
                RecordotherActivity.childType = 1;
                startActivity(new Intent(HealthPortActivity.this, RecordActivity.class));
                break;
            case R.id.lay_lastWeek:
                RecordActivity.type = 0;
                eventType=true;
                startActivity(new Intent(HealthPortActivity.this, RecordActivity.class));

            default:
                break;
        }

    }

    /**
     * @描述 获取健康报告
     */
    public void getPort() {
          // New params are built for every call, so each request carries a fresh random string.
          RequestParams params= setReportparams();
            HttpUtils httpUtils = new HttpUtils();
            String getPortUrl = "https://app.health-demo.example/api/index.php";
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    getPortUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Log.e("onSuccess:健康 ", backJson);
                    Gson gson = new Gson();
                    reportModel = gson.fromJson(backJson, ReportModel.class);
                    // Only a res of "1001" counts as success. Any other value shows the
                    // internet_fall toast and leaves the stored report and the views untouched.
                    if(reportModel.getRes().equals("1001")){
                        //这里是暂时存血糖的高中低和有效反馈
                        SharedPreferences sharedPreferences= getSharedPreferences("port", MODE_PRIVATE);
                        SharedPreferences.Editor editor= sharedPreferences.edit();
                        // Counts are stored as strings through ""+, e.g. a count of 3 is stored as
                        // "3". The string fields are stored as returned.
                        editor.putString("high", ""+reportModel.getList().getHigher());
                        editor.putString("normal", ""+reportModel.getList().getNormal());
                        editor.putString("low", ""+reportModel.getList().getLower());
                        editor.putString("movement", reportModel.getList().getMovement());
                        editor.putString("movement_time", reportModel.getList().getMovement_time());
                        editor.putString("meal", reportModel.getList().getMeal());
                        editor.putString("age", reportModel.getList().getAge());
                        editor.putString("insulin", reportModel.getList().getInsulin_name());
                        editor.putString("gp_value", reportModel.getList().getGp_value());
                        editor.putString("bloodsugar", reportModel.getList().getBloodsugar());
                        editor.putString("getDiabetes_name", reportModel.getList().getDiabetes_name());
                        editor.putString("high_blood", reportModel.getList().getMax_blood_sugar());
                        editor.putString("low_blood", reportModel.getList().getMin_blood_sugar());
                        String medication = reportModel.getList().getMedication_name();
                        editor.putString("medication", medication);

                        // commit writes synchronously, so getShare at the end of this handler
                        // reads these new values instead of those from an earlier report.
                        editor.commit();
                        String  insulin_name = reportModel.getList().getInsulin_name();
                        String  gp_value = reportModel.getList().getGp_value();
                        String  bloodsugar = reportModel.getList().getBloodsugar();
                        String  lowsBloods = reportModel.getList().getHypoglycemia_name()  ;
                        // Each count gets the "次" suffix, e.g. 3 becomes "3次".
                        high_time.setText(reportModel.getList().getHigher()+"次");
                        normal_time.setText(reportModel.getList().getNormal()+"次");
                        low_time.setText(reportModel.getList().getLower()+"次");


                        String  age = reportModel.getList().getAge();
                        if(StringUtils.isBlank(age)){
                            healthport_age.setText(getString(R.string.yty_unknown));
                        }else{
                            healthport_age.setText(age+"岁");
                        }

                        if (StringUtils.isNotBlank(insulin_name)) {
                            last_yidaosu.setText("" + insulin_name);
                        } else {
                            last_yidaosu.setText(getString(R.string.yty_not_fill));
                        }
                        if (StringUtils.isNotBlank(medication)) {
                            last_medicine.setText("" + medication);
                        } else {
                            last_medicine.setText(getString(R.string.yty_not_fill));
                        }
                        if (StringUtils.isBlank(gp_value)) {
                            tv_gp.setText(getString(R.string.yty_not_fill));
                        } else {
                            // The bare value shown here is replaced with a "%" version when
                            // getShare runs below.
                            tv_gp.setText(gp_value + "");

                        }
                        // last_blood_sugar and mLows are set only in this handler; getShare
                        // doesn't touch them.
                        if (StringUtils.isBlank(bloodsugar)) {
                            last_blood_sugar.setText(getString(R.string.yty_not_fill));
                        } else {
                            last_blood_sugar.setText( bloodsugar+"");
                        }
                        if (StringUtils.isBlank(lowsBloods)) {
                            mLows.setText(getString(R.string.yty_not_fill));
                        } else {
                            mLows.setText( lowsBloods+"");
                        }
                        if(StringUtils.isBlank(reportModel.getList().getDiabetes_name())){
                            tangniaobingtype.setText(getString(R.string.yty_not_fill));
                            tangniaobingtype.setTextColor(getResources().getColor(R.color.menu_red));
                        }else{
                            tangniaobingtype.setText(reportModel.getList().getDiabetes_name());
                            tangniaobingtype.setTextColor(getResources().getColor(R.color.text_moren));
                        }
                        // getShare reapplies the stored values and also fills the avatar, name,
                        // gender and blood sugar range, which this handler doesn't set.
                        getShare();
                    }else{
                        CustomToast.showToast(HealthPortActivity.this,R.string.internet_fall,Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A transport failure shows the same toast as a non-"1001" response and stores
                    // nothing.
                    CustomToast.showToast(HealthPortActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                }
            });

    }



    /**
     * Builds the request map from m="report", a random string from Tools.backRadom and the login
     * ident_code, then passes it to SignUtil.setParam, which returns the RequestParams that are
     * posted.
     */
    private RequestParams setReportparams(){
        HashMap<String, String> hp = new HashMap<String ,String>();
        String radom= Tools.backRadom();
        hp.put("m", "report");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(HealthPortActivity.this));
        RequestParams params= SignUtil.setParam(hp);
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑事件
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delegates to Tools.nullValueDef; used only for the name or phone shown in healthport_name.
     */
    private String  isNUll(String  str){
        return  Tools.nullValueDef(str);
    }
}
