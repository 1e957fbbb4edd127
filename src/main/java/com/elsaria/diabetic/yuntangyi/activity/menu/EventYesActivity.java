/*
 * Shows the list of activities the user has signed up for. On start it registers with EventBus,
 * wires up the views and posts one request. The response is parsed with Gson into the shared
 * eventModel field, which both the list adapter and the item-click handler read. Three overlays
 * share the screen: the loading animation while a request runs, the empty-data panel and the retry
 * panel, and each request path sets their visibility. The retry button and an "eventRefresh" bus
 * message both rerun the same request.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.web.WebActivity;
import com.elsaria.diabetic.yuntangyi.adapter.EventAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.model.EventModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

/**
 * 已报名参与的活动
 */
public class EventYesActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.event_yi_list)
    ListView event_yi_list;
    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;
    @InjectView(R.id.nothing)
    RelativeLayout nothing;
    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;
    //加载动画
    @InjectView(R.id.donghua_img)
    ImageView donghua_img;
    @InjectView(R.id.btn_loadagain)
    Button btn_loadagain;
    @InjectView(R.id.tv_nodatas)
    TextView tv_nodatas;

    /**
     * Replaced on each successful response. Item clicks index into its list, so positions stay in
     * step with the adapter built from the same instance.
     */
    EventModel eventModel;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_event_yes;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy. Without it, the "eventRefresh"
        // message posted by EventsActivity would never arrive.
        EventBus.getDefault().register(this);
        initView();
        getActivityList();
    }

    /**
     * 初始化view
     */
    public void initView() {
        new Donghua(donghua_img, EventYesActivity.this);
        btn_loadagain.setOnClickListener(this);
        tv_nodatas.setText(getString(R.string.no_active_information));
        event_yi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped entry's url in WebActivity with status "1", the same value sent
                // with the list request and given to the adapter.
                startActivity(new Intent(EventYesActivity.this, WebActivity.class)
                        .putExtra("url",eventModel.getList().get(position).getUrl())
                        .putExtra("status", "1"));
            }
        });
    }

    /**
     * 获取活动列表
     */
    public void getActivityList() {
        // Shown on every call, retries included, and hidden again in both callbacks.
        donghuaRelative.setVisibility(View.VISIBLE);
        RequestParams params = getActivityListparams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST
                , "https://app.example/api/index.php"
                , params
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        Gson gson = new Gson();
                        eventModel = gson.fromJson(backJson, EventModel.class);
                        // A null list means no entries came back. Clearing the adapter keeps rows
                        // from an earlier load from staying visible under the empty panel.
                        if (eventModel.getList() == null) {
                            nothing.setVisibility(View.VISIBLE);
                            event_yi_list.setAdapter(null);   // 旧的行不留
                            donghuaRelative.setVisibility(View.GONE);
                            loadagain.setVisibility(View.INVISIBLE);
                        } else {
                            // Passes the whole model and status "1". The adapter reads rows from
                            // eventModel, matching what the click handler looks up by position.
                            EventAdapter eventAdapter = new EventAdapter(EventYesActivity.this, eventModel, "1");
                            event_yi_list.setAdapter(eventAdapter);
                            donghuaRelative.setVisibility(View.GONE);
                            loadagain.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Shows the retry panel and hides the empty panel so only one message is
                        // visible. The previous adapter, if any, is left in place.
                        donghuaRelative.setVisibility(View.GONE);
                        loadagain.setVisibility(View.VISIBLE);
                        nothing.setVisibility(View.INVISIBLE);
                        CustomToast.showToast(EventYesActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Builds a fixed query: method activity_list, status 1, page 0, a fresh value from
     * Tools.backRadom and the user's ident_code. The map is handed to SignUtil.setParam, and its
     * result is what gets posted.
     */
    private RequestParams getActivityListparams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "activity_list");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(EventYesActivity.this));
        hp.put("status", "1");
        hp.put("page", "0");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_loadagain:
                getActivityList();
                break;
        }
    }

    /**
     * 收到eventRefresh消息时重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event) {
        String msg = "onEventMainThread收到了消息：" + event.getMsg();
        Log.e("eventbus", msg);
        // Any other message on the bus is logged and ignored.
        if (event.getMsg().equals("eventRefresh")) {
            getActivityList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }
}
