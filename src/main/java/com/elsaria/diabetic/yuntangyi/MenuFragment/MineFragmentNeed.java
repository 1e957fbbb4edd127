/*
 * Shows a patient profile header and an icon menu list. initAllView registers with EventBus,
 * builds the eight-row menu in initView and calls getInfo. getInfo posts a get_patient request: a
 * "1001" reply is stored in the static personInfoModel, cached in the "userinfo" and "chatInfo"
 * preferences and shown in the header, while a network failure refills the header from those
 * cached preferences. A "refresh_headimg" event runs getInfo again. Menu taps open activities by
 * row position, and a 998 result for request code 1 resets the header to placeholders.
 */
package com.elsaria.diabetic.yuntangyi.MenuFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.VisitCardActicity;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthPortActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HealthReportActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.HelpActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.MyHealthInfoActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ProposalActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.SystemActivity;
import com.elsaria.diabetic.yuntangyi.activity.mine.ZiXunActivity;
import com.elsaria.diabetic.yuntangyi.activity.shop.ShopActivity;
import com.elsaria.diabetic.yuntangyi.adapter.MineFragmentAdapter;
import com.elsaria.diabetic.yuntangyi.base.CircleImageView;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.base.NeedBaseFragment;
import com.elsaria.diabetic.yuntangyi.model.PersonInfoModel;
import com.elsaria.diabetic.yuntangyi.util.AppFinal;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles its own menu row clicks, and the row positions in onItemClick follow the order of draw.
 */
public class MineFragmentNeed extends NeedBaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Read from the "ident_code" preferences during a successful getInfo and then copied into the
     * chatInfo preferences.
     */
    private String phone;
    private MineFragmentAdapter mAdapter;
    /**
     * Created only in onActivityResult, each time the placeholder avatar is shown.
     */
    private BitmapUtils bitmapUtils;


    /**
     * 个人信息
     */
    public static PersonInfoModel personInfoModel;


    @InjectView(R.id.person_ProBar)
    ProgressBar personProBar;

    @InjectView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;

    @InjectView(R.id.lvSetLook)
    ListView mListView;

    @InjectView(R.id.imgAvatar)
    CircleImageView mAvatar;

    @InjectView(R.id.txtBaifenbi)
    TextView mBaifenbi;

    @InjectView(R.id.txtZiliao)
    TextView mZiliao;

    @InjectView(R.id.mine_nick)
    TextView mine_nick;

    @InjectView(R.id.mine_phone)
    TextView mine_phone;

    /**
     * One map per menu row, holding the icon resource under the key "draw". The adapter is given
     * this same list.
     */
    private ArrayList<HashMap<String, Integer>> mDatas;
    private HashMap<String, Integer> mMap;
    public static final String TAG = "MineFragmentNeed";
    /**
     * Menu icons in row order. Index n here is row n of the list and case n in onItemClick, so
     * reordering the icons means reordering those cases too.
     */
    private int[] draw = new int[]{
            R.mipmap.mine_health_report1,
            R.mipmap.mine_collect1,
            R.mipmap.mine_scan1,
            R.mipmap.ic_shop,
            R.mipmap.mine_set1,
            R.mipmap.ic_proposal,
            R.mipmap.icon_presentation,
            R.mipmap.help_icon

    };

    @Override
    protected int getLayoutViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        // EventBus rejects a second register of the same subscriber, so this must not run twice on
        // one instance without an unregister in between.
        EventBus.getDefault().register(MineFragmentNeed.this);

        initView();

        // The request runs asynchronously, so the header is filled later by a callback and not
        // before initAllView returns.
        getInfo();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventbusEvent eventbus) {
        String str = eventbus.getMsg();
        if(str.equals("refresh_headimg")){
            getInfo();

        }

    }

    /**
     * Routes header text through Tools.nullValueDef before it is displayed.
     */
    private String isNUll(String s){
        return Tools.nullValueDef(s);
    }

    private void initView() {
        File file = new File(AppFinal.IMGPATH);
        if (!file.exists()) {
            // mkdir creates only the last directory of AppFinal.IMGPATH, so its parent must
            // already exist.
            file.mkdir();
        }

        // An existing list is reused, and each call appends one map per icon to it. Eight icons
        // give eight rows.
        if (mDatas == null) {
            mDatas = new ArrayList<HashMap<String, Integer>>();
        }
        for (int i = 0; i < draw.length; i++) {
            mMap = new HashMap<String, Integer>();
            mMap.put("draw", draw[i]);
            mDatas.add(mMap);
        }
        mAdapter = new MineFragmentAdapter(context, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.llMine, R.id.ll_sign})
    public void onClick(View view) {
        // Only llMine has a case. Any other id, including the avatar click forwarded by the
        // injector, falls through with no action.
        switch (view.getId()) {
            case R.id.llMine:
                // When Tools.backIsLoginNointent returns true, the health info screen opens.
                // Otherwise LoginActivity starts with an empty "status" extra under request code
                // 1, and onActivityResult checks its result.
                if (Tools.backIsLoginNointent(context)) {
                    startActivity(new Intent(context, MyHealthInfoActivity.class));
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class).putExtra("status", ""), 1);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 to 2 open only when Tools.backIsLogin returns true. Rows 3, 5, 6 and 7 open
        // without a check. Row 4 opens SystemActivity under request code 1, so its 998 result also
        // resets the header.
        switch (position) {
            case 0:

                if (Tools.backIsLogin(context)) {
                    startActivity(new Intent(context, HealthPortActivity.class).putExtra("mine", "mine"));
                }
                break;
            case 1:
                if (Tools.backIsLogin(context)) {
                    startActivity(new Intent(context, ZiXunActivity.class));
                }
                break;
            case 2:
                if (Tools.backIsLogin(context)) {
                    startActivity(new Intent(context, VisitCardActicity.class));
                }
                break;
            case 3:
                startActivity(new Intent(context, ShopActivity.class));
                break;
            case 4:
                startActivityForResult(new Intent(context, SystemActivity.class), 1);
                break;
            case 5:
                Intent intent = new Intent(context, ProposalActivity.class);
                //获取当前版本名称
                String version = getVersionName();
                // The version name travels as the "version" extra.
                intent.putExtra("version", version);
                startActivity(intent);
                break;

            case 6:

                Intent intent1 = new Intent(context, HealthReportActivity.class);
                startActivity(intent1);
                break;
            case 7:
                //帮助页面
                startActivity(new Intent(context, HelpActivity.class));
                break;
        }
    }
    /**
     * Reads versionName for this package; if the lookup throws, "1.0.0" is returned instead.
     */
    public String getVersionName() {
        String version = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0.0";
        }
        return version;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result 998 gets here. It resets the texts, the
        // progress bar and the avatar to placeholders.
        if (requestCode == 1 && resultCode != 999 && resultCode == 998) {

            mZiliao.setText("资料已完善");
            mBaifenbi.setText("--%");
            mine_nick.setText("昵称");
            mine_phone.setText("手机号");
            personProBar.setProgress(0);
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.display(mAvatar, String.valueOf(R.drawable.ic_default_pic));

        }
    }

    /**
     * Both callbacks write into the injected views and use context, so the fragment's views must
     * still be bound when the reply arrives.
     */
    public void getInfo() {
        RequestParams requestParams = setPatientParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugar-service.example/api/index.php", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: 我的页面", backJson);
                Gson gson = new Gson();
                // The parsed model replaces the static personInfoModel whatever res holds, but
                // only "1001" leads to caching and display.
                personInfoModel = gson.fromJson(backJson, PersonInfoModel.class);
                if (personInfoModel.getRes().equals("1001")) {
                    SharedPreferences userinfo = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = userinfo.edit();
                    // Some keys differ from the getter names: high takes getHeight, sugartype
                    // getDiabetes_type, eventtype getActivity, quezhen getDiagnose_year, bingfa
                    // getComplication and medicine getTreatment. onFailure reads pic, gender, name
                    // and wsd back from here.
                    edit.putString("wsd", personInfoModel.getWsd());
                    edit.putString("pic", personInfoModel.getPatient().getPic());
                    edit.putString("name", personInfoModel.getPatient().getName());
                    edit.putString("gender", personInfoModel.getPatient().getGender());
                    edit.putString("birth", personInfoModel.getPatient().getBirth());
                    edit.putString("high", personInfoModel.getPatient().getHeight());
                    edit.putString("weight", personInfoModel.getPatient().getWeight());
                    edit.putString("sugartype", personInfoModel.getPatient().getDiabetes_type());
                    edit.putString("sugartype_id", personInfoModel.getPatient().getDiabetes_type_id());
                    edit.putString("eventtype", personInfoModel.getPatient().getActivity());
                    edit.putString("quezhen", personInfoModel.getPatient().getDiagnose_year());
                    edit.putString("bingfa", personInfoModel.getPatient().getComplication());
                    edit.putString("bingfa_id", personInfoModel.getPatient().getComplication_id());
                    edit.putString("medicine", personInfoModel.getPatient().getTreatment());
                    edit.putString("medicine_id", personInfoModel.getPatient().getTreatment_id());
                    edit.apply();

                    Tools.setImg(context, personInfoModel.getPatient().getPic(), mAvatar, personInfoModel.getPatient().getGender());

                    SharedPreferences identCode = context.getSharedPreferences("ident_code", Context.MODE_PRIVATE);

                    // Example: wsd "80" shows "80%", and parseInt sets the bar to 80.
                    mBaifenbi.setText(isNUll(personInfoModel.getWsd()) + "%");
                    String prodass = personInfoModel.getWsd();
                    int percent = Integer.parseInt(prodass);
                    personProBar.setProgress(percent);
                    // The phone comes from the ident_code preferences, not from the reply, and
                    // defaults to an empty string.
                    phone = identCode.getString("phone", "");
                    // With an empty name, the nick view is hidden and only the phone is shown.
                    if(personInfoModel.getPatient().getName().equals("")){
                        mine_nick.setVisibility(View.GONE);
                        mine_phone.setText(isNUll(phone));
                    }else {

                        // 昵称越长，字号越小
                        if (personInfoModel.getPatient().getName().length() > 9) {
                            // Names over nine characters set both lines to 14. Seven to nine
                            // characters set both to 16. Shorter names set only the nick to 18 and
                            // leave the phone size as it was. For example, an 8-character name
                            // gets 16.
                            mine_nick.setTextSize(14);
                            mine_phone.setTextSize(14);
                        } else if (personInfoModel.getPatient().getName().length() > 6) {
                            mine_nick.setTextSize(16);
                            mine_phone.setTextSize(16);
                        } else {
                            mine_nick.setTextSize(18);
                        }

                        mine_nick.setText(isNUll(personInfoModel.getPatient().getName()));
                        mine_phone.setText(isNUll(phone));
                    }

                    SharedPreferences chatInfo = context.getSharedPreferences("chatInfo", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = chatInfo.edit();

                    // chatInfo mirrors pic, gender as "sex", name as "nickName" and the phone just
                    // read.
                    editor.putString("pic", personInfoModel.getPatient().getPic());
                    editor.putString("sex", personInfoModel.getPatient().getGender());
                    editor.putString("nickName", personInfoModel.getPatient().getName());
                    editor.putString("phone", phone);
                    editor.apply();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Falls back to what the last "1001" reply cached. With nothing cached, each text
                // gets an empty string.
                SharedPreferences userinfo = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                Tools.setImg(context, userinfo.getString("pic", ""), mAvatar, userinfo.getString("gender", ""));
                mine_nick.setText(userinfo.getString("name", ""));
                mBaifenbi.setText(userinfo.getString("wsd", ""));
                // Only a cached wsd exactly equal to "100%" switches mZiliao to the complete-info
                // string and fills the bar. Otherwise both keep their current state.
                if (userinfo.getString("wsd", "").equals("100%")) {
                    mZiliao.setText(getString(R.string.yty_all_info));
                    personProBar.setProgress(100);
                }
                SharedPreferences identCode = context.getSharedPreferences("ident_code", Context.MODE_PRIVATE);
                mine_phone.setText(identCode.getString("phone", ""));
            }
        });
    }

    /**
     * 请求参数，m是请求的类型  get_patient
     */
    private RequestParams setPatientParams() {
        // Each call gets a fresh Tools.backRadom value and the ident_code from
        // Tools.backIsLoginIdentcode. SignUtil.setParam turns the map into the RequestParams that
        // are sent.
        HashMap<String, String> hp = new HashMap<>();
        String backRadom = Tools.backRadom();
        hp.put("m", "get_patient");
        hp.put("rndstring", backRadom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(context));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    @Override
    public void onStart() {
        // Adds nothing beyond the superclass call.
        super.onStart();

    }
}
