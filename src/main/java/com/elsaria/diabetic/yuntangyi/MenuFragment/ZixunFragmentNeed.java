/*
 * Shows a row of news-category tabs above a ViewPager that has one page per category, with a
 * sliding indicator image under the tabs. On setup it measures the screen, starts the loading
 * animation and posts a signed news_type request. A reply with res "1001" and a type list is
 * cached, turned into NewsClassify entries and rendered. A failed or unusable reply falls back to
 * the cached list, or shows a reload button if nothing was cached. Tabs and pager stay in step
 * both ways: a tab click moves the pager, and pager scrolling moves the indicator and the tab
 * selection.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ColumnHorizontalScrollView;
import com.elsaria.diabetic.yuntangyi.activity.zixun.NewFragment;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ZixunFragmentPagerAdapter;
import com.elsaria.diabetic.yuntangyi.base.NeedBaseFragment;
import com.elsaria.diabetic.yuntangyi.model.NewsClassify;
import com.elsaria.diabetic.yuntangyi.model.ZiXunTypeListModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class ZixunFragmentNeed extends NeedBaseFragment {
    Activity activity;

    @InjectView(R.id.mRadioGroup_content)
    LinearLayout mRadioGroup_content;

    LinearLayout ll_more_columns;

    View ZixunView;

    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;

    @InjectView(R.id.nothing)
    RelativeLayout nothing;

    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;
    @InjectView(R.id.donghua_img)
    ImageView donghuaImg;
    @InjectView(R.id.btn_loadagain)
    Button btnLoadagain;

    /**
     * 自定义HorizontalScrollView
     */
    @InjectView(R.id.mColumnHorizontalScrollView)
    ColumnHorizontalScrollView mColumnHorizontalScrollView;
    @InjectView(R.id.rl_column)
    RelativeLayout rl_column;

    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;

    @InjectView(R.id.shade_left)
    ImageView shade_left;

    @InjectView(R.id.shade_right)
    ImageView shade_right;

    @InjectView(R.id.imgHuaDong)
    ImageView mImgHuaDong;

    private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
    private String[] titles = {"精心推荐", "糖知识", "胰岛素使用"};


    /**
     * Index of the tab marked selected when tabs are built; selectTab keeps it in step with the
     * pager's current page.
     */
    private int columnSelectIndex = 0;
    /**
     * 屏幕宽度与像素
     */
    private int mScreenWidth = 0;
    /**
     * Item宽度
     */
    private int mItemWidth = 0;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Layout params of the indicator image, shared by setMoveI (width) and tabMove (left margin),
     * mutated in place and re-applied each time.
     */
    private RelativeLayout.LayoutParams layoutParams;

    ZiXunTypeListModel ziXunTypeListModel;


    public static final String TAG = "ZixunFragmentNeed";

    /**
     * Per-scroll geometry: imagView_W is the indicator's travel per page, viewPage_W the pager's
     * pixels per page, and moveI the last computed offset.
     */
    private Integer imagView_W = 0, viewPage_W = 0, moveI;


    @Override
    protected int getLayoutViewId() {
        return R.layout.fragment_zixun;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        activity = getActivity();
        initView();
    }

    /**
     * Runs once at view setup; layoutParams must be read here, before any page scroll, because
     * tabMove writes into it.
     */
    private void initView() {
        layoutParams = (RelativeLayout.LayoutParams) mImgHuaDong.getLayoutParams();

        mScreenWidth = Tools.getWindowsWidth(getActivity());
        // Three tabs fill one screen width; integer division, so a 1080-pixel screen gives
        // 360-pixel tabs.
        mItemWidth = mScreenWidth / 3;

        // 初始化动画效果
        new Donghua(donghuaImg, getActivity());

        //获取资讯类型
        getZixuntype();

        btnLoadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying re-runs the whole request, including the cache fallback on failure.
                getZixuntype();
            }
        });


    }




    /**
     * Tabs are built before pages; both read newsClassify, so it must already be filled.
     */
    private void setChangelView() {

        initTabColumn();
        initFragment();
    }

    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {


        // Removes old tabs so that a rebuild does not add a second set.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.size();
        mColumnHorizontalScrollView.setParam(activity, mScreenWidth, mRadioGroup_content, shade_left, shade_right,
                ll_more_columns, rl_column);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView columnTextView = new TextView(getActivity());

            columnTextView.setTextAppearance(getActivity(), R.style.zixun_top_scroll_view_item_text);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setPadding(5, 5, 5, 5);
            // The TextView id equals its position in the row.
            columnTextView.setId(i);
            columnTextView.setText(newsClassify.get(i).getTitle());
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_scroll_text_color));
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This inner i shadows the outer loop variable and walks the current children,
                    // so the page chosen is the clicked view's position at click time.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.setSelected(false);
                        } else {
                            localView.setSelected(true);
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        // Highlights only the child at tab_postion; an index past the last child leaves every tab
        // unselected.
        columnSelectIndex = tab_postion;
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {


        // Cleared so that a rebuild does not keep pages from an earlier list.
        fragments.clear();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", newsClassify.get(i).getTitle()); // 标题
            data.putString("id", newsClassify.get(i).getTypeId());//id
            // The index goes into the arguments as a string, while setColumnIndex receives it as
            // an int.
            data.putString("index", "" + i); // index
            NewFragment newfragment = new NewFragment();
            newfragment.setColumnIndex(i);
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }
        ZixunFragmentPagerAdapter mAdapetr = new ZixunFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                fragments);

        //      设置缓存页面
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(mAdapetr);
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * 获取新闻类型
     */
    private void getZixuntype() {


        RequestParams params = setNewsTypeParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.server.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng:getNewtype ", backJson);

                Gson gson = new Gson();
                try {
                    // A malformed body throws JsonSyntaxException; mapping it to null sends it
                    // down the same failure path as a wrong result code.
                    ziXunTypeListModel = gson.fromJson(backJson, ZiXunTypeListModel.class);
                } catch (JsonSyntaxException e) {// 回答不是 JSON (如出错页)
                    ziXunTypeListModel = null;
                }

                // Anything other than a parsed model with res "1001" is handed to onFailure, which
                // uses the cache if present or shows the reload view.
                if (ziXunTypeListModel != null && ziXunTypeListModel.getRes().equals("1001")) {
                    if (ziXunTypeListModel.getType_list() == null) {

                        nothing.setVisibility(View.VISIBLE);
                    } else {
                        // Saved under "zixun_type" so that onFailure can rebuild from it later.
                        Tools.saveObject(getActivity(), "zixun_type", ziXunTypeListModel);
                        // Message 0 goes through the handler's queue. When this callback and the
                        // handler share the main looper, setZixunDatas below fills newsClassify
                        // before setChangelView reads it.
                        handler.sendEmptyMessage(0);
                        setZixunDatas();
                        donghuaRelative.setVisibility(View.GONE);
                        loadagain.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 回答为空、不是 JSON 或结果码不对: 同请求失败 (有缓存用缓存, 否则显示重新加载)
                    onFailure(null, backJson);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                // Any list saved earlier is used, even when the server did answer but with a wrong
                // code or bad body.
                if (Tools.readObject(getActivity(), "zixun_type") != null) {
                    ziXunTypeListModel = (ZiXunTypeListModel) Tools.readObject(getActivity(), "zixun_type");
                    handler.sendEmptyMessage(0);
                    setZixunDatas();
                } else {
                    // With no cache, the loading animation and empty view give way to the reload
                    // view plus a network-failure toast.
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.VISIBLE);
                    nothing.setVisibility(View.INVISIBLE);
                    CustomToast.showToast(getActivity(), R.string.internet_fall, Toast.LENGTH_SHORT);
                }
            }
        });

    }

    private RequestParams setNewsTypeParams() {
        HashMap<String, String> hp = new HashMap<>();
        // A fresh random string goes into each request's parameters before SignUtil builds the
        // signed RequestParams.
        String radom = Tools.backRadom();
        hp.put("m", "news_type");
        hp.put("rndstring", radom);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * Handler实现UI变化
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; it rebuilds tabs and pages from newsClassify.
            switch (msg.what) {
                case 0:
                    setChangelView();
                    break;
                default:
                    break;

            }
        }
    };

    private void setZixunDatas() {
        // Appends one NewsClassify per type entry: id is its position, typeId the entry's pid,
        // title its name. With no list, the empty view is shown instead.
        if (ziXunTypeListModel != null && ziXunTypeListModel.getType_list() != null) {
            for (int i = 0; i < ziXunTypeListModel.getType_list().size(); i++) {
                NewsClassify classify = new NewsClassify();
                classify.setId(i);
                classify.setTypeId(ziXunTypeListModel.getType_list().get(i).getPid());
                classify.setTitle(ziXunTypeListModel.getType_list().get(i).getName());
                newsClassify.add(classify);
            }

            donghuaRelative.setVisibility(View.GONE);
            loadagain.setVisibility(View.INVISIBLE);

        } else {
            nothing.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Recomputed on every scroll, since the pager's width is only known after layout.
     */
    private void setMoveI() {
        //          控制View的宽度
        viewPage_W = mViewPager.getWidth() + mViewPager.getPageMargin();
        // One tab width plus one pixel is how far the indicator moves per page.
        imagView_W = mItemWidth + 1;
        // The indicator is half a tab wide.
        layoutParams.width = mItemWidth / 2;
        mImgHuaDong.setLayoutParams(layoutParams);

    }

    public void tabMove(int position, int positionOffsetPixels) {
        // 移动item移动距离（临界为一个item宽度）
        moveI = (int) (imagView_W * position + positionOffsetPixels / (double) viewPage_W * imagView_W);
        // Adding a quarter tab centres the half-width indicator in its tab. In the example the
        // margin is 541 + 90 = 631, so the indicator's centre sits at 721, halfway between the
        // centres of tabs 1 and 2.
        layoutParams.leftMargin = moveI + mItemWidth / 4;
        mImgHuaDong.setLayoutParams(layoutParams);
    }

    /**
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        // 页面滚动事件
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Widths are refreshed before tabMove so that it never uses geometry from before
            // layout.
            setMoveI();

            Log.e(TAG, "onPageScrolled:== " + position + "    positionOffsetPixels=" + positionOffsetPixels);
            tabMove(position, positionOffsetPixels);


        }

        // 页面状态改变事件
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {

            // Sets the already current page again, then moves the tab highlight to match.
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }
    };
}
