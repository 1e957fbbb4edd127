/*
 * Settings screen for version display, cache clearing, ring and vibrate switches, an update check
 * and logout. initAllView fills the views from package info, the cache size and two
 * SharedPreferences files, and all clicks arrive at OnClick, which dispatches on the view id. The
 * update check and logout send signed POST requests and react in their callbacks. On a successful
 * logout the callback unregisters push, clears local stores, logs out the chat client, and
 * finishes with result code 998. The ring and vibrate flags live both in fields and in the "ring"
 * preferences file, and each toggle rewrites both keys from the fields.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.MLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.db.DBHelperForMessage;
import com.elsaria.diabetic.yuntangyi.model.UpdateModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.VersionPopupwindow;
import com.elsaria.diabetic.yuntangyi.service.DownAPKService;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.DataCleanManager;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置
 */


public class SystemActivity extends BaseActivity {
    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.title_right)
    TextView mRight;
    @InjectView(R.id.loginout)
    TextView loginout;
    @InjectView(R.id.updateApp)
    LinearLayout updateApp;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    @InjectView(R.id.lay_service)
    LinearLayout lay_service;
    @InjectView(R.id.lay_about)
    LinearLayout lay_about;
    @InjectView(R.id.version)
    TextView version;


    @InjectView(R.id.lay_ring)
    LinearLayout lay_ring;
    @InjectView(R.id.cb_isRing)
    CheckBox cb_isRing;
    @InjectView(R.id.lay_zhen)
    LinearLayout lay_zhen;
    @InjectView(R.id.cb_isZhen)
    CheckBox cb_isZhen;
    @InjectView(R.id.tv_clear_memory)
    TextView tvClearMemory;
    /**
     * Tapping this row clears the cache and resets the size label; the label tvClearMemory shows
     * the size.
     */
    @InjectView(R.id.ll_clean)//清理缓存
            LinearLayout ll_clean;

    private static final String TAG = "SystemActivity";
    /**
     * Read from the "ident_code" preferences in initView, it decides whether the logout button is
     * shown and is sent as a parameter of the logout request.
     */
    String ident_code;
    int apkVersion;//系统的版本号
    int apkCode;//服务器的版本号
    String versionString;//版本号字符串
    String size;//版本大小
    String downloadUrl;//下载地址
    String content;//更新内容
    VersionPopupwindow versionPopupwindow;
    UpdateModel updateModel;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * In-memory copies of the two switches, loaded in initView. The toggles flip them and then
     * persist both together.
     */
    boolean isRing=true;
    boolean isZhen=true;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_systemset;
    }


    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Runs once the base class has set the layout from getLayoutViewId, so set_all and the
        // injected views already exist.
        Tools.setTopTransparent(this, R.id.set_all);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.yty_system_set));
        mRight.setVisibility(View.GONE);
        version.setText(getVersionName());
        // showCacheSize also stores its result in cacheSizeAgain, which the cleanup toast later
        // reports.
        tvClearMemory.setText(showCacheSize());

        // An empty default means a missing value reads as blank, which hides the logout button.
        ident_code = getSharedPreferences("ident_code"
                , Context.MODE_PRIVATE).
                getString("ident_code", "");
        if (StringUtils.isBlank(ident_code)) {
            loginout.setVisibility(View.GONE);
        } else {
            loginout.setVisibility(View.VISIBLE);
        }

        // Both keys default to true, so on first launch both switches start checked.
        SharedPreferences sharedPreferences = getSharedPreferences("ring", Context.MODE_PRIVATE);
        isRing= sharedPreferences.getBoolean("ring", true);
        isZhen= sharedPreferences.getBoolean("zhen",true);
        cb_isRing.setChecked(isRing);
        cb_isZhen.setChecked(isZhen);

    }

    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @OnClick({R.id.title_left, R.id.loginout, R.id.updateApp, R.id.lay_about, R.id.lay_service,
            R.id.lay_ring, R.id.lay_zhen, R.id.ll_clean})
    public void OnClick(View v) {
        // Each case is one of the ids listed in the annotation and wired by the injector. Any
        // other id falls through with no action.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.lay_ring:
                // The flag, not the checkbox, is the source of truth: if isRing is true, the box
                // is unchecked and the flag becomes false, and the reverse when it is false.
                if(isRing){
                    cb_isRing.setChecked(false);
                    isRing=false;
                }else{
                    cb_isRing.setChecked(true);
                    isRing=true;
                }
                Log.e("isRing","" + isRing);
                SharedPreferences sharedPreferences = getSharedPreferences("ring", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Both keys are written so the file always matches the two fields; the zhen value
                // is rewritten unchanged from memory.
                editor.putBoolean("ring",isRing);
                editor.putBoolean("zhen",isZhen);
                editor.commit();

                break;
            // Mirrors the ring toggle for isZhen and also writes both keys.
            case R.id.lay_zhen:
                if(isZhen){
                    cb_isZhen.setChecked(false);
                    isZhen=false;
                }else{
                    cb_isZhen.setChecked(true);
                    isZhen=true;
                }
                Log.e("isRing","" + isZhen);
                SharedPreferences sharedPreferences1= getSharedPreferences("ring", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putBoolean("ring",isRing);
                editor1.putBoolean("zhen",isZhen);
                editor1.commit();

                break;
            case R.id.ll_clean:
                // Called for its side effect of refreshing cacheSizeAgain just before clearing, so
                // the toast reports the size that was actually removed.
                showCacheSize();
                clearCache();
                break;
            case R.id.lay_service:
                startActivity(new Intent(SystemActivity.this, ServiceHtmlActivity.class));
                break;
            case R.id.updateApp:
                getNewVersion();
                break;
            case R.id.lay_about:
                startActivity(new Intent(SystemActivity.this, AboutUsActivity.class));
                break;
            case R.id.loginout:
                loginOut();
                break;
        }

    }

    /**
     * Last computed cache size text, set only by a successful showCacheSize and read by the
     * clearCache toast.
     */
    private String cacheSizeAgain;

    /**
     * 计算缓存的大小
     */
    private String showCacheSize() {
        // On any exception the method returns "0.0k" and leaves cacheSizeAgain as it was, so a
        // later toast can still show an older value.
        try {
            cacheSizeAgain = DataCleanManager.getTotalCacheSize(this);
            return cacheSizeAgain;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.0k";
        }

    }

    /**
     * The toast and the "0k" label are shown even if clearAllCache throws, because the catch only
     * logs.
     */
    private void clearCache() {
        try {
            DataCleanManager.clearAllCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CustomToast.showToast(SystemActivity.this, "本次清理清除了" + cacheSizeAgain + "内存", Toast.LENGTH_SHORT);
        tvClearMemory.setText("0k");

    }

    /**
     * The response is handled on the callback. Only "1001" and "1002" clear the local session, and
     * any other res value only shows the server message.
     */
    public void loginOut() {
        RequestParams params = setLoginOutparams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugarcare.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        try {
                            // A body that is not JSON, or that lacks res or msg, raises
                            // JSONException, which is only logged, so the UI does not change.
                            JSONObject jsonObject = new JSONObject(backJson);
                            String res = jsonObject.getString("res");
                            String msg = jsonObject.getString("msg");
                            // Hides the animation view on every parsed response, before the branch
                            // on res.
                            denglvDonghua.setVisibility(View.GONE);
                            // In this branch loginout is hidden before finishing. Result code 998
                            // tells the calling activity that the session ended.
                            if (res.equals("1001")) {
                                clearPushAlias();
                                CustomToast.showToast(SystemActivity.this, msg, Toast.LENGTH_SHORT);
                                cleanShare();
                                huanxinLogout();
                                loginout.setVisibility(View.GONE);
                                Intent mIntent = new Intent();
                                setResult(998, mIntent);
                                finish();


                            } else if (res.equals("1002")) {
                                clearPushAlias();
                                cleanShare();
                                huanxinLogout();
                                Intent mIntent = new Intent();
                                setResult(998, mIntent);
                                finish();
                                CustomToast.showToast(SystemActivity.this, msg, Toast.LENGTH_SHORT);
                            } else {
                                CustomToast.showToast(SystemActivity.this, msg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Removes the push alias only when Tools.getAlias() is not "-1", then disables
                    // the push agent whether or not an alias existed.
                    private void clearPushAlias() {
                        PushAgent mPushAgent = PushAgent.getInstance(SystemActivity.this);
                        if (!Tools.getAlias().equals("-1")) {
                            mPushAgent.removeAlias(Tools.getAlias(), "suizhenbao", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                    Log.i(TAG, b + "+onMessage: " + s);
                                }
                            });
                            mPushAgent.onAppStart();
                        }
                        mPushAgent.disable(new IUmengCallback() {
                            @Override
                            public void onSuccess() {
                                MLog.i(TAG, "onSuccess: 退出");
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                Log.i(TAG, s1 + "onFailure: " + s);
                            }
                        });

                    }

                    // A transport failure leaves all local state alone; it only hides the
                    // animation and shows the network error text.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        denglvDonghua.setVisibility(View.GONE);
                        CustomToast.showToast(SystemActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }


    /**
     * nextInt(999999) gives 0 to 999998, sent as rndstring. SignUtil.setParam turns the map into
     * the signed request parameters.
     */
    private RequestParams setLoginOutparams() {
        HashMap<String, String> hp = new HashMap<String, String>();
        Random random = new Random();
        int rndNum = random.nextInt(999999);
        hp.put("m", "logout");
        hp.put("rndstring", rndNum + "");
        hp.put("ident_code", ident_code);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Runs after the server logout succeeds. The EMCallBack methods only log, so a failed chat
     * logout does not stop the screen from finishing.
     */
    @SuppressWarnings("all")
    public void huanxinLogout() {
        EMClient.getInstance();
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("onSuccess: ", "环信退出成功");
            }

            @Override
            public void onProgress(int i, String s) {
                Log.e("onSuccess: ", "环正在退出信");
            }

            @Override
            public void onError(int i, String s) {
                Log.e("onSuccess: ", "环信退出失败");
            }
        });
    }


    /**
     * Falls back to "1.0.0" when the package info cannot be read.
     */
    public String getVersionName() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }

    /**
     * Returns -1 on failure, so any server code of 0 or more counts as newer and opens the update
     * dialog.
     */
    public int getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Nothing happens on a network failure or on a res other than "1001". An empty or non-JSON
     * body can make fromJson return null or throw before res is checked.
     */
    public void getNewVersion() {
        RequestParams params = setVersionParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugarcare.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String resout = responseInfo.result;
                        Log.e("resout", resout);
                        Gson gson = new Gson();
                        updateModel = gson.fromJson(resout, UpdateModel.class);
                        if (updateModel.getRes().equals("1001")) {
                            // The server code must parse as an integer; parseInt throws
                            // NumberFormatException otherwise.
                            apkCode = Integer.parseInt(updateModel.getApp().getCode());
                            versionString = updateModel.getApp().getVersion();
                            size = updateModel.getApp().getSize();
                            // Keeps at most five characters, for example "12.345678" becomes
                            // "12.34" and "3.2" stays "3.2".
                            size = size.substring(0, Math.min(5, size.length()));
                            content = updateModel.getApp().getContent();
                            downloadUrl = updateModel.getApp().getUrl();
                            apkVersion = getVersion();
                            Log.e("resout", apkVersion + "--" + apkCode);
                            // Compares integer version codes, not version names: local 5 against
                            // server 7 opens the dialog, while 7 against 7 shows the popup
                            // instead.
                            if (apkVersion < apkCode) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SystemActivity.this);
                                builder.setTitle(Html.fromHtml("<font color='#33B5E5'>发现新版本</font>"));
                                builder.setMessage(
                                        Html.fromHtml("最新版本 : " + versionString + "<br/>新版本大小 : " + size
                                                + " M<br/><br/>更新内容<br/>" + content));
                                // The negative button starts the download. DownAPKService gets the
                                // URL in the "apk_url" extra, and the positive button only closes
                                // the dialog.
                                builder.setNegativeButton(Html.fromHtml("<big><font color='#33B5E5'>立即更新</font></big>"),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(SystemActivity.this, DownAPKService.class);
                                                intent.putExtra("apk_url", downloadUrl);
                                                startService(intent);
                                                CustomToast.showToast(SystemActivity.this, "正在后台进行下载，稍后会自动安装", Toast.LENGTH_SHORT);
                                            }
                                        })
                                        .setPositiveButton(Html.fromHtml("<big><font color='#575757'>以后再说</font></big>"),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        );
                                builder.show();
                            } else {
                                // The popup is anchored to the root layout set_all. Its confirm
                                // button is handled by itemclick.
                                versionPopupwindow = new VersionPopupwindow(SystemActivity.this, itemclick);
                                versionPopupwindow.showAtLocation(SystemActivity.this.findViewById(R.id.set_all),
                                        Gravity.BOTTOM, 0, 0);
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Only the queren id is handled, and it dismisses the popup created in getNewVersion, which
     * must exist before this runs.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.queren:
                    versionPopupwindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds the update-check request with the random string from Tools.backRadom and type "1",
     * then signs it the same way as the logout parameters.
     */
    private RequestParams setVersionParams() {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "app");
        hp.put("rndstring", radom);
        hp.put("type", "1");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Called only after a logout response of "1001" or "1002". It empties every listed preferences
     * file with a synchronous commit, so the data is on disk before finish. Clearing a file twice,
     * as with food and personImg, leaves it empty.
     */
    public void cleanShare() {
        SharedPreferences identcode = getSharedPreferences("ident_code",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = identcode.edit();
        editor.clear();
        editor.commit();
        SharedPreferences personImage = getSharedPreferences("personImg",
                MODE_PRIVATE);
        editor = personImage.edit();
        editor.clear();
        editor.commit();
        //食物
        SharedPreferences foodList = getSharedPreferences("foodList",
                MODE_PRIVATE);
        editor = foodList.edit();
        editor.clear();
        editor.commit();
        SharedPreferences food = getSharedPreferences("food",
                MODE_PRIVATE);
        editor = food.edit();
        editor.clear();
        editor.commit();
        //胰岛素
        SharedPreferences insulin = getSharedPreferences("insulin", MODE_PRIVATE);
        editor = insulin.edit();
        editor.clear();
        editor.commit();

        SharedPreferences lastBlood = getSharedPreferences("lastBlood",
                MODE_PRIVATE);
        editor = lastBlood.edit();
        editor.clear();
        editor.commit();
        //medicine
        SharedPreferences medicine = getSharedPreferences("medicine",
                MODE_PRIVATE);
        editor = medicine.edit();
        editor.clear();
        editor.commit();
        SharedPreferences info_update = getSharedPreferences("info_update",
                MODE_PRIVATE);
        editor = info_update.edit();
        editor.clear();
        editor.commit();
        //person头像
        SharedPreferences personImg = getSharedPreferences("personImg", MODE_PRIVATE);
        editor = personImg.edit();
        editor.clear();
        editor.commit();
        //聊天
        SharedPreferences chatInfo = getSharedPreferences("chatInfo",
                MODE_PRIVATE);
        editor = chatInfo.edit();
        editor.clear();
        editor.commit();
        SharedPreferences QRresult = getSharedPreferences("QRresult",
                MODE_PRIVATE);
        editor = QRresult.edit();
        editor.clear();
        editor.commit();

        SharedPreferences foodAgain = getSharedPreferences("food",
                MODE_PRIVATE);
        editor = foodAgain.edit();
        editor.clear();
        editor.commit();

        SharedPreferences userinfo = getSharedPreferences("userinfo",
                MODE_PRIVATE);
        editor = userinfo.edit();
        editor.clear();
        editor.commit();
        SharedPreferences sp_doctor_infos = getSharedPreferences("sp_doctor_infos",
                MODE_PRIVATE);
        editor = sp_doctor_infos.edit();
        editor.clear();
        editor.commit();

        SharedPreferences person_msg = getSharedPreferences("person_msg",
                MODE_PRIVATE);
        editor = person_msg.edit();
        editor.clear();
        editor.commit();

        // Deletes the message database as well. The boolean result is only logged, so a failed
        // delete does not stop the logout.
        DBHelperForMessage dbHelperForMessage = new DBHelperForMessage(SystemActivity.this);
        boolean isClean = dbHelperForMessage.deleteDatabase(this);
        Log.e("cleanShare: ", "" + isClean);
        // Tools.clearShare runs last and clears any further stores it handles beyond the files
        // listed above.
        Tools.clearShare(this);
    }
}
