/*
 * Shows three check boxes and returns the user's choice to the screen that started this activity.
 * On start it requests a list from the server and keeps the reply as "id.name" strings. The save
 * title button builds an id string and a text string from the checked boxes and returns them as
 * the extras "backId" and "backTxt". The left title button and the hardware back key return an
 * empty "backId" and the "bing" text this screen was opened with. Every exit path finishes the
 * activity with RESULT_OK.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingfazhengActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.gaoxueya)
    CheckBox gaoxueya;
    @InjectView(R.id.gaoxuezhi)
    CheckBox gaoxuezhi;
    @InjectView(R.id.gaoxuetang)
    CheckBox gaoxuetang;

    /**
     * Labels of the checked boxes; onClick rebuilds them on each save, so an unchecked box
     * contributes an empty string.
     */
    String xueyaString = "";
    String xuezhiString = "";
    String xuetangString = "";
    /**
     * Text passed in as the "bing" extra, sent back unchanged when the user leaves without saving;
     * stays null if the extra is absent.
     */
    String BING = "";

    /**
     * Id pieces for the three boxes; the second and third carry their own leading comma so they
     * can simply be concatenated.
     */
    String xueyaId = "";
    String xuezhiId = "";
    String xuetangId = "";

    /**
     * Filled only by a successful reply; nothing on this screen reads it.
     */
    List<String> data;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_bingfazheng;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.bingfazheng_all);
        initView();
    }

    public void initView() {
        getComplication();
        title_center.setText(getString(R.string.yty_complication));
        title_right.setText(getString(R.string.yty_preservation));
        title_right.setOnClickListener(this);
        title_left.setOnClickListener(this);

        // Read after the request has been sent, but before any reply can arrive.
        BING = getIntent().getStringExtra("bing");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
            case R.id.title_left:
                 // Reuses the starting intent as the result, so the caller gets back its own
                 // extras plus the two result extras.
                 Intent mIntent = getIntent();
                 mIntent.putExtra("backId", "");
                 mIntent.putExtra("backTxt", BING);
                 // 设置结果，并进行传送
                 setResult(RESULT_OK, mIntent);
                 finish();
                break;
            case R.id.title_right:
                if (gaoxueya.isChecked())
                {
                    xueyaString = getString(R.string.yty_hypertension);
                    xueyaId = "1";
                }
                else
                {
                    xueyaString = "";
                    xueyaId = "";
                }
                if (gaoxuezhi.isChecked())
                {
                    xuezhiString = getString(R.string.yty_hyperlipemia);
                    // The comma is part of the piece, so the id string starts with a comma
                    // whenever the first box is unchecked.
                    xuezhiId = ",2";
                }
                else
                {
                    xuezhiString = "";
                    xuezhiId = "";
                }
                if (gaoxuetang.isChecked())
                {
                    xuetangString = getString(R.string.yty_hyperglycemia);
                    xuetangId = ",3";
                } else
                {
                    xuetangString = "";
                    xuetangId = "";
                }


                Intent mIntent2 = getIntent();
                // With the first and third boxes checked this gives "1" + "" + ",3" = "1,3"; with
                // the second and third it gives ",2,3"; with none it gives "".
                mIntent2.putExtra("backId", xueyaId + xuezhiId + xuetangId);
                // The labels are joined with no separator between them.
                mIntent2.putExtra("backTxt", xueyaString + xuezhiString + xuetangString);
                // 设置结果，并进行传送
                setResult(RESULT_OK, mIntent2);
                finish();

                break;
        }
    }

    /**
     * 获取并发症
     */
    private void getComplication() {
        RequestParams params = setComplicationParams();
        HttpUtils httpUtils = new HttpUtils();
        // The request runs asynchronously; this method returns before either callback runs.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugar-service.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: ", backJson);
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    // Only "1001" in the "res" field counts as success; any other value shows the
                    // internet_fall toast and leaves data unchanged.
                    if (jsonObject.getString("res").equals("1001")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("complication");
                        data = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = (JSONObject) jsonArray.get(i);
                            // Each array element must be an object with "id" and "name"; a missing
                            // key throws JSONException, which stops the loop and leaves data
                            // holding only the entries read so far.
                            data.add(j.getString("id") + "." + j.getString("name"));
                        }
                    } else {
                        CustomToast.showToast(BingfazhengActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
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
     * Builds the request map from the method name "get_complication", a value from Tools.backRadom
     * and the login code from Tools.backIsLoginIdentcode, then lets SignUtil.setParam turn the map
     * into the RequestParams that are sent.
     */
    private RequestParams setComplicationParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_complication");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the left title button: an empty id and the original
        // text.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = getIntent();
            mIntent.putExtra("backId", "");
            mIntent.putExtra("backTxt", BING);
            // 设置结果，并进行传送
            setResult(RESULT_OK, mIntent);
            finish();
        }
        // Returns false for every key, including back after finish has been called.
        return false;
    }
}
