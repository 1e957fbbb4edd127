package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.AppFinal;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 意见反馈：填写意见提交给服务器（m=feedback，附带当前版本）
 */
public class ProposalActivity extends BaseActivity {
    private EditText proposalEdt;
    private TextView submit;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_proposal;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.proposal_all);
        ((TextView) findViewById(R.id.title_center)).setText("意见反馈");
        submit = (TextView) findViewById(R.id.title_right);
        submit.setText(getString(R.string.yty_submit));
        proposalEdt = (EditText) findViewById(R.id.proposal_edt);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
    }

    private void feedback() {
        String content = proposalEdt.getText().toString().trim();
        if (content.equals("")) {
            CustomToast.showToast(this, "请填写您的意见或建议", Toast.LENGTH_SHORT);
            return;
        }
        submit.setEnabled(false);
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "feedback");
        hp.put("rndstring", Tools.backRadom());
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("content", content);
        hp.put("version", getIntent().getStringExtra("version"));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, AppFinal.APP_URL,
                SignUtil.setParam(hp), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        submit.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String res = json.getString("res");
                            CustomToast.showToast(ProposalActivity.this, json.getString("msg"), Toast.LENGTH_SHORT);
                            if (res.equals("1001")) {
                                finish();
                            } else if (res.equals("1002")) {
                                startActivity(new Intent(ProposalActivity.this, LoginActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        submit.setEnabled(true);
                        CustomToast.showToast(ProposalActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }
}
