/*
 * Lets the user change the password through three password fields, each with an eye icon that
 * toggles whether its text is shown, and a save action in the title bar. initView reads ident_code
 * from preferences and wires the title buttons and icons. Saving runs updatePwd, which validates
 * the input locally, shows the denglvDonghua overlay and POSTs params from getUpdatePwdParams. A
 * "1001" reply shows the server message and closes the screen, any other reply shows it and stays,
 * and a network failure hides the overlay and shows an error. The three boolean flags each track
 * one field.
 */
package com.elsaria.diabetic.yuntangyi.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.elsaria.diabetic.yuntangyi.util.MD5Util;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.oldpwd)
    EditText oldpwd;
    @InjectView(R.id.newpwd)
    EditText newpwd;
    @InjectView(R.id.newpwd_again)
    EditText newpwd_again;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.showpassword1)
    ImageView showpassword1;
    @InjectView(R.id.showpassword2)
    ImageView showpassword2;
    @InjectView(R.id.showpassword3)
    ImageView showpassword3;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.denglvDonghua)
    RelativeLayout denglvDonghua;
    LinearLayout details_all;
    /**
     * Read from preferences in initView and sent by getUpdatePwdParams.
     */
    String ident_code;
    String phone;
    /**
     * Each flag is true while its field masks input; onClick flips the flag of the field whose
     * icon was tapped.
     */
    private boolean isHidden = true;
    private boolean isHiddenAgain = true;
    private boolean isHiddenOld = true;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_updatepwd;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        initView();
    }

    public void initView() {
        Tools.setTopTransparent(UpdatePwdActivity.this, R.id.upwd_all);//沉浸式状态栏
        // Both getString calls fall back to "" when the "ident_code" preferences hold no such key.
        SharedPreferences sharedPreferences = getSharedPreferences("ident_code", Context.MODE_PRIVATE);
        ident_code = sharedPreferences.getString("ident_code", "");
        phone = sharedPreferences.getString("phone", "");

        title_center.setText(getString(R.string.update_pwd));
        title_right.setText(getString(R.string.yty_preservation));
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePwd();
            }
        });

        // One listener, this activity's onClick, serves all three icons and tells them apart by
        // view id.
        showpassword1.setOnClickListener(this);
        showpassword2.setOnClickListener(this);
        showpassword3.setOnClickListener(this);
    }

    public void updatePwd() {
        View view = UpdatePwdActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        final String oldpassword = oldpwd.getText().toString().trim();
        final String password = newpwd.getText().toString().trim();
        String password_again = newpwd_again.getText().toString().trim();
        // Checks run in order and stop at the first failure: old length, new length, new equals
        // confirmation, new differs from old. For old "abc12" (5 characters) only the
        // pwd_lengh_error toast appears. For old, new and confirmation all "abc123", the first
        // three checks pass and pwd_such_as is shown. Lengths are measured after trim, so spaces
        // at either end do not count.
        if (oldpassword.length() < 6 || oldpassword.length() > 16) {
            CustomToast.showToast(UpdatePwdActivity.this, getString(R.string.pwd_lengh_error), Toast.LENGTH_SHORT);
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            CustomToast.showToast(UpdatePwdActivity.this, getString(R.string.pwd_lengh), Toast.LENGTH_SHORT);
            return;
        }
        if (!password.equals(password_again)) {
            CustomToast.showToast(UpdatePwdActivity.this, getString(R.string.pwd_no_as), Toast.LENGTH_SHORT);
        } else if (oldpassword.equals(password)) {
            CustomToast.showToast(UpdatePwdActivity.this, getString(R.string.pwd_such_as), Toast.LENGTH_SHORT);
        } else {
            // The overlay stays visible until the reply or failure callback hides it.
            denglvDonghua.setVisibility(View.VISIBLE);
            RequestParams params = getUpdatePwdParams(oldpassword, password);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/api/index.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String backJson = responseInfo.result;
                    Log.e("onSuccess: ", backJson);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(backJson);
                        String res = jsonObject.getString("res");
                        String msg = jsonObject.getString("msg");
                        denglvDonghua.setVisibility(View.GONE);
                        // Only "1001" closes the screen; any other res leaves the user on the form
                        // with the server's msg.
                        if (res.equals("1001")) {
                            CustomToast.showToast(UpdatePwdActivity.this, msg, Toast.LENGTH_SHORT);

                            finish();
                        } else {
                            CustomToast.showToast(UpdatePwdActivity.this, msg, Toast.LENGTH_SHORT);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    denglvDonghua.setVisibility(View.GONE);
                    // This call passes a string resource id, while the other toasts pass text
                    // already resolved with getString.
                    CustomToast.showToast(UpdatePwdActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Puts method "update_password", a value from Tools.backRadom, the stored ident_code and both
     * passwords, each run through MD5Util.getMD5String, into the map, then returns whatever
     * SignUtil.setParam builds from it; the typed text itself is never put in the map.
     */
    private RequestParams getUpdatePwdParams(String oldpassword, String password) {
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "update_password");
        hp.put("rndstring", radom);
        hp.put("ident_code", ident_code);
        hp.put("oldpassword", MD5Util.getMD5String(oldpassword));
        hp.put("newpassword", MD5Util.getMD5String(password));

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Every case takes the same steps for its own field: swap the transformation and icon,
        // flip the flag, request a redraw, then place the cursor at the end.
        Spannable spanText;
        switch (v.getId()) {
            case R.id.showpassword1:
                // While the flag is true the field switches to HideReturnsTransformationMethod,
                // which shows the characters, and the icon becomes unshowpwd; the next tap
                // reverses both.
                if (isHiddenOld) {
                    //设置EditText文本为可见的
                    oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showpassword1.setBackgroundResource(R.mipmap.unshowpwd);
                } else {
                    oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showpassword1.setBackgroundResource(R.mipmap.showpwd);
                }
                isHiddenOld = !isHiddenOld;
                // postInvalidate queues a redraw so the new masking appears.
                oldpwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = oldpwd.getText();
                // The instanceof check guards the cast; setSelection with a single position at the
                // text length leaves a collapsed cursor after the last character.
                if (charSequence instanceof Spannable) {
                    spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;

            case R.id.showpassword2:
                if (isHidden) {
                    //设置EditText文本为可见的
                    newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showpassword2.setBackgroundResource(R.mipmap.unshowpwd);
                } else {
                    newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showpassword2.setBackgroundResource(R.mipmap.showpwd);
                }
                isHidden = !isHidden;
                newpwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence2 = newpwd.getText();
                if (charSequence2 instanceof Spannable) {
                    spanText = (Spannable) charSequence2;
                    Selection.setSelection(spanText, charSequence2.length());
                }
                break;

            case R.id.showpassword3:
                if (isHiddenAgain) {
                    //设置EditText文本为可见的
                    newpwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showpassword3.setBackgroundResource(R.mipmap.unshowpwd);
                } else {
                    newpwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showpassword3.setBackgroundResource(R.mipmap.showpwd);
                }
                isHiddenAgain = !isHiddenAgain;
                newpwd_again.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence3 = newpwd_again.getText();
                if (charSequence3 instanceof Spannable) {
                    spanText = (Spannable) charSequence3;
                    Selection.setSelection(spanText, charSequence3.length());
                }
                break;
        }
    }
}
