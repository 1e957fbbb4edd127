/*
 * Runs the launch splash. A three-second countdown on a Handler decides where the user goes, while
 * an ad image, permission requests, a one-shot location fix, sharing setup and two local databases
 * start alongside it. The "mima" value in the "pass" preferences, written by the intro and video
 * screens, picks the path. An empty value means a first launch, which hides the ad and skip text
 * and later opens WelcomePageActivity. "used" means a returning user, who goes to login or to main
 * depending on a stored login code. Tapping the ad or the skip text leaves early, and onDestroy
 * drops any pending countdown message.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.activity.web.SlideWebActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.db.CityDBManager;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.util.MPermission;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionDenied;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionGranted;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionNeverAskAgain;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomActivity extends BaseActivity {

    private static final int GO_HOME = 1000;
    //百度定位
    public static String localCity = "";
    @InjectView(R.id.iv_welcome)
    ImageView ivWelcome;
    @InjectView(R.id.tv_skip)
    TextView tvSkip;
    /**
     * Link from the ad response; it stays empty until a response is parsed, and the ad tap does
     * nothing while it is empty.
     */
    String loadUrl = "";
    CountDownTimer timer;
    /**
     * Seconds left on the countdown; each handler message decrements it once.
     */
    private int count = 3;
    /**
     * Copy of the "mima" preference read at startup; both the ad decision and the final routing
     * use it.
     */
    String isEnter = "";
    public LocationClient mLocationClient = null;
    public FoodDBManager dbHelper;
    public CityDBManager citydbHelper;

    @Override
    protected int getLayoutViewId() {
        return R.layout.first_page_act;
    }

    /*
     * 界面初始化
     */
    @Override
    protected void initAllView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        requestBasicPermission();
        // Starts the countdown; the first tick arrives after one second.
        handler.sendEmptyMessageDelayed(0, 1000);//开及倒计时几秒后开启
        isEnter = getSharedPreferences("pass", MODE_PRIVATE).getString("mima", "");
        Log.e("onCreate: ", isEnter);
        // A first launch gets no ad and no skip text; any stored value, not only "used", triggers
        // the ad request.
        if (TextUtils.isEmpty(isEnter)) {
            ivWelcome.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
        } else {
            getAdpic();
        }
        initLocation();
        //初始化分享
        ShareSDK.initSDK(this);
        ivWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loadUrl.equals("")) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Main is started before the web page, so the page sits on top and back from
                    // it lands on main; finish then lets onDestroy drop the countdown.
                    startActivity(new Intent(WelcomActivity.this, MainActivity.class));
                    startActivity(new Intent(WelcomActivity.this, SlideWebActivity.class)
                            .putExtra("loadUrl", loadUrl));
                    Log.e("loadUrl: ", loadUrl);
                    finish();
                }
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes to main whatever the login state; finishing clears the pending
                // countdown through onDestroy.
                startActivity(new Intent(WelcomActivity.this, MainActivity.class));
                finish();
            }
        });
        //操作数据库
        dbHelper = new FoodDBManager(this);
        citydbHelper = new CityDBManager(this);
        dbHelper.openDatabase();
        citydbHelper.openDatabase();
    }

    //-------申请权限-------
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //写外储
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private void requestBasicPermission() {
        // Logs the permission state before the request; both result handlers log it again
        // afterwards.
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(WelcomActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Passes the system result to MPermission along with this activity, whose handlers below
        // are tagged with the same request code 100.
        MPermission.onRequestPermissionsResult(WelcomActivity.this, requestCode, permissions,
                grantResults);
    }

    /**
     * The request code field is a private final int set from a literal, which makes it a
     * compile-time constant that annotations can take.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT)
                .show();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * A denial and a never-ask-again answer share one handler that only shows a toast and logs;
     * startup carries on either way.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        Toast.makeText(context, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT)
                .show();
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    public void getAdpic() {
        /*
         * 解析json
         */
        RequestParams params = setAdpicParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        JSONObject jsonObj = null;
                        try {
                            // Expects a "list" object carrying "pic", the image address, and
                            // "url", the link opened on tap; an empty pic hides the image.
                            jsonObj = new JSONObject(backJson).getJSONObject("list");
                            String pic = jsonObj.getString("pic");
                            loadUrl = jsonObj.getString("url");
                            if (!TextUtils.isEmpty(pic)) {
                                BitmapUtils bitmapUtils = new BitmapUtils(WelcomActivity.this);
                                bitmapUtils.display(ivWelcome, pic);
                                ivWelcome.setVisibility(View.VISIBLE);
                            } else {
                                ivWelcome.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed, so the splash carries on and
                            // the countdown still decides the route.
                            e.printStackTrace();
                        }
                    }

                    // A network failure is ignored as well, and the countdown is unaffected.
                    @Override
                    public void onFailure(HttpException e, String msg) {

                    }
                });
    }

    private RequestParams setAdpicParams() {
        HashMap<String, String> hp = new HashMap<>();
        Tools.backRadom();
        hp.put("m", "adpic");
        // The only request field is m = "adpic"; SignUtil.setParam turns the map into the request
        // parameters.
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    private void initLocation() {
        //获取LocationClient对象
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数-让我们的 onReceiveLocation方法会接受到定位结果的回调
        mLocationClient.registerLocationListener(myListener);
        //设置参数
        initLocationParams();
        // 启动定位SDK
        mLocationClient.start();
    }

    private void initLocationParams() {
        LocationClientOption option = new LocationClientOption();
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        int span = 2000;
        // Asks for a fix every 2000 ms, but the listener stops the client after its first result,
        // so only one fix is used.
        option.setScanSpan(span);

        //可选，默认false,设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);//地址描述
        //可选，默认false，设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否当gps有效时按照1s1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

    }

    public BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(final BDLocation bdLocation) {
            //用百度地图定位
            localCity = bdLocation.getCity() + "";
            mLocationClient.stop();
        }
    };

    @Override
    protected void onDestroy() {
        // Clearing all pending messages keeps the countdown from firing after destruction, when it
        // would start another screen and call finish again.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //线程句柄
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the value and then decrements it. Starting from 3, the ticks show 3, 2
                    // and 1; the third tick, about three seconds in, leaves count at 0 and routes
                    // the user instead of rescheduling.
                    tvSkip.setText("跳过 " + count--);

                    if (count != 0) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        // A returning user whose stored login code is empty goes to login and any
                        // other returning user goes to main; any value other than "used" goes to
                        // the first-launch page.
                        if (TextUtils.equals(isEnter, "used")) {
                            if (TextUtils.equals(Tools.backIsLoginIdentcode(WelcomActivity.this), "")) {
                                startActivity(new Intent(WelcomActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(WelcomActivity.this, MainActivity.class));
                                finish();
                            }

                        } else {
                            startActivity(new Intent(WelcomActivity.this, WelcomePageActivity.class));
                            finish();
                        }
                    }
            }
        }
    };

    /**
     * Returns false for every key without calling super, so the activity's own key handling is
     * bypassed; the back-key branch is empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        }
        return false;
    }
}
