/*
 * Shows one exchangeable item and lets the user redeem it. The getData callback stores the reply
 * in mShopBean, keeps the balance in mSign and the rule link in mRule, and fills the list header
 * with balance, item name, price and banner image. It also sets an adapter whose single row is the
 * item description. The confirm button compares the price with mSign and, when the price is
 * affordable, opens ShopPopupWindow. Confirming there calls getExchangeData, which on res 211
 * calls getData again so the header and balance refresh. Header links open IntegralRuleActivity
 * with the rule link, or ExchangeRecordActivity.
 */
package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.OrderInfoAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.ShopBean;
import com.elsaria.diabetic.yuntangyi.popupwindow.ShopPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements View.OnClickListener, BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {
    @InjectView(R.id.title_center)
    TextView centerTitle;

    @InjectView(R.id.title_left)
    ImageView backImg;

    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.mRecyclerView)
    FamiliarRefreshRecyclerView mCvRefreshGridRecyclerView;
    @InjectView(R.id.btn_confirm_order)
    Button mConfirmOrder;

    /**
     * Inner list of the refresh wrapper; the header and the empty view are attached to it.
     */
    private FamiliarRecyclerView mFamiliarRecyclerView;
    private OrderInfoAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * Rows for OrderInfoAdapter; after each successful getData it holds exactly one entry, the
     * item description.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    //鲜花和物品的兑换信息
    private TextView tvOrderName, tvOrderSign, tvShopSign, tvIntegralRule, tvExchangeRecord;
    private ShopBean mShopBean;
    private ShopPopupWindow mShopPopupWindow;
    /**
     * Balance parsed from getFlower as an integer and stored as a float; it stays 0 until the
     * first successful getData.
     */
    private float mSign;
    /**
     * Link taken from the shop reply and passed to IntegralRuleActivity as the LINK extra; it is
     * null until the reply arrives.
     */
    private String mRule;
    private String orderId;
    /**
     * Parallel banner lists: imgs holds image URLs and tips holds the caption at the same index;
     * getData clears both and refills them with one entry each.
     */
    public List<String> imgs = new ArrayList<>();
    public List<String> tips = new ArrayList<>();

    private BGABanner mBanner;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * The injected fields must already be bound; the header views are looked up by hand because
     * they live in a separately inflated layout.
     */
    private void initView() {
        Tools.setTopTransparent(this, R.id.activity_shop);
        centerTitle.setText(getString(R.string.act_shop));
        title_right.setVisibility(View.GONE);
        mConfirmOrder.setOnClickListener(this);
        mCvRefreshGridRecyclerView.setLoadMoreView(new CustomLoadMoreView(this));
        mCvRefreshGridRecyclerView.setColorSchemeColors(Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN);
        // With both gestures off, the listeners below are not triggered; if either is enabled, its
        // listener only stops the indicator and shows a toast after 1000 ms, and never reloads
        // data.
        mCvRefreshGridRecyclerView.setLoadMoreEnabled(false);
        mCvRefreshGridRecyclerView.setPullRefreshEnabled(false);
        mFamiliarRecyclerView = mCvRefreshGridRecyclerView.getFamiliarRecyclerView();
        mCvRefreshGridRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                Log.i("wg", "onItemClick = " + parent + " _ " + view + " _ " + position);
            }
        });
        mCvRefreshGridRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                Log.i("wg", "onItemLongClick = " + parent + " _ " + view + " _ " + position);

                return true;
            }
        });
        mFamiliarRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInflater = LayoutInflater.from(this);
        // Inflated without a parent because addHeaderView attaches it to the list.
        View viewHeader = mInflater.inflate(R.layout.order_info_header, null);
        tvShopSign = (TextView) viewHeader.findViewById(R.id.tv_shop_sign);
        tvIntegralRule = (TextView) viewHeader.findViewById(R.id.tv_integral_rule);
        tvExchangeRecord = (TextView) viewHeader.findViewById(R.id.tv_exchange_record);
        tvOrderName = (TextView) viewHeader.findViewById(R.id.tv_order_name);
        tvOrderSign = (TextView) viewHeader.findViewById(R.id.tv_order_sign);
        // This activity is both adapter and delegate for the banner: fillBannerItem loads each
        // image and onBannerItemClick receives taps.
        mBanner = (BGABanner) viewHeader.findViewById(R.id.banner_order_details);
        mBanner.setAdapter(this);
        mBanner.setDelegate(this);
        mFamiliarRecyclerView.addHeaderView(viewHeader);
        mFamiliarRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);

        // Asynchronous; the header texts, banner and adapter are filled only when the reply
        // arrives.
        getData();
        mCvRefreshGridRecyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCvRefreshGridRecyclerView.pullRefreshComplete();
                        Log.i("wg", "加载完成啦...");
                        CustomToast.showToast(getApplicationContext(), "刷新完成啦...", Toast.LENGTH_SHORT);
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
                        CustomToast.showToast(getApplicationContext(), "加载完成啦...", Toast.LENGTH_SHORT);
                    }
                }, 1000);
            }
        });
        // Back, rule, record and confirm clicks all route to onClick; these three are registered
        // after getData has started.
        backImg.setOnClickListener(this);
        tvIntegralRule.setOnClickListener(this);
        tvExchangeRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // mRule holds whatever the last successful getData stored, so tapping before then
            // passes a null LINK extra.
            case R.id.tv_integral_rule:
                Intent intent = new Intent(this, IntegralRuleActivity.class);
                intent.putExtra("LINK", mRule);
                startActivity(intent);
                break;
            case R.id.tv_exchange_record:
                startActivity(new Intent(this, ExchangeRecordActivity.class));
                break;
            case R.id.btn_confirm_order:
                String sign1 = mShopBean == null ? "2" : mShopBean.getData().getPrice();//商品要的花; 还没取到商品时按 2
                float sign = Float.parseFloat(sign1);
                // Worked example: price "5" with mSign 3.0 gives 5 > 3, so the insufficient-points
                // toast shows. Price "3" with mSign 3.0 opens the popup, because equality passes.
                // Before any reply mSign is 0, so the fallback of 2 is refused.
                if (sign > mSign) {
                    CustomToast.showToast(getApplicationContext(), "积分不足", Toast.LENGTH_SHORT);
                } else {
                    showShopPopupWindow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Loads the URL for this position into the banner slot, showing bannner_default while
        // loading and on error, without animation and center-cropped.
        Glide.with(this)
                .load(model)
                .placeholder(R.mipmap.bannner_default)
                .error(R.mipmap.bannner_default)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

    }

    private RequestParams getShopParams() {
        // Same shape as getExchangeParams except for m=shop and act=index; a fresh rndstring is
        // drawn on every call.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "shop");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("act", "index");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 兑换积分商城的积分信息
     */
    public void getData() {
        RequestParams params = getShopParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.host.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                Gson gson = new Gson();
                mShopBean = gson.fromJson(backJson, ShopBean.class);
                // A null parse result only shows a toast; otherwise every value below is read
                // through getData() of the bean.
                if (mShopBean == null) {
                    Toast.makeText(ShopActivity.this, "获取消息失败", Toast.LENGTH_SHORT).show();
                } else {
                    mRule = mShopBean.getData().getLink();
                    // getFlower must be an integer string; for example "12" becomes 12, then 12.0f
                    // in mSign.
                    mSign = Integer.parseInt(mShopBean.getData().getFlower());
                    tvShopSign.setText(mShopBean.getData().getFlower());
                    tvOrderName.setText(mShopBean.getData().getTitle());
                    tvOrderSign.setText(mShopBean.getData().getPrice());
                    // Clearing first makes a repeat call, such as the one after an exchange,
                    // replace the single image, caption and description instead of adding to them.
                    imgs.clear();
                    mDatas.clear();
                    tips.clear();
                    mDatas.add(mShopBean.getData().getDesc());
                    imgs.add(mShopBean.getData().getImg());
                    tips.add("产品参考图");
                    mBanner.setData(imgs, tips);
                    // A new adapter is set on every call, replacing the previous rows.
                    mAdapter = new OrderInfoAdapter(ShopActivity.this, mDatas);
                    mCvRefreshGridRecyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast(ShopActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    private RequestParams getExchangeParams() {
        // Uses m=exchange_log with act=create, the same m that ExchangeRecordActivity sends with
        // act=index.
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "exchange_log");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("act", "create");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 生成兑换记录
     */
    public void getExchangeData() {
        RequestParams params = getExchangeParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.host.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                // getString throws JSONException when res or msg is missing; the exception is
                // caught and only printed, so the user sees nothing.
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String res = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");
                    // Only res 211 reloads the shop info through getData and shows msg; any other
                    // code is ignored, leaving the header and balance unchanged.
                    if (res.equals("211")) {
                        getData();
                        CustomToast.showToast(ShopActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure shows the internet_fall string, and no reload happens.
                CustomToast.showToast(ShopActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    private void showShopPopupWindow() {
        //填写兑换信息的popupwindow
        mShopPopupWindow = new ShopPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExchangeData();
                mShopPopupWindow.dismiss();
            }
        });
        // Anchored to the activity_shop root and shown at the bottom with no offset.
        mShopPopupWindow.showAtLocation(findViewById(R.id.activity_shop), Gravity.BOTTOM, 0, 0);
    }
}
