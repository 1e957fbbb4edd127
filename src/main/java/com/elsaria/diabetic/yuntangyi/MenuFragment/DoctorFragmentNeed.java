/*
 * Shows a paged, pull-to-refresh list of doctors that can be filtered by city and by department.
 * Province and city choices come from a local hospital SQLite database. Recommendations,
 * department types and doctor pages come from POST requests to one API endpoint. initAllView loads
 * provinces from the database, asks for recommended doctors, and asks for department types. A
 * successful recommendation reply builds the list headers in initView and then fetches the first
 * doctor page. Filter clicks, refresh and load-more all end in getDoctorList, which shares the
 * fields city, page, type, id, value, isUp, isFirst and state with those callbacks.
 * setDatasAndStart then rebinds the adapter.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elsaria.diabetic.yuntangyi.activity.doctors.DoctorInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.welcome.WelcomActivity;
import com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor.FilterRightAdapter;
import com.elsaria.diabetic.yuntangyi.adapter.adapter_doctor.TravelingAdapter;
import com.elsaria.diabetic.yuntangyi.base.NeedBaseFragment;
import com.elsaria.diabetic.yuntangyi.db.CityDBManager;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.ChannelEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.DoctorModel;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterData;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.FilterEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.TravelingEntity;
import com.elsaria.diabetic.yuntangyi.model.modle_doctor.TuijianModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.DensityUtil;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.ModelUtil;
import com.elsaria.diabetic.yuntangyi.util.NetWorkState;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.FilterView;
import com.elsaria.diabetic.yuntangyi.view.HeaderChannelViewView;
import com.elsaria.diabetic.yuntangyi.view.HeaderDividerViewView;
import com.elsaria.diabetic.yuntangyi.view.HeaderFilterViewView;
import com.elsaria.diabetic.yuntangyi.view.SmoothListView.SmoothListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorFragmentNeed extends NeedBaseFragment implements SmoothListView.ISmoothListViewListener {

    /**
     * mActivity and mScreenHeight are set in initData. mScreenHeight is later used by noDatas to
     * size the empty placeholder row.
     */
    private Activity mActivity;
    private int mScreenHeight;
    private FilterData filterData;

    @InjectView(R.id.lv_doctor)
    SmoothListView smoothListView;
    private HeaderChannelViewView headerChannelView;
    private HeaderDividerViewView headerDividerViewView;
    private HeaderFilterViewView headerFilterViewView;
    private TravelingAdapter mAdapter;
    @InjectView(R.id.fv_top_filter)
    FilterView fvTopFilter;
    FilterView filterView;
    private TextView tvCity;
    private TextView tvType;
    private TextView tvZonghe;
    private SQLiteDatabase database;
    /**
     * Static, so the selected city is shared with any code that reads DoctorFragmentNeed.city. The
     * value 全部 is turned into an empty city parameter by refreshCityAll and by the "n" branch of
     * the sort click.
     */
    public  static  String  city = "北京市";//默认是北京市
    /**
     * Static index into listProce. The left-category handler reads it to choose the province whose
     * cities are loaded from the database.
     */
    public static int position;
    private List<ChannelEntity> channelList = new ArrayList<>();
    private List<TravelingEntity> travelingList = new ArrayList<>();
    @InjectView(R.id.nothing)
    RelativeLayout nothing;
    @InjectView(R.id.donghua_img)
    ImageView donghuaImg;
    @InjectView(R.id.donghuaRelative)
    RelativeLayout donghuaRelative;
    @InjectView(R.id.loadagain)
    RelativeLayout loadagain;
    @InjectView(R.id.btn_loadagain)
    Button btnLoadagain;
    /**
     * Province rows as maps with "name" and "id". getProvinceData fills it, starting with the 全部
     * entry whose id is "0", and initData passes it to ModelUtil.getCategoryData.
     */
    List<HashMap<String,String>> listProce = new ArrayList<>();

    /**
     * Set by onScrollStateChanged. onScroll uses it to skip work while the list is idle and the
     * header row above the filter is above the top.
     */
    private boolean isScrollIdle = true;
    private boolean isStickyTop = false;
    /**
     * Set when the in-list filter header is clicked. The next onScroll that finds the filter
     * sticky clears it and opens that filter's panel on the floating bar.
     */
    private boolean isSmooth = false;
    /**
     * Stays true until a non-empty doctor page arrives. While true, an empty reply shows the
     * full-screen placeholder; after that, an empty reply only turns off load-more and shows a
     * toast.
     */
    private boolean isFirst = true;
    private int filterPosition = -1;
    /**
     * Distance in dp from the list top to the in-list filter header. Zero or less means the header
     * has reached the top, so the floating bar is shown.
     */
    private int filterViewTopSpace;
    private int adViewTopSpace;
    private int adViewHeight = 180;
    /**
     * Index of the filter header within the list. initView resets it to the last header index,
     * because the filter header is added after the divider and channel headers.
     */
    private int filterViewPosition = 4;
    private View itemHeaderFilterView;
    private View itemHeaderAdView;
    private static final int LOAD_MORE = 1;
    private static final int LOAD_REFRESH = 2;
    private int page = 0;
    /**
     * Selects the refresh query: 0 re-runs the city query, and 1 re-runs the department query with
     * the stored id.
     */
    private int type = 0;
    private int state = -1;
    /**
     * true means the next doctor page replaces arrayList; false means it is appended. onLoadMore
     * sets false, while setState and onRefresh set true.
     */
    private boolean  isUp = true;
    public  String id;

    private DoctorModel doctorModel;
    /**
     * 解析出来的医生集合
     */
    ArrayList<DoctorModel.DoctorListBean> arrayList ;
    private TuijianModel tuijianModel;
    String value;
    /**
     * 解析出来的具体科室集合
     */
    private List<FilterEntity> list;

    /**
     * Android re-creates fragments by reflection through this public no-argument constructor, so
     * it has to stay empty and public.
     */
    public DoctorFragmentNeed() {// 必须存在默认的构造函数

    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.fragment_doctor;
    }

    /**
     * The steps run in order. The database is opened first because getProvinceData and initData
     * both read it. getProvinceData runs before initData so that listProce is filled when
     * getCategoryData reads it. The retry button re-sends only the two network requests; it does
     * not reload the database data.
     */
    @Override
    protected void initAllView(Bundle savedInstanceState) {
        //获得数据库对象
        database = SQLiteDatabase.openOrCreateDatabase(CityDBManager.DB_PATH + "/" + "hospital.db", null);
        new Donghua(donghuaImg, context);
        //优先进行调用城市和推荐医生
        getProvinceData();
        // localCity can hold the literal text "null" or be empty. Both cases fall back to the
        // default city.
        if (!WelcomActivity.localCity.equals("null")&&!WelcomActivity.localCity.equals("")){
            getTuijianDocto(WelcomActivity.localCity);
        }else {
            getTuijianDocto("北京市");
        }
        initData();
        getDoctorType();//获得医生科室
        // The retry layout is shown by the failure handlers. This click repeats the same two
        // requests as the first load.
        btnLoadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //优先进行调用城市和推荐医生
                if (!WelcomActivity.localCity.equals("null")&&!WelcomActivity.localCity.equals("")){
                    getTuijianDocto(WelcomActivity.localCity);
                }else {
                    getTuijianDocto("北京市");
                }
                //获得医生科室
                getDoctorType();//获得医生科室
            }
        });
    }

    /**
     * The floating filter bar starts hidden and gets its data here. onScroll reveals it later,
     * once the in-list header reaches the top.
     */
    private void initData() {
        mActivity = getActivity();
        mScreenHeight = DensityUtil.getWindowHeight(getActivity());
        filterData = new FilterData();

        // The province list needs the open database, and the department sorts are added later by
        // getDoctorType.
        filterData.setCategory(ModelUtil.getCategoryData(listProce,database));
        filterData.setFilters(ModelUtil.getFilterData());
        fvTopFilter.setVisibility(View.GONE);
        fvTopFilter.setFilterData(mActivity, filterData);

    }

    /**
     * 初始化view
     */
    private void initView() {
        // Each header is created once, behind a null check. A second successful recommendation
        // reply, for example after a retry, therefore does not add duplicate headers, but a new
        // adapter is still set each time.
        if (headerDividerViewView == null) {
            headerDividerViewView = new HeaderDividerViewView(getActivity());
            headerDividerViewView.fillView("", smoothListView);
        }
        //根据网络数据大小判断头部有无推荐条
        if (tuijianModel!=null){
            // The recommended-doctor channel header is added only when tj_list is non-null and its
            // string form is not "[]". That decides whether doctor rows start one header later,
            // which the item-click offsets rely on.
            if (tuijianModel.getTj_list()!=null&&!((""+tuijianModel.getTj_list()).equals("[]"))) {
                channelList = ModelUtil.getChannelData(tuijianModel);
                if (headerChannelView == null) {
                    headerChannelView = new HeaderChannelViewView(getActivity());
                    headerChannelView.fillView(channelList, smoothListView);
                }
            }

        }
        if (headerFilterViewView == null) {
            headerFilterViewView = new HeaderFilterViewView(getActivity());
            headerFilterViewView.fillView(new Object(), smoothListView);
        }
        mAdapter = new TravelingAdapter(context, travelingList);
        smoothListView.setAdapter(mAdapter);
        initListener();
        // Run after setAdapter, so the header count includes every header added above.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
    }

    /**
     * Finds the city, department and sort labels by walking child indexes. The path is child 0 of
     * the filter view, then child 1, then children 0, 2 and 4, each of which has the label at
     * child 0. Any change to the filter layout's nesting breaks these casts.
     */
    private void initListener() {
        filterView = headerFilterViewView.getFilterView();
        LinearLayout myFilterView = (LinearLayout) filterView.getChildAt(0);
        LinearLayout mylinearLayout1 = (LinearLayout)  myFilterView.getChildAt(1);
        LinearLayout mylinearLayout2 = (LinearLayout)  mylinearLayout1.getChildAt(0);
        tvCity= (TextView) mylinearLayout2.getChildAt(0);
        LinearLayout mylinearLayout3 = (LinearLayout)  myFilterView.getChildAt(1);
        LinearLayout mylinearLayout4 = (LinearLayout)  mylinearLayout3.getChildAt(2);
        tvType=(TextView) mylinearLayout4.getChildAt(0);
        LinearLayout mylinearLayout5 = (LinearLayout)  myFilterView.getChildAt(1);
        LinearLayout mylinearLayout6 = (LinearLayout)  mylinearLayout5.getChildAt(4);
        tvZonghe= (TextView) mylinearLayout6.getChildAt(0);
        headerFilterViewView.setOnFilterClickListener(new HeaderFilterViewView.OnFilterClickListener() {
            // Clicking the in-list header only records which filter was chosen and scrolls the
            // header to the top. The panel opens later, from onScroll, through isSmooth.
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                isSmooth = true;
                smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(context, 0));
            }
        });
        fvTopFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            // Works only while the bar is sticky. It scrolls again only when the header sits more
            // than 3 dp away from the top, or above it.
            @Override
            public void onFilterClick(int position) {
                if (isStickyTop) {
                    filterPosition = position;
                    fvTopFilter.showFilterLayout(position);
                    if (filterViewTopSpace < 0 || filterViewTopSpace > 3) {
                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(context, 0));
                    }
                }
            }
        });
        fvTopFilter.setOnItemCategoryLeftClickListener(new FilterView.OnItemCategoryLeftClickListener() {
            // Reads the city rows for the province at listProce index position from the database,
            // then puts them on the right-hand list.
            @Override
            public void onItemCategoryLeftClick(ListView lvRight, FilterRightAdapter categoryAdapter) {
                filterData.setCitys(ModelUtil.getCityData(database, listProce.get(position).get("id")));
                FilterRightAdapter adapter = new FilterRightAdapter(context, filterData.getCitys());
                lvRight.setAdapter(adapter);
            }
        });
        fvTopFilter.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            // A city pick starts a new city query. setState sets page to 0 and replacement mode,
            // type becomes 0, and the department and sort labels go back to their defaults on both
            // the header and the floating bar.
            @Override
            public void onItemCategoryClick(int position, FilterRightAdapter categoryAdapter, TextView headerCategoryName, TextView headerTypeName, TextView headerFilterName) {
                city = categoryAdapter.getItem(position).getKey();
                setShooseTitle(headerCategoryName, city, tvCity);
                setState();
                type = 0;
                refreshCityAll();
                headerTypeName.setText(getString(R.string.yty_doctor_title));
                headerFilterName.setText(getString(R.string.popu_synthesize));
                tvType.setText(getString(R.string.yty_doctor_title));
                tvZonghe.setText(getString(R.string.popu_synthesize));
            }
        });
        fvTopFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            // A department pick switches to department queries (type 1) and stores value. When
            // value is "n" (the 全部 entry added in getDoctorType), the query sends no department,
            // and an empty city when the city is 全部. Otherwise the query sends value as id.
            // refreshTypeAll later reuses that id.
            @Override
            public void onItemSortClick(FilterEntity entity, TextView headerSortName) {
                setState();
                type = 1;
                value =entity.getValue();
              if(value .equals("n")){
                  if (city.equals("全部")){
                      getDoctorList("",page,"");
                  }else {
                      getDoctorList(city,page,"");

                  }
              }else {
                  if (value.equals("n")){
                      id="";
                  }else{
                      id="" + value;
                  }
                  getDoctorList(city,page,id);
              }
                //获得text
                String typeName = entity.getKey();
                setShooseTitle(headerSortName, typeName, tvType);
            }
        });
        fvTopFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            // A sort pick only resets the paging state and updates both labels. It sends no
            // request.
            @Override
            public void onItemFilterClick(FilterEntity entity, TextView headerFilterName) {
                setState();
                //获得text
                String zongheName=entity.getKey();
                headerFilterName.setText(zongheName);
                tvZonghe.setText(zongheName);
            }
        });

        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            // Cached header views are looked up by index relative to firstVisibleItem. getChildAt
            // returns null for indexes outside the visible children, so the caches fill only once
            // those rows are on screen. Positions and heights are kept in dp.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScrollIdle && adViewTopSpace < 0) {
                    return;
                }
                if (itemHeaderAdView == null) {
                    itemHeaderAdView = smoothListView.getChildAt(1 - firstVisibleItem);
                }
                if (itemHeaderAdView != null) {
                    adViewTopSpace = DensityUtil.px2dip(context, itemHeaderAdView.getTop());
                    adViewHeight = DensityUtil.px2dip(context, itemHeaderAdView.getHeight());
                }
                if (itemHeaderFilterView == null) {
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    filterViewTopSpace = DensityUtil.px2dip(context, itemHeaderFilterView.getTop());
                }
                if (filterViewTopSpace > 0) {
                    isStickyTop = false;
                    fvTopFilter.setVisibility(View.GONE);
                } else {
                    isStickyTop = true;
                    fvTopFilter.setVisibility(View.VISIBLE);
                }

                // Once the list is scrolled past the filter header, that cached view can be reused
                // for another row, so its top is not relied on and sticky is forced on.
                if (firstVisibleItem > filterViewPosition) {
                    isStickyTop = true;
                    fvTopFilter.setVisibility(View.VISIBLE);
                }

                // Completes a header click that was made before the scroll: the chosen panel opens
                // on the floating bar once it is sticky.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    fvTopFilter.showFilterLayout(filterPosition);
                }
                fvTopFilter.setStickyTop(isStickyTop);
            }
        });
    }
//初始化状态
    private void setState() {
        // Call this before any new filter query. It makes the next reply replace the list from
        // page 0 and use notifyDataSetInvalidated. It also makes an empty reply show the
        // placeholder again.
        isFirst =true;
        isUp =true;
        page=0;
        state =LOAD_REFRESH;

    }

    /**
     * Shortens keys longer than 4 characters, e.g. a 6-character name becomes its first 4
     * characters plus "...". The same text goes to the header label and to the matching label
     * passed in.
     */
    private void setShooseTitle(TextView headerCategoryName, String key, TextView tvTitle) {
        if (key.length()>4){
            String shortKey = key.substring(0,4)+"...";
            tvTitle.setText(shortKey);
            headerCategoryName.setText(shortKey);
        }else{
            headerCategoryName.setText(key);
            tvTitle.setText(key);
        }
    }

    /**
     * The refresh time is taken when the pull starts, not after the delay. After 2000 ms the last
     * query type is re-run from page 0. The refresh indicator is stopped as soon as the request is
     * sent, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        smoothListView.setLoadMoreEnable(true);
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date systemTime = new Date();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page =0;
                isUp =true;
                state = LOAD_REFRESH;
                if (type==0){
                    refreshCityAll();
                }else {
                    refreshTypeAll();
                }
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(df.format(systemTime));
            }
        }, 2000);
    }

    /**
     * After 2000 ms, moves to the next page and switches to append mode, e.g. from page 0 to page
     * 1. The reply is then added to arrayList and the adapter uses notifyDataSetChanged.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isUp =false;
                state =LOAD_MORE;
                page++;
                if (type==0){
                    refreshCityAll();
                }else {
                    Log.e("run: ",city+page );
                    refreshTypeAll();
                }
                smoothListView.stopLoadMore();
            }
        }, 2000);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. The delayed refresh and
     * load-more work runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * 但点击其中一个城市的时候进行网络刷新
     */
    private void refreshCityAll() {
                //选择城市请求条件
                if (city.equals("全部")){
                    // The city 全部 is sent as an empty city. An empty department id means no
                    // department filter.
                    getDoctorList("",page,"");
                }else {
                    getDoctorList(city,page,"");
                }

    }

    /**
     * 当点击下面得对应的科室的时候用的方法
     */
    private void refreshTypeAll() {

            // Uses the id stored by the last department pick. With city 全部 and value "n", both
            // city and id are sent empty. With city 全部 and any other value, the literal 全部 is sent
            // as the city.
            if (city.equals("全部")){
                if (value.equals("n")){
                    id="";
                    getDoctorList("",page,id);
                }else{

                    getDoctorList(city,page,id);
                }

            }else {
                getDoctorList(city,page,id);
            }

    }

    /**
     * 获得推荐城市医院的网络请求
     * @param city
     */
    private void getTuijianDocto(String city) {
        // 全部 maps to the default city. city must be non-empty, since the substring that reads the
        // last character throws on an empty string.
        String city_name ;
        if (city.equals("全部")){
             city_name="北京市";
        }else
            city_name=city;
        //还原的城市删除最后一个“市”
        if ((city_name.substring(city_name.length()-1, city_name.length())).equals("市")){
            city_name = city_name.substring(0,city_name.length()-1);
        }
        RequestParams params = null ;

        params= setTjDoctorParams(city_name);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("aaa1: ", backJson);
                Gson gson = new Gson();
                tuijianModel = gson.fromJson(backJson, TuijianModel.class);
                // "1001" is treated as success; any other code leaves the screen unchanged. On
                // success the loading and retry layouts are hidden, the headers are built, and the
                // first doctor page is requested using the static city and the current page.
                if (tuijianModel.getRes().equals("1001")) {
                    if (tuijianModel==null) {
                        nothing.setVisibility(View.VISIBLE);
                    } else {
                        nothing.setVisibility(View.GONE);
                        donghuaRelative.setVisibility(View.GONE);
                        loadagain.setVisibility(View.INVISIBLE);
                        initView();
                        getDoctorList(DoctorFragmentNeed.city,page, "");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                 nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(context, R.string.internet_fall, Toast.LENGTH_SHORT);

            }
        });
    }
    /**
     * m names the API method and rndstring carries a fresh value from Tools.backRadom.
     * SignUtil.setParam turns the map into the request parameters.
     */
    private RequestParams setTjDoctorParams(String city_name) {
        RequestParams params;
        HashMap<String,String> hp = new HashMap<String,String>();
        String radom = Tools.backRadom();
        hp.put("m","tj_doctor");
        hp.put("rndstring", radom);
        hp.put("city",city_name);
        params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * 获取医生列表
     */
    private void getDoctorList(String city, int page, String id) {
        // Every doctor-list request goes through here. The reply updates the fields shared with
        // the refresh, load-more and filter callbacks.
        if (city.equals("全部")){
        }
        RequestParams params = null;
        params= setDoctorListParams(city, page, id);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("aaa2: ", backJson);
                Gson gson = new Gson();
                doctorModel = gson.fromJson(backJson, DoctorModel.class);
                // An empty page comes either as a null list or as a list whose string form is
                // "[]". Both take the same branch.
                if (doctorModel.getRes().equals("1001")) {
                    if (doctorModel.getDoctor_list()==null){
                        if (isFirst){
                            Log.e("arrayList", "noDatas" );
                            noDatas();
                        } else {
                            smoothListView.setEnabled(true);
                            smoothListView.setLoadMoreEnable(false);
                            CustomToast.showToast(context, getString(R.string.smoothlistview_footer_hint_no), Toast.LENGTH_SHORT);
                        }
                    }else {
                        if (("" + doctorModel.getDoctor_list()).equals("[]")){
                            if (isFirst) {
                                Log.e("arrayList", "noDatas" );
                                noDatas();
                            }else {
                                smoothListView.setEnabled(true);
                                smoothListView.setLoadMoreEnable(false);
                                CustomToast.showToast(context, getString(R.string.smoothlistview_footer_hint_no), Toast.LENGTH_SHORT);
                            }
                        }else{
                            // In replace mode the list is created if needed and then cleared.
                            // Append mode expects arrayList to exist already, which holds once a
                            // first page has loaded, since isUp starts true.
                            if (isUp) {
                                if (arrayList == null) {
                                    arrayList = new ArrayList<>();
                                }
                                arrayList.clear();// 清除
                                Log.e("arrayList", ""+ arrayList.size());
                            }
                            Log.e("arrayList", ""+ doctorModel.getDoctor_list().size());
                            arrayList.addAll(doctorModel.getDoctor_list());
                            // After the first non-empty page, later empty replies only end
                            // load-more instead of showing the placeholder.
                            isFirst = false;
                            setDatasAndStart();
                            smoothListView.setEnabled(true);
                        }
                    }
                }
            }
            // Failures are ignored here, so the list keeps what it already showed.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * page is sent as a decimal string, e.g. "0" for the first page. doctor_type is the department
     * id, or empty for all departments.
     */
    private RequestParams setDoctorListParams(String city, int page, String id) {
        RequestParams params;
        HashMap<String,String> hp = new HashMap<String,String>();
        String radom = Tools.backRadom();
        hp.put("m","doctor_list");
        hp.put("rndstring", radom);
        hp.put("city",city );
        hp.put("page",""+page);
        hp.put("doctor_type",id);
        params = SignUtil.setParam(hp);
        return params;
    }

    private void setDatasAndStart() {
        //更新数据
        travelingList = (ModelUtil.getTravelingData(arrayList));
        // travelingList is rebuilt from the whole arrayList each time. The adapter is created here
        // only if initView has not already made one.
        if (mAdapter == null) {
            mAdapter = new TravelingAdapter(context, travelingList);
            smoothListView.setAdapter(mAdapter);
        }
        //使用notify更新adapter
        switch (state) {
            case LOAD_MORE:
                mAdapter.notifyDataSetChanged();
                break;
            case LOAD_REFRESH:
                mAdapter.notifyDataSetInvalidated();
                break;
        }
        // Load-more is enabled only when more than 10 rows are loaded in total, e.g. 8 rows turn
        // it off and 12 turn it on.
        if (travelingList.size()>10){//不超过10条时不执行上拉加载
            smoothListView.setLoadMoreEnable(true);
        }else {
            smoothListView.setLoadMoreEnable(false);
        }
        mAdapter.setData(travelingList);
        // The click listener is replaced on every data update. List positions include the header
        // rows.
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetWorkState.isNetworkConnected(context)){
                    if (arrayList.size()>0&&(position-5)<arrayList.size()) {
                        Log.e("onItemClick: ","str== ddddddddddddddd");
                        // With the channel header present, doctors start 4 positions later, so
                        // position 4 opens arrayList.get(0). Without it they start 3 later. No
                        // detail screen opens while tuijianModel is null.
                        if (tuijianModel!=null)
                            if (tuijianModel.getTj_list()!=null) {
                                String str = "" + tuijianModel.getTj_list();
                                Log.e("onItemClick: ", "str== " + str);
                                if (!str.equals("[]")) {
                                    startActivity(new Intent(context, DoctorInfoActivity.class).putExtra("id",arrayList.get(position - 4).getId()));
                                } else {
                                    startActivity(new Intent(context, DoctorInfoActivity.class).putExtra("id",arrayList.get(position - 3).getId()));
                                }
                            }
                    }else {
                        CustomToast.showToast(context, R.string.internet_null, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }


    //获得医生的科室类型
    private void getDoctorType() {
        // Fills the department choices on the filter bar. A parse error is printed and ignored,
        // which leaves the previous sorts in place.
        RequestParams params= setDoctorTypeParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("yanzheng: ", backJson);
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    if (jsonObject.getString("res").equals("1001")) {
                        JSONArray jsonArray_type = jsonObject.getJSONArray("doctor_type_list");
                        if (jsonArray_type==null) {
                            nothing.setVisibility(View.VISIBLE);
                        } else {
                            list = new ArrayList<>();
                            // The leading 全部 entry carries the value "n", which the sort-click
                            // handler and refreshTypeAll treat as no department.
                            list.add(new FilterEntity("全部", "n"));
                            for (int i = 0; i < jsonArray_type.length(); i++) {
                                JSONObject json_type = jsonArray_type.getJSONObject(i);
                                list.add(new FilterEntity(json_type.getString("name"), json_type.getString("id")));
                            }
                            filterData.setSorts(list);
                            nothing.setVisibility(View.GONE);
                            donghuaRelative.setVisibility(View.GONE);
                            loadagain.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                 nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(context, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }



    /**
     * Uses the same m / rndstring scheme as the other requests, with no other parameters.
     */
    private RequestParams setDoctorTypeParams() {
        RequestParams params;
        HashMap<String,String> hp = new HashMap<String,String>();
        String radom = Tools.backRadom();
        hp.put("m","get_doctor_type");
        hp.put("rndstring", radom);
        params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 没有数据时显示占满屏幕的空条目
     */
    private void noDatas() {

        // Turns off the list and load-more, and shows one placeholder row that fills the screen
        // below a 95 dp band. For example, if 95 dp is 285 px on a 1920 px-tall screen, the row is
        // 1635 px.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setEnabled(false);

        int height = mScreenHeight - DensityUtil.dip2px(context, 95);
        travelingList = ModelUtil.getNoDataEntity(height);

        if (mAdapter == null) {
            mAdapter = new TravelingAdapter(context, travelingList);
        }
        mAdapter.setData(travelingList);
    }

    /**
     * 获取所有的省  需要两个参数一个是省份的id  一个是省份的name
     */
    public void getProvinceData() {
        //获得所以省的hashMap
        HashMap<String,String> map=new HashMap<>();
        // The 全部 row with id "0" always comes first. Database rows with ids 0 and 1 are left out,
        // and the rest follow in query order. Each call appends to listProce, and initAllView
        // calls it once.
        map.put("name","全部");
        map.put("id","0");
        listProce.add(map);
        Cursor cur = database.rawQuery("SELECT * FROM province WHERE id not in(0,1) ",null);
        if(cur!=null&&cur.moveToFirst()){
            do{
                HashMap<String,String> map1=new HashMap<>();
                map1.put("name",cur.getString(cur.getColumnIndex("name")));
                map1.put("id",cur.getString(cur.getColumnIndex("id")));
                listProce.add(map1);
            }while (cur.moveToNext());
        }

    }





}
