/*
 * Listens for connection drops from the Hyphenate chat SDK and handles them on the given
 * activity's UI thread. A removed account only gets a toast, but a login on another device also
 * sends a signed logout request and opens LoginActivity. The logout request carries m, ident_code
 * and rndstring, plus a sign computed over those three values and a 10-digit timestamp. When the
 * server answers with res "1001", cleanShare wipes a fixed set of preference files and the message
 * database, then the activity's result is set to 998. LoginActivity is started as soon as the
 * request is queued, without waiting for that answer.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.NetUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.db.DBHelperForMessage;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * --连接状态监听
 *
 */
public class MyConnectionListener implements EMConnectionListener{
    /**
     * Used for UI-thread dispatch, toasts, starting LoginActivity, preference access and
     * setResult, including from the logout callback after the request returns.
     */
    Activity context;

    public MyConnectionListener(Activity context) {
        this.context = context;
    }

    @Override
    public void onConnected() {
    }

    /**
     * The body is posted to the activity's UI thread because it shows toasts and starts an
     * activity.
     */
    @Override
    public void onDisconnected(final int error) {
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 207: 帐号被移除, 206: 帐号在其他设备登录
                if(error == EMError.USER_REMOVED){
                    Toast.makeText(context,"帐号已经被移除", Toast.LENGTH_SHORT).show();
                }else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    Toast.makeText(context,"帐号在其他设备登录,被迫下线", Toast.LENGTH_SHORT).show();
                    loginOut();
                    context.startActivity(new Intent(context, LoginActivity.class).putExtra("status",""));
                } else {
                    if (NetUtils.hasNetwork(context)) {

                    }
                }
            }

        });
    }

    /**
     * 注销
     */
    public void loginOut(){
        // nextInt(999999) yields 0 to 999998, and that same number goes into both the query and
        // the signed map.
        int rndNum=new SecureRandom().nextInt(999999);
        final RequestParams params = new RequestParams();
        params.addQueryStringParameter("m","logout");
        params.addQueryStringParameter("ident_code",Tools.backIsLoginIdentcode(context));
        params.addQueryStringParameter("rndstring",rndNum+"");
        // hp repeats m, rndstring and ident_code exactly as sent, so the sign is computed over
        // just these three values plus the timestamp; any parameter added to params is left out of
        // the sign unless it is also added here.
        HashMap<String,String> hp=new HashMap<String,String>();
        hp.put("m","logout");
        hp.put("rndstring",rndNum+"");
        hp.put("ident_code",Tools.backIsLoginIdentcode(context));
        // Milliseconds are divided down to whole seconds, e.g. 1700000000123 becomes 1700000000,
        // and that one value is passed to getSign and also sent as timestamp.
        long times = Calendar.getInstance().getTimeInMillis() / 1000;
        String sign=SignUtil.getSign(hp,false,false,times+"");
        params.addQueryStringParameter("sign",sign);
        //时间戳，unix时间戳（10位）
        params.addQueryStringParameter("timestamp",times+"");
        final HttpUtils http = new HttpUtils();
        // The method is POST, but every value travels as a query-string parameter.
        http.send(HttpRequest.HttpMethod.POST,"https://app.health-api.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: ", backJson);
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String res = jsonObject.getString("res");
                    // The value is discarded, yet a missing "msg" still throws JSONException and
                    // skips the clearing below, as a missing "res" does.
                    jsonObject.getString("msg");
                    // Only "1001" clears local data; any other code leaves stored login data in
                    // place.
                    if(res.equals("1001")){
                        cleanShare();
                        Intent mIntent = new Intent();
                        // An empty intent with code 998 is what a caller that started this
                        // activity for a result receives when it finishes.
                        context.setResult(998, mIntent);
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
     * 清除偏好设置
     */
    public void cleanShare(){
        // Each block empties one named preference file with commit(), which writes before
        // returning, so the file is already empty when the next block runs.
        SharedPreferences sharedPreferences=context.getSharedPreferences("ident_code",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("personImg",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("foodList",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("food",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("insulin",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("lastBlood",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("medicine",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("info_update",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("personImg",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("chatInfo",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("QRresult",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("food",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();

        sharedPreferences=context.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        editor.clear();
        editor.commit();
        // The message database is deleted after all preference files, and its result is only
        // logged; Tools.clearShare runs whether or not the deletion succeeded.
        DBHelperForMessage dbHelperForMessage=new DBHelperForMessage(context);
        boolean isClean=dbHelperForMessage.deleteDatabase(context);
        Log.e("cleanShare: ",isClean+"");
        Tools.clearShare(context);
    }

}
