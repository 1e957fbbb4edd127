/*
 * Shows a consent page in a WebView and collects a drawn signature, then uploads a screen capture
 * of it to the API. At startup, init builds a signed URL and loads the page, and a progress bar
 * tracks the loading. Tapping confirm requires that the signature pad was touched. It then saves a
 * screen capture to the cache directory in the field fi and, when a network is available, posts
 * that file with signed parameters. The server's res code decides whether the app moves on to
 * YindaoOneActivity or shows an error.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.content.Intent;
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
import com.elsaria.diabetic.yuntangyi.activity.welcome.YindaoOneActivity;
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

/**
 * The activity's result code is fixed at 50 when the views are set up. A caller gets 50 whether
 * the user backs out or finishes after a successful upload.
 */
public class BeKmowListActivity extends BaseActivity {
    public static final String TAG = "BeKmowListActivity";

    @InjectView(R.id.title_center)
    TextView titleCenter;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.wb_know)
    WebView wbKnow;
    LinearLayout details_all;
    @InjectView(R.id.myProgressBar)
    ProgressBar myProgressBar;
    @InjectView(R.id.view)
    LinePathView mPathView;

    @InjectView(R.id.btn_clear)
    Button btnClear;
    /**
     * Holds the capture written by the last confirm tap. getScreenShot reads it, so it must be set
     * before the upload starts.
     */
    File fi;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_beknowlist;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        init();
        Tools.setTopTransparent(this, R.id.wb_beknow);
        // setResult runs before any user action, so even an early finish() returns 50.
        setResult(50);
    }

    /**
     * One handler serves the back icon, the confirm text and the clear button, choosing its action
     * by view id.
     */
    @OnClick({R.id.btn_clear, R.id.title_right, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:  // 确定按钮
                // 判断是否签名
                if (!mPathView.getTouched()) {
                    CustomToast.showToast(BeKmowListActivity.this, "请签名", Toast.LENGTH_SHORT);
                    return;
                }
                String savePic = getCacheDir() + "/" + "aaaa" + ".png";// 签名图只存在本应用私有目录
                // 截屏保存签名图片
                ScreenShot.shoot(this, new File(savePic));
                // The same path is wrapped again so that getScreenShot can attach it as the file
                // part. Each confirm tap overwrites the one fixed file name.
                fi = new File(savePic);
                Log.i(TAG, "onClick: " + savePic + "-----------------" + fi);

                // 有网络时上传
                if (Tools.isNetWork(this)) {
                    // Without a network the capture is still written, but nothing is sent and no
                    // message is shown.
                    getScreenShot();
                }
                break;
            case R.id.btn_clear://清屏
                mPathView.clear();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loading overlay and posts the signed parameters plus the image as the file field.
     * Every callback path hides the overlay again, including a JSON parse failure, because the
     * hide call sits after the try/catch.
     */
    private void getScreenShot() {
        denglvDonghua.setVisibility(View.VISIBLE);
        RequestParams params = getAddDataParams();
        params.addBodyParameter("file", fi);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api-host.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i(TAG, "onSuccess: " + responseInfo.result);
                String backJson = responseInfo.result;
                Log.e("onSuccess: ", backJson);
                JSONObject j = null;
                try {
                    j = new JSONObject(backJson);
                    String res = j.getString("res");
                    String msg = j.getString("msg");
                    if (res.equals("1001")) {
                        startActivity(new Intent(BeKmowListActivity.this, YindaoOneActivity.class));
                        CustomToast.showToast(BeKmowListActivity.this, getString(R.string.upload_success), Toast.LENGTH_SHORT);
                        finish();
                    } else if (res.equals("1002")) {
                        // For res 1002 the server's own msg text is shown. Any other code shows
                        // the generic upload-failure string, and res 1001 moves on to the next
                        // screen and closes this one.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        CustomToast.showToast(BeKmowListActivity.this, getString(R.string.upload_fail), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                denglvDonghua.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                denglvDonghua.setVisibility(View.GONE);
                CustomToast.showToast(BeKmowListActivity.this, getString(R.string.upload_fail), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Mirrors page-load progress in myProgressBar. At 40 the bar is made visible if it was hidden
     * and set to 40. At 100 it becomes invisible until a later load reports less than 100.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                myProgressBar.setVisibility(View.INVISIBLE);
            } else {
                if (View.INVISIBLE == myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
                myProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView(String url) {
        WebSettings settings = wbKnow.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // The page loads with JavaScript and file access enabled. The plain WebViewClient keeps
        // link navigation inside this WebView instead of handing it to a browser.
        wbKnow.loadUrl(url);
        wbKnow.setWebChromeClient(new MyWebChromeClient());
        wbKnow.setWebViewClient(new WebViewClient());
    }

    /**
     * 链接
     */
    private void init() {
        titleCenter.setText(getString(R.string.informed_list));
        titleRight.setText(getString(R.string.yty_confirm));
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "inform");
        // The timestamp is in seconds. Integer division drops the remainder, so 12,345 ms becomes
        // 12, and the same string is used both in the signature and in the query.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        // Only m=inform goes into the signature. The URL has to carry the same m and timestamp
        // values for the sign to match.
        String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");
        String url = "https://api-host.example/api/index.php?m=inform&sign=" + sign + "&timestamp=" + timeInMillis;
        Log.e(TAG, "init: " + url);
        //  webView互动
        initWebView(url);
    }

    /**
     * Builds the signed form fields for the signature upload: a fresh random string, the logged-in
     * user's ident_code and m=signature. The caller then adds the image.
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
