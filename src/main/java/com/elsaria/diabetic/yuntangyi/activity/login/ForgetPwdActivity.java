/*
 * Reuses the login layout as a screen that requests a verification code for a phone number.
 * initAllView wires the widgets through initView, then creates the Handler that turns countdown
 * messages into button text. Tapping the code button runs getYanzhengma, which checks for an
 * 11-character number, shows the loading overlay and posts a signed request built by
 * getVerfyCodeParams. A result of "1001" starts a background thread that feeds the Handler a
 * countdown from 40 to 0, one message per second; any other result, or a network failure, hides
 * the overlay and shows a message.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // The Handler created next writes to mVerify, which initView assigns; countdown messages
        // only arrive after a request succeeds, by which time both exist.
        initView();
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // arg1 holds the seconds left. A nonzero value, e.g. 12, shows yty_also + 12 +
                // yty_recapture; zero restores the original label and re-enables the button.
                if(msg.arg1!=0){
                    mVerify.setText(""+getString(R.string.yty_also)+msg.arg1+getString(R.string.yty_recapture));
                }else{
                    mVerify.setText(""+getString(R.string.get_verification_code));
                    mVerify.setEnabled(true);
                }
            }
        };
    }

    View login_view;
    ImageView wangji_btn;
    @InjectView(R.id.tvLoginOrRegister)
    TextView mLoginOrRegister;
    @InjectView(R.id.etPhoneNum)
    EditText mPhoneNum;
    EditText rdVerify;
    Button mVerify;
    private boolean isHidden = true;
    private boolean isHiddenAgain = true;

    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    LinearLayout mllRadio;
    public void initView() {
        mVerify = (Button) findViewById(R.id.tvVerify);
        rdVerify= (EditText) findViewById(R.id.rdVerify);
        wangji_btn = (ImageView) findViewById(R.id.wangji_btn);
        mllRadio = (LinearLayout) findViewById(R.id.llRadio);
        wangji_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the phone and code fields get a numeric keyboard.
        mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        rdVerify.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The radio row that the shared layout contains is hidden on this screen.
        mllRadio.setVisibility(View.GONE);

        // Relabels the shared action text with the back_pwd string for this screen.
        mLoginOrRegister.setText(getString(R.string.back_pwd));

        mVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getYanzhengma();
            }
        });
        mLoginOrRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    public void getYanzhengma() {
        // peekDecorView can return null before the window has a view, so the keyboard is hidden
        // only when one exists.
        View view=getWindow().peekDecorView();
        if(view!=null){
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
        String phoneNum = mPhoneNum.getText().toString().trim();
        // Only a trimmed length of exactly 11 passes; for example, 10 characters shows a toast and
        // no request is sent. The characters themselves are not checked here.
        if (phoneNum.length() != 11) {
            CustomToast.showToast(this, getString(R.string.enter_correct_phone), Toast.LENGTH_SHORT);
            return;
        }
        // The overlay stays visible until a callback below hides it.
        denglvDonghua.setVisibility(View.VISIBLE);

        Random random = new Random();
        int n = random.nextInt(999999);
        RequestParams params = getVerfyCodeParams(phoneNum);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.backend.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String res = jsonObject.getString("res");
                    String msg = jsonObject.getString("msg");

                    // Only the string "1001" counts as success; every other res value takes the
                    // else branch.
                    if (res.equals("1001")) {
                        denglvDonghua.setVisibility(View.GONE);
                        CustomToast.showToast(ForgetPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                        new Thread(){
                            @Override
                            public void run() {
                                // Sends 41 messages, 40 down to 0, one second apart; the final 0
                                // restores the button. Going through handler keeps the text
                                // updates on the main thread, where initAllView created it.
                                for (int i=40;i>=0;i--){
                                    Message message = handler.obtainMessage();
                                    message.arg1=i;
                                    message.sendToTarget();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();

                    } else {
                        denglvDonghua.setVisibility(View.GONE);
                        CustomToast.showToast(ForgetPwdActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                        mVerify.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                 // A network failure hides the overlay and shows the internet_fall string.
                 denglvDonghua.setVisibility(View.GONE);
                 CustomToast.showToast(ForgetPwdActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the map: method message1, a random rndstring from 0 to 999998 (nextInt excludes
     * 999999), the phone and type 4. SignUtil.setParam turns the map into the request parameters.
     */
    private RequestParams getVerfyCodeParams(String phoneNum) {
        HashMap<String, String> map = new HashMap<>();
        Random random = new Random();
        int n = random.nextInt(999999);
        map.put("m", "message1");

        map.put("rndstring", "" + n);
        map.put("phone", phoneNum);

        map.put("type", "4");
        RequestParams params = SignUtil.setParam(map);
        return params;
    }
    /**
     * Assigned in initAllView; the countdown thread relies on that having run.
     */
    private Handler handler;


}
