/*
 * Hosts the app's bottom-tab screen: a RadioGroup picks one of five pages from a
 * FragmentPagerAdapter, and the same index sets the title bar. It also listens to Hyphenate chat
 * through msgListener and a MyConnectionListener, saving each sender's profile attributes to
 * SharedPreferences, raising notifications and updating the unread badge through handler. Each
 * onResume refreshes the chat unread count, asks the server for the system-message count and list
 * (the list is stored in the messages table), and 500 ms later may show a visit-card popup. At
 * startup the crash file is uploaded once per file name, and onDestroy removes the listeners,
 * pending runnable and EventBus registration set up in initAllView and initSetting.
 */
package com.elsaria.diabetic.yuntangyi.activity.main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.MenuFragment.DoctorFragmentNeed;
import com.elsaria.diabetic.yuntangyi.MenuFragment.MessageFragmentNeed;
import com.elsaria.diabetic.yuntangyi.MenuFragment.MineFragmentNeed;
import com.elsaria.diabetic.yuntangyi.MenuFragment.ShouyeFragmentNeed;
import com.elsaria.diabetic.yuntangyi.MenuFragment.ZixunFragmentNeed;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity;
import com.elsaria.diabetic.yuntangyi.activity.message.ChatActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthReportActivity;
import com.elsaria.diabetic.yuntangyi.activity.system_message.SystemMessage;
import com.elsaria.diabetic.yuntangyi.base.AppManager;
import com.elsaria.diabetic.yuntangyi.base.AppPhoneMgr;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.base.MessageNumEvent;
import com.elsaria.diabetic.yuntangyi.base.MyApplication;
import com.elsaria.diabetic.yuntangyi.base.MyConnectionListener;
import com.elsaria.diabetic.yuntangyi.db.DBHelperForMessage;
import com.elsaria.diabetic.yuntangyi.db.MessageDao;
import com.elsaria.diabetic.yuntangyi.model.MessageModel;
import com.elsaria.diabetic.yuntangyi.model.SignModel;
import com.elsaria.diabetic.yuntangyi.model.StartActivityModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.MyVisitCardPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.SignPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TipPopupWindow;
import com.elsaria.diabetic.yuntangyi.util.ExceptionCrashHandler;
import com.elsaria.diabetic.yuntangyi.util.LogUtil;
import com.elsaria.diabetic.yuntangyi.util.Nets;
import com.elsaria.diabetic.yuntangyi.util.RunningConfig;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.menu)
    RadioButton menu;
    @InjectView(R.id.zixun)
    RadioButton zixun;

    @InjectView(R.id.message)
    RadioButton message;
    @InjectView(R.id.mine)
    RadioButton mine;
    @InjectView(R.id.mainpage_rg)
    RadioGroup chooseGroup;

    @InjectView(R.id.content)
    FrameLayout framelayout;
    /**
     * Selected tab, as a child position inside chooseGroup; that one number picks both the adapter
     * page and the initTitle case, and starting at 0 makes page 0 the first one shown.
     */
    private int indext = 0;
    @InjectView(R.id.img_title_right)
    ImageView rightTitle;

    @InjectView(R.id.tv_unread)
    TextView unRead;
    @InjectView(R.id.title_center)
    TextView centerTitle;
    @InjectView(R.id.iv_home_scan)
    ImageView ivHomeScan;
    private MyVisitCardPopupWindow cardPopupWindow;

    @InjectView(R.id.rl_main)
    RelativeLayout rl_main;
    @InjectView(R.id.red_message_num)
    TextView red_message_num;//小红点数








    /**
     * Built and registered only once, by initSetting's null check, and removed again in onDestroy.
     */
    private MyConnectionListener connectionListener;//环信相关
    private MessageModel mMessageModel;
    private List<MessageModel.ListBean> mlist = new ArrayList<>();
    private MessageDao mMessageDao;
    /**
     * Static, so every MainActivity instance shares it; it is assigned only when getMessageContent
     * finds the messages table missing.
     */
    private static SQLiteDatabase db;

    private SignPopupWindow mSignPop;
    private TipPopupWindow mTipPop;




    /**
     * Carries only mRunnable's delayed post; onDestroy clears it so the runnable cannot fire after
     * the activity is gone.
     */
    private Handler mHandler=new Handler();


    /**
     * Result of the crash-file upload started in initAllView. onResponse records the uploaded
     * file's name under "error_log", which initAllView checks so the same file is not sent again;
     * onError records nothing, so the next start retries.
     */
    StringCallback infoCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtil.LogShitou(response.trim()+"=================================");
            SharedPreferences.Editor editor = MyApplication.applicationContext
                    .getSharedPreferences("sp_doctor_infos",
                            Context.MODE_PRIVATE).edit();
            editor.putString("error_log",crashFile.getName());

            editor.apply();
        }
    };


    /**
     * Static, so it is shared across instances and keeps pointing at the last page initFragment
     * showed.
     */
    public static Fragment fragment;//当前显示的fragment



    public static final String TAG = "MainActivity";

    /**
     * 底部菜单对应的fragment
     */
    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 5;
        }
        // instantiateItem calls this only when the fragment manager has no fragment for the
        // position yet, so each page is built once and reused on later tab switches; a position
        // outside 0–4 yields null.
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ShouyeFragmentNeed();
                    break;
                case 1:
                    fragment = new ZixunFragmentNeed();
                    break;
                case 2:
                    fragment = new MessageFragmentNeed();
                    break;
                case 3:
                    fragment = new MineFragmentNeed();
                    break;
                case 4:
                    fragment = new DoctorFragmentNeed();
                    break;
            }
            return fragment;
        }
    };

    /**
     * 接到通知之后的未读数量的变化（推送过来的消息未读数量的变化）
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 > 0) {
                unRead.setVisibility(View.VISIBLE);
                unRead.setText("" + msg.arg1);
            } else {
                unRead.setVisibility(View.GONE);
            }
        }
    };



    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Registering first lets EventBus hand over a pending sticky StartActivityModel to
        // getStart right away.
        EventBus.getDefault().register(this);
        //给顶部加上一个透明的处理
        Tools.setTopTransparent(this, R.id.main_all);
        // initSetting must run before initFragment: the checked-change listener has to be in place
        // when initFragment checks the first tab.
        initSetting();
        initFragment(indext);

        mMessageDao = new MessageDao(this);

        SharedPreferences sp = getSharedPreferences("sp_doctor_infos", Context.MODE_APPEND);
        //获取版本
        getVersion();
        // Upload only when the crash file's name differs from the one stored after the last
        // successful upload; e.g. a stored "a.log" and a current "a.log" skip it, while a current
        // "b.log" sends it.
        if (!TextUtils.equals(sp.getString("error_log","" ),crashFile.getName())){
            Nets.post(logParams(), getFileReqPara(), infoCallBack);
        }
    }



    /**
     * 初始化环信的监听事件
     */
    public void initSetting() {
        //环信的监听，只要在这个页面就可以监听到
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // A second call registers no second connection listener; msgListener above is added on
        // every call.
        if (connectionListener == null) {
            connectionListener = new MyConnectionListener(this);
            EMClient.getInstance().addConnectionListener(connectionListener);
        }

        // Selection changes reach onCheckedChanged, which maps the checked button to its child
        // position and shows that page.
        chooseGroup.setOnCheckedChangeListener(this);
        menu.setOnClickListener(this);
        zixun.setOnClickListener(this);
        message.setOnClickListener(this);
        mine.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        ivHomeScan.setOnClickListener(this);
    }

    /**
     * 初始化fragment
     * @param index
     */
    public void initFragment(int index) {
        ((RadioButton) (chooseGroup.getChildAt(index))).setChecked(true);
        // The setChecked just above fires onCheckedChanged if the button was not yet checked, and
        // that calls back into this method with the same index; in the inner call the button is
        // already checked, so it goes no deeper.
        initTitle(index);
        //将对应index要显示的页面，add到Fragment管理工具中,不能直接替换
        //instantiateItem：如果Fragment管理工具中带有index页面直接返回，否则加入index的fragment
        fragment = (Fragment) adapter.instantiateItem(framelayout,index);

        // instantiateItem either attaches the existing fragment or adds a new one inside an open
        // transaction; setPrimaryItem marks it as the current page, and finishUpdate commits that
        // transaction, without which the page would not appear.
        adapter.setPrimaryItem(framelayout,index,fragment);

        adapter.finishUpdate(framelayout);



    }


    /**
     * Sends the qr_code request and, for any "res" other than "1001", shows the visit-card popup
     * at the bottom of main_all; clipping is off so the popup may extend past the screen edges. A
     * JSON parse error is printed and a network failure is ignored. mRunnable is its caller here.
     */
    private void getVisitCard() {
        //设定请求参数
        RequestParams params = getZxingParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.sugarcare.example/api/index.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (!TextUtils.equals(jsonObject.getString("res"), "1001")) {
                                cardPopupWindow = new MyVisitCardPopupWindow(MainActivity.this, getString(R.string.yty_first_play));
                                cardPopupWindow.setClippingEnabled(false);
                                cardPopupWindow.showAtLocation(findViewById(R.id.main_all), Gravity.BOTTOM, 0, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }


    /**
     * Signed request for the qr_code call: a fresh random string plus the login ident code, passed
     * through SignUtil.setParam.
     */
    private RequestParams getZxingParams (){
        HashMap<String,String> map = new HashMap<>();
        String radom = Tools.backRadom();
        map.put("m", "qr_code");
        map.put("rndstring", radom);
        map.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(map);
        return params;
    }




    /**
     * Sticky subscriber on the main thread: a StartActivityModel posted before this activity
     * registered is still delivered at registration and opens HealthReportActivity with type
     * "main".
     */
    @Subscribe(sticky=true,threadMode = ThreadMode.MainThread)
    public void getStart(StartActivityModel model){
        startActivity(new Intent(this, HealthReportActivity.class).putExtra("type","main"));
    }


    /**
     * 对与顶部的改变
     * @param id            资源id
     * @param lay_Visible   标题栏中间
     * @param chat_Visible  标题栏右边的消息按钮
     * @param scan_Visible  扫描按钮的可见性
     * @param application_Y 与scan_Visible同为INVISIBLE时不改变扫描按钮
     */
    private void setTitleText(int id, int lay_Visible, int chat_Visible, int scan_Visible, int application_Y) {
        // The text is a string resource id, and lay_Visible applies to rl_main, the bar that wraps
        // the centre title.
        centerTitle.setText(id);
        rl_main.setVisibility(lay_Visible);
        rightTitle.setVisibility(chat_Visible);
        // The scan button is left unchanged only when both arguments are INVISIBLE; none of
        // initTitle's calls pass INVISIBLE for scan_Visible, so each of them sets it, e.g. case 3
        // passes GONE and hides it.
        if (scan_Visible != View.INVISIBLE || application_Y != View.INVISIBLE) {
            ivHomeScan.setVisibility(scan_Visible);

        }
    }

    /**
     *
     * @param index 0,1,2,3
     */
    public void initTitle(int index) {
        // Tab 0 hides rl_main and shows the scan button, while tabs 1–4 show rl_main and hide the
        // scan button; the message button stays visible on each tab, and any other index leaves
        // the title bar as it was.
        switch (index) {


            case 0:// id      //lay visibility //chat visibility
                setTitleText(R.string.app_name, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 1:
                setTitleText(R.string.yty_knowledge, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 2:
                setTitleText(R.string.yty_news, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 3:
                setTitleText(R.string.yty_me, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case 4:
                setTitleText(R.string.yty_doctor, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 at start, so the first press
     * always shows it.
     */
    private long exitTime = 0;//退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit: a press at t=10000 shows the toast, then t=11500
            // exits, while t=12500 would only show the toast again and reset exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_procedure_again), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // AppExit is followed by System.exit(0), which ends the whole process rather than
                // just finishing this activity.
                AppManager.getAppManager().AppExit();
                System.exit(0);
            }
            // Returning true consumes each back press, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Turns the checked button's id into its child position; if no child matches, indext keeps
        // its old value and that page is shown again.
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            if (radioGroup.getChildAt(j).getId() == checkedId) {
                indext = j;
                break;
            }
        }
        initFragment(indext);
    }

    /**
     * 显示未读消息的变化
     */
    private void unReadNum() {
        // Total unread count across conversations from the SDK, handed to handler so the badge
        // update runs on its looper whichever thread calls this.
        int msgNum =EMClient.getInstance().chatManager().getUnreadMsgsCount();
        Message msg = Message.obtain();
        msg.arg1 = msgNum;
        handler.sendMessage(msg);

    }

    //初始化环信的监听事件
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            for (EMMessage message : messages) {
                // Lets EaseUI's notifier raise its alert for each message, using whatever provider
                // was installed by an earlier batch.
                EaseUI.getInstance().getNotifier().onNewMsg(message);

                // Preference file key: the group or chat-room id for group and chat-room messages,
                // and the sender id for one-to-one chats.
                String to = "";
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    to = message.getTo();
                } else {
                    to = message.getFrom();
                }
                SharedPreferences sp_session_id = getSharedPreferences(to, MODE_PRIVATE);

                SharedPreferences.Editor edit = sp_session_id.edit();

                // Each getStringAttribute throws when its attribute is missing, and the remaining
                // puts are skipped; e.g. nickName present but pic absent saves only nickName,
                // because apply below still runs.
                try {
                    edit.putString("nickName", message.getStringAttribute("nickName"));
                    edit.putString("pic", message.getStringAttribute("pic"));
                    edit.putString("sex", message.getStringAttribute("sex"));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                edit.apply();

            }
            // Posted once per batch, after every message's attributes are already in the
            // preferences' in-memory copy.
            EventBus.getDefault().post(new EventbusEvent("message"));

            // Refreshes the badge after the batch, because these messages change the unread total.
            unReadNum();
            // A new provider object replaces the previous one on every received batch; it refers
            // back to this activity for preferences and the launch intent.
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getTitle(EMMessage emMessage) {

                    // Reads the file named by the sender id, which for one-to-one chats is the
                    // file written above; without a stored nickName the title falls back to the
                    // sender id.
                    SharedPreferences messageSp = getSharedPreferences(emMessage.getFrom(), MODE_PRIVATE);
                    String titleName = messageSp.getString("nickName", emMessage.getFrom());


                    return titleName;
                }

                @Override
                public int getSmallIcon(EMMessage emMessage) {
                    return 0;
                }

                @Override
                public String getDisplayedText(EMMessage message) {
                    String ticker = EaseCommonUtils.getMessageDigest(message, MainActivity.this);
                    if (message.getType() == EMMessage.Type.TXT) {
                        // Bracketed tokens of two or three characters become "[表情]" in text
                        // tickers, e.g. "[微笑]" is replaced while "[abcd]" is kept.
                        ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                    }
                    // The nickname prefix is used only when EaseUI knows the sender; otherwise the
                    // raw sender id is the prefix.
                    EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                    if (user != null) {
                        return EaseUserUtils.getUserInfo(message.getFrom()).getNick() + ": " + ticker;
                    } else {
                        return message.getFrom() + ": " + ticker;
                    }


                }

                @Override
                public String getLatestText(EMMessage emMessage, int fromUsersNum, int messageNum) {
                    String showMessage = "";

                    if (emMessage.getType() == EMMessage.Type.TXT) {
                        // Text messages keep the body string minus its first five characters and
                        // last one, e.g. a 10-character string keeps characters 5 to 8; types
                        // other than the four listed give an empty string.
                        showMessage = emMessage.getBody().toString().substring(5, emMessage.getBody().toString().length() - 1);
                    } else if (emMessage.getType() == EMMessage.Type.VOICE) {
                        showMessage = "[语音]";
                    } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
                        showMessage = "[图片]";
                    } else if (emMessage.getType() == EMMessage.Type.LOCATION) {
                        showMessage = "[位置]";
                    }
                    return showMessage;
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                    // 有可能点击的是直接聊天的消息，也有可能点击群聊或者聊聊天室的消息
                    EMMessage.ChatType chatType = message.getChatType();
                    // Only one-to-one chats get userId and chatType 1 extras; group and chat-room
                    // intents open ChatActivity with no extras.
                    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                        intent.putExtra("userId", message.getFrom());
                        intent.putExtra("chatType", 1);
                    }
                    return intent;
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // The remaining callbacks only log; command messages, receipts and status changes
            // change no state here.
            Log.e("log", "EMMessageListener //收到透传消息");
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            Log.e("log", "EMMessageListener //收到已读回执");
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            Log.e("log", "EMMessageListener //收到已送达回执");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.e("log", "EMMessageListener //消息状态变动");
        }
    };

    @Override
    public void onClick(View view) {
        // Both buttons open their screen only when Tools.backIsLogin reports a logged-in user.
        switch (view.getId()) {

            case R.id.iv_home_scan:

                if (Tools.backIsLogin(this)) {
                    startActivity(new Intent(this, VisitCardActicity.class));
                }



                break;
            case R.id.img_title_right:

                if (Tools.backIsLogin(this)) {
                    startActivity(new Intent(this, SystemMessage.class));
                }
                break;
        }
    }

    /**
     * 获取当前软件的版本号
     */
    public int getVersion() {
        // Stays -1 if the package lookup throws, so logParams then reports "-1" as the version.
        int version = -1;//返回的是versionCode
        try{
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionCode;
        }catch(Exception e){
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen: chat badge now, visit-card check after 500 ms, then
        // the two system-message requests.
        unReadNum();//环信未读消息数

        // The delay lets the popup in getVisitCard be anchored after the window is laid out;
        // onDestroy cancels it if still pending.
        mHandler.postDelayed(mRunnable,500);

        getMessageNum();
        getMessageContent();

    }


    /**
     * 获得系统消息数以及小红点的控制
     */
    public void getMessageNum() {
        // Skipped without a network, and a failed request leaves the red badge as it was.
        if (Tools.isNetWork(this)) {
            RequestParams params = setSystemMessageParams();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.sugarcare.example/api/index.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String backJson = responseInfo.result;
                            try {
                                JSONObject jsonObject = new JSONObject(backJson);
                                // With "res" equal to "1001", a "num" of "0" hides red_message_num
                                // and "5" shows "5"; any other "res" hides it.
                                if (TextUtils.equals(jsonObject.getString("res"), "1001")) {

                                    String num = jsonObject.getString("num");
                                    if (TextUtils.equals(num, "0")) {
                                        red_message_num.setVisibility(View.GONE);

                                    } else {
                                        red_message_num.setVisibility(View.VISIBLE);
                                        red_message_num.setText(num);
                                    }
                                    //发送消息数
                                    EventBus.getDefault().post(new MessageNumEvent("num",num));

                                } else {
                                    red_message_num.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                        }
                    });
        }
    }

    /**
     * 签到积分的获取
     */
    public void getSignNum() {

        // Needs a logged-in user; the sign_in response is parsed with Gson into SignModel.
        if (Tools.backIsLogin(this)) {
            RequestParams params = setSignParams();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.sugarcare.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Gson gson = new Gson();
                    SignModel model = gson.fromJson(backJson, SignModel.class);
                    // "res" equal to "211" shows the reward popup centred on rl_main; any other
                    // value shows the server's msg as a toast.
                    if (TextUtils.equals(model.getRes(), "211")) {
                        mSignPop = new SignPopupWindow(MainActivity.this, getString(R.string.yty_get_floret), null);
                        mSignPop.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
                    } else {
                        Toast.makeText(MainActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The tip popup shows on the first focus gain while the RunningConfig flag is false;
        // setting it true right after stops later focus gains from showing it again.
        boolean tipRunning = RunningConfig.getConfigEngine(this).isTipRunning();
        if(hasFocus&&!tipRunning){
            mTipPop = new TipPopupWindow(this);
            mTipPop.showAtLocation(findViewById(R.id.rl_main), Gravity.CENTER, 0, 0);
            RunningConfig.getConfigEngine(this).setTipRunning(true);
        }
    }

    /**
     * Signed remind_num request that getMessageNum sends, built like getZxingParams.
     */
    private RequestParams setSystemMessageParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "remind_num");//请求的接口
        hp.put("rndstring", radom);//随机字符串
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));//唯一标识
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Signed patient request with act sign_in, used by getSignNum.
     */
    private RequestParams setSignParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "patient");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("act", "sign_in");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }





















    /**
     * Fires 500 ms after each onResume; for a logged-in user with no stored doctor_phone it asks
     * for the visit card, so the popup can return on each resume until a doctor phone is saved.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            if (Tools.backIsLoginNointent(MainActivity.this)) {
                SharedPreferences sp = getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE);
                String doctor_phone = sp.getString("doctor_phone", "");
                if (TextUtils.isEmpty(doctor_phone)) {
                    getVisitCard();
                }

            }
        }
    };

    public void getMessageContent(){
        if(Tools.isNetWork(MainActivity.this)){
            RequestParams params = setSystemContentParams();
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.sugarcare.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Gson gson = new Gson();
                    mMessageModel = gson.fromJson(backJson, MessageModel.class);
                    // Gson yields null for an empty body, and that case, along with an empty or
                    // missing list, writes nothing.
                    if(mMessageModel != null){
                        mlist = mMessageModel.getList();
                        if((mlist!=null)&&(mlist.size()!=0)){
                            DBHelperForMessage dbHelperForMessage = new DBHelperForMessage(MainActivity.this);
                            // Creates the messages table through the helper's onCreate when it is
                            // absent, before the loop inserts into it through mMessageDao.
                            if(!dbHelperForMessage.tabIsExist("messages")){
                                db = dbHelperForMessage.getWritableDatabase();
                                dbHelperForMessage.onCreate(db);
                            }
                            // One row per returned item, holding only its info text.
                            for(int i=0;i<mlist.size();i++){
                                ContentValues values = new ContentValues();
                                values.put("info",mlist.get(i).getInfo());
                                mMessageDao.insert("messages", values);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }

    }

    /**
     * Signed remind_list request used by getMessageContent.
     */
    private RequestParams setSystemContentParams() {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "remind_list");//请求的接口
        hp.put("rndstring", radom);//随机字符串
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));//唯一标识
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Error-log upload fields: device model, the versionCode from getVersion and type "1", signed
     * by SignUtil.getParam into the map that Nets.post sends next to the file.
     */
    private HashMap<String, String> logParams() {
        HashMap<String, String> hp = new HashMap<>();
        hp.put("m", "error_log");
        hp.put("rndstring", Tools.backRadom());
        hp.put("did", AppPhoneMgr.getInstance().getPhoneModel());
        hp.put("version", getVersion()+"");
        hp.put("type", "1");
        HashMap<String,String> m =SignUtil.getParam(hp);
        LogUtil.LogShitou(Nets.Map2URL(m)+"-----------------------");
        return m;
    }

    /**
     * Set when the activity is built, so initAllView and infoCallBack read the same crash file.
     */
    private File crashFile = ExceptionCrashHandler.getInstance().getCrashFile();
    /**
     * The crash file goes under the "file" part name of the multipart upload.
     */
    private Map<String, File> getFileReqPara() {
        Map<String, File> map = new HashMap<>();
        map.put("file",crashFile);
        return map;
    }






    @Override
    protected void onDestroy() {
        // The popup is dismissed first so it does not outlive its host window.
        if(cardPopupWindow != null){
            cardPopupWindow.dismiss();
        }
        // Cancels a pending mRunnable so getVisitCard cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Undoes the registrations made in initSetting and initAllView, so the SDK and EventBus
        // stop calling this instance.
        if (connectionListener != null) {
            EMClient.getInstance().removeConnectionListener(connectionListener);
        }
        if (msgListener != null) {
            EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        }
        EventBus.getDefault().unregister(this);
    }
}
