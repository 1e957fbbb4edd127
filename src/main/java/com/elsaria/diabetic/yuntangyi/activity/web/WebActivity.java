/*
 * Shows an event's detail page and lets the user join it. initView reads three intent extras:
 * "status" chooses whether the lay_check panel is shown, "id" is kept for the join request, and
 * "url" is appended to a fixed endpoint and loaded into a JavaScript-enabled WebView. Tapping
 * act_jiesou runs inYaoqing, which posts the parameters built by setJoinParams. When the
 * response's res is "1001", inYaoqing opens JoinActWebActivity with the returned url. The back key
 * walks web history before leaving.
 */
package com.elsaria.diabetic.yuntangyi.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.myWeb)
    WebView myWeb;
    @InjectView(R.id.lay_check)
    LinearLayout lay_check;
    @InjectView(R.id.act_jiesou)
    TextView act_jiesou;
    /**
     * Set from the "id" extra in initView and read later by setJoinParams, so initView must run
     * before any join request.
     */
    String id;//活动的id
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        Tools.setTopTransparent(this,R.id.web_all);
        act_jiesou.setOnClickListener(this);
        title_center.setText(getString(R.string.yty_event_details));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
        final Intent intent = getIntent();
        String status = intent.getStringExtra("status");
        id = intent.getStringExtra("id");
        // Only status "0" makes lay_check, and with it the act_jiesou button, visible. Any other
        // value leaves the panel at the layout's own visibility.
        if(status.equals("0")){
            lay_check.setVisibility(View.VISIBLE);
        }
        myWeb.getSettings().setJavaScriptEnabled(true);
        myWeb.setWebViewClient(Tools.getWebViewClient());
        Log.e("onCreate: ",intent.getStringExtra("url") );
        Tools.bufferAMLater(this,new Tools.IDelayPerform() {
            @Override
            public void performEvent() {
                // The url extra is appended to the fixed endpoint with no separator added, so the
                // extra must carry the rest of the address.
                myWeb.loadUrl("https://app.service.example/api/index.php"+intent.getStringExtra("url"));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.act_jiesou:
                inYaoqing();
                break;
        }

    }


    /**
     * 参加活动
     */
    public void inYaoqing(){
        // Sends the join request as a POST to the same endpoint the page was loaded from. The
        // response is handled asynchronously in the callback below.
        RequestParams params = setJoinParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.service.example/api/index.php", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ",backJson );
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            // Only res "1001" continues, by opening JoinActWebActivity with the
                            // response's url under the "url" key that activity reads. Any other
                            // res is ignored silently. Malformed JSON or a missing field ends in
                            // printStackTrace.
                            if(jsonObject.getString("res").equals("1001")){
                                String url = jsonObject.getString("url");
                                startActivity(new Intent(WebActivity.this,JoinActWebActivity.class).putExtra("url",url));
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                    // A network failure is ignored, so the user sees no change.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }
    /**
     * Builds the join request fields and turns them into RequestParams through SignUtil.setParam,
     * whose result is returned unchanged. Fields: m "join_activity", a fresh rndstring from
     * Tools.backRadom, ident_code from the login state, the event id, and status fixed at "1".
     */
    private RequestParams setJoinParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "join_activity");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("id", id);
        hp.put("status", "1");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only once the WebView has no history. Until then it goes back one
        // page and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWeb.canGoBack()) {
            myWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
