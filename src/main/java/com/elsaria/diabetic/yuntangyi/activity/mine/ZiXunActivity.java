/*
 * Shows the user's saved items in a pull-to-refresh list and lets the user toggle an item's saved
 * state. getCollect posts a signed my_collect request for the current page field and parses the
 * reply with Gson into arrayList. It then sends SET_NEWSLIST to handler, which builds the adapter
 * once and refreshes it. onRefresh and onLoadMore set page, isUp and state after a two-second
 * delay and then call getCollect, so those fields decide how the next reply is merged. Taps on an
 * item's collect icon call doCollect, and EventBus carries item removals in and a cancelled save
 * out on destroy.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.zixun.MyCollectDetailsActivity;
import com.elsaria.diabetic.yuntangyi.adapter.CollectAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.ZixunEvent;
import com.elsaria.diabetic.yuntangyi.model.CollectModel;
import com.elsaria.diabetic.yuntangyi.model.DoctorModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.SmoothListView.SmoothListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资讯收藏页面
 */
public class ZiXunActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{
    public static final String TAG = "ZiXunActivity";

    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.title_right)
    TextView mRight;
    /**
     * Found with findViewById in initView rather than injected.
     */
    private SmoothListView mCollectZiXun;
    private static final int LOAD_MORE = 1; // 加载更多
    private static final int LOAD_REFRESH = 2; // 刷新
    private ArrayList<DoctorModel> mDatas;
    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;
    @InjectView(R.id.nothing)
    RelativeLayout nothing;
    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;
    @InjectView( R.id.donghua_img )
    ImageView donghua_img ;
    @InjectView( R.id.btn_loadagain )
    Button btn_loadagain;
    /**
     * Last collect flag written to the tapped item: "1" after a save reply, "0" after a cancel
     * reply.
     */
    String iscollect="0";
    /**
     * Row index from the tapped collect icon's tag; read when doCollect's reply arrives, so a
     * second tap before then changes which item gets updated.
     */
    int pos;
    /**
     * Set false by a cancel reply and true by a save reply; onDestroy posts an event only when it
     * is false.
     */
    private boolean isCollect=true;
    CollectAdapter collectAdapter ;
    CollectModel collectModel;
    /**
     * Sent by setMyCollectParams; 0 on entry and after a refresh, increased by one for each load
     * more.
     */
    private int page=0;
    /**
     * When true the next reply replaces arrayList, when false it is appended to it.
     */
    private boolean isUp = true;
    /**
     * Stays -1 until the first refresh or load more, so the first reply only attaches the adapter
     * without a notify call.
     */
    private int state = -1;
    private ArrayList<CollectModel.ListBean> arrayList;
    /**
     * True until a reply carries a non-empty list; decides whether a null list shows the empty
     * overlay or the end-of-list toast.
     */
    private boolean isFirst=true;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_collectzixun;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent( this, R.id.collect_all );
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initView, which reads the injected fields.
        ButterKnife.inject(this);
        initView();
    }

    /**
     * 　初始化视图
     */
    private void initView() {
        new Donghua( donghua_img,this );
        mCollectZiXun = (SmoothListView)findViewById(R.id.lv_zixun);
        mTitle.setText(getString(R.string.yty_my_collection));
        mRight.setVisibility(View.INVISIBLE);
        setDatas();
        // In Android, passing null still marks the overlay clickable, so it takes taps instead of
        // letting them reach the list beneath.
        nothing.setOnClickListener(null);
        donghuaRelative.setVisibility(View.VISIBLE);
        mCollectZiXun.setRefreshEnable( true );// 刷新使能
        mCollectZiXun.setLoadMoreEnable( true );// 加载更多
        mCollectZiXun.setSmoothListViewListener( this );
        // First request has state -1, so the handler only creates and sets the adapter.
        getCollect(page);
        btn_loadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries after onFailure has shown the reload panel.
                getCollect( 0 );
            }
        });
    }
    /*
     * 测试数据
     * */
    private void setDatas() {
        if (mDatas == null) {
            mDatas = new ArrayList<DoctorModel>();
        }
        DoctorModel model = new DoctorModel();
        // Adds the same DoctorModel instance five times.
        for (int i = 0; i < 5; i++) {
            mDatas.add(model);
        }
    }
    @OnClick({R.id.title_left})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
    /*接口交互获取资讯收藏*/
    public void getCollect(final int page){
        // The page argument is not read; setMyCollectParams sends the page field, e.g. after two
        // load-mores getCollect(0) still asks for page 2.
        RequestParams params = setMyCollectParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("我的收藏onSuccess: ",backJson);
                // On refresh or first load, old rows are cleared and the adapter notified before
                // parsing, so a failed or empty reply leaves the list empty.
                if (isUp) {
                    if(arrayList == null){
                        arrayList = new ArrayList<>();
                    }

                    arrayList.clear();
                    if (collectAdapter != null) collectAdapter.notifyDataSetChanged();
                }
                Gson gson = new Gson();
                try {
                    collectModel = gson.fromJson(backJson,CollectModel.class);
                } catch (JsonSyntaxException e) {//不是 JSON (如出错的网页)
                    collectModel = null;
                }
                // Only res 1001 changes the list; any other code leaves the loading animation
                // showing.
                if (collectModel != null && "1001".equals(collectModel.getRes())){

                    if(collectModel.getList() != null){
                        // A list with no items prints as [], which is treated as the end: load
                        // more is disabled and the method returns before the click listener is
                        // set.
                        String list=""+ collectModel.getList();
                        if(collectModel.getList().equals("")||list.equals("[]")){
                            mCollectZiXun.setLoadMoreEnable( false );
                            CustomToast.showToast( ZiXunActivity.this,
                                    getString( R.string.smoothlistview_footer_hint_no ), Toast.LENGTH_SHORT);
                            return;
                        }else {
                            isFirst=false;
                            // Fewer than 10 rows marks this as the last page, e.g. 7 rows disables
                            // load more.
                            if(collectModel.getList().size()<10){
                                mCollectZiXun.setLoadMoreEnable( false );
                            }
                            arrayList.addAll(collectModel.getList());
                            // Adapter creation and refresh happen in handler's SET_NEWSLIST case.
                            handler.obtainMessage(SET_NEWSLIST).sendToTarget();
                        }
                    }  else {
                        // A null list on the first load shows the empty overlay; after data has
                        // arrived, it ends paging instead.
                        if(isFirst){
                            nothing.setVisibility(View.VISIBLE);
                            return;
                        }else {
                            donghuaRelative.setVisibility( View.GONE );
                            mCollectZiXun.setLoadMoreEnable( false );
                            CustomToast.showToast( ZiXunActivity.this,
                                    getString( R.string.smoothlistview_footer_hint_no ), Toast.LENGTH_SHORT);
                        }
                    }
                }
                // Set again after each successful reply, replacing the previous listener.
                mCollectZiXun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(!Tools.isNetWork(ZiXunActivity.this)){
                            return;
                        }
                        // Does nothing without a network; otherwise subtracts one from the row
                        // position, so row 1 opens arrayList entry 0.
                        startInfoActivity(position-1);
                    }
                });
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Swaps the loading animation for the reload panel, whose button calls getCollect
                // again.
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(ZiXunActivity.this, R.string.internet_fall,Toast.LENGTH_SHORT);

            }
        });
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SET_NEWSLIST:

                    if(arrayList == null){
                        nothing.setVisibility(View.VISIBLE);
                    }else {
                        if(collectAdapter == null){
                            Log.i(TAG, "handleMessage: 执行");
                            // Created only once and keeps the arrayList reference; later replies
                            // change that list in place and only notify.
                            collectAdapter = new CollectAdapter(ZiXunActivity.this,arrayList,new CollectAdapter.Callback() {
                                @Override
                                public void click(View v) {
                                    // The adapter puts the row index in the view tag.
                                    pos = (int) v.getTag();
                                    switch (v.getId()){
                                        case R.id.iv_collect:
                                            doCollect( arrayList.get(pos).getId());
                                            break;
                                    }
                                }
                            });
                            mCollectZiXun.setAdapter(collectAdapter);
                        }
                        if(state == LOAD_MORE){
                            // Checks the whole accumulated list, not the page just fetched, so it
                            // only fires while fewer than 10 rows are loaded in total.
                            if(arrayList.size()<10){
                                mCollectZiXun.setLoadMoreEnable( false );
                            }
                            collectAdapter.notifyDataSetChanged();
                        }else if(state == LOAD_REFRESH){
                            // A refresh invalidates the adapter instead of just notifying a
                            // change.
                            collectAdapter.notifyDataSetInvalidated();
                        }
                        donghuaRelative.setVisibility( View.GONE );
                        loadagain.setVisibility(View.INVISIBLE);

                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Message code telling handler that arrayList is ready to show.
     */
    public static final int SET_NEWSLIST = 0;
    /*
         * @method设置我收藏的资讯列表需要参数
         * */
    private RequestParams setMyCollectParams(){
        HashMap<String, String> hp = new HashMap<String, String>();

        String radom = Tools.backRadom();

        hp.put("m","my_collect");
        hp.put("rndstring",radom);
        hp.put("page",page+"");
        hp.put("ident_code",Tools.backIsLoginIdentcode(this));

        RequestParams params = SignUtil.setParam(hp);
        return  params;
    }

    /*点击事件收藏*/
    private void doCollect(final String newsId){
        RequestParams params = setReCollectParams(newsId);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("arrayList ",backJson);
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    // getString throws JSONException when a key is missing, so a reply without num
                    // skips all handling, toast included.
                    String res= jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    jsonObject.getString("num");
                    if (res.equals("1001")){
                        // Save and cancel are told apart only by comparing msg with the app's own
                        // strings, so any other text with 1001 changes nothing but is still shown.
                        if(msg.equals(getString(R.string.yty_collection_success))){
                             iscollect="1";
                            // Updates the row recorded in pos when the icon was tapped.
                            arrayList.get(pos).setIscollect(iscollect);
                            isCollect=true;
                        }else if(msg.equals(getString(R.string.yty_collection_cancel))){
                             iscollect="0";
                            isCollect=false;
                            arrayList.get(pos).setIscollect(iscollect);
                        }
                        CustomToast.showToast( ZiXunActivity.this, msg, Toast.LENGTH_SHORT );
                    }else if (res.equals("1002")){
                        // Code 1002 opens the login screen without a toast.
                        startActivity(new Intent(ZiXunActivity.this, LoginActivity.class));
                    }else {
                        CustomToast.showToast( ZiXunActivity.this, msg, Toast.LENGTH_SHORT );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    private RequestParams setReCollectParams(String newsId){
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();

        hp.put("m","do_collect");
        hp.put("rndstring",radom);
        hp.put("ident_code",Tools.backIsLoginIdentcode(this));
        hp.put("new_id",newsId);

        RequestParams params = SignUtil.setParam(hp);
        return  params;
    }

    private void startInfoActivity(int position) {
        Intent intent = new Intent(this, MyCollectDetailsActivity.class);
        // Passes the whole list and the chosen index, with request code 232.
        intent.putExtra("arrayList",arrayList);
        intent.putExtra("position",position);
        startActivityForResult(intent,232);

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted sticky so a subscriber registered later still receives the cancel.
        if(!isCollect){
            EventBus.getDefault().postSticky(new ZixunEvent("0"));
        }
        EventBus.getDefault().unregister(this);

    }
    // 下拉刷新数据
    @Override
    public void onRefresh() {
        mCollectZiXun.setLoadMoreEnable( true );// 设置能够加载更多
        // The time is taken when the pull starts and shown only after the delayed request is sent.
        final SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        final Date systemTime = new Date ();

        // The delayed block resets paging to page 0 with replace mode before requesting.
        mHandler.postDelayed( new Runnable() {

            @Override
            public void run() {
                page=0;
                isUp=true;
                state = LOAD_REFRESH;
                getCollect(page);
                // Stops the spinner as soon as the request is sent, not when its reply arrives.
                mCollectZiXun.stopRefresh(); // 让其停止刷新，如果不停止，会一直转
                mCollectZiXun.setRefreshTime(df.format(systemTime)); // 更新刷新时间

            }
        }, 2000 );


    }
    /*接口交互加载更多*/
    @Override
    public void onLoadMore() {
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                isUp=false;
                state = LOAD_MORE;
                // Increased before the request, so the first load more asks for page 1.
                page = page + 1;
                getCollect(page);
                mCollectZiXun.stopLoadMore();

            }
        }, 2000 );
    }
    /**
     * Used only for postDelayed; it handles no messages of its own.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ZixunEvent event) {
        // Id "2" removes the row at the event's index from arrayList and refreshes the adapter.
        if(event.getId().equals("2")){
            arrayList.remove(event.getIndex());
            collectAdapter.notifyDataSetChanged();
        }
    }

}
