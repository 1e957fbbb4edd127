/*
 * Shows a page in a WebView and collects a handwritten signature. init signs the inform method
 * with the current time in seconds and loads that GET URL, while MyWebChromeClient drives the
 * progress bar. The right title view checks that the LinePathView was drawn on and saves a
 * screenshot to a cache file. If there is network, getScreenShot then posts that file with the
 * signed signature fields from getAddDataParams. A 1001 reply shows a success toast and finishes;
 * result code 50 is set from the start.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.LinePathView;
import com.elsaria.diabetic.yuntangyi.util.ScreenShot;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BeKmowListTActivity extends BaseActivity {

    public static final String TAG = "BeKmowListTActivity";
    @InjectView(R.id.title_center)
    TextView titleCenter;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.wb_know)
    WebView wbKnow;
    @InjectView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @InjectView(R.id.view)
    LinePathView mPathView;
    @InjectView(R.id.btn_clear)
    Button btnClear;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    LinearLayout details_all;
    private String type;
    /**
     * The screenshot file that getScreenShot uploads; it is set in onClick just before the upload.
     */
    File fi;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_beknowlist;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        this.init();
        type = this.getIntent().getStringExtra("type");
        Tools.setTopTransparent(this, R.id.wb_beknow);//透明状态栏
        titleLeft.setVisibility(View.GONE);
        // Set up front, so the caller gets 50 however this screen finishes.
        this.setResult(50);
    }


    private void init() {
        titleCenter.setText(this.getString(R.string.informed_list));
        titleRight.setText(this.getString(R.string.yty_confirm));

        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "inform");
        // Seconds, not milliseconds: e.g. 1234567 ms becomes 1234.
        long date = Calendar.getInstance().getTimeInMillis() / 1000;
        String sign = SignUtil.getSign(hp, false, false, date + "");
        // The timestamp in the URL is the same value passed to getSign, taken from one clock read.
        String url = "https://api.example/api/index.php" + "?m=inform" + "&sign=" + sign + "&timestamp=" + date;
        Log.e(TAG, "init: " + url);
        this.initWebView(url);
    }

    @OnClick({R.id.title_left, R.id.title_right,R.id.denglvDonghua})
    public void onClick(View view) {
        // denglvDonghua is listed in the annotation but has no case, so its clicks do nothing
        // here.
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            case R.id.title_right:
                // getTouched is false while nothing has been drawn, so the user is asked to sign
                // first.
                if (!mPathView.getTouched()) {//没签名
                    CustomToast.showToast(this, "请签名", Toast.LENGTH_SHORT);
                } else {//保存图片并发送到服务器
                    // The name is fixed, so each confirm overwrites the previous capture in the
                    // app cache directory.
                    String filePath = getCacheDir().getPath()+"/aaaa.png";// 签名图只存在本应用私有目录
                    ScreenShot.shoot(this, new File(filePath));
                    fi = new File(filePath);
                    Log.i(TAG, "onClick: "+filePath+"-----------------"+fi);
                    // Without network the file is written, but nothing is sent and no message is
                    // shown.
                    if (Tools.isNetWork(BeKmowListTActivity.this)) {
                        getScreenShot();
                    }

                }
                break;
            case R.id.btn_clear:
                mPathView.clear();
                break;
        }
    }
    //上传签字截图
    private void getScreenShot(){
        // Shown for the length of the request; both callbacks hide it again.
        denglvDonghua.setVisibility(View.VISIBLE);

        RequestParams params=this.getAddDataParams();
        // The image goes as the multipart part named file, next to the signed fields.
        params.addBodyParameter("file",fi);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: "+responseInfo.result);
                String backJson=responseInfo.result;
                Log.e("onSuccess: ", backJson);

                try {
                    JSONObject j=new JSONObject(backJson);
                    // msg is read before res is checked, so a reply without msg raises
                    // JSONException and skips every toast, even for 1001.
                    String res=j.getString("res");
                    String msg=j.getString("msg");
                    if (res.equals("1001")) {//成功
                        CustomToast.showToast(BeKmowListTActivity.this,BeKmowListTActivity.this.getString(R.string.upload_success),Toast.LENGTH_SHORT);
                        finish();
                    } else if (res.equals("1002")) {
                        // 1002 shows the server's own message; any other code shows the generic
                        // upload failure text.
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    } else {
                        CustomToast.showToast(BeKmowListTActivity.this,BeKmowListTActivity.this.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the overlay is hidden even when parsing fails.
                denglvDonghua.setVisibility(View.GONE);


            }

            @Override
            public void onFailure(HttpException e, String s) {
                denglvDonghua.setVisibility(View.GONE);
                CustomToast.showToast(BeKmowListTActivity.this,BeKmowListTActivity.this.getString(R.string.upload_fail),Toast.LENGTH_SHORT);
            }
        });

    }


    private void initWebView(String url) {

        //得到webview 的控制权 并设置各种属性

        WebSettings webSettings = wbKnow.getSettings();
        webSettings.setJavaScriptEnabled(true); //开启Javascript

        webSettings.setAllowFileAccess(true);

        wbKnow.loadUrl(url);
        wbKnow.setWebChromeClient(new MyWebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wbKnow.setWebViewClient(new WebViewClient());
    }

    /**
     * Hides the progress bar at 100 and otherwise shows it with the current value, e.g. 40 shows
     * the bar at 40. The AbsoluteLayout constants are the visibility values it inherits from View.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                myProgressBar.setVisibility(android.widget.AbsoluteLayout.INVISIBLE);

            } else {
                if (android.widget.AbsoluteLayout.INVISIBLE == myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(android.widget.AbsoluteLayout.VISIBLE);

                }
                myProgressBar.setProgress(newProgress);

            }
            super.onProgressChanged(view, newProgress);
        }
    }
    /**
     * Builds the signature upload fields from the method name, a new random string and the login
     * identity code, passed through SignUtil.setParam; each call makes a fresh random value.
     */
    public RequestParams getAddDataParams() {
        String radom = Tools.backRadom();
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "signature");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);

        return params;
    }

}
