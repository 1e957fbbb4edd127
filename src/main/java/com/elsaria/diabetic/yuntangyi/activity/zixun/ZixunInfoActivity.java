/*
 * Shows one news article in a WebView, with share, collect and praise controls. The article
 * arrives in one of three intent shapes: a direct url with title, content and pics; a newsID that
 * is first fetched from the server; or an "nid" extra or serialized list plus position. Each shape
 * fills URL and the praise and collect flags, then setState syncs the checkboxes and initWebView
 * signs and loads the page. Checkbox clicks post to the API and update the flags, and onDestroy
 * publishes them on EventBus unless the newsID path was used.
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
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
import com.elsaria.diabetic.yuntangyi.model.NewsModel;
import com.elsaria.diabetic.yuntangyi.model.ZiXunListModel;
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

/**
 * 资讯详情
 */
public class ZixunInfoActivity extends BaseActivity {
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
    ProgressBar bar;
    /**
     * Items passed in by the calling list; only the one at position is read, and only in
     * initIntent's list branch.
     */
    private ArrayList<ZiXunListModel.ListBeanX.ListBean> arrayList;
    private Intent intent;
    /**
     * Index into arrayList, also sent back in ZixunEvent; stays 0 on every other path.
     */
    int position = 0;
    /**
     * Sent as new_id by collect and praise requests; it stays empty until initIntent or a
     * successful initNewState sets it.
     */
    String newsId = "";
    /**
     * Starts as the incoming link, then initWebView replaces it with the signed link, which
     * showShare also uses.
     */
    String URL = "";
    /**
     * "1" means collected or praised, "0" means not, and "" means unknown; setState and onDestroy
     * read these.
     */
    String iscollect = "";
    String ispraise = "";
    String content = "";
    String title = "";
    String pic = "";
    String newsID = "";
    /**
     * Defaults to "1", is replaced by the "id" extra in the list branch (null if that extra is
     * absent), and is returned in ZixunEvent.
     */
    String id = "1";
    /**
     * Set true only on the newsID path, which suppresses the EventBus post in onDestroy.
     */
    private boolean isNews = false;//区分是否来自聊天页面


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_zixuninfo;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        bar = (ProgressBar) findViewById(R.id.myProgressBar);

        // Makes the status bar translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.menu_text));
        mRight.setVisibility(View.GONE);
        // A non-null url extra selects the direct path even when it is empty. An empty url then
        // loads nothing and leaves the checkboxes untouched.
        URL = getIntent().getStringExtra("url");
        if (URL != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            pic = getIntent().getStringExtra("pics");
            if (!URL.equals(""))
                initWebView(URL);
        } else {//message 或者是从列表过来的
            newsID = getIntent().getStringExtra("newsID");
            // The newsID path loads nothing until the server reply arrives in initNewState.
            if (newsID != null && !newsID.equals("")) {//来自聊天界面
                Log.e("onCreate: ", "从聊天页面进来的");
                initNewState(newsID);
                isNews = true;
            } else {
                initIntent();
            }
        }

    }

    /**
     * 接收从资讯列表跳转过来的数据
     */
    private void initIntent() {
        //获取附加数据
        Bundle bun = getIntent().getExtras();
        // nId ends as the "nid" string extra whenever any extras exist; every pass of the loop
        // reads that same key.
        String nId = null;
        if (bun != null) {
            //获取包含的键
            Set<String> keySet = bun.keySet();
            for (String s : keySet) {
                nId = bun.getString("nid");
            }
        }
        if (nId != null) {//message过来的
            newsId = nId;
            // Sharing is disabled here, and the page URL is built only from the nid; initWebView
            // parses the nid back out.
            URL = "https://api.example/api/index.php?m=news&nid=" + newsId;
            txtFenxiang.setEnabled(false);
        } else {//列表过来的
            intent = getIntent();
            // Needs a non-null arrayList extra and a position inside its bounds, otherwise the
            // lookups below throw.
            arrayList = (ArrayList<ZiXunListModel.ListBeanX.ListBean>) intent.getSerializableExtra("arrayList");

            position = intent.getIntExtra("position", 0);
            iscollect = arrayList.get(position).getIscollect();
            ispraise = arrayList.get(position).getIspraise();
            newsId = arrayList.get(position).getId();
            content = arrayList.get(position).getContent();
            // The item's relative url is appended to the base; initWebView cuts it back down to
            // the query part anyway.
            URL = "https://api.example/api/index.php" + arrayList.get(position).getUrl();
            id = intent.getStringExtra("id");
            Log.e("GGGG", "" + arrayList.get(position).getUrl());
            title = arrayList.get(position).getTitle();
            pic = arrayList.get(position).getPic();
            txtFenxiang.setEnabled(true);
        }
        setState();
    }

    /**
     * 设置状态
     */
    private void setState() {
        Log.e("setState: ", iscollect + "    " + ispraise);
        // The checkboxes change only when at least one flag is known, but the page is loaded in
        // every case.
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

    /**
     * 根据id查询出当前正在浏览的新闻（从聊天页面）
     *
     * @param newID
     */
    private void initNewState(String newID) {
        // The request carries m=news, the nid and the login ident code, built by setNewsParams.
        RequestParams params = setNewsParams(newID);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("arrayList 1", backJson);
                Gson gson = new Gson();
                NewsModel newsModel = gson.fromJson(backJson, NewsModel.class);
                // 1001 is the success code. The praise and collect values are stringified, so they
                // must come back as 1 or 0 to match setState's "1" test.
                if (newsModel.getRes().equals("1001")) {
                    ispraise = "" + newsModel.getDataJson().getPraise();
                    iscollect = "" + newsModel.getDataJson().getCollect();
                    URL = newsModel.getDataJson().getLink();
                    title = newsModel.getDataJson().getTitle();
                    setState();
                    // newsId is set after setState, which does not read it; collect and praise
                    // requests sent before this reply carry an empty id.
                    newsId = newID;
                } else {
                    // Any other result code, like a network failure, shows a toast and closes the
                    // screen.
                    CustomToast.showToast(ZixunInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast(ZixunInfoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                finish();
            }
        });

    }

    /**
     * 拼接接口参数
     *
     * @return
     */
    private RequestParams setNewsParams(String newID) {
        //设置参数
        HashMap<String, String> hp = new HashMap<>();
        //接口名称
        hp.put("m", "news");
        //文章id
        hp.put("nid", newID);
        //识别码
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        //header值
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @OnClick({R.id.title_left, R.id.txtFenxiang, R.id.cbCollect, R.id.cbPraise})
    public void onClick(View v) {
        // A CheckBox has already toggled itself before this runs, so the server reply below
        // confirms or reverts that visual state.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.txtFenxiang:
                showShare();
                break;
            case R.id.cbCollect:
                DocollectOrPraise("do_collect");
                break;
            case R.id.cbPraise:
                DocollectOrPraise("do_praise");
                break;

        }
    }

    /**
     * 执行资讯的点赞或者收藏操作
     *
     * @param m
     */
    private void DocollectOrPraise(String m) {
        // Without a login, both boxes are cleared and no request is sent.
        if (!Tools.backIsLogin(this)) {
            mCollect.setChecked(false);
            mPraise.setChecked(false);
        } else {
            RequestParams params = setCollectParams(m);
            HttpUtils httpUtils = new HttpUtils();
            //收藏或者点赞操作所用的url地址是一样的，只是参数不一样而已
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Log.e("arrayList ", backJson);
                    try {
                        JSONObject jsonObject = new JSONObject(backJson);
                        String res = jsonObject.getString("res");
                        String msg = jsonObject.getString("msg");
                        // The num value is unused but required: a missing key throws
                        // JSONException, which is caught below and leaves the checkbox in its
                        // toggled state.
                        jsonObject.getString("num");
                        if (res.equals("1001")) {
                            // The new state is decided by comparing msg to localized strings. A
                            // 1001 reply whose msg matches none of them only shows the toast.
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
                            CustomToast.showToast(ZixunInfoActivity.this, msg, Toast.LENGTH_SHORT);
                        } else if (res.equals("1002")) {  // 未登录
                            startActivity(new Intent(ZixunInfoActivity.this, LoginActivity.class));
                        } else {
                            // Any other code reverts both boxes, not only the one clicked.
                            CustomToast.showToast(ZixunInfoActivity.this, msg, Toast.LENGTH_SHORT);
                            mCollect.setChecked(false);
                            mPraise.setChecked(false);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    mCollect.setChecked(false);
                    mPraise.setChecked(false);

                }
            });
        }
    }

    /**
     * 拼接收藏或者点赞的参数
     *
     * @param m
     * @return
     */
    private RequestParams setCollectParams(String m) {
        //设置参数
        HashMap<String, String> hp = new HashMap<>();
        // A fresh random string is sent with each request.
        String radom = Tools.backRadom();
        //接口名称
        hp.put("m", m);
        //随机数
        hp.put("rndstring", radom);
        //点赞或者收藏的新闻id
        hp.put("new_id", newsId);
        //识别码
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        //header值
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 加载webview
     */
    private void initWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] sp = url.split("m");
            if (sp.length - 1 >= 0)
                url = "?m" + sp[sp.length - 1];
            String[] split = url.split("=");
            String nid = "";
            if (split.length - 1 >= 0)
                nid = split[split.length - 1];
            HashMap<String, String> hp = new HashMap<>();
            hp.put("m", "news");
            hp.put("nid", nid);
            // The timestamp is in seconds; the same value goes into the sign and into the query
            // string.
            long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
            // The sign covers only m=news and nid, whatever other parameters the query part
            // carries.
            String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");
            // Overwriting the field means showShare later shares this signed, timestamped link.
            URL = "https://api.example/api/index.php" + url + "&sign=" + sign + "&timestamp=" + timeInMillis;
            WebSettings webSettings = wvContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            wvContent.loadUrl(URL);

            wvContent.setWebViewClient(new webViewClient());
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //设置进度条
            wvContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // At 100 the bar is hidden; below 100 it is shown again if hidden and its
                    // progress is updated.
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
     * 分享窗口
     */
    private void showShare() {
        // Shares the title, content and picture with the signed URL as the link. On the direct
        // path these come from the intent extras; from initNewState only the title is set.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(URL);
        // text是分享文本
        oks.setText(content);
        // 分享网络图片
        oks.setImageUrl(pic);
        // 分享链接
        oks.setUrl(URL);
        // comment是对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(URL);

        Log.e("showShare: ", title + content + URL);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Handles every link followed inside the page by loading it in the same WebView instead of an
     * outside app.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 获取自定义字段
     *
     * @param intent
     * @param msg
     * @return
     */
    private Intent addMessageToIntent(Intent intent, UMessage msg) {
        // Copies each custom field with a non-null key into the intent as a string extra; a null
        // value is still put.
        if (intent != null && msg != null && msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (null != key) {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    @Override
    protected void onDestroy() {
        // The event carries position, the final praise and collect flags and id.
        super.onDestroy();
        //发布数据
        if (!isNews) {
            EventBus.getDefault().post(new ZixunEvent(position, ispraise, iscollect, id));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; this method does not call initView again.
        setIntent(intent);

    }
}
