/*
 * Shows a server page inside a WebView under a title bar whose left icon closes the screen.
 * initAllView makes the top area transparent, then calls initView. initView sets the title, hides
 * the right title and loads AppFinal.APP_URL with m set to AppFinal.M_ABOUT_US.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.AppFinal;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title_center)
    TextView title_center;//中心位置

    @InjectView(R.id.title_right)
    TextView title_right;//右边位置

    @InjectView(R.id.title_left)
    ImageView title_left;//左侧位置

    @InjectView(R.id.about_web)
    WebView about_web;//关于我们



    @Override
    protected int getLayoutViewId() {
        return R.layout.about;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this,R.id.about_all);
        initView();
    }

    public void initView(){
        title_center.setText(getString(R.string.yty_about));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
        //获取webView的设置
        WebSettings settings = about_web.getSettings();
        // The client is set before loadUrl, so it already handles the first page load.
        about_web.setWebViewClient(Tools.getWebViewClient());
        //设置下支持js
        settings.setJavaScriptEnabled(true);
        // The parameter is added with "?m=", so APP_URL must not already contain a query string.
        about_web.loadUrl(AppFinal.APP_URL + "?m=" + AppFinal.M_ABOUT_US);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.title_left:
                finish();
                break;
        }
    }
}
