/*
 * Shows one yaoyue record passed in through Intent extras and lets the user answer it. initAllView
 * calls initView, which copies the extras into string fields, fills the text views and uses
 * statusId to choose which of the two layouts stay visible. Pressing txt_jiesou opens a
 * YaoyuePopupwindow whose confirm item calls dealInvite. That method posts a signed deal_invite
 * request built by setDealInviteParams and closes the screen when the reply's res is 1001.
 * Pressing txt_refuse instead hands bookId to RefuseReasonActivity and finishes.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.popupwindow.YaoyuePopupwindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoyueXQActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.txt_yaoyue_time)
    TextView txt_yaoyue_time;
    @InjectView(R.id.txt_yaoyue_doc)
    TextView txt_yaoyue_doc;
    @InjectView(R.id.txt_yaoyue_hospital)
    TextView txt_yaoyue_hospital;
    @InjectView(R.id.txt_yaoyue_keshi)
    TextView txt_yaoyue_keshi;
    @InjectView(R.id.txt_yaoyue_adress)
    TextView txt_yaoyue_adress;
    @InjectView(R.id.txt_yaoyue_status)
    TextView txt_yaoyue_status;
    @InjectView(R.id.txt_refuse)
    TextView txt_refuse;
    @InjectView(R.id.txt_jiesou)
    TextView txt_jiesou;
    @InjectView(R.id.edt_reason)
    EditText edt_reason;

    @InjectView(R.id.lay_edt)
    LinearLayout lay_edt;//带edtview的layout

    @InjectView(R.id.lay_check)
    LinearLayout lay_check;//带选择空间的layout
    LinearLayout details_all;
    /**
     * A new popup is created on each txt_jiesou click, and itemclick dismisses the instance held
     * here.
     */
    YaoyuePopupwindow yaoyuePopupwindow;

    String time = "";
    String doc = "";
    String bookId = "";
    String keshi = "";
    String adress = "";
    String hospital = "";
    String status = "";
    /**
     * initView replaces these defaults with Intent extras, so the statusId extra must be supplied:
     * getStringExtra returns null for a missing key, and statusId.equals is then called on that
     * null.
     */
    String statusId = "0";
    String reason = "";
    /**
     * Sent as the status parameter; it starts at 1, and the txt_jiesou click sets it to 1 again
     * before the popup opens.
     */
    String dealStatus = "1";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_yaoyuexq;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.yaoyuexq_all);
        initView();
    }

    public void initView() {
        Intent intent = getIntent();
        time = intent.getStringExtra("time");
        doc = intent.getStringExtra("doc");
        // The docId extra is stored as bookId, which becomes book_id in the request and the id
        // extra passed to RefuseReasonActivity.
        bookId = intent.getStringExtra("docId");
        hospital = intent.getStringExtra("hospital");
        keshi = intent.getStringExtra("keshi");
        adress = intent.getStringExtra("adress");
        status = intent.getStringExtra("status");
        statusId = intent.getStringExtra("statusId");
        reason = intent.getStringExtra("reason");

        title_right.setVisibility(View.GONE);
        title_center.setText(getString(R.string.yty_invitation_info));
        title_left.setOnClickListener(this);
        txt_refuse.setOnClickListener(this);
        txt_jiesou.setOnClickListener(this);

        txt_yaoyue_time.setText(time);
        txt_yaoyue_doc.setText(doc);
        txt_yaoyue_hospital.setText(hospital);
        txt_yaoyue_keshi.setText(keshi);
        txt_yaoyue_adress.setText(adress);
        txt_yaoyue_status.setText(status);
        edt_reason.setText(getString(R.string.reason_rejection) + reason);

        // For example, statusId 0 keeps lay_check and hides lay_edt; 1 hides both, leaving only
        // the details. Any other value, such as 2, hides lay_check and keeps lay_edt with a
        // non-focusable edt_reason.
        if (statusId.equals("0")) {
            lay_edt.setVisibility(View.GONE);
        } else if (statusId.equals("1")) {//接受
            lay_edt.setVisibility(View.GONE);
            lay_check.setVisibility(View.GONE);
        } else {//拒绝
            lay_check.setVisibility(View.GONE);
            edt_reason.setFocusable(false);
        }
    }


    /**
     * Posts the fields from setDealInviteParams and expects a JSON reply with string res and msg.
     * msg is shown in every parsed case, and only res 1001 also finishes the activity.
     */
    public void dealInvite() {
        RequestParams params = setDealInviteParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            String res = jsonObject.getString("res");
                            String msg = jsonObject.getString("msg");
                            if (res.equals("1001")) {
                                CustomToast.showToast(YaoyueXQActivity.this, msg, Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                CustomToast.showToast(YaoyueXQActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed request nothing is shown and the screen stays open.
                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * 处理邀约
     */
    private RequestParams setDealInviteParams() {
        // The map holds six request fields, and SignUtil.setParam turns it into the RequestParams
        // that dealInvite posts.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "deal_invite");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("book_id", bookId);
        hp.put("status", dealStatus);
        // edt_reason is read at send time, so reason is the field's whole current text. That
        // includes the reason_rejection prefix set in initView unless the prefix was edited away.
        hp.put("reason", edt_reason.getText().toString());

        //生产上传的参数
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // Refusal continues in RefuseReasonActivity, which receives bookId as id. This screen
            // finishes right away, so going back does not return to it.
            case R.id.txt_refuse:
                Intent intent = new Intent(this, RefuseReasonActivity.class);
                intent.putExtra("id", bookId);
                startActivity(intent);
                finish();
                break;
            case R.id.txt_jiesou:
                // Resetting dealStatus here means the request sent from the confirm item carries
                // status 1.
                dealStatus = "1";
                yaoyuePopupwindow = new YaoyuePopupwindow(YaoyueXQActivity.this, "确认接受" + doc + "的邀约么?", itemclick, "邀约");
                yaoyuePopupwindow.showAtLocation(findViewById(R.id.yaoyuexq_all), Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    /**
     * Only pop_yaoyue_queren is handled: it sends the request and then dismisses the popup. Clicks
     * on other ids do nothing here.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_yaoyue_queren:
                    dealInvite();
                    yaoyuePopupwindow.dismiss();
                    break;
            }
        }
    };
}
