/*
 * Shows the page whose address arrives in the "url" intent extra, inside a JavaScript-enabled
 * WebView under a title bar. initAllView makes the top transparent and then calls initView.
 * initView relies on the @InjectView fields already being filled when it runs. The back key steps
 * through web history before leaving, and the left title icon finishes the screen.
 */
package com.elsaria.diabetic.yuntangyi.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class JoinActWebActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.web_join)
    WebView web_join;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_web_join;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this,R.id.join_all);
        initView();
    }

    public void initView(){
        final Intent intent = getIntent();
        // JavaScript is enabled and the client from Tools is attached before the load is
        // scheduled, so the first page already gets both.
        web_join.getSettings().setJavaScriptEnabled(true);
        web_join.setWebViewClient(Tools.getWebViewClient());
        Log.e("initView: ",intent.getStringExtra("url") );
        // The load is deferred through Tools.bufferAMLater. intent is final so that this callback
        // can still read the extra when it fires.
        Tools.bufferAMLater(this, new Tools.IDelayPerform() {
            @Override
            public void performEvent() {
                web_join.loadUrl(intent.getStringExtra("url"));
            }
        });
        title_center.setText(getString(R.string.menu_huodong));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only once the WebView has no history left. While the WebView can
        // go back, the key is consumed by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web_join.canGoBack()) {
            web_join.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only title_left is registered with this listener, so any other id falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
}
