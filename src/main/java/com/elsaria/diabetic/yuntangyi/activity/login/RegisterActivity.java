/*
 * Lets a user request a verification code for a phone number and shows a countdown before another
 * request is allowed. initAllView wires the views and then builds the countdown Handler. Tapping
 * the verify button runs getYanzhengma, which hides the keyboard, checks the number and POSTs
 * params from getRegisterParams. On a "1001" reply a worker thread posts 41 messages one second
 * apart, which the Handler turns into button text until it re-enables the button. A separate
 * EMClient login reports to mHandler, and the back key and wangji_btn close the screen.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private boolean isHidden = true;
    /**
     * Message codes that huanxinLogin sends to mHandler: LOGIN_SUCCESS after a successful login,
     * and LOGIN_FAILED with the error code in arg1 and the message text in obj.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAILED = 2;
    @InjectView(R.id.etPhoneNum)
    EditText mPhoneNum;
    /**
     * Not injected; initView looks it up by R.id.tvVerify, so it stays null until initView runs.
     */
    Button mVerify;
    @InjectView(R.id.lay_check)
    LinearLayout lay_check;
    @InjectView(R.id.wangji_btn)
    ImageView wangji_btn;//忘记密码
    @InjectView(R.id.tvFinish)
    ImageView tvFinish;
    @InjectView(R.id.tvLoginOrRegister)
    TextView mLoginOrRegister;
    @InjectView(R.id.lay_mima_again)
    LinearLayout lay_mima_again;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    View login_view;
    EditText rdVerify;
    /**
     * Built in initHandler with no looper argument, so it runs on the thread that constructs it;
     * messages from the countdown thread in getYanzhengma update the button there and not on the
     * worker.
     */
    private Handler handler;

    String status = "";

    boolean isCheck = true;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initView();
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 holds the seconds left. For 40 the button reads yty_also + "40" +
                // yty_recapture; the last message, with 0, restores the normal label and
                // re-enables the button that getYanzhengma disabled.
                if (msg.arg1 != 0) {
                    mVerify.setText(getString(R.string.yty_also) + msg.arg1 + getString(R.string.yty_recapture));
                } else {
                    mVerify.setText(getString(R.string.get_verification_code));
                    mVerify.setEnabled(true);
                }
            }
        };
    }

    private void initWindow() {
    }

    public void initView() {
        status = getIntent().getStringExtra("status");

        wangji_btn.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);

        mVerify = (Button) findViewById(R.id.tvVerify);
        rdVerify = (EditText) findViewById(R.id.rdVerify);

        mVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getYanzhengma();
            }
        });
        lay_check.setVisibility(View.VISIBLE);
        mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        rdVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        lay_mima_again.setVisibility(View.GONE);
        mLoginOrRegister.setText(getString(R.string.yty_register));
    }

    /**
     * Only wangji_btn has an action; clicks from tvLoginOrRegister or tvVerify that reach this
     * method fall to default and do nothing.
     */
    @OnClick({R.id.wangji_btn, R.id.tvLoginOrRegister, R.id.tvVerify})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wangji_btn:
                finish();
                break;
            default:
                break;
        }
    }


    //获取验证码的方法
    public void getYanzhengma() {
        // peekDecorView returns null when the window has no decor yet, so the keyboard is hidden
        // only when there is a window token to pass.
        View view = RegisterActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String getPhoneNum = mPhoneNum.getText().toString().trim();
        // The only format check is a trimmed length of exactly 11; the number input type set in
        // initView shapes the keyboard. For " 12345678901 " trimming leaves 11 characters, so the
        // request is sent.
        if (getPhoneNum.length() != 11) {
            CustomToast.showToast(RegisterActivity.this, getString(R.string.enter_correct_phone), Toast.LENGTH_SHORT);
        } else {
            RequestParams params = getRegisterParams(getPhoneNum);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/api/index.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Log.e("onSuccess: ", "11");
                    String backJson = responseInfo.result;
                    Log.e("yanzheng: ", backJson);

                    JSONObject jsonObject = null;
                    String res = "";
                    try {
                        jsonObject = new JSONObject(backJson);
                        res = jsonObject.getString("res");
                        // Reading msg here throws JSONException when the key is missing, so
                        // control reaches the catch before the button or toast changes.
                        jsonObject.getString("msg");
                        if (res.equals("1001")) {
                            mVerify.setEnabled(false);

                            CustomToast.showToast(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);

                            // Counts i from 40 down to 0 inclusive, so it posts 41 messages one
                            // second apart; the last one, with arg1 0, comes about 40 seconds
                            // after the first.
                            new Thread() {
                                @Override
                                public void run() {
                                    for (int i = 40; i >= 0; i--) {
                                        Message message = handler.obtainMessage();
                                        message.arg1 = i;
                                        message.sendToTarget();
                                        try {
                                            sleep(1 * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }.start();
                        } else {
                            CustomToast.showToast(RegisterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            mVerify.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // The button was never disabled on this path, so the user can retry at once.
                    CustomToast.showToast(RegisterActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }
            });
        }

    }


    /**
     * Puts the method name "message1", a value from Tools.backRadom, the phone and type "2" into
     * the map, then returns whatever SignUtil.setParam builds from it.
     */
    private RequestParams getRegisterParams(String getPhoneNum) {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "message1");
        hp.put("rndstring", radom);
        hp.put("phone", getPhoneNum);
        hp.put("type", "2");

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * On success it loads groups and conversations, saves userName under "username" in the
     * "userinfo" preferences with commit, and signals LOGIN_SUCCESS; on error it forwards the code
     * and message as LOGIN_FAILED.
     */
    private void huanxinLogin(final String userName, String pwd) {
        EMClient.getInstance();
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                SharedPreferences sp = getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                sp.edit().putString("username", userName).commit();
                mHandler.sendEmptyMessage(LOGIN_SUCCESS);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Message msg = mHandler.obtainMessage();
                msg.obj = message;
                msg.arg1 = code;
                msg.what = LOGIN_FAILED;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Assigned when the activity instance is constructed, so it already exists when an EMClient
     * callback posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only LOGIN_FAILED is matched; LOGIN_SUCCESS and any other what value fall to
            // default.
            switch (msg.what) {
                case LOGIN_FAILED:
                    int arg1 = msg.arg1;
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; returning false for every key reports each one, back included,
        // as not handled by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
