/*
 * Records one oral-medication entry, either a new one or an edit of an existing one, and saves it
 * to the server. initView reads the intent's "status" and fills the form: the current time when
 * adding, or extras plus a server lookup when editing. The category tabs, the medicine popup and
 * the time popup all write into shared fields (TYPE, medicineId, mtype, m); the popups report back
 * through itemclick, which reads the choice from SharedPreferences. sendMedicine then checks those
 * fields and posts them as a signed request. Each server call pairs its query parameters with a
 * HashMap of the same values, which SignUtil turns into a sign.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.adapter.RecyclerAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.db.FoodDBManager;
import com.elsaria.diabetic.yuntangyi.model.AddMedicineModel;
import com.elsaria.diabetic.yuntangyi.model.OralmedicineModel;
import com.elsaria.diabetic.yuntangyi.model.OralmicinesModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.MedicinePopupWindow2;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口服药
 */
public class OralmedicineActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.title_left)
	ImageView backImg;
	@InjectView(R.id.title_center)
	TextView centerTitle;
	@InjectView(R.id.title_right)
	TextView rightTitle;
	@InjectView(R.id.oral_jiangtang)
	TextView oral_jiangtang;
	@InjectView(R.id.oral_jiangya)
	TextView oral_jiangya;
	@InjectView(R.id.oral_jiangzhi)
	TextView oral_jiangzhi;
	/**
	 * Name labels of the extra medicine rows; itemclick writes into the one that matches the
	 * current value of m.
	 */
	TextView add_Medicine1, add_Medicine2, add_Medicine3, add_Medicine4, add_Medicine5, add_Medicine6, add_Medicine0;

	LinearLayout details_all;


	LinearLayout ll_add_view;

	@InjectView(R.id.oral_time)
	TextView oral_time;
	@InjectView(R.id.add_iv)
	ImageView mAddImage;

	@InjectView(R.id.addMedicine)
	TextView addMedicine;
	@InjectView(R.id.medicine_danwei)
	TextView medicine_danwei;
	@InjectView(R.id.oral_medicine)
	LinearLayout oral_medicine;
	@InjectView(R.id.medicine_num)
	EditText medicine_num;
	@InjectView(R.id.medicine_beizhu)
	EditText medicine_beizhu;
	@InjectView(R.id.lay_oral_time)
	LinearLayout lay_oral_time;
	MedicinePopupWindow2 medicinePopupWindow;
	TimePopupWindow timePopupWindow;
	/**
	 * Row cursor for itemclick: -1 sends a picked name to the main addMedicine label; 0 to 6 pick
	 * an add_Medicine label and then step up by one; 7 falls back to the main label.
	 */
	int m = -1;
	/**
	 * Selected category tab; setCheck reacts only to 8, 17 or 27, and getOralMedicine may replace
	 * it with the type column from the local medicine table.
	 */
	int TYPE = 8;
	/**
	 * Id of the chosen medicine; empty means none is chosen, which blocks saving and opens the
	 * popup with no preselection.
	 */
	String medicineId = "";
	/**
	 * Taken from the intent: "add" starts a new record, and any other value edits the record OMId.
	 */
	String status = "add";
	/**
	 * Server id of the record being edited; it stays empty in add mode but is still sent as "id".
	 */
	String OMId = "";
	/**
	 * Type string stored by the medicine popup and sent as "mtype"; it stays empty until a
	 * medicine is picked in this session.
	 */
	String mtype = "";
	private LayoutInflater mInflater;
	/**
	 * Medicine list from getMedicationList; it is null until that response arrives and is handed
	 * to each popup as built.
	 */
	List<OralmicinesModel.InfoBean> infoBeen;
	EditText mAddMedicine0;
	AddMedicineModel model0;
	@InjectView(R.id.ll_add_view)
	LinearLayout mAddView;
	private FamiliarRecyclerView mRecyclerView;

	RecyclerAdapter adapter;

	ArrayList<AddMedicineModel> mDatas = new ArrayList<>();

	/**
	 * Local food.db opened in initView; getMedicineType queries its dt_medication table.
	 */
	private SQLiteDatabase database;

	@Override
	protected int getLayoutViewId() {
		return R.layout.activity_oralmedicine;
	}

	@Override
	protected void initAllView(Bundle savedInstanceState) {
		Tools.setTopTransparent(this, R.id.om_all);
		initView();
	}

	public void initView() {
		mInflater = LayoutInflater.from(this);
		// The database file must already exist under FoodDBManager.DB_PATH, or getMedicineType has
		// no table to query.
		database = SQLiteDatabase.openOrCreateDatabase(FoodDBManager.DB_PATH + "/food.db", null);
		medicine_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// at most two integer digits or one decimal place, no leading zeros
		medicine_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


					// With a dot, anything after one decimal digit is cut: "12.34" has its dot at
					// 2 and 5-1-2=2>1, so it becomes subSequence(0,4) = "12.3". The setText fires
					// this watcher again, but the shorter text passes the checks, so it stops
					// there.
					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > 1) {
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 2);
							medicine_num.setText(s);
							medicine_num.setSelection(s.length());
						}
					} else {
						// Without a dot, only two digits are kept: "123" becomes "12". Because s
						// is reassigned, the checks below see the cut value.
						if (s.length() > 2) {
							s = s.toString().substring(0, 2);
							medicine_num.setText(s);
							medicine_num.setSelection(2);
						}


				}

				// A lone "." becomes "0.", with the cursor after both characters.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					medicine_num.setText(s);
					medicine_num.setSelection(2);
				}
				// A leading zero followed by anything other than a dot is reduced to "0" ("05"
				// becomes "0"), while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						medicine_num.setText(s.subSequence(0, 1));
						medicine_num.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rightTitle.setText(getString(R.string.yty_preservation));

		Intent intent = getIntent();
		// The "status" extra is required: without it getStringExtra gives null and equals throws.
		status = intent.getStringExtra("status");
		if (status.equals("add")) {
			centerTitle.setText(getString(R.string.yty_oral_medicine));
			// In add mode the time starts as now, in the same "yyyy-MM-dd HH:mm" form that is
			// later sent as "addtime".
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String time = formatter.format(curDate);
			oral_time.setText(time);
		} else {
			// In edit mode the time, record id, medicine id and dose come from extras. The note
			// and category tab come later, when the asynchronous getOralMedicine reply arrives.
			centerTitle.setText(getString(R.string.yty_update_oral_medicine));
			String upTime = intent.getStringExtra("medicineTime");
			OMId = intent.getStringExtra("medicineId");
			oral_time.setText(upTime);
			getOralMedicine();
			Log.e("MedicinePopupWindowaaa ", intent.getStringExtra("insulin_id"));
			medicineId = intent.getStringExtra("insulin_id");
			medicine_num.setText(intent.getStringExtra("num"));
			// The name shown prefers the "medication2" extra and falls back to "medication1".
			if (intent.getStringExtra("medication2") != null) {
				addMedicine.setText(intent.getStringExtra("medication2"));
			} else {
				addMedicine.setText(intent.getStringExtra("medication1"));
			}
		}
		backImg.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
		lay_oral_time.setOnClickListener(this);
		oral_jiangzhi.setOnClickListener(this);
		oral_jiangya.setOnClickListener(this);
		oral_jiangtang.setOnClickListener(this);
		oral_medicine.setOnClickListener(this);
		mAddImage.setOnClickListener(this);

		// Both lists are requested on every open; the popup can show medicines only after
		// getMedicationList has filled infoBeen.
		getMedicationList();
		getOralmedicines();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				break;
			// The save button hides the keyboard and sends only when Tools.backIsLogin returns
			// true.
			case R.id.title_right:
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (Tools.backIsLogin(this)) {
					sendMedicine();
				}
				break;

			// Switching category clears the chosen medicine, id and dose, so a medicine from the
			// old tab cannot be saved under the new one. setCheck then highlights the new tab and
			// disables it.
			case R.id.oral_jiangzhi:
				addMedicine.setText("");
				medicine_num.setText("");
				medicineId = "";
				InputMethodManager inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				TYPE = 27;
				setCheck(TYPE);
				break;
			case R.id.oral_jiangya:
				addMedicine.setText("");
				medicine_num.setText("");
				medicineId = "";
				InputMethodManager inputMethodManager3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager3.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				TYPE = 17;
				setCheck(TYPE);
				break;
			case R.id.oral_jiangtang:
				addMedicine.setText("");
				medicine_num.setText("");
				medicineId = "";
				InputMethodManager inputMethodManager4 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager4.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				TYPE = 8;
				setCheck(TYPE);

				break;
			// The main row and any added row (add_oral_medicine) open the same popup; a non-empty
			// medicineId is passed so the popup can preselect it.
			case R.id.oral_medicine:
			case R.id.add_oral_medicine:

				InputMethodManager inputMethodManager5 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager5.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


				if (medicineId.equals("")) {
					medicinePopupWindow = new MedicinePopupWindow2(this, "", infoBeen, itemclick, 0);
				} else {
					Log.e("onClick: ", medicineId);
					medicinePopupWindow = new MedicinePopupWindow2(this, medicineId, infoBeen, itemclick, 0);
				}
				medicinePopupWindow.showAtLocation(findViewById(R.id.om_all), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.lay_oral_time:
				InputMethodManager inputMethodManager6 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager6.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The time popup starts from the shown time; its result comes back through
				// itemclick's time_ok case.
				timePopupWindow = new TimePopupWindow(this, oral_time.getText().toString(), itemclick);
				timePopupWindow.showAtLocation(findViewById(R.id.om_all), Gravity.BOTTOM, 0, 0);
				break;
			// Inflates one more medicine row, routes its name area to this listener, and resets m
			// to 0 so the next popup choice goes to this row's label and builds model0.
			case R.id.add_iv:

				View view = mInflater.inflate(R.layout.oralmedicine_add_view, null);
				LinearLayout mAddName = (LinearLayout) view.findViewById(R.id.add_oral_medicine);
				mAddName.setOnClickListener(this);
				mAddMedicine0 = (EditText) view.findViewById(R.id.add_medicine_num);
				m = 0;
				add_Medicine0 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine1 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine2 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine3 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine4 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine5 = (TextView) view.findViewById(R.id.add_Medicine);
				add_Medicine6 = (TextView) view.findViewById(R.id.add_Medicine);
				if (m == 7) {
					Toast.makeText(this, "最多添加七种药！", Toast.LENGTH_SHORT).show();
				} else {
					mAddView.addView(view);
				}
				break;
		}

	}

	/**
	 * 发送
	 */
	public void sendMedicine() {
		// peekDecorView returns null if the window has no decor yet, so the keyboard is hidden
		// only when a view exists.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		final String medicineNum = medicine_num.getText().toString();
			// Only emptiness is checked here, medicine first and then dose; the dose format is
			// already limited by the watcher in initView.
			if (medicineId.equals("")) {
				CustomToast.showToast(this, "还木有选择口服药", Toast.LENGTH_SHORT);
			} else if (medicineNum.equals("")) {
				CustomToast.showToast(this, "弱弱问一下,你要吃多少呀", Toast.LENGTH_SHORT);
			} else {


				// Save stays disabled until the reply comes, so repeated taps cannot post twice;
				// both callbacks turn it back on.
				rightTitle.setEnabled(false);
				RequestParams params = new RequestParams();
				String radom = Tools.backRadom();
				params.addQueryStringParameter("m", "add_medication");
				params.addQueryStringParameter("rndstring", radom);
				params.addQueryStringParameter("ident_code", Tools.backIsLoginIdentcode(this));
				params.addQueryStringParameter("medication_id", medicineId);
				params.addQueryStringParameter("num", medicineNum);
				params.addQueryStringParameter("addtime", oral_time.getText().toString());
				params.addQueryStringParameter("note", medicine_beizhu.getText().toString());
				params.addQueryStringParameter("id", OMId);
				params.addQueryStringParameter("mtype", mtype);

				// hp repeats the query parameters (except sign and timestamp) because the sign is
				// computed only from hp. Any parameter added to the request must be added here
				// too.
				HashMap<String, String> hp = new HashMap<>();
				hp.put("m", "add_medication");
				hp.put("rndstring", radom);
				hp.put("ident_code", Tools.backIsLoginIdentcode(this));
				hp.put("medication_id", medicineId);
				hp.put("num", medicineNum);
				hp.put("addtime", oral_time.getText().toString());
				hp.put("note", medicine_beizhu.getText().toString());
				hp.put("id", OMId);
				hp.put("mtype", mtype);
				// Timestamp in whole seconds: for example, 1500 ms gives 1. The same value is
				// passed to SignUtil and sent as "timestamp".
				long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
				String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");

				params.addQueryStringParameter("sign", sign);
				params.addQueryStringParameter("timestamp", timeInMillis + "");

				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								rightTitle.setEnabled(true);
								String backJson = responseInfo.result;
								Log.e("onSuccess: ", backJson);
								try {
									JSONObject js = new JSONObject(backJson);
									String res = js.getString("res");
									String msg = js.getString("msg");
									// "1001" shows the message and closes the screen, and "1002"
									// opens LoginActivity over this one. Any other code only shows
									// msg. A reply without "res" or "msg" throws JSONException,
									// which is only printed.
									if (res.equals("1001")) {
										CustomToast.showToast(OralmedicineActivity.this, msg, Toast.LENGTH_SHORT);
										finish();
									} else if (res.equals("1002")) {
										CustomToast.showToast(OralmedicineActivity.this, "登录失效啦", Toast.LENGTH_SHORT);
										startActivity(new Intent(OralmedicineActivity.this, LoginActivity.class));
									} else {

										CustomToast.showToast(OralmedicineActivity.this, msg, Toast.LENGTH_SHORT);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// On a network failure only the save button comes back; no message
								// is shown.
								rightTitle.setEnabled(true);
							}
						});
			}
	}

	/**
	 * 获取口服药记录详情
	 */
	public void getOralMedicine() {
		// Fetches one "medication" record by OMId with the same signing steps, but without
		// ident_code.
		RequestParams params = new RequestParams();
		String radom = Tools.backRadom();
		params.addQueryStringParameter("m", "get_one_data");
		params.addQueryStringParameter("rndstring", radom);
		params.addQueryStringParameter("type", "medication");
		params.addQueryStringParameter("id", OMId);
		HashMap<String, String> hp = new HashMap<>();
		hp.put("m", "get_one_data");
		hp.put("rndstring", radom);
		hp.put("type", "medication");
		hp.put("id", OMId);
		long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
		String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");

		params.addQueryStringParameter("sign", sign);
		params.addQueryStringParameter("timestamp", timeInMillis + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String backJson = responseInfo.result;
						Log.e("yanzheng: ", backJson);
						Gson gson = new Gson();
						OralmedicineModel oralmedicineModel = gson.fromJson(backJson, OralmedicineModel.class);
						String res = oralmedicineModel.getRes();
						// On "1001" only the note and category tab are filled; the medicine name,
						// id and dose were already set from the intent.
						if (res.equals("1001")) {
							if (oralmedicineModel.getList() != null) {
								medicine_beizhu.setText(oralmedicineModel.getList().getNote());
								String meType = getMedicineType(oralmedicineModel.getList().getMedication_id());
								// 本地药品表里没有的药 (自己输入的, 或几种药的记录): 留在当前的分类
								if (!meType.equals("")) {
									// The local type column is parsed as an int; setCheck ignores
									// any value other than 8, 17 or 27, which leaves the tabs as
									// they were.
									TYPE = Integer.parseInt(meType);
									setCheck(TYPE);
								}


							}

						} else {
							CustomToast.showToast(OralmedicineActivity.this, oralmedicineModel.getMsg(), Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 没取到这条记录: 不留在缺备注的页面上 (保存会清掉备注)
						CustomToast.showToast(OralmedicineActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
						finish();
					}
				});
	}

	/**
	 * 获取 type
	 */
	private String getMedicineType(String medicationId) {
		// Returns "" when no row has this id; if several rows match, the loop keeps the type of
		// the last one.
		String type = "";
		Cursor cur = database.rawQuery(
				"SELECT * FROM dt_medication where id = ?   ",
				new String[]{String.valueOf(medicationId)});
		// 把游标移动到第一个元素，如果有元素返回true
		if (cur != null && cur.moveToFirst()) {
			// 对cursor 进行遍历

			do {
				type = cur.getString(cur.getColumnIndex("type"));
			} while (cur.moveToNext());

		}
		// The cursor is closed on every path, including when there are no rows.
		cur.close();
		return type;
	}

	/**
	 * 选中 tab
	 *
	 * @param typeId
	 */
	public void setCheck(int typeId) {
		// Each case gives one tab the check drawable and white text and resets the other two. It
		// also disables the chosen tab so tapping it again does not clear the form.
		switch (typeId) {
			case 8:
				oral_jiangtang.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang_check));
				oral_jiangya.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangtang.setTextColor(getResources().getColor(R.color.white1));
				oral_jiangya.setTextColor(getResources().getColor(R.color.black));
				oral_jiangzhi.setTextColor(getResources().getColor(R.color.black));
				oral_jiangtang.setEnabled(false);
				oral_jiangya.setEnabled(true);
				oral_jiangzhi.setEnabled(true);
				break;
			case 17:
				oral_jiangtang.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangya.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang_check));
				oral_jiangzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangtang.setTextColor(getResources().getColor(R.color.black));
				oral_jiangya.setTextColor(getResources().getColor(R.color.white1));
				oral_jiangzhi.setTextColor(getResources().getColor(R.color.black));
				oral_jiangtang.setEnabled(true);
				oral_jiangya.setEnabled(false);
				oral_jiangzhi.setEnabled(true);
				break;
			case 27:
				oral_jiangtang.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangya.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang));
				oral_jiangzhi.setBackgroundDrawable(getResources().getDrawable(R.drawable.youhuakuang_check));
				oral_jiangtang.setTextColor(getResources().getColor(R.color.black));
				oral_jiangya.setTextColor(getResources().getColor(R.color.black));
				oral_jiangzhi.setTextColor(getResources().getColor(R.color.white1));
				oral_jiangtang.setEnabled(true);
				oral_jiangya.setEnabled(true);
				oral_jiangzhi.setEnabled(false);
				break;
		}
	}

	/**
	 * Shared by both popups, which hand over their result through SharedPreferences: "medicine"
	 * holds name2, id and type, and "insulin" holds time.
	 */
	public View.OnClickListener itemclick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.medicine_ok:
					SharedPreferences sharedPreferences = getSharedPreferences("medicine", MODE_PRIVATE);
					String name2 = sharedPreferences.getString("name2", "");
					medicineId = sharedPreferences.getString("id", "");
					// Example: after one add_iv tap m is 0, so the first pick fills add_Medicine0,
					// builds model0 and sets m to 1. The next pick goes to add_Medicine1 and sets
					// m to 2. With m at -1, no row was ever added, so the pick goes to the main
					// label.
					if (m == 0) {
						m = 1;
						add_Medicine0.setText(name2);
						model0 = new AddMedicineModel();
						model0.setId(medicineId);
						model0.setName(name2);
					} else if (m == 1) {
						m = 2;
						add_Medicine1.setText(name2);
					} else if (m == 2) {
						m = 3;
						add_Medicine2.setText(name2);
					} else if (m == 3) {
						m = 4;
						add_Medicine3.setText(name2);
					} else if (m == 4) {
						m = 5;
						add_Medicine4.setText(name2);
					} else if (m == 5) {
						m = 6;
						add_Medicine5.setText(name2);
					} else if (m == 6) {
						m = 7;
						add_Medicine6.setText(name2);
					} else {
						addMedicine.setText(name2);
					}
					medicine_danwei.setText("片/天");
					// mtype and medicineId are read after the label update, so the save uses the
					// latest pick whichever label got it.
					mtype = sharedPreferences.getString("type", "");
					medicineId = sharedPreferences.getString("id", "");
					Log.e("MedicinePopupWindowaaa ", medicineId);
					medicine_danwei.setText("片");
					// Focus moves to the dose field and the keyboard is toggled, so the dose can
					// be typed right after picking.
					medicine_num.setFocusable(true);
					medicine_num.setFocusableInTouchMode(true);
					medicine_num.requestFocus();
					medicine_num.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					medicinePopupWindow.dismiss();
					break;
				case R.id.time_ok:
					SharedPreferences sharedPreferences2 = getSharedPreferences("insulin", MODE_PRIVATE);
					// The time popup stores the time without a year, so the current year is added
					// in front to rebuild the "yyyy-MM-dd HH:mm" form.
					oral_time.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" + sharedPreferences2.getString("time", ""));
					timePopupWindow.dismiss();
			}
		}


	};

	/**
	 * 获取口服药物列表
	 */
	public void getMedicationList() {
		// Requests the medicine list with is_insulin "0" and the login ident_code, signed the same
		// way as the other requests.
		RequestParams params = new RequestParams();
		String radom = Tools.backRadom();
		params.addQueryStringParameter("m", "medication_list");
		params.addQueryStringParameter("rndstring", radom);
		params.addQueryStringParameter("is_insulin", "0");
		params.addQueryStringParameter("ident_code", Tools.backIsLoginIdentcode(this));
		HashMap<String, String> hp = new HashMap<>();
		hp.put("m", "medication_list");
		hp.put("rndstring", radom);
		hp.put("is_insulin", "0");
		hp.put("ident_code", Tools.backIsLoginIdentcode(this));
		long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
		String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");
		params.addQueryStringParameter("sign", sign);
		params.addQueryStringParameter("timestamp", timeInMillis + "");
		Log.e("getMedicationList: ", "m" + "medication_list" + "rndstring" + radom
				+ "is_insulin" + "1"
				+ "sign" + sign + "timestamp" + timeInMillis);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String backJson = responseInfo.result;
						Log.e("onSuccess:口服药 ", backJson);
						Gson gson = new Gson();
						OralmicinesModel medicinesModel = gson.fromJson(backJson, OralmicinesModel.class);
						// On failure infoBeen keeps its previous value, which is null on a first
						// load.
						infoBeen = medicinesModel.getInfo();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Sends a signed "hypoglycemic_list" request with the login ident_code; its reply is logged
	 * when it arrives.
	 */
	private void getOralmedicines() {
		RequestParams params = new RequestParams();

		String radom = Tools.backRadom();
		params.addQueryStringParameter("m", "hypoglycemic_list");
		params.addQueryStringParameter("rndstring", radom);
		params.addQueryStringParameter("ident_code", Tools.backIsLoginIdentcode(this));
		//组装

		HashMap<String, String> hp = new HashMap<>();
		hp.put("m", "hypoglycemic_list");
		hp.put("rndstring", radom);
		hp.put("ident_code", Tools.backIsLoginIdentcode(this));
		//成加密串
		long timeInMillis = Calendar.getInstance().getTimeInMillis() / 1000;
		// The sign covers m, rndstring and ident_code plus the seconds timestamp, which is then
		// sent as "timestamp".
		String sign = SignUtil.getSign(hp, false, false, timeInMillis + "");

		params.addQueryStringParameter("sign", sign);
		params.addQueryStringParameter("timestamp", timeInMillis + "");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String backJson = responseInfo.result;

						Log.e("onSuccess:口服药s ", backJson);
						Gson gson = new Gson();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
}
