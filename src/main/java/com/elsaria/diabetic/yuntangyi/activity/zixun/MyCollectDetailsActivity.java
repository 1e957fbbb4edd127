/*
 * Shows one news article in a WebView, with collect and praise toggles and a share action.
 * initIntent takes the article either from a bare "nid" extra or from a serialized list plus
 * position, fills newsId, URL and the flag strings, then hands URL to initWebView, which signs it
 * and loads it. Clicks go through onClick: collect and praise post a signed request, and the
 * server's message text decides the new check state. onDestroy reports the final collect state
 * through EventBus, and the fields set up front are shared by the share, request and exit paths.
 */
package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.message.entity.UMessage;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.ZixunEvent;
import com.elsaria.diabetic.yuntangyi.model.CollectModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectDetailsActivity extends BaseActivity {
    private static final String TAG = "MyCollectDetailsActivity";
    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.txtFenxiang)
    ImageView txtFenxiang;
    @InjectView(R.id.wvContent)
    WebView wvContent;
    @InjectView(R.id.title_right)
    TextView mRight;
    @InjectView(R.id.cbCollect)
    CheckBox mCollect;
    @InjectView(R.id.cbPraise)
    CheckBox mPraise;
    /**
     * Not injected; it is looked up in initAllView and then driven by the WebChromeClient set in
     * initWebView.
     */
    ProgressBar bar;

    private Intent intent;
    private ArrayList<CollectModel.ListBean> arrayList;
    /**
     * Index into arrayList; it is also put into the exit event, and stays 0 on the nid path.
     */
    int position = 0;
    String newsId = "";//文章ID
    String URL = "";
    /**
     * "1" means set and "0" means cleared; an empty string means unknown, and then initIntent
     * leaves both check boxes as they are.
     */
    String iscollect = "";
    String ispraise = "";
    String content = "";
    String title = "";
    String pic = "";
    String status = "";

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_zixuninfo;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Assigned before initIntent so the progress callbacks registered by initWebView find a
        // non-null bar.
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mTitle.setText(getString(R.string.menu_text));
        mRight.setVisibility(View.GONE);
        initIntent();
        ShareSDK.initSDK(this);
    }


    private void initIntent() {
        String nid = null;

        // nid ends up as the "nid" extra, or null when there are no extras or no such key.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            Set<String> keySet = bun.keySet();
            for (String key : keySet) {
                nid = bun.getString("nid");
            }
        }
        // On the nid path only newsId and URL are filled, so title, content, pic and both flags
        // stay empty, and sharing is disabled.
        if (nid != null) {
            newsId = nid;
            URL = "https://app.example/api/index.php?m=news&nid="+newsId;
            txtFenxiang.setEnabled(false);
        } else {
            // Requires a non-null "arrayList" extra and an in-range "position"; otherwise the get
            // calls throw.
            intent = getIntent();
            arrayList = (ArrayList<CollectModel.ListBean>) intent.getSerializableExtra("arrayList");
            position = intent.getIntExtra("position", 0);
            iscollect = arrayList.get(position).getIscollect();
            ispraise = arrayList.get(position).getIspraise();
            newsId = arrayList.get(position).getId();
            content = arrayList.get(position).getContent();
            // The item URL is appended to the API base as a relative query string, which
            // initWebView parses again.
            URL = "https://app.example/api/index.php" + arrayList.get(position).getUrl();
            Log.e("GGGG", "" + arrayList.get(position).getUrl());
            title = arrayList.get(position).getTitle();
            pic = arrayList.get(position).getPic();
            txtFenxiang.setEnabled(true);
        }

        // The flags are applied only if at least one of them is non-empty, and any value other
        // than "1" unchecks. For example, iscollect "1" with ispraise "" checks collect and
        // unchecks praise.
        if (!iscollect.equals("") || !ispraise.equals("")) {
            if (iscollect.equals("1")) {
                mCollect.setChecked(true);
            } else {
                mCollect.setChecked(false);
            }

            if (ispraise.equals("1")) {
                mPraise.setChecked(true);
            } else {
                mPraise.setChecked(false);
            }
        }
        initWebView(URL);
    }


    @OnClick({R.id.title_left, R.id.txtFenxiang, R.id.cbCollect, R.id.cbPraise})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.txtFenxiang:
                showShare();
                break;
            case R.id.cbCollect:
                // The string passed here becomes the request's "m" value, so the server tells
                // collect from praise by it.
                DocollectOrPraise("do_collect");
                break;
            case R.id.cbPraise:
                DocollectOrPraise("do_praise");
                break;
            default:
                break;
        }
    }

    private void DocollectOrPraise(String m) {

        // When not logged in, no request is sent and both boxes are unchecked, which also reverts
        // the box the user just toggled.
        if (!Tools.backIsLogin(this)) {
            mCollect.setChecked(false);
            mPraise.setChecked(false);

        } else {
            RequestParams params = setCollectParams(m);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            Log.e("arrayList ", responseInfo.result);
                            JSONObject jsonObject;
                            try {
                                String backJson = responseInfo.result;
                                jsonObject = new JSONObject(backJson);
                                // getString throws if "res", "msg" or "num" is missing, so such a
                                // response ends in the catch with no UI change or toast.
                                String res = jsonObject.getString("res");
                                String msg = jsonObject.getString("msg");
                                jsonObject.getString("num");
                                // On code 1001 the new state comes from comparing msg with the
                                // localized strings, so a message that matches none of them is
                                // only shown as a toast and leaves flags and boxes unchanged.
                                if (res.equals("1001")) {

                                    if (msg.equals(getString(R.string.point_praise_success))) {
                                        ispraise = "1";
                                        mPraise.setChecked(true);

                                    } else if (msg.equals(getString(R.string.point_praise_cancle))) {
                                        ispraise = "0";
                                        mPraise.setChecked(false);
                                    }

                                    if (msg.equals(getString(R.string.yty_collection_success))) {
                                        iscollect = "1";
                                        mCollect.setChecked(true);
                                    } else if (msg.equals(getString(R.string.yty_collection_cancel))) {
                                        iscollect = "0";
                                        mCollect.setChecked(false);
                                    }

                                    CustomToast.showToast(MyCollectDetailsActivity.this, msg, Toast.LENGTH_SHORT);

                                } else if (res.equals("1002")) {
                                    // Code 1002 opens the login screen; the check box keeps
                                    // whatever state the click gave it.
                                    startActivity(new Intent(MyCollectDetailsActivity.this, LoginActivity.class));
                                } else {
                                    CustomToast.showToast(MyCollectDetailsActivity.this, msg, Toast.LENGTH_SHORT);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A network failure is ignored, so the box stays in its clicked state
                        // while iscollect and ispraise keep their old values.
                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    });
        }
    }

    /**
     * The map holds the method name, a random string, the login identity code and the article id,
     * and is handed to SignUtil.setParam, whose RequestParams goes into the POST.
     */
    private RequestParams setCollectParams(String m) {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", m);
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("new_id", newsId);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    private void initWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            Log.e("tag", url);
            String s = "";

            // 取最后一个 "m" 之后的部分作为查询串，再取其中最后一个 "=" 之后的值作为文章ID
            String[] sp = url.split("m");
            // split can return an empty array, for instance for a string made only of "m"
            // characters, so the index is guarded.
            if (sp.length - 1 >= 0) {
                s = sp[sp.length - 1];
                url = "?m" + s;
            }
            String[] split = url.split("=");
            String nid = "";
            if (split.length - 1 >= 0) {
                nid = split[split.length - 1];
            }


            HashMap<String, String> hp = new HashMap<>();
            hp.put("m", "news");
            hp.put("nid", nid);
            // The timestamp is in seconds, and the signature covers only m="news" and nid together
            // with that timestamp, whatever else the query holds.
            long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
            String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");
            // This overwrites the URL field with the signed form, and showShare later shares that
            // exact link.
            URL = "https://app.example/api/index.php" + url + "&sign=" + sign + "&timestamp=" + timeInMillis;

            WebSettings webSettings = wvContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);

            wvContent.loadUrl(URL);
            wvContent.setWebViewClient(new webViewClient());

            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存，没有缓存时才从网络获取。

            //进度条
            wvContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides; any lower value makes it visible again and updates it,
                    // so it reappears when a later page starts loading.
                    if (newProgress == 100) {
                        bar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == bar.getVisibility()) {
                            bar.setVisibility(View.VISIBLE);
                        }
                        bar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }
    }

    /**
     * Loads every navigated link in this same WebView and returns true, so links never leave the
     * app.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Reached only through the share icon, which initIntent enables only on the list path, where
     * title, content and pic are filled.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(URL);
        // text是分享文本
        oks.setText(content);
        oks.setImageUrl(pic);
        oks.setUrl(URL);
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(URL);
        Log.e("showShare: ", title + content + URL);
        // 启动分享GUI
        oks.show(this);
    }


    /**
     * Copies each extra with a non-null key onto the given intent and returns that same intent; if
     * the intent, the message or its extras are null, it returns the intent unchanged.
     */
    private Intent addMessageToIntent(Intent intent, UMessage uMessage) {
        if (intent != null && uMessage != null && uMessage.extra != null) {
            for (Map.Entry<String, String> entry : uMessage.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A sticky event with "0" is posted on every exit. A second, non-sticky event with
        // position and "2" follows whenever iscollect is not "1", which includes the empty flag on
        // the nid path.
        EventBus.getDefault().postSticky(new ZixunEvent("0"));
        if (!iscollect.equals("1")) {
            EventBus.getDefault().post(new ZixunEvent(position, "2"));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent changes here; initIntent is not rerun, so the shown article stays
        // the same.
        setIntent(intent);
    }
}
