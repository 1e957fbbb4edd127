/*
 * Screen for recording a low-blood-sugar episode. On start it posts a request for the symptom list
 * and shows the items as checkable rows, with a footer that holds a note field and a time row.
 * Tapping save asks for confirmation in a prompt popup, and confirming posts the chosen ids, the
 * time and the note. The rows and the submit step share mDatas: row taps set each item's flag, and
 * sendLowBlood reads the flags. The list request starts before initView runs, yet its callback
 * uses mRecyclerView and mAdapter, which initView assigns.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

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
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.LowBloodModel;
import com.elsaria.diabetic.yuntangyi.popupwindow.PromptPopupWindow;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.TimePicker.Utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入低血糖
 */
public class InputLowbloodsugarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound by annotation, then assigned again by findViewById in initView.
     */
    @InjectView(R.id.mRecyclerView)
    FamiliarRecyclerView mRecyclerView;
    /**
     * Starts as an empty list in initView and is replaced by the server list when loading
     * succeeds; each item's flag marks whether that symptom is selected.
     */
    ArrayList<LowBloodModel.ListBean> mDatas;
    LayoutInflater mInflater;
    MyAdapter mAdapter;
    TextView centerTitle;
    ImageView backImg;
    EditText medicine_beizhu;
    LinearLayout lay_time;
    TextView mAddTime;
    TextView rightTitle;
    /**
     * Reused for each submit and cleared at the start of sendLowBlood.
     */
    StringBuffer addStr = new StringBuffer();
    /**
     * Value sent as addtime; it comes from DateUtil.getNewTime in initView and is replaced when a
     * time is confirmed in the time popup.
     */
    String addtime = "";
    String id = "";
    /**
     * Created again on every tap of the time row; itemclick dismisses it on time_ok.
     */
    TimePopupWindow timePopupWindow;
    PromptPopupWindow promptPopupWindow;
    LowBloodModel lowBloodModel;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_input_lowbloodsugar;
    }

    /**
     * The list request is fired first, then the views are looked up and the listeners attached.
     */
    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.ll_all);
        getLowBloodList();
        initView();
        recyclerClick();
        topClick();
    }

    /**
     * Back simply closes the screen; save shows the confirmation popup only when Tools.backIsLogin
     * returns true.
     */
    private void topClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView can return null, so the keyboard is hidden only when a decor view
                // exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                //判断是否登录验证身份一致性
                if (Tools.backIsLogin(InputLowbloodsugarActivity.this)) {

                    // Both popups share itemclick, which tells their buttons apart by view id.
                    promptPopupWindow = new PromptPopupWindow(InputLowbloodsugarActivity.this, itemclick);
                    // 显示窗口
                    promptPopupWindow.showAtLocation(findViewById(R.id.ll_all),
                            Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Item clicks only log, and the long-click handler returns false so the press is not consumed;
     * selection itself is handled by the row listeners in MyAdapter.
     */
    private void recyclerClick() {
        // item点击监听
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
                Log.i("wg", "onItemClick = " + familiarRecyclerView + " _ " + view + " _ " + i);
            }
        });

        // item长按监听
        mRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
                return false;
            }
        });
    }

    /**
     * The footer is inflated without a parent, and its note field and time row are found inside
     * it, not in the activity layout.
     */
    private void initView() {
        mRecyclerView = (FamiliarRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInflater = LayoutInflater.from(this);
        View viewFooter = mInflater.inflate(R.layout.footer_low_revycle, null);
        mRecyclerView.addFooterView(viewFooter);
        mRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);

        mDatas = new ArrayList<>();
        // Read from the launching intent; it is null if the extra was not passed.
        id = getIntent().getStringExtra("id");

        centerTitle = (TextView) this.findViewById(R.id.title_center);
        backImg = (ImageView) this.findViewById(R.id.title_left);
        medicine_beizhu = (EditText) viewFooter.findViewById(R.id.medicine_beizhu);
        lay_time = (LinearLayout) viewFooter.findViewById(R.id.lay_time);
        lay_time.setOnClickListener(this);
        mAddTime = (TextView) viewFooter.findViewById(R.id.inputblood_txt_date);
        rightTitle = (TextView) this.findViewById(R.id.title_right);
        // The sent time and the displayed time are set separately: addtime from DateUtil, and the
        // label from the pattern below.
        addtime = DateUtil.getNewTime();
        centerTitle.setText(getString(R.string.yty_low_blood));
        rightTitle.setText(getString(R.string.yty_preservation));
        // 1.获取时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        mAddTime.setText(str);
        // Created here but only attached to the list once the list request succeeds.
        mAdapter = new MyAdapter();
    }

    /**
     * Only the footer's time row uses this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lay_time:

                // The keyboard is hidden first so it does not cover the popup at the bottom.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The popup gets the currently shown time text as its starting value.
                timePopupWindow = new TimePopupWindow(
                        InputLowbloodsugarActivity.this, mAddTime.getText().toString(), itemclick);
                // 显示窗口

                timePopupWindow.showAtLocation(findViewById(R.id.ll_all),
                        Gravity.BOTTOM, 0, 0);

                break;
        }
    }

    /**
     * Handles confirm clicks from both popups: queren from the prompt popup submits, and time_ok
     * from the time popup applies the picked time.
     */
    public View.OnClickListener itemclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.queren:
                    sendLowBlood();
                    break;
                case R.id.time_ok:

                    // Only the year comes from the clock; the rest is read from the "time" entry
                    // in the "insulin" preferences, and the two are joined with a hyphen, so the
                    // year is always the current one.
                    SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");
                    Date curDateY = new Date(System.currentTimeMillis());//获取当前时间
                    String strY = formatterY.format(curDateY);
                    SharedPreferences sharedPreferences = getSharedPreferences("insulin", Context.MODE_PRIVATE);
//使用getString方法获得value，注意第2个参数是value的默认值

                    mAddTime.setText(strY + "-" + sharedPreferences.getString("time", ""));

                    timePopupWindow.dismiss();
                    // The same joined string is stored as the value that gets submitted, so the
                    // label and the sent time match after a pick.
                    addtime = strY + "-" + sharedPreferences.getString("time", "");
                    break;
            }


        }
    };


    /**
     * 提交低血糖
     */
    public void sendLowBlood() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Cleared first so ids from an earlier attempt are not carried over. The loop joins the
        // flagged ids with commas: if items with ids 3 and 7 are flagged, it builds "3,7"; if none
        // are flagged, an empty string is sent.
        addStr.setLength(0);
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isFlag()) {
                if (StringUtils.isBlank(addStr.toString())) {
                    addStr.append(mDatas.get(i).getId());
                } else {
                    addStr.append("," + mDatas.get(i).getId());
                }
            }
        }
        // Save stays disabled while the request is in flight, which blocks double submits; both
        // callbacks enable it again.
        rightTitle.setEnabled(false);
        RequestParams params = setAddLowBloodParams(addStr.toString());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.glucose-app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                rightTitle.setEnabled(true);
                String backJson = responseInfo.result;

                Log.e("onSuccess: ", backJson);

                try {
                    JSONObject js = new JSONObject(backJson);
                    // getString throws JSONException if "res" or "msg" is absent; that is caught
                    // below and only printed, and the button is already enabled again.
                    String res = js.getString("res");

                    String msg = js.getString("msg");
                    // "1001" means saved: show the server message and close. "1002" means the
                    // login is no longer valid: open the login screen.
                    if (res.equals("1001")) {
                        CustomToast.showToast(InputLowbloodsugarActivity.this,
                                msg, Toast.LENGTH_SHORT);
                        finish();
                    } else if (res.equals("1002")) {
                        CustomToast.showToast(InputLowbloodsugarActivity.this,
                                InputLowbloodsugarActivity.this.getString(R.string.yty_login_invalid), Toast.LENGTH_SHORT);
                        startActivity(new Intent(InputLowbloodsugarActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // 其他错误: 留在本页, 选的症状和备注还在, 改了再存
                        CustomToast.showToast(InputLowbloodsugarActivity.this,
                                msg, Toast.LENGTH_SHORT);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only the button is enabled again; no message is shown.
                rightTitle.setEnabled(true);

            }
        });

    }

    /**
     * 低血糖参数
     *
     * @param addStr 选中的低血糖项id，以逗号分隔
     */
    private RequestParams setAddLowBloodParams(String addStr) {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "hypoglycemia");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("hypoglycemia_id", addStr);
        hp.put("addtime", addtime);
//备注
        hp.put("note", medicine_beizhu.getText().toString());
        hp.put("act","add");
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    /**
     * Loads the symptom list. Gson parses the reply into LowBloodModel; res "201" means success
     * here, which is a different code from the "1001" the add request checks.
     */
    private void getLowBloodList() {

        RequestParams params = setLowBloodListParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.glucose-app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;

                Log.e("onSuccess:低血糖s ", backJson);
                Gson gson = new Gson();
                lowBloodModel = gson.fromJson(backJson, LowBloodModel.class);

                if ("201".equals(lowBloodModel.getRes())) {
                    //正常
                    mDatas = lowBloodModel.getData();
                    mRecyclerView.setAdapter(mAdapter);

                } else {
                    //不正
                    Toast.makeText(getApplicationContext(), lowBloodModel.getMsg(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure a toast is shown and mDatas stays the empty list from initView.
                Toast.makeText(getApplicationContext(), R.string.internet_fall, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same module and random string as the add request, but with act=index and no payload.
     */
    private RequestParams setLowBloodListParams() {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "hypoglycemia");
        hp.put("rndstring", radom);
        hp.put("act", "index");
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));

        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Clears every entry in the "new" preferences when the screen is destroyed; the "insulin"
     * preferences read in itemclick are left as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences = getSharedPreferences("new", Context.MODE_PRIVATE);
//实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Reads mDatas directly, so the item count and the flags always follow the current list.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = R.layout.low_blood_item;
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(InputLowbloodsugarActivity.this).inflate(layoutId, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Holders are not recycled, so each row keeps its checkbox state and the listeners
            // that capture position never move to another item.
            holder.setIsRecyclable(false);
            holder.tvLowBlood.setText(mDatas.get(position).getHypoglycemia_name());
            // Tapping anywhere on the row toggles the checkbox. setChecked also fires the
            // checked-change listener below, which writes the same flag, so both paths agree.
            holder.llLowBlood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ivLowBlood.isChecked()) {
                        holder.ivLowBlood.setChecked(false);
                        mDatas.get(position).setFlag(false);

                    } else {
                        holder.ivLowBlood.setChecked(true);
                        mDatas.get(position).setFlag(true);
                    }
                }
            });

            // Covers taps on the checkbox itself, keeping the item's flag equal to the box state.
            holder.ivLowBlood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mDatas.get(position).setFlag(true);
                    } else {
                        mDatas.get(position).setFlag(false);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


    }

    /**
     * Holds the name label, the checkbox and the clickable row for one symptom item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLowBlood;
        CheckBox ivLowBlood;
        LinearLayout llLowBlood;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvLowBlood = (TextView) itemView.findViewById(R.id.tv_low_blood);
            ivLowBlood = (CheckBox) itemView.findViewById(R.id.iv_low_blood);
            llLowBlood = (LinearLayout) itemView.findViewById(R.id.ll_low_blood);

        }

    }


}
