/*
 * Handles login by phone number and verification code. onClick routes the three tappable views:
 * finish goes straight to the main screen, the verify button starts a 60-second countdown and
 * requests a code, and the action text runs login. login checks the inputs and posts a signed
 * request. On res "1001" it stores the identity code and phone numbers in several preference
 * files, registers a push alias, starts the chat-server login, posts a sticky refresh event and
 * opens the main screen. Two Handlers keep UI work on the main thread: handler drives the
 * countdown label and mHandler shows the chat login result.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.model.LoginModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Message what-codes for mHandler, sent from the chat login callbacks.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAILED = 2;
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

    }

    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;

    @InjectView(R.id.tvFinish)
    ImageView mFinish;

    @InjectView(R.id.etPhoneNum)
    EditText mPhoneNum;

    @InjectView(R.id.tvVerify)
    Button mVerify;
    @InjectView(R.id.rdVerify)
    EditText rdVerify;

    @InjectView(R.id.llVerify)
    LinearLayout mllVerify;

    @OnClick({R.id.tvFinish,R.id.tvLoginOrRegister, R.id.tvVerify})
    public void onClick(View view) {
        // A tap that Tools.isFastClick flags for the 1000 window is ignored before any branch
        // runs.
        if (Tools.isFastClick(1000)){
            return;
        }
        switch (view.getId()) {
            case R.id.tvFinish:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tvVerify:
                getYanzhengma();
                break;
            case R.id.tvLoginOrRegister:
                login();
                break;
        }
    }

    public void login() {
        View view=getWindow().peekDecorView();
        if(view!=null){
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        String phoneNum = mPhoneNum.getText().toString().trim();

        String code = rdVerify.getText().toString().trim();

        // The phone needs at least 11 characters here, so a longer one passes, while the code must
        // be exactly 6; for example, a valid phone with a 5-character code shows the six-digit
        // toast.
        if (phoneNum.length() < 11) {

            CustomToast.showToast(this, getString(R.string.error_phone), Toast.LENGTH_SHORT);
            return;
        }
        if (code.length() != 6) {
            CustomToast.showToast(this, getString(R.string.verification_code_6), Toast.LENGTH_SHORT);
            return;
        }
        final RequestParams params = getLoginParams(phoneNum, code);
        denglvDonghua.setVisibility(View.VISIBLE);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.backend.example/api/index.php",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String   result = responseInfo.result;
                Gson gson = new Gson();
                // The result is stored in the loginModel field; getInfo() is read several times on
                // the success path below.
                loginModel = gson.fromJson(result, LoginModel.class);
                // TextUtils.equals accepts a null res, which falls to the else branch and shows
                // the server msg.
                if(TextUtils.equals(loginModel.getRes(),"1001")){
                    String ident_code = loginModel.getIdent_code();
                    // The identity code and phone go into "ident_code"; onActivityResult reads the
                    // phone back from this file.
                    SharedPreferences sharedPreferences = getSharedPreferences("ident_code", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("ident_code", ident_code);
                    edit.putString("phone", loginModel.getInfo().getPhone());
                    edit.apply();


                    // The same phone is also written to "person_msg".
                    SharedPreferences sp = getSharedPreferences("person_msg", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit2 = sp.edit();
                    String phone = loginModel.getInfo().getPhone();
                    edit2.putString("phone",phone);
                    edit2.apply();


                    // Registers the phone as the push alias before the doctor data is saved.
                    addAlias(phone);
                    // Saves the doctor's phone together with a fixed isRelation marker in
                    // "sp_doctor_infos".
                    SharedPreferences sharedPreferences1 = getSharedPreferences("sp_doctor_infos", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = sharedPreferences1.edit();
                    String doctor_phone = loginModel.getInfo().getDoctor_phone();
                    edit1.putString("doctor_phone", doctor_phone);
                    edit1.putString("isRelation", "isRelation");
                    edit1.apply();

                    //登录成功后再登录环信
                    huanxinLogin(phoneNum, "CHAT_PASSWORD_PLACEHOLDER");
                    // Posted as sticky, so a subscriber that registers later, such as on the main
                    // screen, still receives refresh_headimg.
                    EventBus.getDefault().postSticky(new EventbusEvent("refresh_headimg"));
                    // The main screen opens at once; the chat login result arrives later through
                    // mHandler.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }else{
                    CustomToast.showToast(LoginActivity.this, loginModel.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast(LoginActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);

            }
        });



    }
    private static final String TAG = "LoginActivity";
    /**
     * A field initializer, so it is created on the main thread with the activity and the countdown
     * thread's messages update mVerify there. The null checks skip updates while mVerify is unset.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // A nonzero arg1 shows the seconds left and keeps the button disabled on every tick; 0
            // restores the label and enables it.
            if (msg.arg1 != 0) {
                if (mVerify!=null){
                    mVerify.setText(getString(R.string.yty_also) + msg.arg1 + getString(R.string.yty_recapture));
                    mVerify.setEnabled(false);
                }

            } else {

                if (mVerify!=null){
                    mVerify.setText(getString(R.string.get_verification_code));
                    mVerify.setEnabled(true);
                }
            }


        }
    };


    /**
     * 友盟推送事件
     * 使用 Alias 功能 添加 alias
     */
    private void addAlias(String phone) {
        // Enables push, adds the phone under the alias type "suizhenbao", and then calls
        // onAppStart. Every callback here only logs, so a push failure does not change the login
        // flow.
        PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.enable(new IUmengCallback() {

            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "onFailure: ");
            }
        });
        mPushAgent.addAlias(phone, "suizhenbao", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                MLog.i(TAG, "--" + message);
            }
        });
        if (!mPushAgent.isPushCheck()) {
            MLog.i(TAG, "addAlias: " + mPushAgent.isPushCheck());
        }
        mPushAgent.onAppStart();
    }

    /**
     * Login request: method login, a random string from Tools.backRadom, the phone and the code,
     * signed by SignUtil.setParam.
     */
    private RequestParams getLoginParams(String phoneNum, String code) {
        HashMap<String, String> map = new HashMap<>();
        String radom = Tools.backRadom();
        map.put("m", "login");
        map.put("rndstring", radom);
        map.put("phone", phoneNum);
        map.put("code", code);
        RequestParams params = SignUtil.setParam(map);
        return params;
    }

    /**
     * Logs in to the chat server. On success it loads groups and conversations, saves the user
     * name in "userinfo" with a synchronous commit and posts LOGIN_SUCCESS. On error it posts
     * LOGIN_FAILED with the code in arg1 and the message in obj. Results go through mHandler so
     * the toasts run on the main thread, where it was created.
     */
    private void huanxinLogin(final String userName, String pwd) {
        EMClient instance = EMClient.getInstance();
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                getSharedPreferences("userinfo", MODE_PRIVATE).edit().putString("username", userName).commit();
                Log.e("main", "登录聊天服务器成功！");
                mHandler.sendEmptyMessage(LOGIN_SUCCESS);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

                Log.e("main", "登录聊天服务器失败！" + message + " code = " + code);
                Message msg = mHandler.obtainMessage();
                msg.obj = message;
                msg.arg1=code;
                msg.what = LOGIN_FAILED;
                mHandler.sendMessage(msg);

            }
        });
    }
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // A failure shows a toast only for code 202; any other error code shows nothing.
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    break;
                case LOGIN_FAILED:
                    switch (msg.arg1){
                        case 202://密码错误
                            Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.pwd_name_error),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;

            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK, or request code 1 with any result, reloads the saved
        // phone and retries login. Both paths still need a 6-character code in rdVerify to pass
        // login's checks.
        if (requestCode == 0  && resultCode== RESULT_OK){
            SharedPreferences sharedPreferences = getSharedPreferences("ident_code", Context.MODE_PRIVATE);
            String phone = sharedPreferences.getString("phone", "");
            Log.e("onActivityResult: ", phone);
            mPhoneNum.setText(phone);


            login();
        }else if(requestCode==1){
            SharedPreferences sharedPreferences = getSharedPreferences("ident_code", Context.MODE_PRIVATE);
            String phone = sharedPreferences.getString("phone", "");
            Log.e("onActivityResult: ", phone);
            mPhoneNum.setText(phone);

            login();
        }
    }
    /**
     * Unlike the reset screen, the countdown from 60 to 0 (61 messages, one second apart) starts
     * before the request is sent and does not depend on its result.
     */
    public void getYanzhengma() {

        String phoneNum = mPhoneNum.getText().toString().trim();

        if (phoneNum.length() != 11) {
            CustomToast.showToast(this, getString(R.string.enter_correct_phone), Toast.LENGTH_SHORT);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                for (int i = 60; i >= 0; i--) {
                    Message message = handler.obtainMessage();
                    message.arg1 = i;
                    message.sendToTarget();
                    try {
                        Thread.sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

        String radom = Tools.backRadom();

        RequestParams params = getVerfyCodeParams(phoneNum);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,"https://api.backend.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String   result = responseInfo.result;
                Log.e("yanzheng: ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.getString("res");

                    // On "1001" the button stays disabled. Otherwise it is re-enabled here, but
                    // each countdown tick before 0 disables it again.
                    if (res.equals("1001")) {


                        mVerify.setEnabled(false);
                        CustomToast.showToast(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                    }else{
                        CustomToast.showToast(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                        mVerify.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast(LoginActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);

            }
        });
    }
    /**
     * The same message1 method as the reset screen, but with type 1 instead of 4, and rndstring
     * from Tools.backRadom.
     */
    private RequestParams getVerfyCodeParams(String phoneNum) {
        HashMap<String, String> map = new HashMap<>();
        String radom = Tools.backRadom();
        map.put("m", "message1");

        map.put("rndstring", radom);
        map.put("phone", phoneNum);
        map.put("type", "1");
        RequestParams params = SignUtil.setParam(map);
        return params;
    }


    LoginModel loginModel;
    /**
     * Back finishes the activity. Returning false reports every key as unhandled, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none reach handler after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



}
