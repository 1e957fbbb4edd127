/*
 * Lets the user type a reason and send it for a booking whose id arrives in the intent extra "id".
 * initView fills the title texts, wires the left image to close the screen and wires the right
 * text to submit. Submitting builds a signed parameter map from the edit text and posts it. When
 * the reply parses, its msg is shown as a toast, and the screen finishes only if res equals
 * "1001".
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.os.Bundle;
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
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 拒绝预约原因的Activity
 */
public class RefuseReasonActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.refuse_edt)
    EditText refuse_edt;
    LinearLayout details_all;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_yaoyue_refuse;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.refuse_all);
        // initView dereferences the bound title fields, so they must be set before it runs.
        initView();
    }

    public void initView() {
        title_center.setText(getString(R.string.reason_rejection));
        title_right.setText(getString(R.string.yty_submit));

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                //发送拒绝原因到服务器，成功后关闭当前Activity
                dealInvite();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    public void dealInvite() {
        // The booking id is read at submit time. If the extra is absent, the value is null and is
        // put into the map unchanged.
        String bookId = getIntent().getStringExtra("id");
        Tools.backRadom();
        RequestParams params = setDealInviteparams(bookId);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            String res = jsonObject.getString("res");
                            String msg = jsonObject.getString("msg");
                            // Any res other than "1001" keeps the screen open with the message
                            // shown, so the user can edit the reason and submit again.
                            if (res.equals("1001")) {
                                CustomToast.showToast(RefuseReasonActivity.this, msg, Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                CustomToast.showToast(RefuseReasonActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 处理预约（拒绝）的请求参数
     */
    private RequestParams setDealInviteparams(String bookId) {
        // Each call draws a fresh random string for rndstring and the current login's ident code.
        // status is the fixed value "2", and reason is whatever the edit box holds, possibly an
        // empty string. SignUtil.setParam turns the map into the request parameters.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "deal_invite");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("book_id", bookId);
        hp.put("status", "2");
        hp.put("reason", refuse_edt.getText().toString());

        RequestParams params = SignUtil.setParam(hp);

        return params;
    }
}
