/*
 * Shows four tabs of the patient's records (insulin, medication, glycated protein and
 * hypoglycemia), each a ListView page in a ViewPager, filtered by a start and end date shown at
 * the top of the screen. initView inflates the four pages, sets the range to the last seven days
 * and sends one signed POST per tab. Each callback parses the JSON with Gson and either fills that
 * tab's adapter or shows the tab's empty-state panel. The static childType links the pager and the
 * radio group: swiping or tapping writes it, and setRdbSytle restyles the buttons and underline
 * views from it. All lists reload on resume, on an EventBus "refresh" message and after a new date
 * range is confirmed in the popup.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.elsaria.diabetic.yuntangyi.adapter.OtherFoodAdapter;
import com.elsaria.diabetic.yuntangyi.adapter.OtherInsulinAdapter;
import com.elsaria.diabetic.yuntangyi.adapter.OtherLowsAdapter;
import com.elsaria.diabetic.yuntangyi.adapter.OtherMedicineAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.model.OtherFoodModel;
import com.elsaria.diabetic.yuntangyi.model.OtherInsulinModel;
import com.elsaria.diabetic.yuntangyi.model.OtherLowsModel;
import com.elsaria.diabetic.yuntangyi.model.OtherMedicineModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.RecordPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RecordotherActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Today's date as yyyy-MM-dd, set once in initView; it is the end of the default range and the
     * fallback when no stored start or end date exists.
     */
    String TIME = "";
    OtherLowsModel lowsModel;
    RadioButton rb_other_sport;
    LocalActivityManager mgr;
    ViewPager other_viewpager;
    /**
     * Index of the selected tab, 0 to 3 in pager order. Because it is public and static, its value
     * is shared by all instances and outlives this activity, so the screen reopens on the tab last
     * shown.
     */
    public static  int childType = 0;
    @InjectView(R.id.record_other_enddate)
    TextView record_other_enddate;
    @InjectView(R.id.record_other_startdate)
    TextView record_other_startdate;
    RecordPopupWindow recordPopupWindow;
    @InjectView(R.id.rg_other)
    RadioGroup rg_other;
    @InjectView(R.id.rb_other_gly)
    RadioButton rb_other_gly;
    @InjectView(R.id.rb_other_insulin)
    RadioButton rb_other_insulin;
    @InjectView(R.id.rb_other_medicine)
    RadioButton rb_other_medicine;
    @InjectView(R.id.rb_other_low)
    RadioButton rb_other_low;

    /**
     * Underline indicators, one per tab; setRdbSytle makes exactly one of them visible, xian01 for
     * childType 0 through xian04 for 3.
     */
    @InjectView(R.id.xian01)
    View xian01;
    @InjectView(R.id.xian02)
    View xian02;
    @InjectView(R.id.xian03)
    View xian03;
    @InjectView(R.id.xian04)
    View xian04;
    /**
     * Pre-inflated page views in pager order; the PagerAdapter reuses these same instances and
     * never inflates new ones.
     */
    ArrayList<View> views;
    @InjectView(R.id.end_img)
    ImageView end_img;
    @InjectView(R.id.start_img)
    ImageView start_img;
    ImageView donghua_img01, donghua_img03, donghua_img04;
    OtherFoodModel otherFoodModel;
    ListView other_foodlist;
    /**
     * The 01/03/04/05 suffixes follow the inflated views v1, v3, v4 and v5, not the page index;
     * donghuaRelative is the loading panel and nothing is the empty-state panel.
     */
    RelativeLayout donghuaRelative01,nothing01,loadagain01;
    TextView tv_nodatas01;
    RelativeLayout donghuaRelative03,nothing03,loadagain03;
    TextView tv_nodatas03;
    RelativeLayout donghuaRelative04,nothing04,loadagain04;
    TextView tv_nodatas04;
    RelativeLayout donghuaRelative05,nothing05,loadagain05;
    TextView tv_nodatas05;
    OtherInsulinModel otherInsulinModel;
    ListView other_insulinlist;
    OtherMedicineModel otherMedicineModel;
    ListView other_medicinelist;
    ListView other_lows;
    ListView other_sportlist;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_record_other;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Registers before any request goes out, so a "refresh" event can reach onEventMainThread;
        // onDestroy removes this registration.
        EventBus.getDefault().register(this);

        Log.e("childType: ",""+childType);
        initView(savedInstanceState);
    }
    /**
     * Rebuilds the tab-bar look from childType: it checks the matching radio button, colors it
     * btn_blue_normal, turns the other three black and shows only the matching underline. Any
     * value outside 0 to 3 leaves the bar unchanged. Calling setChecked on a button that is
     * already checked fires no change event, so the radio listener and the page listener cannot
     * keep triggering each other.
     */
    private void setRdbSytle(){
        if (childType==0){
            rb_other_insulin.setChecked(true);
            rb_other_gly.setTextColor(getResources().getColor(R.color.black));
            rb_other_low.setTextColor(getResources().getColor(R.color.black));
            rb_other_insulin.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            rb_other_medicine.setTextColor(getResources().getColor(R.color.black));

            xian01.setVisibility(View.VISIBLE);
            xian02.setVisibility(View.INVISIBLE);
            xian03.setVisibility(View.INVISIBLE);
            xian04.setVisibility(View.INVISIBLE);
        }else if (childType==1){
            rb_other_medicine.setChecked(true);

            rb_other_gly.setTextColor(getResources().getColor(R.color.black));
            rb_other_low.setTextColor(getResources().getColor(R.color.black));
            rb_other_insulin.setTextColor(getResources().getColor(R.color.black));
            rb_other_medicine.setTextColor(getResources().getColor(R.color.btn_blue_normal));


            xian01.setVisibility(View.INVISIBLE);
            xian02.setVisibility(View.VISIBLE);
            xian03.setVisibility(View.INVISIBLE);
            xian04.setVisibility(View.INVISIBLE);
        }else if (childType==2){
            rb_other_gly.setChecked(true);
            rb_other_gly.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            rb_other_insulin.setTextColor(getResources().getColor(R.color.black));
            rb_other_low.setTextColor(getResources().getColor(R.color.black));
            rb_other_medicine.setTextColor(getResources().getColor(R.color.black));

            xian01.setVisibility(View.INVISIBLE);
            xian02.setVisibility(View.INVISIBLE);
            xian03.setVisibility(View.VISIBLE);
            xian04.setVisibility(View.INVISIBLE);
        }else if (childType==3){
            rb_other_low.setChecked(true);
            rb_other_low.setTextColor(getResources().getColor(R.color.btn_blue_normal));
            rb_other_gly.setTextColor(getResources().getColor(R.color.black));
            rb_other_insulin.setTextColor(getResources().getColor(R.color.black));
            rb_other_medicine.setTextColor(getResources().getColor(R.color.black));
            xian01.setVisibility(View.INVISIBLE);
            xian02.setVisibility(View.INVISIBLE);
            xian03.setVisibility(View.INVISIBLE);
            xian04.setVisibility(View.VISIBLE);
        }
    }

    public void initView(Bundle savedInstanceState){
        // The default range is seven days including today: 6 × 86,400,000 ms = 518,400,000 ms are
        // subtracted from now for the start date, and both dates are formatted the same way as
        // TIME.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        TIME = formatter.format(curDate);
        record_other_enddate.setText(TIME);
        final long sDays = 6 * (1000 * 60 * 60 * 24);
        long lTime = curDate.getTime() - sDays;
        String startTime = formatter.format(lTime);
        record_other_startdate.setText(startTime);
        other_viewpager = (ViewPager) findViewById(R.id.other_viewpager);
        record_other_startdate.setOnClickListener(this);
        record_other_enddate.setOnClickListener(this);
        views = new ArrayList<>();

        mgr = new LocalActivityManager(this, true);
        mgr.dispatchCreate(savedInstanceState);

        // All four page layouts reuse the ids donghuaRelative, nothing and tv_nodatas, so each
        // lookup has to go through its own inflated view and not through the activity's
        // findViewById.
        View v1 = LayoutInflater.from(this).inflate(R.layout.activity_vp_food, null);
        other_foodlist = (ListView) v1.findViewById(R.id.other_foodlist);
        donghuaRelative01 = (RelativeLayout) v1.findViewById(R.id.donghuaRelative);
        nothing01 = (RelativeLayout) v1.findViewById(R.id.nothing);
        tv_nodatas01 = (TextView) v1.findViewById(R.id.tv_nodatas);
        tv_nodatas01.setText(getString(R.string.yty_added_record));

        View v3 = LayoutInflater.from(this).inflate(R.layout.activity_vp_insulin, null);
        other_insulinlist = (ListView) v3.findViewById(R.id.other_insulinlist);
        donghuaRelative03 = (RelativeLayout) v3.findViewById(R.id.donghuaRelative);
        nothing03 = (RelativeLayout) v3.findViewById(R.id.nothing);
        tv_nodatas03 = (TextView) v3.findViewById(R.id.tv_nodatas);
        tv_nodatas03.setText(getString(R.string.yty_added_record));

        View v4 = LayoutInflater.from(this).inflate(R.layout.activity_vp_medicine, null);
        other_medicinelist = (ListView) v4.findViewById(R.id.other_medicinelist);
        donghuaRelative04 = (RelativeLayout) v4.findViewById(R.id.donghuaRelative);
        nothing04 = (RelativeLayout) v4.findViewById(R.id.nothing);
        tv_nodatas04 = (TextView) v4.findViewById(R.id.tv_nodatas);
        tv_nodatas04.setText(getString(R.string.yty_added_record));

        View v5 = LayoutInflater.from(this).inflate(R.layout.activity_vp_lows, null);
        other_lows = (ListView) v5.findViewById(R.id.other_lows);
        donghuaRelative05 = (RelativeLayout) v5.findViewById(R.id.donghuaRelative);
        nothing05 = (RelativeLayout) v5.findViewById(R.id.nothing);
        tv_nodatas05 = (TextView) v5.findViewById(R.id.tv_nodatas);
        tv_nodatas05.setText(getString(R.string.yty_added_record));

        // The order of these add calls sets the page index: insulin 0, medication 1, the glycated
        // list from v1 2, hypoglycemia 3. The radio listener and setRdbSytle both assume this
        // mapping.
        views.add(v3);
        views.add(v4);
        views.add(v1);
        views.add(v5);
        // getCount reads views, so the list has to be filled before the adapter is attached.
        other_viewpager.setAdapter(adapter);
        // The page listener is attached only after this call, so setting the first page does not
        // restyle the tab bar; the explicit setRdbSytle call that follows does that instead.
        other_viewpager.setCurrentItem(childType);
        setRdbSytle();
        other_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swiping updates the shared index first, and setRdbSytle then reads it.
                childType = position;
                setRdbSytle();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg_other.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to its page index. The page change then comes back
                // through onPageSelected, which stores childType and restyles the bar.
                switch (checkedId) {
                    case R.id.rb_other_insulin:
                        other_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_other_medicine:
                        other_viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_other_gly:
                        other_viewpager.setCurrentItem(2);
                        break;
                    case R.id.rb_other_low:
                        other_viewpager.setCurrentItem(3);
                        break;
                }
            }
        });
        // The first load for all four tabs, using the default seven-day range just written into
        // the date TextViews.
        getGlycatedList();
        getInsulinlist();
        getMedicinelist();
        getLowsList();

    }

    /**
     * Shows the loading panel and then posts the glycated-protein query for the current date
     * range. On success it hides the loader and either binds an OtherFoodAdapter or shows the
     * empty panel.
     */
    public void getGlycatedList() {
        donghuaRelative01.setVisibility(View.VISIBLE);
        final RequestParams params = setGlycatedParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("查询糖化蛋白统计onSuccessf: ", backJson);
                donghuaRelative01.setVisibility(View.GONE);   // 有没有记录都不再转圈
                Gson gson = new Gson();
                otherFoodModel = gson.fromJson(backJson, OtherFoodModel.class);
                // Only res "1001" counts as a success; any other code shows the empty panel.
                if (otherFoodModel.getRes().equals("1001")) {
                    String foodlist = otherFoodModel.getList() + "";
                    // The list is turned into a string with + "", so a null list becomes "null"
                    // and an empty list becomes "[]"; both count as no records.
                    if (foodlist.equals("null") || foodlist.equals("[]")) {
                        nothing01.setVisibility(View.VISIBLE);
                    } else {
                        OtherFoodAdapter otherFoodAdapter = new OtherFoodAdapter(RecordotherActivity.this, otherFoodModel);
                        other_foodlist.setAdapter(otherFoodAdapter);
                        donghuaRelative01.setVisibility(View.GONE);
                        nothing01.setVisibility(View.INVISIBLE);
                    }
                } else {
                    nothing01.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                donghuaRelative01.setVisibility(View.GONE);
                nothing01.setVisibility(View.INVISIBLE);
                CustomToast.showToast(RecordotherActivity.this,R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the request map: method name, a value from Tools.backRadom as rndstring, the login
     * ident_code and both dates, then hands it to SignUtil.setParam. The dates are read from the
     * TextViews, so the range has to be updated before any query is sent.
     */
    private RequestParams setGlycatedParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_glycated_protein");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("startdate", record_other_startdate.getText().toString());
        hp.put("enddate", record_other_enddate.getText().toString());
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Same flow as getGlycatedList, for the insulin page (v3), using OtherInsulinModel and
     * OtherInsulinAdapter.
     */
    public void getInsulinlist() {
        donghuaRelative03.setVisibility(View.VISIBLE);
        final RequestParams params = setInsulinParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess:胰岛素 ", backJson);
                donghuaRelative03.setVisibility(View.GONE);
                Gson gson = new Gson();
                otherInsulinModel = gson.fromJson(backJson, OtherInsulinModel.class);
                // Success again means res "1001"; here only the string "[]" is treated as an empty
                // list.
                if (otherInsulinModel.getRes().equals("1001")){
                    String  insulinlist = otherInsulinModel.getList()+"";
                    if (insulinlist.equals("[]")){
                        nothing03.setVisibility(View.VISIBLE);
                    }else{
                        OtherInsulinAdapter otherInsulinAdapter = new OtherInsulinAdapter(RecordotherActivity.this,otherInsulinModel);
                        other_insulinlist.setAdapter(otherInsulinAdapter);
                        donghuaRelative03.setVisibility(View.GONE);
                        nothing03.setVisibility(View.INVISIBLE);
                    }
                }else{
                    nothing03.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                // As on the other pages, a network failure hides both panels and shows a short
                // toast.
                donghuaRelative03.setVisibility(View.GONE);
                nothing03.setVisibility(View.INVISIBLE);
                CustomToast.showToast(RecordotherActivity.this,R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Same fields as the glycated query, with only the method value changed to
     * get_patient_insulin.
     */
    private RequestParams setInsulinParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_patient_insulin");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("startdate", record_other_startdate.getText().toString());
        hp.put("enddate", record_other_enddate.getText().toString());
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }
    /**
     * Same flow for the medication page (v4), using OtherMedicineModel and OtherMedicineAdapter;
     * the loader is shown before the request starts.
     */
    public void getMedicinelist() {
        donghuaRelative04.setVisibility(View.VISIBLE);
        final RequestParams params = setMedicineParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess:口服药 ", backJson);
                donghuaRelative04.setVisibility(View.GONE);
                Gson gson = new Gson();
                otherMedicineModel = gson.fromJson(backJson, OtherMedicineModel.class);
                // res "1001" with a list other than "[]" binds the adapter; otherwise the empty
                // panel shows.
                if (otherMedicineModel.getRes().equals("1001")){
                    String  medicinelist = otherMedicineModel.getList()+"";
                    if (medicinelist.equals("[]")){
                        nothing04.setVisibility(View.VISIBLE);
                    }else{
                        OtherMedicineAdapter otherMedicineAdapter = new OtherMedicineAdapter(RecordotherActivity.this,otherMedicineModel);
                        other_medicinelist.setAdapter(otherMedicineAdapter);
                        donghuaRelative04.setVisibility(View.GONE);
                        nothing04.setVisibility(View.INVISIBLE);
                    }
                }else{
                    nothing04.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                donghuaRelative04.setVisibility(View.GONE);
                nothing04.setVisibility(View.INVISIBLE);
                CustomToast.showToast(RecordotherActivity.this,R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Medication query parameters: the same range and identity fields, with method
     * get_patient_medication.
     */
    private RequestParams setMedicineParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_patient_medication");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("startdate", record_other_startdate.getText().toString());
        hp.put("enddate", record_other_enddate.getText().toString());
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 查询低血糖
     */
    private void getLowsList(){
        // Unlike the other three loaders, this one does not show donghuaRelative05 before sending;
        // it hides that panel only when records arrive.
        final RequestParams params = setLowsParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess:低血糖s ", backJson);
                Gson gson = new Gson();
                lowsModel = gson.fromJson(backJson, OtherLowsModel.class);
                // This endpoint's success branch is taken on res "201", not on the "1001" the
                // other three compare against.
                if (lowsModel.getRes().equals("201")){
                    String  lowslist = lowsModel.getList()+"";
                    if (lowslist.equals("[]")){
                        nothing05.setVisibility(View.VISIBLE);
                    }else{
                        OtherLowsAdapter lowsAdapter = new OtherLowsAdapter(RecordotherActivity.this,lowsModel);
                        other_lows.setAdapter(lowsAdapter);
                        donghuaRelative05.setVisibility(View.GONE);
                        nothing05.setVisibility(View.INVISIBLE);
                    }
                }else{
                    nothing05.setVisibility(View.VISIBLE);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A failure here shows a plain application-context Toast instead of CustomToast
                // and leaves this page's panels as they were.
                Toast.makeText(getApplicationContext(), R.string.internet_fall, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Besides the shared fields, this request carries act=index, and ident_code is put last; the
     * order of insertion into a HashMap does not affect its contents.
     */
    private RequestParams setLowsParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "patient_hypoglycemia");
        hp.put("rndstring", radom);
        hp.put("act", "index");
        hp.put("startdate", record_other_startdate.getText().toString());
        hp.put("enddate", record_other_enddate.getText().toString());
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Serves the fixed views list: instantiateItem attaches the stored view and returns the view
     * itself as the page key, which is why isViewFromObject can compare by identity.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; the instance stays in views and is added back
            // when the page is needed again.
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    };

    @Override
    public void onClick(View v) {
        // Both date labels open the same bottom popup. The "start" or "end" argument and the
        // current range are passed in, and itemclick handles the popup's buttons.
        switch (v.getId()){
            case R.id.record_other_startdate:
                // The popup is stored in recordPopupWindow so that itemclick can dismiss it; each
                // tap makes a new one and replaces the reference.
                recordPopupWindow = new RecordPopupWindow(RecordotherActivity.this,"start",record_other_startdate.getText().toString(),record_other_enddate.getText().toString(),itemclick);
                recordPopupWindow.showAtLocation(findViewById(R.id.record_other_all), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.record_other_enddate:
                recordPopupWindow = new RecordPopupWindow(RecordotherActivity.this,"end",record_other_startdate.getText().toString(),record_other_enddate.getText().toString(),itemclick);
                recordPopupWindow.showAtLocation(findViewById(R.id.record_other_all), Gravity.BOTTOM, 0, 0);
                break;

        }
    }


    /**
     * Click handler for the popup's cancel and OK buttons. Cancel only dismisses the popup; OK
     * applies the stored range and reloads every tab.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.record_cancel:// 取消
                    recordPopupWindow.dismiss();
                    break;
                case R.id.record_ok:// 确定
                    // The new range is read from the "info_update" preferences under the keys
                    // start and end; if a key is missing, today's date is used for it.
                    SharedPreferences sharedPreferences = getSharedPreferences( "info_update", Context.MODE_PRIVATE);
                    String start = sharedPreferences.getString("start", TIME);
                    String end = sharedPreferences.getString("end",TIME);
                    // The TextViews are updated before the reloads because each param builder
                    // reads the dates from them.
                    record_other_startdate.setText(start);
                    record_other_enddate.setText(end);
                    getGlycatedList();
                    getInsulinlist();
                    getMedicinelist();
                    getLowsList();
                    recordPopupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }


    };
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /***
     * 接收EventBus消息，在主线程中执行；收到"refresh"时重新加载所有列表
     * @param event 事件接收，可以根据自己发送的标记选择处理相关事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event){
        String s = "onEventMainThread收到了消息："+event.getMsg();
        // Only "refresh" triggers work, reloading all four tabs with the range currently shown;
        // "dismiss" and any other message are ignored.
        if (event.getMsg().equals("refresh")){
            getGlycatedList();
            getInsulinlist();
            getMedicinelist();
            getLowsList();
        }else if (event.getMsg().equals("dismiss")){
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGlycatedList();
        getInsulinlist();
        getMedicinelist();
        getLowsList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus here, matching the register call in initAllView, so no events
        // are delivered to this activity after it is destroyed.
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }
}
