/*
 * Shows the page named by the "loadUrl" intent extra in a JavaScript-enabled WebView under a title
 * bar with the menu title. initAllView makes the top transparent and calls initView. initView
 * depends on the injected fields, sets up the title bar, and then schedules the page load.
 */
package com.elsaria.diabetic.yuntangyi.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.MyWebChromeClient;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class SlideWebActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.slideWeb)
    WebView slideWeb;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_web_slide;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.slide_all);
        initView();
    }

    public void initView(){
        title_center.setText(getString(R.string.menu_text));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
        // Reads the "loadUrl" extra rather than "url", so callers must use that key.
        final Intent intent = getIntent();
        slideWeb.getSettings().setJavaScriptEnabled(true);
        slideWeb.setWebViewClient(Tools.getWebViewClient());
        Log.e("loadUrl: ", intent.getStringExtra("loadUrl"));
        // The load is deferred through Tools.bufferAMLater, and the final intent lets the callback
        // read the extra when it fires.
        Tools.bufferAMLater(this,new Tools.IDelayPerform() {
            @Override
            public void performEvent() {
                slideWeb.loadUrl(intent.getStringExtra("loadUrl"));
            }
        });
        // The chrome client is attached after the load is scheduled but inside the same initView
        // call, alongside the WebViewClient from Tools.
        slideWeb.setWebChromeClient(new MyWebChromeClient());

    }

    @Override
    public void onClick(View v) {
        // Only title_left is registered here, so it is the one id this switch handles.
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
}
