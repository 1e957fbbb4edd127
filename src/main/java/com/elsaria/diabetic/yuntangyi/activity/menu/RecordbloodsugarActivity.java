/*
 * Shows a patient's blood sugar readings over a date range. On start it sets the range to the last
 * seven days and posts a request built from that range; a successful reply fills in the low,
 * normal and high counts and a list of readings. The two date labels are the shared state:
 * setSugarParams reads them, and the popup's OK button rewrites them from SharedPreferences before
 * fetching again. An EventBus "refresh" message also starts a new fetch, and the subscription
 * lasts until onDestroy.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.elsaria.diabetic.yuntangyi.adapter.RecordSugarAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.model.RecordSugarModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.RecordPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 血糖
 */
public class RecordbloodsugarActivity extends BaseActivity implements OnClickListener{

    @InjectView(R.id.record_sugar_list)
    ListView record_sugar_list;
    @InjectView(R.id.record_sugar_startdate)
    TextView record_sugar_startdate;
    @InjectView(R.id.record_sugar_enddate)
    TextView record_sugar_enddate;
    @InjectView(R.id.record_sugar_low)
    TextView record_sugar_low;
    @InjectView(R.id.record_sugar_normal)
    TextView record_sugar_normal;
    @InjectView(R.id.record_sugar_high)
    TextView record_sugar_high;
    @InjectView(R.id.start_img)
    ImageView start_img;
    @InjectView(R.id.end_img)
    ImageView end_img;
    @InjectView(R.id.sc)
    ScrollView sc;
	LinearLayout details_all;
	RecordPopupWindow recordPopupWindow;//设置时间popwindow
	/**
	 * Holds the last parsed reply. Each fetch replaces it, and it is set to null when the body is
	 * not valid JSON.
	 */
	RecordSugarModel recordSugarModel;
	RecordSugarAdapter recordSugarAdapter;
	/**
	 * Today as yyyy-MM-dd, set in initView. It is the fallback for each date when the popup's
	 * stored dates are missing.
	 */
	String TIME="";
	@Override
	protected int getLayoutViewId() {
		return R.layout.activity_recoed_bloodsugar;
	}

	@Override
	protected void initAllView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
		// initView must run before getSugar, because the request takes its dates from the labels
		// that initView fills.
		initView();
        getSugar();

    }

	public void initView(){
		Tools.setTopTransparent(this, R.id.record_sugar_all);
		// initAllView has already registered this subscriber, so this check keeps a second
		// register call, which EventBus rejects, from running.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		sc.setFocusable(true);
		sc.setFocusableInTouchMode(true);
		record_sugar_startdate.setOnClickListener(this);
		record_sugar_enddate.setOnClickListener(this);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		TIME = formatter.format(curDate);
		long nowtime=curDate.getTime();
		// 起始日期为六天前，连同今天共七天
		long six_days=518400000L;
		String sixdaysago=formatter.format(nowtime-six_days);
		record_sugar_startdate.setText(sixdaysago);
		record_sugar_enddate.setText(TIME);
	}
	
	/**
	 * 获取血糖数据
	 */
	public void getSugar(){
		// The parameters are read from the label text at call time, so each fetch uses whatever
		// range is on screen at that moment.
		RequestParams rp=setSugarParams();
		HttpUtils hu=new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://app.sugar-service.example/api/index.php", rp, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> back) {
				String backJson=back.result;
				Gson gs=new Gson();
				try {
					recordSugarModel=gs.fromJson(backJson,RecordSugarModel.class);
				} catch (JsonSyntaxException e) {
					recordSugarModel=null;   // 不是 JSON (如出错页), 同空的回答
				}
				// Counts and list are shown only for a parsed reply whose res is "1001"; any other
				// reply leaves the screen unchanged.
				if(recordSugarModel!=null && "1001".equals(recordSugarModel.getRes())){
					record_sugar_low.setText(recordSugarModel.getLower()+"次");
					record_sugar_normal.setText(recordSugarModel.getNormal()+"次");
					record_sugar_high.setText(recordSugarModel.getHigher()+"次");
					// With no list, the counts still update but the previous adapter and rows stay
					// in place.
					if(recordSugarModel.getList()!=null){
						recordSugarAdapter=new RecordSugarAdapter(RecordbloodsugarActivity.this, recordSugarModel);
						record_sugar_list.setAdapter(recordSugarAdapter);
                        // setAdapter alone does not resize the list, so its height is recomputed
                        // from the new rows; scrollTo then returns the page to the top.
                        setListViewHeight(record_sugar_list);
						sc.scrollTo(0, 0);
					}
				}
			}
		});
	}
	
	/**
	 * Puts the method name, a fresh random string from Tools, the logged-in ident code and both
	 * dates as shown into a map. SignUtil.setParam then turns that map into the request
	 * parameters.
	 */
	private RequestParams setSugarParams(){
		 HashMap<String,String> hp=new HashMap<String,String>();  
	        String radom=Tools.backRadom();
	        hp.put("m", "get_patient_bloodsugar");  
	        hp.put("rndstring", radom);  
	        hp.put("ident_code", Tools.backIsLoginIdentcode(this));  
	        hp.put("startdate", record_sugar_startdate.getText().toString());   
	        hp.put("enddate",record_sugar_enddate.getText().toString());  
	        RequestParams rp= SignUtil.setParam(hp);
		return rp;
		
	}

    /**
     * 动态设置listview高度
     * @param listView
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Adds up the measured height of every row plus one divider between each pair, giving the
        // height that shows all rows at once. For example, 3 rows of 100 px with 2 px dividers
        // give 300 + 2 × 2 = 304.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for ( int i = 0 ; i < len ; i++) { // listAdapter.getCount()返回数据项的数目
                // Each row is built fresh with no recycled view, one getView per item. measure(0,
                // 0) passes unspecified specs, so each row reports its own preferred height.
                View listItem = listAdapter.getView(i, null , listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.record_sugar_startdate:
			// Both date labels open the same popup, passing which end is being edited and the
			// current range; itemclick receives its cancel and OK taps.
			recordPopupWindow=new RecordPopupWindow(this,"start",record_sugar_startdate.getText().toString(),record_sugar_enddate.getText().toString(),itemclick);
			recordPopupWindow.showAtLocation(findViewById(R.id.record_sugar_all), Gravity.BOTTOM, 0, 0);

			break;
		case R.id.record_sugar_enddate:
			recordPopupWindow=new RecordPopupWindow(this,"end",record_sugar_startdate.getText().toString(),record_sugar_enddate.getText().toString(),itemclick);
			recordPopupWindow.showAtLocation(findViewById(R.id.record_sugar_all), Gravity.BOTTOM, 0, 0);

			break;
		case R.id.title_left:
			finish();
			break;
		}
	}
	       /**
	 * popwindow选择时间的
	 */
	public OnClickListener itemclick=new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.record_cancel:
				recordPopupWindow.dismiss();
				break;
			case R.id.record_ok:
			// OK reads the range from the info_update preferences under the keys start and end,
			// falling back to today for a missing key. It shows the range in the labels before
			// fetching, so the request uses the new dates.
			SharedPreferences setPreferences = getSharedPreferences("info_update",MODE_PRIVATE);
			String startdate = setPreferences.getString("start", TIME);
			String enddate=setPreferences.getString("end", TIME);
			record_sugar_startdate.setText(startdate);
			record_sugar_enddate.setText(enddate);
			getSugar();
			recordPopupWindow.dismiss();
		break;
		}
			
		}

	};

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent event) {
        // Only the message text is compared; "refresh" re-runs the fetch with the range currently
        // on screen.
        if(event.getMsg().equals("refresh")){
            getSugar();
        }else if(event.getMsg().equals("dismiss")){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription taken in initAllView, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
