/*
 * Shows one doctor's profile, loaded from a POST request built from the "id" intent extra. Setup
 * wires the click listeners and hides the right title view, then starts the lookup through a
 * Tools.bufferAMLater callback. The response is parsed into doctorInfoModel, the state shared by
 * every other step. When res is "1001", the doctor's name and picture are saved to preferences and
 * the views are filled in. Any other res disables the focus button and shows the server's msg.
 * Clicks on the chat row depend on that model and are refused while it is null or the doctor's
 * talk value is not 1.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.DoctorInfoModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

/**
 * PID:医生信息详情
 */
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each annotated field is assigned by the generated injector for this class and cleared by its
     * reset, so the fields cannot be private.
     */
    @InjectView(R.id.title_left)
    ImageView titleLeft;//返回
    @InjectView(R.id.imgPic)
    ImageView mPic;//医生头像
    @InjectView(R.id.txtName)
    TextView mName;//名称
    @InjectView(R.id.tv_chat)
    TextView tvChat;//在线图形icon
    @InjectView(R.id.tv_focus)
    TextView tvFocus;//关注icon
    @InjectView(R.id.txtZhuzhi)
    TextView mZhuzhi;
    @InjectView(R.id.txtHos_name)
    TextView mHos_name;
    @InjectView(R.id.title_right)
    TextView mRight;
    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.tv_chat_text)
    TextView tvChatText;//在线图形字
    @InjectView(R.id.txtYishizheng)
    TextView mYishizheng;
    @InjectView(R.id.tv_focus_text)
    TextView tvFocusText;//关注字
    @InjectView(R.id.tv_shan_right)
    TextView mShanRight;//擅长箭头
    @InjectView(R.id.tv_jianjie_line)
    TextView mJianjieLine;
    @InjectView(R.id.tv_jianjie_right)
    TextView mJianRight;//简介箭头
    @InjectView(R.id.tv_shanchang_line)
    TextView mShanchangLine;
    @InjectView(R.id.txtJianjie_content)
    TextView mJianjieContent;//简介内容
    @InjectView(R.id.txtShanchang_content)
    TextView mShanchangContent;//擅长内容
    @InjectView(R.id.llFocus)
    LinearLayout mFocus;
    @InjectView(R.id.llGoutong)
    LinearLayout mGoutong;
    @InjectView(R.id.ll_jianjie)
    LinearLayout mJianjie;
    @InjectView(R.id.ll_shanchang)//擅长
            LinearLayout mShanchang;
    /**
     * Starts as an empty string. getDoctorId replaces it with the intent extra, which is null when
     * the starting intent has no "id".
     */
    private String id = "";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_doctorinfo;
    }


    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // The translucent status flag is added before the views are wired.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
    }


    /*
    初始化视图
     */
    private void initView() {

        // Every listener is this activity, so all clicks are handled in onClick and told apart by
        // view id.
        titleLeft.setOnClickListener(this);
        mShanchang.setOnClickListener(this);
        mJianjie.setOnClickListener(this);
        mGoutong.setOnClickListener(this);
        mFocus.setOnClickListener(this);
        mRight.setVisibility(View.GONE);

        // The id lookup and the request run inside the callback given to Tools.bufferAMLater, not
        // directly during setup.
        Tools.bufferAMLater(this, new Tools.IDelayPerform() {
            @Override
            public void performEvent() {

                //处理逻辑
                getDoctorId();//获取intent传值
            }
        });

    }

    /*
    获取id
     */
    private void getDoctorId() {
        // The extra is passed on unchecked, so a missing "id" sends a null id in the request
        // parameters.
        id = this.getIntent().getStringExtra("id");
        getDoctorInfo(id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jianjie://简介
                setShanchang(mJianRight, mJianjieContent, mJianjieLine);
                break;
            case R.id.ll_shanchang://擅长
                setShanchang(mShanRight, mShanchangContent, mShanchangLine);
                break;
            case R.id.llGoutong://沟通
                // Chat opens only after a response has been parsed and talk equals 1. The doctor's
                // phone is passed as the chat's userId. Before any response, or with any other
                // talk value, a toast is shown instead.
                if (doctorInfoModel != null && doctorInfoModel.getDoctor().getTalk() == 1) {
                    startActivity(new Intent(this, ChatActivity.class).putExtra("userId", doctorInfoModel.getDoctor().getPhone()));
                } else {
                    CustomToast.showToast(this, getString(R.string.first_to_attention), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.llFocus://关注
                // The focus row only shows a toast. It never changes any state.
                CustomToast.showToast(this, getString(R.string.intelligent_customer_service), Toast.LENGTH_SHORT);
                break;
            case R.id.title_left://关闭
                finish();
                break;
            default:
                break;
        }
    }

    /*
    箭头功能
     */
    private void setShanchang(TextView arrView, TextView contentView, TextView lineView) {
        // Expands or collapses one section, using the content's visibility as the state. Example:
        // when the content is visible, a click hides both the content and its line and sets the
        // right-pointing arrow. The next click shows both again and sets the down arrow.
        if (contentView.getVisibility() == View.VISIBLE) {
            arrView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.doc_arr_right));
            contentView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            arrView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.doc_arr_down));
            contentView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays null until the first response is parsed. It is assigned even when res is not "1001".
     */
    private DoctorInfoModel doctorInfoModel;

    /*
    保存昵称、头像
     */
    private void saveNamePic() {
        // The preferences file is named after the doctor's phone, so each doctor gets a separate
        // file holding nickName and pic. apply writes the values in the background.
        SharedPreferences sp = getSharedPreferences(doctorInfoModel.getDoctor().getPhone(), MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("nickName", doctorInfoModel.getDoctor().getName());
        edit.putString("pic", doctorInfoModel.getDoctor().getPic());
        edit.apply();
    }

    /*
    设置医生信息
     */
    private void setDoctorInfo() {


        // Every setter reads getDoctor() again and assumes the parsed response contained a doctor
        // object.
        mName.setText(doctorInfoModel.getDoctor().getName());//昵称
        mHos_name.setText(doctorInfoModel.getDoctor().getHos_name());//所属医院
        mZhuzhi.setText(doctorInfoModel.getDoctor().getDapart_name());//科室
        mYishizheng.setText(doctorInfoModel.getDoctor().getTitle_name());//医师职级
        Tools.backBitmapUtils(this).display(mPic, doctorInfoModel.getDoctor().getPic());//头像

        String content = doctorInfoModel.getDoctor().getContent();//简介
        String doat = doctorInfoModel.getDoctor().getDo_at();//专长
        setjianjieDoat(content, doat);

        // Turns the focus row back on, which undoes the disabling done when a response reports
        // failure.
        mFocus.setEnabled(true);//可以点击
        setTalkSatte();//在线或离线
    }

    /*
    初始化在线
     */
    private void setTalkSatte() {
        // A talk value of 1 selects the chat icon and the consulting label. Any other value
        // selects the unchat icon and the attention label. setCompoundDrawables draws using the
        // drawable's existing bounds, so each branch sets the bounds first; without them the icon
        // would not be sized.
        if (doctorInfoModel != null && doctorInfoModel.getDoctor().getTalk() == 1) {//在线
            Drawable chatDraw = getResources().getDrawable(R.mipmap.ic_doctorinfo_chat);
            chatDraw.setBounds(0, 0, chatDraw.getMinimumWidth(), chatDraw.getMinimumHeight()); //设置边界
            tvChatText.setText(getString(R.string.graphic_consulting));
            tvChat.setCompoundDrawables(null, chatDraw, null, null);

        } else {//离线
            Drawable chatDraw = getResources().getDrawable(R.mipmap.ic_doctorinfo_unchat);
            chatDraw.setBounds(0, 0, chatDraw.getMinimumWidth(), chatDraw.getMinimumHeight()); //设置边界
            tvChatText.setText(R.string.attention_doctor);
            tvChat.setCompoundDrawables(null, chatDraw, null, null);
        }
    }

    /*
    设置简介、擅长
     */
    private void setjianjieDoat(String content, String doat) {
        // An empty string shows the placeholder text. Otherwise the text gets a four-space indent,
        // so "abc" is shown as "    abc". The same rule applies to the specialty text below.
        if (content.equals("")) {
            mJianjieContent.setText(getString(R.string.no_introduction));
        } else {
            mJianjieContent.setText("    " + content);
        }
        if (doat.equals("")) {
            mShanchangContent.setText(R.string.no_good_at);
        } else {
            mShanchangContent.setText("    " + doat);
        }

    }

    /*
        获取医生详情
        */
    private void getDoctorInfo(String id) {
        // The request is sent asynchronously, so the views are filled later, in the callback, and
        // not when this method returns.
        RequestParams params = getDoctorParams(id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;//返回json值
                        Log.e("yanzheng: ", backJson);
                        // Tools.amDis is called in both the success and the failure callback.
                        Tools.amDis();
                        Gson gson = new Gson();
                        // Parsing replaces any earlier model before res is checked.
                        doctorInfoModel = gson.fromJson(backJson, DoctorInfoModel.class);
                        // Only "1001" counts as success. Every other code disables the focus row
                        // and shows the server's msg.
                        if (doctorInfoModel.getRes().equals("1001")) {
                            saveNamePic();//保存昵称、头像

                            setDoctorInfo();//设置医生信息
                        } else {//不成功
                            mFocus.setEnabled(false);
                            CustomToast.showToast(DoctorInfoActivity.this, doctorInfoModel.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure leaves the model as it was and shows no message.
                        Tools.amDis();
                    }
                });
    }

    /**
     * 医生详情
     */
    public RequestParams getDoctorParams(String id) {
        // The map holds four entries: m=doctor, a random string from Tools.backRadom, the doctor
        // id and the login identity code. SignUtil.setParam turns the map into the request
        // parameters.
        String radom = Tools.backRadom();
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "doctor");
        hp.put("rndstring", radom);
        hp.put("id", id);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));//是否登录
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


}
