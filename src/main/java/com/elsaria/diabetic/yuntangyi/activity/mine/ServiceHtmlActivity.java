package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

/**
 * 服务条款：显示应用自带的页面
 */
public class ServiceHtmlActivity extends BaseActivity {

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_html_page;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        showPage("服务条款", "file:///android_asset/service.html");
    }

    /** 标题栏和网页 */
    protected void showPage(String title, String url) {
        Tools.setTopTransparent(this, R.id.html_all);
        ((TextView) findViewById(R.id.title_center)).setText(title);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.html_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(Tools.getWebViewClient());
        web.loadUrl(url);
    }
}
