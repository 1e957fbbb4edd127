/*
 * Second guide screen. It takes the nickname and gender passed in the intent, lets the user pick a
 * diabetes type from the fixed bing list in a PickerView, and posts them to the app's API with
 * method save_patient. Confirm calls senInfo, which builds its parameters in setSavePatient. When
 * the reply's res is "1001", senInfo shows the reply's msg and opens MainActivity. yindao_jump
 * opens MainActivity without saving. On start, getType also posts get_diabetes_type and fills data
 * with "id.name" strings from the reply.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.elsaria.diabetic.yuntangyi.activity.main.MainActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.PickerView;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YindaoTwoActivity extends BaseActivity {
	
	@InjectView(R.id.diabetes)
	PickerView diabetes;
	@InjectView(R.id.yindao02_queren)
	Button yindao02_queren;
	/**
	 * Not injected. initWindow finds this view itself, and only below API 19.
	 */
	LinearLayout yindao_all;
	@InjectView(R.id.yindao_jump)
	TextView yindao_jump;
	
	/*糖尿病类型*/
	String diabetesString = "继发性糖尿病";

	/**
	 * pickerData holds the picker entries copied from bing. data is rebuilt by getType's response
	 * handler.
	 */
	List<String> data, pickerData;
	
	String nick = "";
	int gender = 0;
	
	/*糖尿病种类*/
	String[] bing = { "1型糖尿病", "2型糖尿病", "妊娠糖尿病", "继发性糖尿病", "特殊类型糖尿病", "糖尿病前期", "预防糖尿病" };

	@Override
	protected int getLayoutViewId() {
		return R.layout.activity_yindao02;
	}

	/**
	 * initWindow runs before initView. getType only starts its request, and the reply arrives
	 * later through its callback.
	 */
	@Override
	protected void initAllView(Bundle savedInstanceState) {
		initWindow();
		initView();
		getType();
	}
	
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			yindao_all = (LinearLayout)findViewById(R.id.yindao_all);
			yindao_all.setVisibility(View.GONE);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	public void initView() {
		Intent intent = getIntent();
		// nick becomes null if the intent has no "name" extra, and gender falls back to 0.
		nick = intent.getStringExtra("name");
		gender = intent.getIntExtra("gender",0);
		Log.e("onClick: ",nick+gender+"接收");
		pickerData = new ArrayList<String>();
		// Copies bing in order, so picker entry i matches getId value i + 1.
		for (int i = 0; i < bing.length; i++) {

			pickerData.add(bing[i]);
		}
		diabetes.setData(pickerData);
		diabetes.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// diabetesString keeps its initial value, bing[3], until the picker reports a
				// selection. So confirming without a selection sends diabetes_type 4.
				diabetesString = text;
			}
		});

		yindao02_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				senInfo();
			}
		});
		
		// Leaves without calling senInfo, so nothing entered on the guide screens is posted.
		yindao_jump.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(YindaoTwoActivity.this, MainActivity.class));
				finish();
			}
		});
	}
	
	/**
	 * Searches bing linearly for an exact match. It returns the 1-based position, or -1 when the
	 * name is absent. For example, "2型糖尿病" is bing[1], giving 2.
	 */
	public int getId(String name){
		int id = -1;
		for (int i=0;i<bing.length;i++){
			if (name.equals(bing[i])){
				id = i + 1;
				break;
			}
		}
		return id;
	}
	
	/**
	 * Posts get_diabetes_type, and onFailure does nothing. A reply with res "1001" rebuilds data,
	 * so id 2 and name X become "2.X". Any other res shows internet_fall. Malformed JSON only
	 * prints a stack trace.
	 */
	public void getType(){
		RequestParams params = setGetDiabetesParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugar-helper.example/api/index.php", params, new RequestCallBack<String>() {
            //请求失败
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            //请求成功
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                String backJson = objectResponseInfo.result;
                Log.e("onSuccess: ", backJson);
                JSONObject j;
                try {
                    j = new JSONObject(backJson);
                    String res = j.getString("res");
                    // Compared as text. getString converts a numeric res in the JSON to its string
                    // form, so it still matches.
                    if (res.equals("1001")){
                    	JSONArray jsonArray = j.getJSONArray("diabetes_type");
                    	data = new ArrayList<String>();
                    	for (int i=0;i<jsonArray.length();i++){
                    		JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    		data.add(jsonObject.getString("id")+"."+jsonObject.getString("name"));
                    		Log.e("onSuccess: ", jsonObject.getString("id")+"."+jsonObject.getString("name"));
                    	}
                    }else{
                    	CustomToast.showToast(YindaoTwoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 获取糖尿病类型的请求参数
     */
    private RequestParams setGetDiabetesParams() {
        // Each call takes a fresh rndstring from Tools.backRadom and the ident_code from
        // Tools.backIsLoginIdentcode. SignUtil.setParam turns the map into the RequestParams that
        // are sent.
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_diabetes_type");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);
        return (params);
    }
    
    /**
     * onFailure shows internet_fall. A reply whose res is not "1001" leaves the user on this
     * screen with no message. msg is read before res is checked, so a reply without msg ends in
     * the catch even when res is "1001".
     */
    public void senInfo(){
    	RequestParams params = setSavePatient();
    	Log.e("onClick: ",nick+gender+"发送");
    	HttpUtils httpUtils = new HttpUtils();
    	httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.sugar-helper.example/api/index.php", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String arg1) {
				CustomToast.showToast(YindaoTwoActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String backJson = responseInfo.result;
				Log.e("onSuccess: ", backJson);
				JSONObject j;
				try{
					j = new JSONObject(backJson);
					String res = j.getString("res");
					String msg = j.getString("msg");
					if(res.equals("1001")){
						CustomToast.showToast(YindaoTwoActivity.this, msg, Toast.LENGTH_SHORT);
						startActivity(new Intent(YindaoTwoActivity.this, MainActivity.class));
						finish();
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * 个人信息上传的请求参数
     */
    private RequestParams setSavePatient() {
        // Only name, gender and diabetes_type carry values, and the other profile keys are sent as
        // empty strings. gender goes as text, so 1 becomes "1". diabetes_type is getId of the
        // picked name, so an unknown name sends "-1".
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "save_patient");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("name", nick);
        hp.put("gender", gender+"");
        hp.put("height", "");
        hp.put("weight", "");
        hp.put("birth", "");
        hp.put("activity", "");
        hp.put("diabetes_type", getId(diabetesString)+"");
        hp.put("diagnose_year", "");
        hp.put("treatment", "");
        hp.put("complication_id", "");
        RequestParams params = SignUtil.setParam(hp);
        return (params);
    }
}
