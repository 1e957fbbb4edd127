/*
 * Shows a fixed eight-question satisfaction survey as star ratings in a recycler list and posts
 * the answers to the server. initAllView builds the views, the question list and the adapter. Each
 * row's rating bar writes back into mDatas, which sendHealth later reads and joins into a
 * comma-separated string of whole-number ratings. The "type" extra decides whether the back arrow
 * shows, whether a hint dialog appears, and where the user goes after a successful save. A footer
 * row lets the user pick a time through TimePopupWindow, which reports its confirm tap to
 * itemclick.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.InjectView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.BeKmowListActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.BeKmowListTActivity;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.HealthResportModle;
import com.elsaria.diabetic.yuntangyi.popupwindow.TimePopupWindow;
import com.elsaria.diabetic.yuntangyi.util.CustomDialog;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.LogUtil;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;
import com.elsaria.diabetic.yuntangyi.view.TimePicker.Utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthReportActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Filled by the ButterKnife injector and then reassigned by findViewById in initView; both
     * look up the same id.
     */
    @InjectView(R.id.mRecyclerView)
    FamiliarRecyclerView mRecyclerView;
    LayoutInflater mInflater;
    /**
     * One entry per survey question, in display order. The adapter writes each rating back here,
     * and sendHealth reads them in the same order.
     */
    ArrayList<HealthResportModle.ListBean> mDatas = new ArrayList<>();
    private String mType;
    TextView centerTitle;
    ImageView backImg;
    TextView rightTitle;
    HealthResportModle andModel;
    MyAdapter mAdapter;

    EditText medicine_beizhu ;

    TimePopupWindow timePopupWindow;
    LinearLayout lay_time;
    /**
     * Reused across saves; sendHealth empties it before joining the ratings.
     */
    StringBuffer addStr = new StringBuffer();
    TextView mAddTime;
    String addtime="";

    String id = "";
    /**
     * Taken from the "is_signure" extra. After a successful save with a null or "shouye" type, the
     * value "0" opens BeKmowListTActivity.
     */
    private String Is_signure;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_health_report;

    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.ll_all);
        initView();
        recyclerClick();
        topClick();

    }

    private void topClick() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthReportActivity.this.finish();
            }
        });
        // The right title acts as the save button. It hides the keyboard and submits only when
        // Tools.backIsLogin returns true.
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (Tools.backIsLogin(HealthReportActivity.this)) {
                    sendHealth();
                }

            }
        });
    }

    private void recyclerClick() {
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Taps only log; ratings change through each row's rating bar instead.
                Log.i("wg", "onItemClick = " + familiarRecyclerView + " _ " + view + " _ " + position);
            }
        });

        mRecyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private void initView() {

        mRecyclerView = (FamiliarRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mInflater = LayoutInflater.from(this);
        // The footer holds the remarks field and the time row, so both sit below the last
        // question.
        View viewFooter = mInflater.inflate(R.layout.footer_low_revycle, null);
        mRecyclerView.addFooterView(viewFooter);
        mRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);


        id = getIntent().getStringExtra("id");



        centerTitle = (TextView) findViewById(R.id.title_center);
        backImg = (ImageView) findViewById(R.id.title_left);
        medicine_beizhu = (EditText) viewFooter.findViewById(R.id.medicine_beizhu);

        lay_time = (LinearLayout)viewFooter.findViewById(R.id.lay_time);
        lay_time.setOnClickListener(HealthReportActivity.this);
        mAddTime = (TextView) viewFooter.findViewById(R.id.inputblood_txt_date);
        rightTitle = (TextView) findViewById(R.id.title_right);
        addtime = DateUtil.getNewTime();
        // The title depends only on whether a "type" extra exists, not on its value.
        if (getIntent().getStringExtra("type")==null){
            centerTitle.setText(getString(R.string.yty_lhealth_report));
        }else {
            centerTitle.setText(getString(R.string.yty_questionnaire));
        }
        rightTitle.setText(getString(R.string.yty_preservation));

        // The time label starts at the current time in yyyy-MM-dd HH:mm:ss form, while addtime was
        // set separately from DateUtil.getNewTime.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        String str = formatter.format(curDate);
        mAddTime.setText(str);
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        Is_signure = intent.getStringExtra("is_signure");

        mAdapter = new MyAdapter();
        LogUtil.LogShitou(mType + "-----------------------------");
        // With no type, the back arrow shows. "shouye" and "main" hide it, and "main" also shows a
        // one-button hint dialog. Any other value leaves the arrow as the layout defines it.
        if (mType==null){
            backImg.setVisibility(View.VISIBLE);
        }else if (mType.equals("shouye")){
            backImg.setVisibility(View.GONE);
        }else if (mType.equals("main")){
            backImg.setVisibility(View.GONE);

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("为帮助您快速了解如何使用软件，建议优先点击“我的”-“帮助”观看操作教程");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        // Fills mDatas and attaches the adapter, so this runs after mAdapter is created above.
        getHealth();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_time:
                // peekDecorView can return null, hence the check before hiding the keyboard.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The popup is seeded with the label's current text and sends its confirm tap to
                // itemclick.
                timePopupWindow = new TimePopupWindow(this, mAddTime.getText().toString(),itemclick);
                timePopupWindow.showAtLocation(findViewById(R.id.ll_health),
                        Gravity.BOTTOM, 0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Confirm handler for the time popup. It takes the current year and appends the "time" string
     * stored in the "insulin" preferences, so a stored value s gives "YYYY-s". That same string
     * goes to both the label and addtime.
     */
    public View.OnClickListener itemclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.time_ok:
                    SimpleDateFormat formatterY = new SimpleDateFormat(
                            "yyyy");

                    Date curDateY = new Date(System.currentTimeMillis());// 获取当前时间

                    String strY = formatterY.format(curDateY);
                    SharedPreferences timePrefs = getSharedPreferences("insulin",
                            Context.MODE_PRIVATE);
                    mAddTime.setText(strY + "-" + timePrefs.getString("time",""));
                    timePopupWindow.dismiss();
                    addtime=strY + "-" + timePrefs.getString("time","");
                    break;
                default:
                    break;
            }

        }


    };


    public void sendHealth() {


        //隐藏键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The first rating is added bare and each later one with a leading comma. Each float is
        // cast to int, so 3.5 becomes 3. With all eight defaults untouched, the result is
        // "1,1,1,1,1,1,1,1".
        addStr.setLength(0);
        for (int i = 0; i < mDatas.size(); i++) {
            if (StringUtils.isBlank(addStr.toString())) {
                addStr.append((int) mDatas.get(i).getStar());
            } else {
                addStr.append("," + (int) mDatas.get(i).getStar());
            }

        }
        // Disabled while the request runs so it cannot be sent twice. Both onSuccess and onFailure
        // turn it back on.
        rightTitle.setEnabled(false);
        RequestParams params = setAddHealth(addStr.toString());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.health-clinic.example/api/index.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        rightTitle.setEnabled(true);

                        String backJson = responseInfo.result;
                        Log.e("onSuccess: ", backJson);
                        JSONObject js = null;
                        try {
                            js = new JSONObject(backJson);
                            String res = js.getString("res");
                            String msg = js.getString("msg");
                            // "1001" means saved: show the server message, possibly open the next
                            // screen, and close. For a null or "shouye" type with is_signure "0",
                            // BeKmowListTActivity opens before closing.
                            if (TextUtils.equals(res, "1001")) {
                                CustomToast.showToast(HealthReportActivity.this,msg,Toast.LENGTH_SHORT);
                                if (TextUtils.equals(mType, "shouye") || mType == null) {
                                    if (TextUtils.equals(Is_signure, "0")) {
                                        startActivity(new Intent(HealthReportActivity.this, BeKmowListTActivity.class)
                                                .putExtra("type", "shouye"));

                                    }
                                    finish();
                                } else if (TextUtils.equals(mType, "main")) {
                                }


                                finish();
                            } else if (TextUtils.equals(res, "1002")) {

                                CustomToast.showToast(HealthReportActivity.this, getString(R.string.yty_login_invalid),Toast.LENGTH_SHORT);
                                startActivity(new Intent(HealthReportActivity.this, LoginActivity.class));
                                return;//没保存: 问卷留着
                            } else {

                                CustomToast.showToast(HealthReportActivity.this,msg,Toast.LENGTH_SHORT);
                                return;
                            }


                            // Reached only after a "1001" result, because the other branches
                            // return. A "main" type then also opens BeKmowListActivity.
                            if (mType == null) {
                                finish();

                            } else if (TextUtils.equals(mType, "shouye")) {
                                finish();
                            } else if (TextUtils.equals(mType, "main")) {
                                startActivity(new Intent(HealthReportActivity.this, BeKmowListActivity.class));
                            }
                            finish();

                        } catch (JSONException e1) {
                            e1.printStackTrace();

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        rightTitle.setEnabled(true);

                    }
                }
        );
    }

    /**
     * Builds the add-report request map: module and action fields, a fresh random string from
     * Tools.backRadom, the login ident code, and the joined ratings. SignUtil.setParam turns that
     * map into the final params.
     */
    private RequestParams setAddHealth(String str) {
        HashMap<String, String> hp = new HashMap<>();

        String radom = Tools.backRadom();
        hp.put("m", "patient_report");
        hp.put("rndstring", radom);

        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        hp.put("report_content", str);
        hp.put("act", "add");

        RequestParams params = SignUtil.setParam(hp);
        return params;



    }

    //获取数据
    private void getHealth() {

        // The questions are fixed here; nothing is fetched. Each gets an id equal to its index (0
        // to 7) and a starting rating of 1.0.
        String[] questions = {"1.您对现在的治疗满意度如何？",
                "2.您近来是否感到血糖高得无法接受？",
                "3.您近来是否感到血糖低得无法接受？",
                "4.您近来是否觉得治疗很方便？",
                "5.您近来是否觉得治疗很灵活？",
                "6.您对自己糖尿病状态的了解令您满意吗？",
                "7.您是否会向其他患同类糖尿病的人推介这种治疗？",
                "8.继续这种治疗的满意程度如何？"};
        for (int i=0;i<questions.length;i++){
            HealthResportModle.ListBean bean = new HealthResportModle.ListBean();
            bean.setQuention(questions[i]);
            bean.setId(i);
            bean.setStar(1.0F);
            // mDatas is not cleared first, so this must run only once per screen; initView is its
            // only caller.
            mDatas.add(bean);
        }


        mRecyclerView.setAdapter(mAdapter);
    }

    private RequestParams setOralParams() {

        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "hypoglycemia");
        hp.put("rndstring", radom);

        hp.put("act", "index");
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空缓存数据

        SharedPreferences sharedPreferences = getSharedPreferences("new",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestion;
        SimpleRatingBar mStar;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_health);
            mStar = (SimpleRatingBar) itemView.findViewById(R.id.start);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows a reminder toast. The superclass handler is never called, and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getApplicationContext(), "请填写", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = R.layout.heanlth_report_item;
            return new MyViewHolder(LayoutInflater.from(HealthReportActivity.this).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Rows are not recycled, so each holder stays bound to one position.
            holder.setIsRecyclable(false);

            holder.tvQuestion.setText(mDatas.get(position).getQuention());
            holder.mStar.setRating(mDatas.get(position).getStar());

            // Writes each rating change into mDatas at the bound position, which sendHealth reads
            // when saving.
            holder.mStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    mDatas.get(position).setStar(rating);

                }
            });

        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
