/*
 * Drives the app's home screen: it shows the latest blood sugar reading in an animated ring, a
 * rotating banner of server-supplied images, a message badge, and shortcut tiles that open the
 * data entry and chat screens. When the fragment starts, onStart calls getLast, which fills the
 * ring from the server or from saved preferences; 500 ms after a successful reply, the Handler
 * posts message 111 and getSlide loads the banner. getLast also calls getNewVersion when the
 * RunningConfig click-running flag is set. That call can show an update dialog, download an APK in
 * downloadAsyncTask and hand it to the system installer. The flag is set back on each exit path of
 * that chain, so the check can run again.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity;
import com.elsaria.diabetic.yuntangyi.activity.login.BeKmowListTActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.GlycatedProteinActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InputLowbloodsugarActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InputbloodsugarActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.InsulinActivity2;
import com.elsaria.diabetic.yuntangyi.activity.menu.LinearLayoutActivity;
import com.elsaria.diabetic.yuntangyi.activity.menu.RecordActivity;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthReportActivity;
import com.elsaria.diabetic.yuntangyi.activity.system_message.SystemMessage;
import com.elsaria.diabetic.yuntangyi.activity.zixun.ZixunInfoActivity;
import com.elsaria.diabetic.yuntangyi.base.CircleImageView;
import com.elsaria.diabetic.yuntangyi.base.CircleProgressView;
import com.elsaria.diabetic.yuntangyi.base.ImageCycleView;
import com.elsaria.diabetic.yuntangyi.base.MessageNumEvent;
import com.elsaria.diabetic.yuntangyi.base.NeedBaseFragment;
import com.elsaria.diabetic.yuntangyi.model.SlideModel;
import com.elsaria.diabetic.yuntangyi.model.UpdateModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.SportPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.ACache;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.MPermission;
import com.elsaria.diabetic.yuntangyi.util.NetWorkState;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionDenied;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionGranted;
import com.elsaria.diabetic.yuntangyi.util.OnMPermissionNeverAskAgain;
import com.elsaria.diabetic.yuntangyi.util.RunningConfig;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses itself as the click listener for every shortcut tile; NeedBaseFragment supplies the layout
 * through getLayoutViewId and calls initAllView once the injected views exist.
 */
public class ShouyeFragmentNeed extends NeedBaseFragment implements View.OnClickListener {
    @Override
    protected int getLayoutViewId() {
        return R.layout.fragment_shouye;
    }

    @InjectView(R.id.lay_blood)
    LinearLayout lay_blood;
    @InjectView(R.id.lay_insulin)
    LinearLayout lay_insulin;
    @InjectView(R.id.lay_food)
    LinearLayout lay_food;
    @InjectView(R.id.lay_oralmedicine)
    LinearLayout lay_oralmedicine;
    @InjectView(R.id.lay_record)
    LinearLayout lay_record;
    @InjectView(R.id.lay_low_blood)
    LinearLayout lay_low_blood;
    @InjectView(R.id.ad_view)
    ImageCycleView mAdView;
    @InjectView(R.id.iv_home_scan)
    ImageView iv_home_scan;
    @InjectView(R.id.img_title_right)
    ImageView img_title_right;
    @InjectView(R.id.red_message_num)
    TextView red_message_num;
    @InjectView(R.id.circleProgressbar)
    CircleProgressView circleProgressbar;
    /**
     * Tile that opens a chat with the doctor whose phone number is saved under doctor_phone in
     * sp_doctor_infos.
     */
    @InjectView(R.id.rl_my_doctor)
    LinearLayout rlMyDoctor;

    SportPopupWindow sportPopupWindow;
    TextView yuyue_num,yaoyue_num,xiangmu_num;
    SharedPreferences sharedPreferences;
    /**
     * Lets only one slide request run at a time: getSlide clears it before sending, and onSuccess
     * sets it back to true.
     */
    private boolean isResp_image = true;
    /**
     * Created in showDownloadDialog; downloadAsyncTask shows it, updates it and dismisses it, so
     * it must exist before the task is executed.
     */
    private ProgressDialog progressDialog;// 下载进度对话框
    String sportId, sportTime;
    CircleImageView circleImageView;
    private ArrayList<String> mImageUrl = null;

    /**
     * Maps each banner image's src to its link; getSlide rebuilds it, and the banner click handler
     * reads it.
     */
    private HashMap<String, String> hmIndex;
    /**
     * Holds the update description from the last successful version check; the download task reads
     * its URL, so it must be set before showDownloadDialog runs.
     */
    private UpdateModel.AppBean appBean;
    /**
     * Download target for the update package on external storage; installApp reads the same
     * FILE_NAME back.
     */
    private static final String FILE_PATH = Environment
            .getExternalStorageDirectory() + "/AutoUpdate/";
    private static final String FILE_NAME = FILE_PATH + "ytys.apk";
    /**
     * True when the latest reading counts as fasting, which gives setColor its tighter upper
     * limit; getLast sets it before each call to setLastBlood.
     */
    private boolean isKong = false;
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * All six permissions are requested together under BASIC_PERMISSION_REQUEST_CODE, and the
     * result is routed to the two annotated callbacks below.
     */
    private final String[]  BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    BitmapUtils bitmapUtils;
    @InjectView(R.id.centerLay)
    LinearLayout centerLay;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    @InjectView(R.id.shouye_lastblood)
    TextView shouye_lastblood;
    private static final int INSTALL_TOKEN = 1;
    @InjectView(R.id.shouye_lasttime)
    TextView shouye_lasttime;
    @InjectView(R.id.shouye_lastdate)
    TextView shouye_lastdate;
    private SharedPreferences sp;
    public static boolean type=false;
    public static final String TAG="ShouyeFragmentNeed";
    @InjectView(R.id.iv_record)
    ImageView ivRecord;
    Handler mHandler;

    {
        // Runs on the thread that created the fragment; background code posts to it to touch the
        // views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Progress frames from setLastBlood's worker thread carry the value in arg1;
                    // the null check covers frames that arrive after the views are gone.
                    case 0:
                        int data = msg.arg1;
                        if (circleProgressbar != null) {
                            circleProgressbar.setProgressNotInUiThread(data);//根据控件传入值设置进度
                        }
                        break;
                    // Posted by getLast 500 ms after its reply, so the banner loads after the
                    // blood sugar request.
                    case 111:
                        getSlide();
                        break;
                }

            }
        };
    }
    private ACache mCache;
    SlideModel slideModel;
    /**
     * Turns a banner tap into the article screen and loads banner images with BitmapUtils.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(View imageView, int index) {
           String url=null;
            Log.e(TAG, "onImageClick: ");
            // The view's tag is the image src used as the key in hmIndex; if the map is missing,
            // the banner is reloaded instead of opening anything.
            try {
                url = hmIndex.get((String) imageView.getTag());
            }catch (ArrayIndexOutOfBoundsException |NullPointerException e){
                e.printStackTrace();
                getSlide();
                return;
            }
            // With no login identity code, the title, content and picture arrays from getSlide are
            // passed by the tapped index.
            if (Tools.backIsLoginIdentcode(context).equals("")){
                Log.i(TAG, "onImageClick: "+title[index]+"--------------"+content[index]+"---------"+url+pics[index]);
                startActivity(new Intent(context, ZixunInfoActivity.class).putExtra("url",url).putExtra("title",title[index]).putExtra("content",content[index]).putExtra("pics",pics[index]));
            }else {
                // A logged-in user gets only the news id, taken from the text after the last
                // "nid=". For example, "…?nid=42" gives "42".
                String[] spStr = url.split("nid=");
                Log.e(TAG, "onImageClick: " + spStr[spStr.length - 1]);
                startActivity(new Intent(context, ZixunInfoActivity.class).putExtra("newsID", spStr[spStr.length - 1]));
            }
        }
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Creates a new BitmapUtils for each image, separate from the bitmapUtils field.
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(imageView, imageURL);
        }
    };
    /**
     * Parallel arrays filled by getSlide in slide order, so one index picks matching entries in
     * all three.
     */
    String[] title;
    String[] content;
    String[] pics;


    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Permissions are requested before the EventBus registration and view setup.
        requestBasicPermission();
        EventBus.getDefault().register(this);
        sp = context.getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE);
        initView();
    }
    /**
     * Logs the current permission state, then asks for all of BASIC_PERMISSIONS.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, getActivity(), BASIC_PERMISSIONS);
        // 申请权限
        MPermission.with(getActivity())
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }
    /**
     * Hands the system result to MPermission, which calls the method annotated with the matching
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Called when every requested permission is granted; logs the state again after the grant.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess(){
        Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
        MPermission.printMPermissionResult(false, getActivity(), BASIC_PERMISSIONS);
    }

    /**
     * Shared by both the plain denial and the never-ask-again case, so either one shows the same
     * warning toast.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed(){
        Toast.makeText(context, "未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        MPermission.printMPermissionResult(false, getActivity(), BASIC_PERMISSIONS);
    }
    /**
     * Must run after view injection; it creates the cache that getSlide and isCache use.
     */
    public void initView() {
        mCache = ACache.get(context);
        sharedPreferences = context.getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE);
        lay_blood.setOnClickListener(this);
        lay_oralmedicine.setOnClickListener(this);
        lay_food.setOnClickListener(this);
        lay_insulin.setOnClickListener(this);
        lay_record.setOnClickListener(this);
        rlMyDoctor.setOnClickListener(this);
        iv_home_scan.setOnClickListener(this);
        img_title_right.setOnClickListener(this);
        lay_low_blood.setOnClickListener(this);

    }

    /**
     * Updates the unread badge from EventBus events; only events of type "num" are handled.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMain(MessageNumEvent mes) {
        if (TextUtils.equals(mes.getType(), "num")) {
            if (red_message_num != null) {
                // A count of "0" hides the badge; any other string is shown as it is, without
                // parsing.
                if (TextUtils.equals(mes.getMessage_num(), "0")) {
                    if (red_message_num != null) {
                        red_message_num.setVisibility(View.GONE);
                    }

                } else {
                    red_message_num.setVisibility(View.VISIBLE);
                    red_message_num.setText(mes.getMessage_num());
                }
            }
        }
    }

    /**
     * 设置进度条颜色
     *
     * @param sugarTxt
     */
    private void setColor(double sugarTxt) {

        // Fasting readings use 3.9–7.2: below 3.9 gives title_color, above 7.2 gives menu_red, and
        // anything between gives menu_green. So 8.0 is red here.
        if (isKong) {
            if (sugarTxt < 3.9) {
                circleProgressbar.setColor(R.color.title_color);
            } else if (sugarTxt > 7.2) {
                circleProgressbar.setColor(R.color.menu_red);
            } else {
                circleProgressbar.setColor(R.color.menu_green);
            }
        } else {
            // Non-fasting readings allow up to 10, so the same 8.0 gives menu_green; 3.9 and 10
            // themselves both count as green.
            if (sugarTxt < 3.9) {
                circleProgressbar.setColor(R.color.title_color);
            } else if (sugarTxt > 10) {
                circleProgressbar.setColor(R.color.menu_red);
            } else {
                circleProgressbar.setColor(R.color.menu_green);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps do nothing unless the network is up and the user is logged in.
        if (Tools.isNetWork(context) && Tools.backIsLogin(context)) {
            switch (v.getId()) {
                case R.id.iv_home_scan:
                    startActivity(new Intent(context, VisitCardActicity.class));
                    break;
                case R.id.img_title_right://跳转到系统消息界面
                    startActivity(new Intent(context, SystemMessage.class));
                    break;
                case R.id.rl_my_doctor:
                    String doctor_phoe = sharedPreferences.getString("doctor_phone", "");
                    // With no saved doctor phone, the tap does nothing.
                    if (!doctor_phoe.equals("")) {
                        startActivity(new Intent(context, ChatActivity.class).putExtra("userId", doctor_phoe));
                    }
                    break;
                case R.id.lay_blood:
                    startActivity(new Intent(context, InputbloodsugarActivity.class).putExtra("status", "0"));
                    break;
                case R.id.lay_low_blood:
                    startActivity(new Intent(context, InputLowbloodsugarActivity.class).putExtra("status", "0"));
                    break;
                case R.id.lay_insulin:
                    startActivity(new Intent(context, InsulinActivity2.class).putExtra("status", "add"));
                    break;
                case R.id.lay_food:
                    startActivity(new Intent(context, GlycatedProteinActivity.class).putExtra("status", "add"));
                    break;
                case R.id.lay_oralmedicine:
                    startActivity(new Intent(context, LinearLayoutActivity.class).putExtra("status", "add"));
                    break;
                // Clears HealthPortActivity.eventType before opening the history screen.
                case R.id.lay_record:
                    HealthPortActivity.eventType = false;
                    /**
                     * 跳转到历史记录的时候，换为false
                     */
                    startActivity(new Intent(context, RecordActivity.class));
                    break;

            }
        }
    }

    /**
     * Gets the latest blood sugar reading. Online, it posts today_bloodsugar and uses the reply;
     * offline, it falls back to the value saved under "blood" in the lastBlood preferences.
     */
    public void getLast() {
        if (NetWorkState.isNetworkConnected(context)) {
            RequestParams params = setTodayBloodParams();
            HttpUtils http = new HttpUtils();
            // xUtils delivers onSuccess and onFailure on the main thread, so the callbacks may
            // touch the views; a failure does nothing, and the ring is left as it was.
            http.send(HttpRequest.HttpMethod.POST, "https://app.glucose-care.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Log.e("getlast: ", backJson);
                    // Queued before parsing, so the banner loads even if the JSON below fails.
                    mHandler.sendEmptyMessageDelayed(111, 500);

                    try {
                        JSONObject jsonObject = new JSONObject(backJson);
                        String res = jsonObject.getString("res");
                        // Code 1001 carries a list object with sugar and time_point; the reading
                        // counts as fasting only when time_point equals "早餐前".
                        if (res.equals("1001")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("list");
                            String sugar = jsonObject1.getString("sugar");
                            if (jsonObject1.getString("time_point").equals("早餐前")) {
                                isKong = true;
                            } else {
                                isKong = false;
                            }

                            setLastBlood(sugar);

                        } else if (res.equals("1005")) {

                            // For code 1005, uses the saved reading; fasting is then guessed from
                            // the clock.
                            String lastBlood = context.getSharedPreferences("lastBlood", Context.MODE_PRIVATE).getString("blood", "");
                            SimpleDateFormat formatter = new SimpleDateFormat("HH");
                            Date curDate = new Date(System.currentTimeMillis());
                            int hour = Integer.parseInt(formatter.format(curDate));
                            // Only hours 5, 6 and 7 count as fasting. For example, 07:59 gives 7
                            // and is fasting, and 08:00 is not.
                            if (hour > 4 && hour < 8) {
                                isKong = true;
                            } else {
                                isKong = false;
                            }
                            setLastBlood(lastBlood);

                        }

                        // Checks for updates only while the click-running flag is set;
                        // getNewVersion clears it when a reply arrives.
                        if (RunningConfig.getConfigEngine(getActivity()).isClicRunning()) {
                            getNewVersion();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } else {

            // Offline path, with the same saved-value and clock rule as the 1005 branch.
            String lastBlood = context.getSharedPreferences("lastBlood", Context.MODE_PRIVATE).getString("blood", "");
            SimpleDateFormat formatter = new SimpleDateFormat("HH");
            Date curDate = new Date(System.currentTimeMillis());
            int hour = Integer.parseInt(formatter.format(curDate));
            if (hour > 4 && hour < 8) {
                isKong = true;
            } else {
                isKong = false;
            }
            setLastBlood(lastBlood);
        }
    }

    /**
     * The request is signed by SignUtil over the method name, a random string and the login
     * identity code.
     */
    private RequestParams setTodayBloodParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "today_bloodsugar");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    private void setLastBlood(final String lastBlood) {
        // An empty reading gives a grey, empty ring with the same scale and unit as a real
        // reading.
        if (lastBlood.equals("")) {
            circleProgressbar.setColor(R.color.text_moren);
            circleProgressbar.setMaxProgress(333);
            circleProgressbar.setmTxtHint2("mmol/L");
            circleProgressbar.setProgress(0);
        } else {

            // Only a non-empty string reaches here, so parseDouble sees real text; text that is
            // not a number would throw.
            if (lastBlood.length() > 0) {
                double sugarTxt = Double.parseDouble(lastBlood);
                setColor(sugarTxt);
            }

            circleProgressbar.setMaxProgress(333);
            circleProgressbar.setmTxtHint2("mmol/L");
            // The ring is animated from a worker thread, which only sends messages, because the
            // Handler applies them on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The ring counts in tenths against a maximum of 333. For a reading of 6.5,
                    // the bound is 66, so i runs 0–65; 33.3 would fill the whole ring.
                    for (int i = 0; i < (Double.parseDouble(lastBlood) * 10 + 1); i++) {//必须要加上1才能达到指定值
                        try {
                            // Each step sleeps 1000/(reading×10) ms, so the sweep takes about one
                            // second. For 6.5 that is 15 ms per step.
                            Thread.sleep((long) (1000 / (Double.parseDouble(lastBlood) * 10)));//设置进度条转动速度
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(0);

                        // A new Message has what 0, so it reaches the progress case with i in
                        // arg1.
                        Message msg = new Message();
                        msg.arg1 = i;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();

        }
    }


    /**
     * 首页图片轮播
     */
    public void getSlide() {
        // Offline, the cached image list is shown if there is one; otherwise a single entry built
        // from the default slide drawable is shown.
        if (!NetWorkState.isNetworkConnected(context)) {
            CustomToast.showToast(context, getString(R.string.yty_net_error), Toast.LENGTH_SHORT);
            if (!isCache()) {
                if (context != null)
                {
                    mImageUrl = new ArrayList<String>();
                    mImageUrl.add(""+context.getResources().getDrawable(R.drawable.menu_slide));
                    setCircleViewDefault(mImageUrl);
                }
            }
        } else {
            // Skips the request while one is still waiting for a reply.
            if (isResp_image) {
                isResp_image = false;
                RequestParams params = setSlideparams();
                HttpUtils http = new HttpUtils();
                http.send(HttpRequest.HttpMethod.POST, "https://app.glucose-care.example/api/index.php", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        isResp_image = true;
                        String backJson = responseInfo.result;
                        Gson gson = new Gson();

                        Log.e("yanzheng: ", backJson + "首页轮播图");
                        try {
                            // Text that is not JSON leaves slideModel null, so the banner is left
                            // unchanged.
                            slideModel = gson.fromJson(backJson, SlideModel.class);
                        } catch (JsonSyntaxException e) {// 回答不是 JSON (如出错页)
                            slideModel = null;
                        }
                        mImageUrl = new ArrayList<String>();
                        hmIndex = new HashMap<>();
                        if (slideModel != null) {
                            // Code 1002 shows the server message and opens the login screen
                            // instead of the banner.
                            if (slideModel.getRes().equals("1002")) {
                                Toast.makeText(context, slideModel.getMsg(), Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                // The arrays are sized from the list before the loop fills them by
                                // index j, which keeps title, content and pics in step with the
                                // image order.
                                title = new String[slideModel.getList().size()];
                                content = new String[slideModel.getList().size()];
                                pics = new String[slideModel.getList().size()];
                                for (int j = 0; j < slideModel.getList().size(); j++) {
                                    title[j] = slideModel.getList().get(j).getTitle();
                                    content[j] = slideModel.getList().get(j).getContent();
                                    pics[j] = slideModel.getList().get(j).getSrc();
                                    mImageUrl.add(slideModel.getList().get(j).getSrc());
                                    hmIndex.put(slideModel.getList().get(j).getSrc(), slideModel.getList().get(j).getLink());
                                }
                                // The whole cache is cleared before the new image list is stored,
                                // so only the latest list survives for offline use.
                                mCache.clear();
                                // 缓存数据
                                mCache.put("imagecycleview_cache", mImageUrl);
                                mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
                                setCircleViewDefault(mImageUrl);
                                // Only users with a saved doctor phone are sent on: is_diaocha
                                // "yes" opens the health report, and otherwise is_signure "0"
                                // opens the list screen.
                                if (!sp.getString("doctor_phone", "").equals("")) {
                                    if (slideModel.getIs_diaocha().equals("yes")) {
                                        startActivity(new Intent(context, HealthReportActivity.class).putExtra("type", "shouye").putExtra("is_signure", "" + slideModel.getIs_signure()));
                                    } else {
                                        if (slideModel.getIs_signure().equals("0")) {
                                            startActivity(new Intent(context, BeKmowListTActivity.class).putExtra("type", "shouye"));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
            }

        }
    }

    /**
     * Unlike the other requests, the generated random string is not added here; only the method
     * name and identity code are signed.
     */
    private RequestParams setSlideparams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "slide");
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Returns true only when a cached image list exists; in that case it also puts that list on
     * the banner as a side effect.
     */
    private boolean isCache() {
        boolean isCache = false;
        JSONArray jsonArraysParame = mCache.getAsJSONArray("imagecycleview_cache");
        // Entries that are not strings are logged and skipped, so the banner can show fewer images
        // than were cached.
        if (jsonArraysParame != null && !"".equals(jsonArraysParame.toString())) {
            mImageUrl = new ArrayList<String>();
            for (int i = 0; i < jsonArraysParame.length(); i++) {
                try {
                    String urlItm = (String) jsonArraysParame.get(i);
                    mImageUrl.add(urlItm);
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
            setCircleViewDefault(mImageUrl);
            isCache = true;
        }
        return isCache;
    }

    /**
     * Hands the list to the banner together with the shared click and image-loading listener.
     */
    private void setCircleViewDefault(ArrayList<String> mImageUrl) {
        mAdView.setImageResources(mImageUrl, mAdCycleViewListener);
    }

    /**
     * Restarts banner rotation only when online and the view exists; onPause stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetWorkState.isNetworkConnected(context) && mAdView != null) {
            mAdView.startImageCycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pushImageCycle();
        }
    }

    /**
     * Pending Handler messages are dropped first, so a queued 111 or progress frame cannot touch
     * the fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mAdView != null) {
            mAdView.pushImageCycle();
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Runs on every start, so the reading, the banner and the update check are refreshed each time
     * the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        getLast();

    }

    /**
     * Gets the book, invite and active counts; each badge is shown only when its count is not "0",
     * and a non-1001 reply hides all three.
     */
    public void getMessageNum() {
        RequestParams params = setTodoNumParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.glucose-care.example/api/index.php",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            JSONObject jsonObject = new JSONObject(backJson);
                            // Each count is set as text first; its visibility then depends on that
                            // same string.
                            if (jsonObject.getString("res").equals("1001")) {

                                String book = jsonObject.getString("book");
                                String invite = jsonObject.getString("invite");
                                String active = jsonObject.getString("active");

                                yuyue_num.setText(book);
                                yaoyue_num.setText(invite);
                                xiangmu_num.setText(active);

                                // INVISIBLE keeps the badge's space in the layout, while the error
                                // branch below uses GONE.
                                if (!book.equals("0")) {
                                    yuyue_num.setVisibility(View.VISIBLE);
                                } else {
                                    yuyue_num.setVisibility(View.INVISIBLE);
                                }

                                if (!invite.equals("0")) {
                                    yaoyue_num.setVisibility(View.VISIBLE);
                                } else {
                                    yaoyue_num.setVisibility(View.INVISIBLE);
                                }

                                if (!active.equals("0")) {
                                    xiangmu_num.setVisibility(View.VISIBLE);
                                } else {
                                    xiangmu_num.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                yuyue_num.setVisibility(View.GONE);
                                yaoyue_num.setVisibility(View.GONE);
                                xiangmu_num.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        CustomToast.showToast(context, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }

    private RequestParams setTodoNumParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "todo_num");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * 检测更新的方法
     */
    public void getNewVersion() {
        // The same three values go both into the query string and into the map that SignUtil
        // signs, so the signature covers exactly what is sent.
        RequestParams params = new RequestParams();
        String radom = Tools.backRadom();
        params.addQueryStringParameter("m", "app");
        params.addQueryStringParameter("rndstring", radom);
        params.addQueryStringParameter("type", "1");

        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "app");
        hp.put("rndstring", radom);
        hp.put("type", "1");
        // The timestamp is in seconds and is sent alongside the signature it was signed with.
        long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
        String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");

        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("timestamp", timeInMillis + "");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.glucose-care.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any reply clears the flag, so getLast does not check again until a dialog
                // choice, a failed call or a finished download sets it.
                RunningConfig.getConfigEngine(getActivity()).setClicRunning(false);
                String resout = responseInfo.result;
                Log.e("resout", resout);
                Gson gson = new Gson();
                UpdateModel updateModel = null;
                try {
                    updateModel = gson.fromJson(resout, UpdateModel.class);
                } catch (JsonSyntaxException e) {// 回答不是 JSON (如出错页)
                    e.printStackTrace();
                }

                // Only a 1001 reply is read. The code string must parse as an int, or parseInt
                // throws inside the callback.
                if (updateModel != null && updateModel.getRes().equals("1001")) {
                    int apkCode;

                    apkCode = Integer.parseInt(updateModel.getApp().getCode());
                    String version = updateModel.getApp().getVersion();
                    String size = updateModel.getApp().getSize();
                    // Keeps at most five characters, so "12.345678" becomes "12.34".
                    size = size.substring(0, Math.min(5, size.length()));
                    String content = updateModel.getApp().getContent();
                    String url = updateModel.getApp().getUrl();

                    appBean = updateModel.getApp();
                    int apkVersion = getVersion();
                    Log.e("resout", apkVersion + "--" + apkCode);
                    // The installed versionCode is compared with the server code; if the package
                    // lookup failed, getVersion returns -1 and any code of 0 or more offers the
                    // update.
                    if (apkVersion < apkCode) {
                        showUpdataDialog();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request sets the flag, so the next getLast tries again.
                RunningConfig.getConfigEngine(getActivity()).setClicRunning(true);
            }
        });

    }

    /**
     * Reads versionCode from the package manager; any error returns -1.
     */
    public int getVersion() {
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 弹出更新弹窗
    protected void showUpdataDialog() {

        // Only the button that sets the flag lets a later getLast check again; the other button
        // starts the download.
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        builer.setTitle("版本升级");
        builer.setMessage("已发布新的版本，是否要下载升级包？");
        // Sets the flag so a later getLast shows this dialog again.
        builer.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RunningConfig.getConfigEngine(getActivity()).setClicRunning(true);
            }
        });
        // Starts the download; the flag stays clear until the task finishes.
        builer.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDownloadDialog();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    // 初始化下载进度对话框
    public void showDownloadDialog() {
        // The dialog can be closed by touching outside it; the download keeps running, and
        // onPostExecute still installs the file.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕其他区域是否可取消进度条，参数为boolean变量
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条形式为水平进度条形式

        // 下载
        downloadAsyncTask asyncTask = new downloadAsyncTask();
        // Runs on the AsyncTask executor; progress and the result come back on the main thread.
        asyncTask.execute();

    }

    // 安装应用
    private void installApp() {
        // Returns silently if no file was written, so nothing is installed and the flag is left as
        // it was.
        File appFile = new File(FILE_NAME);
        if (!appFile.exists()) {
            return;
        }
        // 如果文件存在
        RunningConfig.getConfigEngine(getActivity()).setClicRunning(true);
        // Opens the APK with ACTION_VIEW and the package-archive MIME type, so the system
        // installer handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("file://" + appFile.toString());
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 异步任务下载文件
     */
    private class downloadAsyncTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * The task writes the update package to FILE_NAME. It returns 1 when the whole stream is
         * copied and null on any exception; this method runs on the main thread and shows the
         * progress dialog first.
         */
        @Override
        protected void onPreExecute() {
            Log.e(TAG, "执行至--onPreExecute");
            // 执行线程任务之前的操作，如一些初始化
            progressDialog.show();// 显示下载进度条
        }

        /**
         * Connects to appBean's URL and streams the body into the file, publishing a percentage
         * after each chunk.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            Log.e(TAG, "执行至--doInBackground");
            // 一般是子线程中的耗时操作
            URL url;
            HttpURLConnection connection = null;
            long fileLength;
            // 更新进度条
            long readLength = 0;
            InputStream in = null;
            FileOutputStream out = null;
            int funcRes = 0;
            try {
                // 第一步：建立url连接
                url = new URL(appBean.getUrl());
                // Refusing another protocol throws into the catch below, so the task returns null.
                if (!"https".equals(url.getProtocol())) {// 安装包只经 https 下载
                    throw new IOException("not https: " + url);
                }
                connection = (HttpURLConnection) url.openConnection();

                // 第二步：获取输入流
                in = connection.getInputStream();

                // 计算文件的总长度 (服务端没给长度时为 -1, 读到流尾为止)
                fileLength = connection.getContentLength();

                // 定义输出流
                File file_path = new File(FILE_PATH);
                // mkdir creates only the last directory level, which here sits directly under
                // external storage.
                if (!file_path.exists()) {
                    file_path.mkdir();
                }
                out = new FileOutputStream(new File(FILE_NAME));

                // 开始下载
                int len;
                // Reads up to 1 MiB per call; the loop writes exactly len bytes each time.
                byte[] buffer = new byte[1048576];
                Log.e(TAG, "执行至--readLength = 0");
                while ((len = in.read(buffer)) != -1) {
                    // 输出到文件
                    out.write(buffer, 0, len);

                    // 计算当前的下载进度
                    readLength += len;
                    // For example, 1,048,576 of 2,000,000 bytes gives 52.43, which is truncated to
                    // 52; with no content length, the bar stays at 0 until the end.
                    int curProgress = fileLength > 0 ? (int) ((float) readLength / fileLength * 100) : 0;
                    // 更新进度条
                    Log.e(TAG, "当前下载进度：" + curProgress);
                    publishProgress(curProgress);
                    // With a known length, stops as soon as the declared byte count is read.
                    if (fileLength > 0 && readLength >= fileLength) {
                        Log.e(TAG, "执行至--readLength >= fileLength");
                        break;
                    }
                }
                out.flush();
                // Reached only after the loop ends and the output is flushed; 1 marks a finished
                // download.
                funcRes = 1;


            } catch (Exception e) {
                // Any error, including the protocol check, sets the flag again so a later getLast
                // can retry the update.
                RunningConfig.getConfigEngine(getActivity()).setClicRunning(true);
                e.printStackTrace();
                return null;
            } finally {
                // The streams and the connection are closed on both the success and the error
                // path; each close error is only logged.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            return funcRes;
        }

        /**
         * Runs on the main thread with the value from publishProgress, between 0 and 100.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            // 更新进度
            Log.e(TAG, "异步更新进度接收到的值：" + values[0]);
            progressDialog.setProgress(values[0]);// 更新进度
        }

        /**
         * Dismisses the dialog and sets the flag again whatever the result.
         */
        @Override
        protected void onPostExecute(Integer downloadRes) {
            // 线程任务执行结束后返回到主线程执行的操作
            progressDialog.dismiss();
            RunningConfig.getConfigEngine(getActivity()).setClicRunning(true);
            if (downloadRes != null) {// 下载失败 (null) 时不安装旧的或下了一半的文件
                installApp();
            }
        }


    }


}
