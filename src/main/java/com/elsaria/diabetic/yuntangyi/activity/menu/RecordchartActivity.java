/*
 * Shows the chart page inside a WebView. It sets up the title bar, enables JavaScript and zoom,
 * and then loads a server page for the logged-in user with a signed query. initView applies the
 * settings before initWebView loads the page, so the first load already runs with JavaScript on.
 * Back first steps through the web view's history and leaves the activity only when there is none.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 血糖、血压、尿等图表分析
 */
public class RecordchartActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.web_chart)
    WebView web_chart;
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_record_chart;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.chart_all);
        initView();
        initWebView();
    }

    /**
     * The sign covers m and ident_code, with the timestamp passed separately. The URL must carry
     * the same values, so changing a parameter means changing both the map and the query string.
     */
    private void initWebView(){
        HashMap<String,String> hp=new HashMap<String,String>();
        hp.put("m","echarts");
        hp.put("ident_code",Tools.backIsLoginIdentcode(this));
        // The timestamp is in whole seconds: for example, 12,345,678 ms becomes 12,345. The same
        // value goes to getSign and into the URL.
        long currenttime=Calendar.getInstance().getTimeInMillis()/1000;
        String sign= SignUtil.getSign(hp,false,false,currenttime+"");
        web_chart.loadUrl("https://app.sugar-service.example/api/index.php"+"?m=echarts&ident_code="+Tools.backIsLoginIdentcode(this)+"&sign="+sign+"&timestamp="+currenttime);
    }

    public void initView(){
        title_left.setOnClickListener(this);
        title_center.setText(getString(R.string.yty_chart));
        // The right title item has no use on this page, so it is removed from the layout.
        title_right.setVisibility(View.GONE);
        WebSettings webSettings = web_chart.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * web里面点击 返回键跳到上一个界面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_chart.canGoBack()) {
            web_chart.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
}
