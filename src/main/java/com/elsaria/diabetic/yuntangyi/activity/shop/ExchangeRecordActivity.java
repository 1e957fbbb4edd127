/*
 * Displays the user's exchange records in a list. init configures the title bar and the
 * refreshable list, then getData posts a request built by getExchangeRecordParam. When the reply
 * arrives, its callback parses it into mOrderListModel, keeps the record list in mDatas and
 * installs a new ExchangeRecordAdapter. Pull-to-refresh and load-more are switched off, so the
 * list is filled once each time the screen is created, and tapping the back icon finishes the
 * activity.
 */
package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.ExchangeRecordAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.OrderListModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ExchangeRecordActivity";
    @InjectView(R.id.title_center)
    TextView centerTitle;

    @InjectView(R.id.title_right)
    TextView title_right;

    @InjectView(R.id.title_left)
    ImageView backImg;
    @InjectView(R.id.mRecyclerView)
    FamiliarRefreshRecyclerView mCvRefreshGridRecyclerView;
    /**
     * Inner list taken from the refresh wrapper; the item animator and the empty view are set on
     * it rather than on the wrapper.
     */
    private FamiliarRecyclerView mFamiliarRecyclerView;
    private ExchangeRecordAdapter mAdapter;
    private LayoutInflater mInflater;
    private OrderListModel mOrderListModel;

    /**
     * On a successful reply this is replaced wholesale by the server's list, not appended to.
     */
    private List<OrderListModel.DataBean> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        init();
    }

    /**
     * Runs once from initAllView; every statement here dereferences the injected view fields, so
     * they must already be bound.
     */
    private void init() {
        Tools.setTopTransparent(this, R.id.activity_shop);
        centerTitle.setText("兑换记录");
        backImg.setOnClickListener(this);
        title_right.setVisibility(View.GONE);
        mCvRefreshGridRecyclerView.setLoadMoreView(new CustomLoadMoreView(this));
        mCvRefreshGridRecyclerView.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN);
        // With both gestures off, the refresh and load-more listeners below are not triggered; if
        // either is enabled, its listener just stops the indicator after 1000 ms without fetching
        // anything.
        mCvRefreshGridRecyclerView.setLoadMoreEnabled(false);
        mCvRefreshGridRecyclerView.setPullRefreshEnabled(false);
        mFamiliarRecyclerView = mCvRefreshGridRecyclerView.getFamiliarRecyclerView();
        mCvRefreshGridRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
            }
        });
        // Returning true consumes the long press; the toast shows the pressed position.
        mCvRefreshGridRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                Log.i("wg", "onItemLongClick = " + parent + " _ " + view + " _ " + position);
                Toast.makeText(ExchangeRecordActivity.this, "onItemLongClick = " + position, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        mFamiliarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInflater = LayoutInflater.from(this);
        // The tv_empty view from the activity layout is shown while the list has no items.
        mFamiliarRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);
        // The request is asynchronous; records reach the list only when onSuccess creates and sets
        // a new adapter.
        getData();
        mCvRefreshGridRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCvRefreshGridRecyclerView.pullRefreshComplete();
                        Log.i("wg", "加载完成啦...");
                    }
                }, 1000);
            }
        });
        mCvRefreshGridRecyclerView.setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCvRefreshGridRecyclerView.loadMoreComplete();

                    }
                }, 1000);
            }
        });
        mCvRefreshGridRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and it is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取兑换记录的网络请求参数
     */
    private RequestParams getExchangeRecordParam() {
        // The map carries m=exchange_log and act=index, a fresh rndstring from Tools.backRadom on
        // every call, and ident_code from Tools.backIsLoginIdentcode; SignUtil.setParam turns it
        // into the request params. ShopActivity sends the same m with act=create.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "exchange_log");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("act", "index");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    //获取数据
    private void getData() {
        RequestParams params = getExchangeRecordParam();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.host.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                // Tools.amDis is called first on both the success and the failure path.
                Tools.amDis();
                Gson gson = new Gson();
                mOrderListModel = gson.fromJson(backJson, OrderListModel.class);
                // Only res "201" is treated as success: a reply with res "201" and three data
                // entries passes those three entries to a new ExchangeRecordAdapter. Any other
                // code shows the server's msg and leaves the list as it was.
                if (mOrderListModel.getRes().equals("201")) {
                    mDatas = mOrderListModel.getData();
                    mAdapter = new ExchangeRecordAdapter(ExchangeRecordActivity.this, mDatas);
                    mCvRefreshGridRecyclerView.setAdapter(mAdapter);
                } else {
                    CustomToast.showToast(ExchangeRecordActivity.this, mOrderListModel.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Tools.amDis();
                // A network failure shows the internet_fall string, and the list keeps its
                // previous contents.
                CustomToast.showToast(ExchangeRecordActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }
}
