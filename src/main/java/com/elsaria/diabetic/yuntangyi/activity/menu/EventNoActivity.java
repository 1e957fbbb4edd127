/*
 * Shows the list of activities fetched from the server and opens a tapped entry in WebActivity.
 * getActivityList posts the activity_list request and stores the reply in eventModel. It then
 * switches between the loading overlay, the list, the empty view and the retry view depending on
 * the outcome. The retry button and an "eventRefresh" EventBus message both rerun the same load,
 * and item clicks read url and id from eventModel by list position.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class EventNoActivity extends BaseActivity implements View.OnClickListener {

    ListView event_wei_list;
    /**
     * Latest parsed reply. The item click handler indexes its list by row position, so the shown
     * rows must come from this same model.
     */
    EventModel eventModel;

    RelativeLayout donghuaRelative;//动画
    ImageView donghua_img;//动画控件
    Button btn_loadagain;
    RelativeLayout loadagain;//重新加载
    RelativeLayout nothing;//没有数据
    TextView tv_nodatas;//这个页面没有纠偏显示其他文字

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_event_no;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        initView();

        getActivityList();
    }

    public void initView() {
        event_wei_list = (ListView) findViewById(R.id.event_wei_list);
        donghuaRelative = (RelativeLayout) findViewById(R.id.donghuaRelative);
        nothing = (RelativeLayout) findViewById(R.id.nothing);
        loadagain = (RelativeLayout) findViewById(R.id.loadagain);

        //播放动画
        donghua_img = (ImageView) findViewById(R.id.donghua_img);
        btn_loadagain = (Button) findViewById(R.id.btn_loadagain);

        new Donghua(donghua_img,this);

        btn_loadagain.setOnClickListener(this);

        tv_nodatas = (TextView) findViewById(R.id.tv_nodatas);
        tv_nodatas.setText(getString(R.string.no_active_information));

        event_wei_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens WebActivity with the entry's url and id and status "0", the same "0" given
                // to EventAdapter.
                startActivity(new Intent(EventNoActivity.this, WebActivity.class)
                        .putExtra("url", eventModel.getList().get(position).getUrl())
                        .putExtra("status", "0")
                        .putExtra("id", eventModel.getList().get(position).getId()));
            }
        });
    }

    //吧活动列表加进来，备用
    public void getActivityList() {

        // The overlay shows on every load, including retries and refresh events, and each callback
        // hides it.
        donghuaRelative.setVisibility(View.VISIBLE);
        RequestParams params = getActivityListParams();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.health-diary.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;

                Gson gson = new Gson();
                // Replaces the previous model even on an empty reply, so clicks always match the
                // rows currently shown.
                eventModel = gson.fromJson(backJson, EventModel.class);

                // A null list means no data: the adapter is removed, the empty view shows and the
                // retry view is hidden.
                if (eventModel.getList() == null) {
                    nothing.setVisibility(View.VISIBLE);
                    event_wei_list.setAdapter(null);   // 旧的行不留
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);
                } else {
                    //活动列表数据加载
                    EventAdapter eventAdapter = new EventAdapter(EventNoActivity.this, eventModel, "0");
                    event_wei_list.setAdapter(eventAdapter);

                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                // On failure any earlier adapter stays in the list; only the retry view shows and
                // the empty view is hidden.
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(EventNoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    private RequestParams getActivityListParams() {

        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();

        hp.put("m", "activity_list");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        // Always asks for page "0"; no later pages are fetched.
        hp.put("page", "0");

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loadagain:

                getActivityList();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event) {
        String s = "onEventMainThread收到了消息：" + event.getMsg();
        // Other messages are ignored.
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
