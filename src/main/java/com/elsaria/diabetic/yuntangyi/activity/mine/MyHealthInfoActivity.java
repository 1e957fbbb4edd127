/*
 * Lets the user view and edit a patient health profile, then saves it to the server. On creation
 * it fills the labels and edit fields from the "userinfo" preferences and the shared
 * PersonInfoModel, and shows the avatar. Tapping a row opens a popup, a server-fed option list or
 * a date selector. Popup buttons report back through the shared itemclick listener, which mostly
 * reads the chosen value back from the "info_update" preferences. Saving builds one parameter map
 * that prefers the on-screen value and falls back to the model. Avatar photos go through gallery
 * pick or camera capture, then a crop activity, then upload.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.MenuFragment.MineFragmentNeed;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.CircleImageView;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.model.PersonInfoModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.BelongPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.BingFaPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.BirthPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.DiabetesPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.HighPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.PhotoPicPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.QuezhenPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.SexPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TextPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TiliPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TreatmentPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.WeightPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.complication.MultiSelectPopWindow;
import com.elsaria.diabetic.yuntangyi.util.AppFinal;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.FileUtil;
import com.elsaria.diabetic.yuntangyi.util.LogUtil;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.CleanEditText;
import com.elsaria.diabetic.yuntangyi.view.TimePicker.TimeSelector;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 健康信息
* */

public class MyHealthInfoActivity extends BaseActivity{

    /**
     * Tag passed to the Log calls in this class.
     */
    public static final String TAG = "MyHealthInfoActivity";

    @InjectView(R.id.title_center)
    TextView mTitle;//标题

    @InjectView(R.id.title_right)
    TextView mBaoCun;//右边保存按钮

    @InjectView(R.id.title_left)
    ImageView title_left;//左边标题


    @InjectView(R.id.iv_person_pic)
    CircleImageView ivPersonPic;

    @InjectView(R.id.et_monitor_frequency)
    CleanEditText etMonitorFrequency;


    @InjectView(R.id.et_outpatient_frequency)
    CleanEditText etOutpatientFrequency;


    @InjectView(R.id.et_laboratory_frequency)
    CleanEditText et_laboratory_frequency;


    @InjectView(R.id.tv_application_time)
    TextView tvApplicationTime;


    @InjectView(R.id.tv_belong_in)
    TextView tvBelong;


    @InjectView(R.id.et_record_number)
    CleanEditText etRecordNumber;

    @InjectView(R.id.et_blood_suger_low)
    CleanEditText etBloodSugerLow;

    @InjectView(R.id.et_blood_suger_high)
    CleanEditText etBloodSugerHigh;

    @InjectView(R.id.ll_belong_in)
    LinearLayout llBelong;

    @InjectView(R.id.ll_application_time)
    LinearLayout llApplicationTime;


    @InjectView(R.id.ll_laboratory_frequency)
    LinearLayout llLaboratoryFrequency;

    @InjectView(R.id.ll_outpatient_frequency)
    LinearLayout llOutpatientFrequency;

    @InjectView(R.id.ll_monitor_frequency)
    LinearLayout llMonitorFrequency;

    @InjectView(R.id.ll_blood_suger_low)
    LinearLayout llBloodSugerLow;


    @InjectView(R.id.ll_blood_suger_high)
    LinearLayout llBloodSugerHigh;

    @InjectView(R.id.person_pic)
    LinearLayout personPic;//头像

    @InjectView(R.id.person_name)
    LinearLayout person_name;//姓名

    @InjectView(R.id.person_gender)
    LinearLayout person_gender;//性别

    @InjectView(R.id.person_age)
    LinearLayout person_age;//年龄

    @InjectView(R.id.person_height)
    LinearLayout person_height;//身高

    @InjectView(R.id.person_weight)
    LinearLayout person_weight;//体重

    @InjectView(R.id.person_activity)
    LinearLayout person_activity;//体力

    @InjectView(R.id.person_year)
    LinearLayout person_year;//确诊年限

    @InjectView(R.id.person_type)
    LinearLayout person_type;//糖尿病类型

    @InjectView(R.id.person_bingfazheng)
    LinearLayout person_bingfazheng;//病发症

    @InjectView(R.id.person_treatment)
    LinearLayout person_treatment;//治疗方案

    @InjectView(R.id.txtHealthName)
    TextView txtHealthName;

    @InjectView(R.id.txtHealthSex)
    TextView txtHealthSex;

    @InjectView(R.id.txtAge)
    TextView txtAge;

    @InjectView(R.id.txtShengao)
    TextView txtShengao;

    @InjectView(R.id.txtTiZhong)
    TextView txtTiZhong;

    @InjectView(R.id.txtType)
    TextView txtType;

    @InjectView(R.id.txtTiLi)
    TextView txtTiLi;

    @InjectView(R.id.txtQueZhen)
    TextView txtQueZhen;

    @InjectView(R.id.txtBingFa)
    TextView txtBingFa;

    @InjectView(R.id.txtZhiLiao)
    TextView txtZhiLiao;

    /**
     * Snapshot of the profile taken from MineFragmentNeed when the activity is constructed. It can
     * be null, so every read of it first checks it against null.
     */
    PersonInfoModel personInfoModel = MineFragmentNeed.personInfoModel;

    /**
     * Each popup field is replaced by a new instance on every tap. It is kept as a field so that
     * itemclick can dismiss the popup whose button fired.
     */
    PhotoPicPopupWindow photoPicPopupWindow;

    BelongPopupWindow belongPopupWindow;

    SexPopupWindow sexPopupWindow;

    TextPopupWindow textPopupWindow;

    HighPopupWindow highPopupWindow;

    WeightPopupWindow weightPopupWindow;

    TiliPopupWindow tiliPopupWindow;

    QuezhenPopupWindow quezhenPopupWindow;

    BirthPopupWindow birthPopupWindow;

    DiabetesPopupWindow diabetesPopupWindow;

    BingFaPopupWindow bingFaPopupWindow;

    TreatmentPopupWindow treatmentPopupWindow;

    /**
     * Path returned by FileUtil.saveFile for the cropped avatar. It is set in onActivityResult.
     */
    String path = "";

    /**
     * Output target handed to the camera. onActivityResult rebuilds this same path when the camera
     * request returns.
     */
    File tempFile = new File(Environment.getExternalStorageDirectory() + "/avatar.jpg");

    /**
     * Reassigned to the "info_update" preferences by the popup handlers and by
     * setSavePatientParams before they read from it.
     */
    SharedPreferences sharedPreferences;

    /**
     * Request codes for startActivityForResult: 1 is a camera capture, 2 is a gallery pick that
     * still needs cropping, and 3 is the crop result.
     */
    public static final int PHOTOHRAPH = 1;// 拍照

    public static final int PHOTORESOULT = 3;// 结果

    public static final int PHOTOZOOM = 2; // 缩放

    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static final int NONE = 0;

    //图库返回来的图片路径
    File avatarFile;


    /**
     * Ids of the currently chosen diabetes type and complications. Each is joined with "." and the
     * label text to form the preselection string given to its popup.
     */
    String sugartype_id, bingfa_id;


    /**
     * Option list from the most recent list request, with each entry in "id.name" form. Every list
     * fetch overwrites it.
     */
    ArrayList<String> data;

    /**
     * Insulin start date picked in the selector, in "yyyy-MM-dd" form. While it is null or blank,
     * saving sends the model's value instead.
     */
    String mTime;

    @Override
    protected int getLayoutViewId() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_healthinfo;
    }


    /**
     * Complication ids from the multi-select, joined with "#", for example "1#2". Sent as
     * complication_id when saving, and stored as "bingfa_id" after a successful save.
     */
    StringBuffer complicationIds = new StringBuffer();

    /**
     * Selected complication strings, appended with no separator. Each keeps its "id.name" form, so
     * two picks give "1.A2.B". The result is shown in txtBingFa.
     */
    StringBuffer complicationNames = new StringBuffer();


    /**
     * List indices already written into the two buffers. A later confirm skips these indices, so
     * the same entry is never appended twice.
     */
    ArrayList<Integer> indexLists = new ArrayList<>();

    BitmapUtils bitmapUtils;

    /**
     * Overlay shown while the save request is in flight. It is looked up by id in initView rather
     * than injected.
     */
    RelativeLayout denglvDonghua;

    /**
     * Id of the current treatment. It is refreshed from "info_update" when the treatment popup is
     * confirmed.
     */
    String medicine_id;

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Pan mode moves the window up when the keyboard opens instead of resizing it. This keeps
        // the bottom-anchored edit fields on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Tools.setTopTransparent(this, R.id.health_all);
        // Views must be set up before getShare fills them. getShare also loads the ids that the
        // row taps later use.
        initView();
        getShare();
        loadPersonimg();
    }

    /**
     * Fills every label from saved data. Most basic fields come from "userinfo". Complications
     * come from the model first, then from "info_update". The record number, patient belonging,
     * insulin time, frequencies and blood pressure come only from the model. When no value is
     * known, a label gets a hint instead of text. This keeps getText() empty, and
     * setSavePatientParams then falls back to the model.
     */
    public void getShare() {
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Names longer than the limit are shortened by Tools.subStr to 6 before display.
        String name = Tools.isNull(sharedPreferences.getString("name", ""));
        sugartype_id = sharedPreferences.getString("sugartype_id", "");
        bingfa_id = sharedPreferences.getString("bingfa_id", "");
        medicine_id = sharedPreferences.getString("medicine_id", "");
        if (StringUtils.isBlank(name)) {
            txtHealthName.setHint("未填写");
        } else {
            txtHealthName.setText(Tools.subStr(name, 6));
        }
        // Blank shows the boy string as a hint only. "0" sets the boy text and "1" sets the girl
        // text. Any other non-blank value leaves the label untouched.
        String sex = Tools.isNull(sharedPreferences.getString("gender", ""));

        if (StringUtils.isBlank(sex)) {
            txtHealthSex.setHint(getString(R.string.yty_boy));
        } else if (!(sex.equals("0")) && !(sex.equals(""))) {
            if (sex.equals("1")) {
                txtHealthSex.setText(getString(R.string.yty_girl));
            }
        } else {
            txtHealthSex.setText(getString(R.string.yty_boy));
        }
        String birth = Tools.isNull(sharedPreferences.getString("birth", ""));
        if (StringUtils.isBlank(birth)) {
            txtAge.setHint(getString(R.string.yty_not_fill));
        } else {
            // The all-zero date is treated as unset, the same as a blank value.
            if (birth.equals("0000-00-00")) {
                txtAge.setHint(getString(R.string.yty_not_fill));
            } else {
                txtAge.setText(birth);
            }
        }
        // Stored as a decimal string. "0.0" means unset. Otherwise the last two characters are
        // dropped, so "170.0" becomes "170" and is shown as "170cm".
        String high = sharedPreferences.getString("high", "");
        if (!StringUtils.isBlank(high)) {
            if (high.equals("0.0")) {
                txtShengao.setHint(getString(R.string.yty_not_fill));
            } else {
                txtShengao.setText(high.substring(0, high.length() - 2) + "cm");
            }
        } else {
            txtShengao.setHint(getString(R.string.yty_not_fill));
        }
        // Same handling as height: "65.0" is shown as "65kg", and "0.0" leaves only the hint.
        String weight = sharedPreferences.getString("weight", "");
        if (!StringUtils.isBlank(weight)) {
            if (weight.equals("0.0")) {
                txtTiZhong.setHint(getString(R.string.yty_not_fill));
            } else {
                txtTiZhong.setText(weight.substring(0, weight.length() - 2) + "kg");
            }
        } else {
            txtTiZhong.setHint(getString(R.string.yty_not_fill));
        }

        String type = sharedPreferences.getString("sugartype", "");
        if (StringUtils.isBlank(type)) {
            txtType.setHint(getString(R.string.yty_not_fill));
        } else {
            txtType.setText(type);
        }
        String act = Tools.isNull(sharedPreferences.getString("eventtype", ""));
        if (StringUtils.isBlank(act)) {
            txtTiLi.setHint(getString(R.string.yty_not_fill));
        } else {
            txtTiLi.setText(act);
        }
        String quezhen = Tools.isNull(sharedPreferences.getString("quezhen", ""));

        if (StringUtils.isBlank(quezhen)) {
            txtQueZhen.setHint(getString(R.string.yty_not_fill));
        } else {
            if (quezhen.equals("0")) {
                txtQueZhen.setHint(getString(R.string.yty_not_fill));
            } else {
                txtQueZhen.setText(quezhen + "年");
            }
        }


        // Complications use a separate preferences file, "info_update". The model's complication
        // text wins when it is present.
        String bingfazheng = Tools.isNull(getSharedPreferences("info_update", Context.MODE_PRIVATE).getString("bingfa", ""));

        if (personInfoModel != null && !TextUtils.isEmpty(personInfoModel.getPatient().getComplication())) {
            txtBingFa.setText(personInfoModel.getPatient().getComplication());
        } else {
            if (StringUtils.isBlank(bingfazheng)) {
                txtBingFa.setHint(getString(R.string.yty_not_fill));
            } else {
                txtBingFa.setText(bingfazheng);
            }
        }
        String ziliao = sharedPreferences.getString("medicine", "");
        if (StringUtils.isBlank(ziliao)) {
            txtZhiLiao.setHint(getString(R.string.yty_not_fill));
        } else {
            txtZhiLiao.setText(ziliao);
        }

        //病历编号
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getMedical_records_no())) {
            // The edit fields below are filled only when the model has a non-blank value.
            // Otherwise they keep their layout defaults. Save sends them as typed, even when
            // empty.
            etRecordNumber.setText(personInfoModel.getPatient().getMedical_records_no());
        }

        //病人归属
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getPatient_belong())) {
            // "0" maps to outpatient and "1" to ward. Any other value leaves the label as laid
            // out.
            if (personInfoModel.getPatient().getPatient_belong().equals("0")) {
                tvBelong.setText("门诊病人");
            } else if (personInfoModel != null && TextUtils.equals(personInfoModel.getPatient().getPatient_belong(), "1")) {
                tvBelong.setText("病房病人");
            }
        }

        //胰岛素治疗起始时间
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getInsulin_apple_time())) {

            // Keeps only the first ten characters, the date part of a "yyyy-MM-dd HH:mm:ss" value.
            // The stored value must be at least ten characters long.
            tvApplicationTime.setText(personInfoModel.getPatient().getInsulin_apple_time().substring(0, 10));
        }

        //血糖监测频率
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getBloodsugar_rate())) {
            etMonitorFrequency.setText(personInfoModel.getPatient().getBloodsugar_rate());
        }

        //门诊就诊频率
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getVisit_rate())) {
            etOutpatientFrequency.setText(personInfoModel.getPatient().getVisit_rate());
        }

        //实验室检测频率

        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getHbA1c_rate())) {
            et_laboratory_frequency.setText(personInfoModel.getPatient().getHbA1c_rate());
        }

        //血压低压
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getBloodpressure1())) {
            etBloodSugerLow.setText(personInfoModel.getPatient().getBloodpressure1());
        }

        //血压高压
        if (personInfoModel != null && !StringUtils.isBlank(personInfoModel.getPatient().getBloodpressure2())) {
            etBloodSugerHigh.setText(personInfoModel.getPatient().getBloodpressure2());
        }
    }


    public void loadPersonimg() {
        // Picks the avatar by login state. A logged-in user with a stored "pic" gets that image.
        // Otherwise Tools.setImg receives only the gender.
        if (Tools.backIsLoginNointent(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
            String lastPersonimg = sharedPreferences.getString("pic", "");
            String sex = Tools.isNull(sharedPreferences.getString("gender", ""));
            // An empty "pic" string means no avatar was ever stored, so the gender-based call
            // below is used instead.
            if (!lastPersonimg.equals("")) {
                Log.e(TAG, "loadPersonimg: " + lastPersonimg);
                bitmapUtils = new BitmapUtils(this);
                bitmapUtils.display(ivPersonPic, lastPersonimg);
                Tools.setImg(this, lastPersonimg, ivPersonPic, sex);
            } else {
                Tools.setImg(this, ivPersonPic, sex);
            }
        } else {
            // Not logged in: only the gender from "userinfo" is used to choose the image.
            String sex = Tools.isNull(getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("gender", ""));
            Log.e(TAG, "loadPersonimg: " + sex);
            Tools.setImg(this, ivPersonPic, sex);
        }
        }


    private void initView() {
        // mkdir creates only the last directory level. The parent of AppFinal.IMGPATH must already
        // exist.
        File f = new File(AppFinal.IMGPATH);
        if (!f.exists()) {
            f.mkdir();
        }
        denglvDonghua = (RelativeLayout) findViewById(R.id.denglvDonghua);
        mTitle.setText(getString(R.string.yty_health_information));
        mBaoCun.setText(getString(R.string.yty_preservation));
        // The back arrow finishes the screen and posts the refresh event, so any EventBus
        // subscriber can reload the profile.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post(new EventbusEvent(getString(R.string.yty_refresh)));

            }
        });

    }

    /**
     * One handler for every tappable row and the save button. Popups opened here receive
     * itemclick, so their buttons report back through that listener.
     */
    @OnClick({R.id.title_right,
            R.id.person_pic,
            R.id.person_name,
            R.id.person_gender,
            R.id.person_age,
            R.id.person_height,
            R.id.person_weight,
            R.id.person_type,
            R.id.person_activity,
            R.id.person_year,
            R.id.person_bingfazheng,
            R.id.person_treatment,
            R.id.ll_belong_in,
            R.id.ll_application_time
    })
    public void Check(View v) {

        //快速点击判断（结果未使用）
        Tools.isFastClick(1000);

        switch (v.getId()) {


            case R.id.person_pic://头像
                // Anchored to the bottom of the root layout health_all, as are the other popups
                // opened here.
                photoPicPopupWindow = new PhotoPicPopupWindow(MyHealthInfoActivity.this, itemclick);
                photoPicPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人姓名
            case R.id.person_name:
                textPopupWindow = new TextPopupWindow(MyHealthInfoActivity.this, itemclick);
                textPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人性别
            case R.id.person_gender:
                sexPopupWindow = new SexPopupWindow(MyHealthInfoActivity.this, itemclick);
                sexPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人年龄
            case R.id.person_age:
                // Mode 1 writes the picked date into the birth label txtAge.
                setBirthday(1);
                break;

            //个人身高
            case R.id.person_height:
                // The current label text, such as "170cm", is passed so the popup can start from
                // it.
                highPopupWindow = new HighPopupWindow(MyHealthInfoActivity.this, txtShengao.getText().toString(), itemclick);
                highPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人体重
            case R.id.person_weight:
                weightPopupWindow = new WeightPopupWindow(MyHealthInfoActivity.this, txtTiZhong.getText().toString(), itemclick);
                weightPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人的糖尿病病例类型
            case R.id.person_type:
                // Builds a preselection string in the same "id.name" shape as the list entries.
                // With id "3" and an empty label, it is "3.".
                getType(sugartype_id+"."+txtType.getText().toString());
                break;

            //个人体力
            case R.id.person_activity:
                tiliPopupWindow = new TiliPopupWindow(MyHealthInfoActivity.this, txtTiLi.getText().toString(), itemclick);
                tiliPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人的确诊年限
            case R.id.person_year:
                quezhenPopupWindow = new QuezhenPopupWindow(MyHealthInfoActivity.this, txtQueZhen.getText().toString(), itemclick);
                quezhenPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //个人的并发症
            case R.id.person_bingfazheng:
                // The complication list is fetched from the server first. It opens in the
                // multi-select window built by showPopView.
                getComplication(bingfa_id+"."+txtBingFa.getText().toString());
                break;

            //治疗方案
            case R.id.person_treatment:
                // Treatment options are also fetched before the popup opens. Here the id is joined
                // with the current label.
                getTreatmenttype(medicine_id+"."+txtZhiLiao.getText().toString());
                break;

            //门诊、病房
            case R.id.ll_belong_in:
                belongPopupWindow = new BelongPopupWindow(MyHealthInfoActivity.this, itemclick);
                belongPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                break;

            //胰岛素起始时间
            case R.id.ll_application_time:
                // Mode 2 writes to tvApplicationTime and also stores the date in mTime for saving.
                setBirthday(2);
                break;

            //保存
            case R.id.title_right:
                saveInfo();
                break;
            default:
                break;

        }
    }


    /**
     * Merges each confirm into the running buffers. The last entry of data acts as an exclusive
     * option. Selecting it replaces everything with that entry alone, and the next non-empty
     * confirm starts fresh. State survives across openings through flag, indexLists and the
     * buffers.
     */
    private void showPopView(final ArrayList<String> data) {
        MultiSelectPopWindow popWindow = new MultiSelectPopWindow.Builder(this)
                .setNameArray(data)
                .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {

                    @Override
                    public void onClick(ArrayList<Integer> indexList, ArrayList<String> selectedList) {
                        // The previous confirm chose the exclusive entry. Any new selection clears
                        // both buffers first, so the old exclusive choice does not stay mixed in.
                        if (flag && indexList.size() > 0) {
                            complicationNames.delete(0, complicationNames.length());
                            complicationIds.delete(0, complicationIds.length());
                            flag = false;
                        }
                        // selectedList lines up with indexList by position, so entry i of each
                        // describes the same item.
                        for (int i = 0; i < indexList.size(); i++) {

                            // Picking the last entry only raises flag here. The buffers are
                            // rewritten after the loop.
                            if (indexList.get(i) == data.size() - 1) {
                                flag = true;

                            } else {
                                if (!IsHave(indexLists, indexList.get(i))) {
                                    indexLists.add(indexList.get(i));
                                    // The id is the text before the first dot, so "12.X"
                                    // contributes "12". Entries after the first are prefixed with
                                    // "#".
                                    if (complicationIds.length() == 0) {
                                        complicationIds.append(selectedList.get(i).substring(0, selectedList.get(i).indexOf(".")));
                                    } else {
                                        complicationIds.append("#" + selectedList.get(i).substring(0, selectedList.get(i).indexOf(".")));
                                    }

                                    complicationNames.append(selectedList.get(i));
                                }
                            }

                        }
                        // Example with data ["1.A","2.B","3.C"]. Confirming indices 0 and 1 gives
                        // ids "1#2" and names "1.A2.B". Confirming index 2 then resets names to
                        // "3.C" and indexLists to [2]. The id buffer receives the number 2, the
                        // index of that entry.
                        if (flag) {
                            complicationNames.delete(0, complicationNames.length());
                            complicationIds.delete(0, complicationIds.length());

                            complicationNames.append(data.get(data.size() - 1));
                            complicationIds.append(data.size() - 1);
                            indexLists.clear();
                            indexLists.add(data.size() - 1);
                        }

                        // The label shows the raw joined strings, including their id prefixes.
                        txtBingFa.setText(complicationNames);
                    }
                })
                .setCancel(getString(R.string.yty_cancel))
                .setConfirm(getString(R.string.yty_finish))
                .setTitle(getString(R.string.yty_complication_list))
                .build();
        // The window is anchored to the mBottom view, not to health_all like the other popups.
        popWindow.show(findViewById(R.id.mBottom));
    }

    private boolean IsHave(ArrayList<Integer> indexLists, Integer integer) {
        // Scans every entry of the list, comparing each with ==. Returns true if any entry
        // matches.
        boolean flags = false;
        for (int i = 0; i < indexLists.size(); i++) {
            if (integer == indexLists.get(i)) {
                flags = true;
            }
        }
        return flags;
    }

    /**
     * 选择日期
     */
    public void setBirthday(final int type) {

        // 获取当前时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Shows a date picker. The current time is both the upper bound of the selector and the
        // fallback source of the starting date.
        String newTime = df.format(new Date());

        // The birth label is read in both modes. A non-blank value must split on "-" into three
        // numbers, as in "1980-05-20". Any other shape makes Integer.parseInt throw.
        String time = txtAge.getText().toString();
        int yearIndex;
        int monthIndex;
        int dayIndex;
        // For "1980-05-20" this gives year index 65 (1980 − 1915), month index 4 and day index 19.
        if (!StringUtils.isBlank(time)) {
            String[] split = time.split("-");
            yearIndex = Integer.parseInt(split[0]) - 1915;
            monthIndex = Integer.parseInt(split[1]) - 1;
            dayIndex = Integer.parseInt(split[2]) - 1;
        } else {
            String[] split1 = newTime.split(" ")[0].split("-");
            yearIndex = Integer.parseInt(split1[0]) - 1915;
            monthIndex = Integer.parseInt(split1[1]) - 1;
            dayIndex = Integer.parseInt(split1[2]) - 1;
        }

        // 显示时间选择器
        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // 处理选择过后的结果
                String[] split = time.split(" ");
                if (type == 1) {
                    txtAge.setText(split[0]);
                } else {
                    tvApplicationTime.setText(split[0]);
                    mTime = split[0];
                    LogUtil.LogShitou(mTime + "==========================");
                }

            }
        }, "1920-1-1 09:33", newTime, 40, 0, 0);
        timeSelector.show();
    }

    //点击保存，保存信息
    public void saveInfo() {
        // Shows the loading overlay, then posts the save_patient request asynchronously. Both
        // callbacks hide the overlay.
        denglvDonghua.setVisibility(View.VISIBLE);
        RequestParams params = setSavePatientParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.health-app.example/api/index.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        // The overlay is hidden before parsing, so a JSON error that is only
                        // printed still leaves the screen usable.
                        denglvDonghua.setVisibility(View.GONE);
                        try {
                            JSONObject j = new JSONObject(backJson);
                            String res = j.getString("res");
                            String msg = j.getString("msg");
                            // "1001" is the success code that the server returns for this request.
                            if (res.equals("1001")) {//保存成功

                                CustomToast.showToast(MyHealthInfoActivity.this, R.string.save_success, Toast.LENGTH_SHORT);
                                SharedPreferences sharedPreferences = getSharedPreferences
                                        ("userinfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Only the name is written back to "userinfo". Other edited fields
                                // are not stored locally here.
                                editor.putString("name", txtHealthName.getText().toString());
                                editor.apply();
                                SharedPreferences sp = getSharedPreferences("info_update", Context.MODE_PRIVATE);
                                SharedPreferences.Editor infoEditor = sp.edit();
                                // Keeps the multi-select result so that getShare and later saves
                                // can read it on the next visit.
                                infoEditor.putString("bingfa", complicationNames.toString());
                                infoEditor.putString("bingfa_id", complicationIds.toString());
                                infoEditor.commit();
                                CustomToast.showToast(MyHealthInfoActivity.this, msg, Toast.LENGTH_SHORT);
                                // Finishing triggers onDestroy, which posts the avatar refresh
                                // event.
                                finish();

                            } else {
                                // Any other code gets a generic save-failure toast, and the screen
                                // stays open for another try.
                                CustomToast.showToast(MyHealthInfoActivity.this, R.string.save_fall, Toast.LENGTH_SHORT);

                            }
                        } catch (JSONException e) {
                            // getString throws when "res" or "msg" is missing, so such a reply
                            // ends here without a toast.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network-level failure: hides the overlay and shows the connection error
                        // toast.
                        denglvDonghua.setVisibility(View.GONE);
                        CustomToast.showToast(MyHealthInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);

                    }
                }
        );

    }

    //个人详细信息保存参数
    private RequestParams setSavePatientParams() {

        // The diabetes type and treatment ids are taken from what the popups left in
        // "info_update", not from the fields of this class.
        sharedPreferences = getSharedPreferences("info_update",Context.MODE_PRIVATE);
        String type=sharedPreferences.getString("diabetesId","");
        String bingfa=sharedPreferences.getString("bingfa_id","");
        String ziliao=sharedPreferences.getString("treatmentId","");
        Log.i(TAG, "saveInfo: "+type+"^^^^^^^^^^^^"+bingfa+"……………………"+ziliao);



        //性别
        String gender = "0";
        // The sex label text is mapped back to the stored code: boy is "0" and girl is "1". Any
        // other text keeps the default "0".
        if (txtHealthSex.getText().toString().equals(getString(R.string.yty_boy))) {
            gender = "0";
        } else if (txtHealthSex.getText().toString().equals(getString(R.string.yty_girl))) {
            gender = "1";
        }
        // Optional keys follow one rule. Use the non-blank screen value, else the model's value
        // when the model and its patient exist. Otherwise leave the key out of the request.
        HashMap<String, String> hp = new HashMap<>();
        // Every request built in this class carries a random string and the login identity code
        // alongside the method name "m".
        String radom = Tools.backRadom();
        hp.put("m", "save_patient");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        // A hint-only label has empty text, so an unfilled name falls back to the model.
        if (!TextUtils.isEmpty(txtHealthName.getText().toString())) {
            hp.put("name", txtHealthName.getText().toString());
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("name", personInfoModel.getPatient().getName());
        }

        if (StringUtils.isNotBlank(gender)) {
            hp.put("gender", gender);
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("gender", personInfoModel.getPatient().getGender());
        }

        String mHigh = txtShengao.getText().toString();
        if (StringUtils.isNotBlank(txtShengao.getText().toString())) {
            // Strips the two-character unit suffix, so "170cm" is sent as "170".
            hp.put("height", mHigh.substring(0, mHigh.length() - 2));
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("height", personInfoModel.getPatient().getHeight());
        }

        // Same stripping as height: "65kg" is sent as "65".
        String weight = txtTiZhong.getText().toString();
        if(StringUtils.isNotBlank(txtTiZhong.getText().toString())){
            hp.put("weight", weight.substring(0, weight.length() - 2));
        }else if(personInfoModel!=null && personInfoModel.getPatient()!=null){
            hp.put("weight", personInfoModel.getPatient().getWeight());
        }

        if (StringUtils.isNotBlank(txtAge.getText().toString())) {
            hp.put("birth", txtAge.getText().toString());
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("birth", personInfoModel.getPatient().getBirth());
        }

        if (StringUtils.isNotBlank(txtTiLi.getText().toString())) {
            hp.put("activity", txtTiLi.getText().toString());
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("activity", personInfoModel.getPatient().getActivity());
        }

        // The type id comes from the "diabetesId" preference read above, not from the label text.
        if (StringUtils.isNotBlank(type)) {
            hp.put("diabetes_type", type);
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("diabetes_type", personInfoModel.getPatient().getDiabetes_type_id());
        }

        if (StringUtils.isNotBlank(txtQueZhen.getText().toString())) {
            hp.put("diagnose_year", txtQueZhen.getText().toString());
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("diagnose_year", personInfoModel.getPatient().getDiagnose_year());
        }

        // The treatment id comes from the "treatmentId" preference.
        if (StringUtils.isNotBlank(ziliao)) {
            hp.put("treatment", ziliao);
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("treatment", personInfoModel.getPatient().getTreatment_id());
        }

        // Only ids chosen through the multi-select in this session are sent. Otherwise the model's
        // complication_id is used.
        if (StringUtils.isNotBlank(complicationIds.toString())) {
            hp.put("complication_id", complicationIds.toString());
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("complication_id", personInfoModel.getPatient().getComplication_id());
        }
        // Sent unconditionally, even when empty, like the frequency and blood-pressure fields
        // below.
        hp.put("medical_records_no", etRecordNumber.getText().toString());
        // mBelong is set only by the belonging popup. Untouched, it stays empty and the model's
        // value is used.
        if (StringUtils.isNotBlank(mBelong)) {
            hp.put("patient_belong", mBelong);
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("patient_belong", personInfoModel.getPatient().getPatient_belong());
        }
        // mTime is set only by the insulin-time picker.
        if (StringUtils.isNotBlank(mTime)) {
            hp.put("insulin_apple_time", mTime);
        } else if (personInfoModel != null && personInfoModel.getPatient() != null) {
            hp.put("insulin_apple_time", personInfoModel.getPatient().getInsulin_apple_time());
        }
        hp.put("bloodsugar_rate", etMonitorFrequency.getText().toString());
        hp.put("visit_rate", etOutpatientFrequency.getText().toString());
        hp.put("HbA1c_rate", et_laboratory_frequency.getText().toString());
        hp.put("bloodpressure1", etBloodSugerLow.getText().toString());
        hp.put("bloodpressure2", etBloodSugerHigh.getText().toString());
        // The finished map goes to SignUtil.setParam. The RequestParams it returns is what gets
        // posted.
        RequestParams params = SignUtil.setParam(hp);//放进参数
        return params;
    }


    /**
     * Shared listener for buttons inside every popup, dispatched by view id. Most confirm branches
     * read the chosen value from "info_update" and then dismiss the popup that owns the button.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.photoButton:
                    photoPicPopupWindow.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, PHOTOZOOM);
                    break;
                case R.id.photographButton://拍摄
                    photoPicPopupWindow.dismiss();
                    // The camera writes the full image to tempFile. Its result comes back with
                    // PHOTOHRAPH.
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, PHOTOHRAPH);
                    break;

                //治疗方案
                case R.id.treatment_ok:
                    // The popup is marked confirmed before dismissal. The label and medicine_id
                    // are then refreshed from "treatment" and "treatmentId".
                    treatmentPopupWindow.setConfirmed(true);
                    treatmentPopupWindow.dismiss();
                    sharedPreferences=getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    txtZhiLiao.setText(sharedPreferences.getString("treatment",""));
                    medicine_id=sharedPreferences.getString("treatmentId","");
                    break;

                //并发症
                case R.id.bingfa_ok:
                    // Updates the label and bingfa_id from "bingfa" and "bingfa_id". The
                    // multi-select buffers are left unchanged.
                    bingFaPopupWindow.setConfirmed(true);
                    bingFaPopupWindow.dismiss();
                    sharedPreferences=getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    txtBingFa.setText(sharedPreferences.getString("bingfa",""));
                    bingfa_id=sharedPreferences.getString("bingfa_id","");
                    break;

                //出生年月日
                case R.id.birth_ok:
                    // Birth value from "info_update" replaces the label. No confirmed flag is set
                    // on this popup.
                    sharedPreferences=getSharedPreferences("info_update", Context.MODE_PRIVATE);
                    txtAge.setText(sharedPreferences.getString("birth",""));
                    birthPopupWindow.dismiss();
                    break;

                //糖尿病类型
                case R.id.diabetes_ok:
                    // Also updates sugartype_id, so the next type tap preselects this choice.
                    diabetesPopupWindow.setConfirmed(true);
                    diabetesPopupWindow.dismiss();
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                    txtType.setText(sharedPreferences.getString("diabetes",""));
                    sugartype_id=sharedPreferences.getString("diabetesId","");
                    break;

                //确认姓名
                case R.id.queren:
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                // An empty name keeps the popup open and shows a toast. A non-empty one is
                // shortened to 6 characters and closes the popup.
                if (sharedPreferences.getString("name","").equals("")){
                    Toast.makeText(MyHealthInfoActivity.this,getString(R.string.enter_name),Toast.LENGTH_SHORT).show();
                }else{
                    txtHealthName.setText(Tools.subStr(sharedPreferences.getString("name",""),6));
                    textPopupWindow.dismiss();
                }
                    break;

                //门诊病人
                case R.id.belong_mz:
                    tvBelong.setText("门诊病人");
                    belongPopupWindow.dismiss();
                    // "0" and "1" are the codes sent as patient_belong when saving.
                    mBelong = "0";
                    break;
                //病房病人
                case R.id.belong_bf:
                    tvBelong.setText("病房病人");
                    mBelong = "1";
                    belongPopupWindow.dismiss();
                    break;

                //性别      首先取值到，然后才component赋值
                case R.id.sex_man:
                    // Only the label changes. setSavePatientParams turns this text back into "0"
                    // or "1".
                    txtHealthSex.setText(getString(R.string.yty_boy));
                    sexPopupWindow.dismiss();

                    break;
                case R.id.sex_woman:
                    txtHealthSex.setText(getString(R.string.yty_girl));
                    sexPopupWindow.dismiss();
                    break;

                //身高
                case R.id.high_ok:
                    // Height, diagnosis years, activity and weight all copy the popup value from
                    // "info_update" straight into their label.
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                    txtShengao.setText(sharedPreferences.getString("high",""));
                    highPopupWindow.dismiss();
                    break;

                //确诊年限
                case R.id.quezhen_ok:
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                    txtQueZhen.setText(sharedPreferences.getString("quezhen",""));
                    quezhenPopupWindow.dismiss();
                    break;

                //体力
                case R.id.tili_ok:
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                    txtTiLi.setText(sharedPreferences.getString("tili",""));
                    tiliPopupWindow.dismiss();
                    break;

                //体重
                case R.id.weight_ok:
                    sharedPreferences=getSharedPreferences("info_update",Context.MODE_PRIVATE);
                    txtTiZhong.setText(sharedPreferences.getString("weight",""));
                    weightPopupWindow.dismiss();
                    break;
            }

        }

    };

    /**
     * Fetches diabetes types and opens the single-choice popup, passing the preselection string
     * built in Check.
     */
    public void getType(String diabetesString) {
        final String method = "get_diabetes_type";//接口
        RequestParams params = setDiabetesParams(method);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.health-app.example/api/index.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            // Builds the option list as "id.name". An empty array shows a toast
                            // instead of an empty popup. Any other res code shows the network
                            // error toast.
                            if (jsonObject.getString("res").equals("1001")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("diabetes_type");
                                data = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = (JSONObject) jsonArray.get(i);
                                    data.add(j.getString("id") + "." + j.getString("name"));
                                }
                                if (data.size() != 0) {
                                    diabetesPopupWindow = new DiabetesPopupWindow(MyHealthInfoActivity.this, data,diabetesString, itemclick);
                                    diabetesPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                                } else {
                                    CustomToast.showToast(MyHealthInfoActivity.this, getString(R.string.no_diabetes_type), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.showToast(MyHealthInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A transport failure only ends the request. No popup opens and no message is
                    // shown.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    /**
     * Base parameters shared by the list requests and the avatar upload: the method name, a random
     * string and the identity code, passed through SignUtil.setParam.
     */
    private RequestParams setDiabetesParams(String method) {
        HashMap<String, String> hp = new HashMap<>();

        String radom = Tools.backRadom();
        hp.put("m", method);
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);//放进参数
        return params;
    }

    /**
     * Same flow as getType, but it reads the "treatment_list" array and opens
     * TreatmentPopupWindow.
     */
    private void getTreatmenttype(String treatments) {
        final String method = "get_treatment_type";//接口
        RequestParams params = setDiabetesParams(method);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.health-app.example/api/index.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            // As in getType, only "1001" builds the list. The new list replaces
                            // the shared data field.
                            if (jsonObject.getString("res").equals("1001")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("treatment_list");
                                data = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = (JSONObject) jsonArray.get(i);
                                    data.add(j.getString("id") + "." + j.getString("name"));
                                }
                                if (data.size() != 0) {
                                    Log.e(TAG, "onSuccess: dfgd    "+treatments );
                                    treatmentPopupWindow = new TreatmentPopupWindow(MyHealthInfoActivity.this, data,treatments, itemclick);
                                    treatmentPopupWindow.showAtLocation(findViewById(R.id.health_all), Gravity.BOTTOM, 0, 0);
                                } else {
                                    CustomToast.showToast(MyHealthInfoActivity.this, getString(R.string.no_treatment_list), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.showToast(MyHealthInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch runs before the null check because a capture that uses EXTRA_OUTPUT
        // can return a null intent. The image is read from the file path instead.
        if (requestCode == PHOTOHRAPH) {
            // 设置文件保存路径这里放在跟目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/avatar.jpg");;
            startPhotoZoom(Uri.fromFile(picture));
        }
        // The gallery and crop branches both need the returned intent, so a null one ends handling
        // here.
        if (data == null) {
            return;
        }


        // A gallery pick returns a content uri, which is handed to the crop activity.
        if (requestCode == PHOTOZOOM) {
            startPhotoZoom(data.getData());
        }

        // The crop activity was asked for return-data, so the cropped bitmap arrives in the "data"
        // extra.
        if (requestCode == PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // Saves the bitmap under the name of tempFile. The returned path is then used for
                // the local record, the media scan and the upload.
                path = FileUtil.saveFile(this, tempFile.getName(), photo);
                avatarFile = new File(path);
                Log.e("onActivityResult:1 ", path);
                // The "personImg" preferences are cleared so that "img" becomes their only key.
                SharedPreferences sharedPreferences = getSharedPreferences("personImg", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                editor.putString("img", avatarFile.toString());
                editor.commit();
                // Must run after avatarFile is set, because refreshSDcard builds its uri from that
                // field.
                refreshSDcard();
                uploadAvatar(path);
                // The new image is shown at once, before the upload response arrives.
                ivPersonPic.setImageBitmap(photo);
            }



        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取并发症列表
    private void getComplication(String bing) {
        // Fetches the complication list as "id.name" strings and opens the multi-select window
        // through showPopView. Here the argument is not passed on.
        final String method = "get_complication";//接口
        RequestParams params = setDiabetesParams(method);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.health-app.example/api/index.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            if (jsonObject.getString("res").equals("1001")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("complication");
                                data = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = (JSONObject) jsonArray.get(i);
                                    data.add(j.getString("id") + "." + j.getString("name"));
                                }
                                if (data.size() != 0) {
                                    // showPopView receives this list as its own parameter. A later
                                    // fetch that replaces data does not change an open window's
                                    // list.
                                    showPopView(data);
                                } else {
                                    CustomToast.showToast(MyHealthInfoActivity.this, getString(R.string.no_complication_list), Toast.LENGTH_SHORT);
                                }
                            } else {
                                CustomToast.showToast(MyHealthInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                }
        );
    }

    /**
     * Uploads the saved avatar as a multipart "file" part on the "avatar" method. The response
     * only drives toasts or a login redirect.
     */
    private void uploadAvatar(String path) {
        avatarFile = new File(path);
        final String method = "avatar";//接口
        RequestParams params = setDiabetesParams(method);
        params.addBodyParameter("file", avatarFile, "image/png");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://api.health-app.example/api/index.php",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("yanzheng: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            String res = jsonObject.getString("res");
                            String msg = jsonObject.getString("msg");
                            // "1001", "1004" and "1005" all show the server's msg. "1002" opens
                            // LoginActivity. Any other code is ignored.
                            if (res.equals("1001")) {
                                CustomToast.showToast(MyHealthInfoActivity.this, msg, Toast.LENGTH_SHORT);
                            } else if (res.equals("1002")) {
                                // An empty "status" extra is passed to the login screen.
                                MyHealthInfoActivity.this.
                                        startActivity(
                                                new Intent(MyHealthInfoActivity.this, LoginActivity.class)
                                                        .putExtra("status", "")
                                        );
                            } else if (res.equals("1004")) {
                                CustomToast.showToast(MyHealthInfoActivity.this, msg, Toast.LENGTH_SHORT);
                            } else if (res.equals("1005")) {
                                CustomToast.showToast(MyHealthInfoActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }
        );
    }

    /**
     * Asks the media scanner to index avatarFile so the saved image becomes visible to other apps.
     */
    private void refreshSDcard() {
        Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri imageUri = Uri.fromFile(avatarFile);
        intentBc.setData(imageUri);
        this.sendBroadcast(intentBc);
    }
    /**
     * Starts the system crop activity for a 1:1 crop scaled to 300 by 300. Its result returns with
     * PHOTORESOULT.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // The "crop" extra is a string, while the size extras are ints. return-data makes the
        // result arrive as a bitmap extra, not as a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    /**
     * True while the exclusive last complication entry is the current selection. showPopView reads
     * and resets it across confirms.
     */
    boolean flag = false;

    /**
     * Patient belonging code set by the belonging popup: "0" for outpatient, "1" for ward. Empty
     * means it was not changed on this screen.
     */
    String mBelong = "";



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether after a save or a back press, so subscribers reload the
        // avatar.
        EventBus.getDefault().post(new EventbusEvent("refresh_headimg"));
    }
}
