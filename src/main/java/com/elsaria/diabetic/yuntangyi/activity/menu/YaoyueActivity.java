/*
 * Shows a three-page swipeable screen of invitation lists, where pages 0, 1 and 2 hold the rows
 * the server returns for status "0", "1" and "2". initView inflates the three page layouts and
 * wires each page's retry button and row clicks. It also keeps the ViewPager and the RadioGroup
 * tabs in step in both directions. onResume sends all three POST requests, and each callback
 * parses the JSON with Gson into that page's model field. A row click later reads the same model
 * to fill the extras for YaoyueXQActivity, so each model stays null until its first successful
 * response.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.YaoyuelistAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.YaoyueModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.Donghua;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements View.OnClickListener only for the back arrow in the title bar; the per-page buttons
 * and lists get their own anonymous listeners in initView.
 */
public class YaoyueActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.rg_yaoyue)
    RadioGroup rg_yaoyue;
    @InjectView(R.id.rb_yaoyue_chuli)
    RadioButton rb_yaoyue_chuli;
    @InjectView(R.id.rb_yaoyue_tongyi)
    RadioButton rb_yaoyue_tongyi;
    @InjectView(R.id.rb_yaoyue_jujue)
    RadioButton rb_yaoyue_jujue;
    /**
     * Underline indicators under the three tabs; onPageSelected keeps exactly one VISIBLE,
     * matching the selected page.
     */
    @InjectView(R.id.xian01)
    View xian01;
    @InjectView(R.id.xian02)
    View xian02;
    @InjectView(R.id.xian03)
    View xian03;
    @InjectView(R.id.yaoyue_viewpager)
    ViewPager yaoyue_viewpager;
    /**
     * Per-page views found inside the inflated page layouts rather than injected; no suffix is
     * page 0, suffix 2 is page 1 and suffix 3 is page 2.
     */
    ImageView donghua_img;
    ImageView donghua_img2;
    ImageView donghua_img3;
    /**
     * Loading overlays, shown when a request starts and hidden in both success and failure
     * callbacks.
     */
    RelativeLayout donghuaRelative;
    RelativeLayout donghuaRelative2;
    RelativeLayout donghuaRelative3;
    /**
     * Retry panels, made VISIBLE only by a failed request and INVISIBLE again after a success.
     */
    RelativeLayout loadagain;
    RelativeLayout loadagain2;
    RelativeLayout loadagain3;
    /**
     * Empty-state panels, shown when a successful response has a null book list.
     */
    RelativeLayout nothing;
    TextView tv_nodatas1;
    TextView tv_nodatas2;
    TextView tv_nodatas3;
    Button btn_loadagain;
    Button btn_loadagain2;
    Button btn_loadagain3;
    RelativeLayout nothing2;
    RelativeLayout nothing3;
    /**
     * Root views of the three pages in order 0, 1, 2; the PagerAdapter indexes straight into this
     * list, so its order defines the page positions.
     */
    ArrayList<View> views;
    LocalActivityManager mgr;
    ListView yaoyue_list_chuli;
    ListView yaoyue_list_tongyi;
    ListView yaoyue_list_jujue;
    /**
     * Parsed responses for pages 0, 1 and 2; each is replaced on every successful request and
     * stays null until the first one.
     */
    YaoyueModel chuliModel;
    YaoyueModel tongyiModel;
    YaoyueModel jujueModel;
    LinearLayout details_all;

    @Override
    protected int getLayoutViewId() {
        return R.layout.viewpager_yaoyue;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.yaoyue_all);
        initView(savedInstanceState);
    }

    /**
     * Builds all three pages and the tab/pager links; the page data itself is loaded later by
     * onResume.
     */
    public void initView(Bundle savedInstanceState) {
        title_right.setVisibility(View.GONE);
        title_center.setText(getString(R.string.yty_invitation));
        title_left.setOnClickListener(this);
        views = new ArrayList<View>();
        // The second argument puts the manager in single mode, and dispatchCreate hands it the
        // saved state passed to the activity.
        mgr = new LocalActivityManager(this, true);
        mgr.dispatchCreate(savedInstanceState);
        //layout01
        View v1 = LayoutInflater.from(this).inflate(R.layout.yaoyue_chuli, null);
        yaoyue_list_chuli = (ListView) v1.findViewById(R.id.yaoyue_list_chuli);
        donghuaRelative = (RelativeLayout) v1.findViewById(R.id.donghuaRelative);
        nothing = (RelativeLayout) v1.findViewById(R.id.nothing);
        loadagain = (RelativeLayout) v1.findViewById(R.id.loadagain);
        donghua_img = (ImageView) v1.findViewById(R.id.donghua_img);
        btn_loadagain = (Button) v1.findViewById(R.id.btn_loadagain);
        @SuppressWarnings("unused")
        Donghua donghua = new Donghua(donghua_img, this);
        tv_nodatas1 = (TextView) v1.findViewById(R.id.tv_nodatas);
        tv_nodatas1.setText(getString(R.string.yty_invitation_no_info));
        // Retry reloads only this page's list, not the other two.
        btn_loadagain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDaiban();
            }
        });
        // Reads the row at the clicked position from chuliModel, which must hold the same data as
        // the adapter showing the rows; statusId "0" matches the status string this page requests.
        yaoyue_list_chuli.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YaoyueActivity.this, YaoyueXQActivity.class);
                intent.putExtra("time", chuliModel.getBook().get(position).getTime());
                intent.putExtra("doc", chuliModel.getBook().get(position).getDoctor_name());
                intent.putExtra("docId", chuliModel.getBook().get(position).getId());
                intent.putExtra("hospital", chuliModel.getBook().get(position).getHospital());
                intent.putExtra("keshi", chuliModel.getBook().get(position).getDepartment());
                intent.putExtra("adress", chuliModel.getBook().get(position).getAddress());
                intent.putExtra("status", chuliModel.getBook().get(position).getStatus());
                intent.putExtra("statusId", "0");
                startActivity(intent);
            }
        });
        //layout02
        View v2 = LayoutInflater.from(this).inflate(R.layout.yaoyue_tongyi, null);
        yaoyue_list_tongyi = (ListView) v2.findViewById(R.id.yaoyue_list_tongyi);
        donghuaRelative2 = (RelativeLayout) v2.findViewById(R.id.donghuaRelative);
        nothing2 = (RelativeLayout) v2.findViewById(R.id.nothing);
        loadagain2 = (RelativeLayout) v2.findViewById(R.id.loadagain);
        donghua_img2 = (ImageView) v2.findViewById(R.id.donghua_img);
        btn_loadagain2 = (Button) v2.findViewById(R.id.btn_loadagain);
        @SuppressWarnings("unused")
        Donghua donghua2 = new Donghua(donghua_img2, this);
        tv_nodatas2 = (TextView) v2.findViewById(R.id.tv_nodatas);
        tv_nodatas2.setText(getString(R.string.yty_invitation_no_info));
        btn_loadagain2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getTongyi();
            }
        });
        // Same extras as page 0, taken from tongyiModel, with statusId "1".
        yaoyue_list_tongyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YaoyueActivity.this, YaoyueXQActivity.class);
                intent.putExtra("time", tongyiModel.getBook().get(position).getTime());
                intent.putExtra("doc", tongyiModel.getBook().get(position).getDoctor_name());
                intent.putExtra("docId", tongyiModel.getBook().get(position).getId());
                intent.putExtra("hospital", tongyiModel.getBook().get(position).getHospital());
                intent.putExtra("keshi", tongyiModel.getBook().get(position).getDepartment());
                intent.putExtra("adress", tongyiModel.getBook().get(position).getAddress());
                intent.putExtra("status", tongyiModel.getBook().get(position).getStatus());
                intent.putExtra("statusId", "1");
                startActivity(intent);
            }
        });
        //layout03
        View v3 = LayoutInflater.from(this).inflate(R.layout.yaoyue_jujue, null);
        yaoyue_list_jujue = (ListView) v3.findViewById(R.id.yaoyue_list_jujue);
        donghuaRelative3 = (RelativeLayout) v3.findViewById(R.id.donghuaRelative);
        nothing3 = (RelativeLayout) v3.findViewById(R.id.nothing);
        loadagain3 = (RelativeLayout) v3.findViewById(R.id.loadagain);
        donghua_img3 = (ImageView) v3.findViewById(R.id.donghua_img);
        btn_loadagain3 = (Button) v3.findViewById(R.id.btn_loadagain);
        @SuppressWarnings("unused")
        Donghua donghua3 = new Donghua(donghua_img3, this);
        tv_nodatas3 = (TextView) v3.findViewById(R.id.tv_nodatas);
        tv_nodatas3.setText(getString(R.string.yty_invitation_no_info));
        btn_loadagain3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getJujue();
            }
        });
        // Unlike the other two pages, this handler also passes the row's reason, and statusId is
        // "2".
        yaoyue_list_jujue.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YaoyueActivity.this, YaoyueXQActivity.class);
                intent.putExtra("time", jujueModel.getBook().get(position).getTime());
                intent.putExtra("doc", jujueModel.getBook().get(position).getDoctor_name());
                intent.putExtra("docId", jujueModel.getBook().get(position).getId());
                intent.putExtra("hospital", jujueModel.getBook().get(position).getHospital());
                intent.putExtra("keshi", jujueModel.getBook().get(position).getDepartment());
                intent.putExtra("adress", jujueModel.getBook().get(position).getAddress());
                intent.putExtra("status", jujueModel.getBook().get(position).getStatus());
                intent.putExtra("reason", jujueModel.getBook().get(position).getReason());
                intent.putExtra("statusId", "2");
                startActivity(intent);
            }
        });

        // Add order fixes positions 0, 1, 2, which must match the tab order in the radio listener
        // and the status codes of the three requests.
        views.add(v1);
        views.add(v2);
        views.add(v3);

        // The adapter field is initialised when the activity object is constructed, so it exists
        // here; its getCount reads views, which is filled just above.
        yaoyue_viewpager.setAdapter(adapter);
        yaoyue_viewpager.setCurrentItem(0);
        //viewpager滑动状态监听
        yaoyue_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Positions outside 0 to 2 fall through with no change; the adapter only ever
                // returns three pages.
                if (position == 0) {
                    rb_yaoyue_chuli.setChecked(true);
                    rb_yaoyue_chuli.setTextColor(getResources().getColor(R.color.title_color));
                    rb_yaoyue_tongyi.setTextColor(getResources().getColor(R.color.black));
                    rb_yaoyue_jujue.setTextColor(getResources().getColor(R.color.black));
                    xian01.setVisibility(View.VISIBLE);
                    xian02.setVisibility(View.INVISIBLE);
                    xian03.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    rb_yaoyue_tongyi.setChecked(true);
                    rb_yaoyue_chuli.setTextColor(getResources().getColor(R.color.black));
                    rb_yaoyue_tongyi.setTextColor(getResources().getColor(R.color.title_color));
                    rb_yaoyue_jujue.setTextColor(getResources().getColor(R.color.black));
                    xian01.setVisibility(View.INVISIBLE);
                    xian02.setVisibility(View.VISIBLE);
                    xian03.setVisibility(View.INVISIBLE);
                } else if (position == 2) {
                    rb_yaoyue_jujue.setChecked(true);
                    rb_yaoyue_chuli.setTextColor(getResources().getColor(R.color.black));
                    rb_yaoyue_tongyi.setTextColor(getResources().getColor(R.color.black));
                    rb_yaoyue_jujue.setTextColor(getResources().getColor(R.color.title_color));
                    xian01.setVisibility(View.INVISIBLE);
                    xian02.setVisibility(View.INVISIBLE);
                    xian03.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //点击按钮到viewpager变换
        rg_yaoyue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yaoyue_chuli:
                        yaoyue_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_yaoyue_tongyi:
                        yaoyue_viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_yaoyue_jujue:
                        yaoyue_viewpager.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.notifyDataSetChanged();
    }

    // 创建适配器
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {      //销毁Item
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {      //实例化Item

            View view = views.get(position);
            container.addView(view);
            return view;
        }
    };

    /**
     * Loads page 0. It shows the loading overlay, then posts the status "0" list request. On
     * success it shows either the empty panel or a new YaoyuelistAdapter; on failure it shows the
     * retry panel and a toast. Both callbacks hide the overlay.
     */
    public void getDaiban() {
        donghuaRelative.setVisibility(View.VISIBLE);
        RequestParams params = setInviteListparams("0");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess1: ", backJson);
                Gson gson = new Gson();
                // The model field is replaced before the adapter is set, so the row-click handler
                // always reads the same data the list is showing.
                chuliModel = gson.fromJson(backJson, YaoyueModel.class);
                if (chuliModel.getBook() == null) {
                    nothing.setVisibility(View.VISIBLE);
                    yaoyue_list_chuli.setAdapter(null);   // 旧的行不留
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);
                } else {
                    nothing.setVisibility(View.GONE);
                    // A fresh adapter is built on each response instead of updating the old one.
                    YaoyuelistAdapter chuliAdapter = new YaoyuelistAdapter(YaoyueActivity.this, chuliModel);
                    yaoyue_list_chuli.setAdapter(chuliAdapter);
                    donghuaRelative.setVisibility(View.GONE);
                    loadagain.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure chuliModel and the list adapter keep their previous values, so any
                // rows already shown stay clickable and consistent.
                donghuaRelative.setVisibility(View.GONE);
                loadagain.setVisibility(View.VISIBLE);
                // The empty panel is hidden so that only the retry panel shows after a failure,
                // even if an earlier response was empty.
                nothing.setVisibility(View.INVISIBLE);
                CustomToast.showToast(YaoyueActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the list-request parameters for one page: m is "invite_list", rndstring is a new
     * value from Tools.backRadom on each call, ident_code is the logged-in user's code, and status
     * is the page's code. For example, "2" gives a four-entry map with status "2".
     * SignUtil.setParam then turns the map into the RequestParams that are sent.
     */
    private RequestParams setInviteListparams(String status) {
        HashMap<String, String> hp = new HashMap<String, String>();
        String radom = Tools.backRadom();
        hp.put("m", "invite_list");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(YaoyueActivity.this));
        hp.put("status", status);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

    /**
     * Loads page 1 with status "1", using the same visibility rules as getDaiban but page 1's
     * views and tongyiModel.
     */
    public void getTongyi() {
        donghuaRelative2.setVisibility(View.VISIBLE);
        RequestParams params = setInviteListparams("1");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess2: ", backJson);
                Gson gson = new Gson();
                tongyiModel = gson.fromJson(backJson, YaoyueModel.class);
                // A null book list clears the adapter and shows the empty panel instead of the
                // list.
                if (tongyiModel.getBook() == null) {
                    nothing2.setVisibility(View.VISIBLE);
                    yaoyue_list_tongyi.setAdapter(null);   // 旧的行不留
                    donghuaRelative2.setVisibility(View.GONE);
                    loadagain2.setVisibility(View.INVISIBLE);
                } else {
                    nothing2.setVisibility(View.GONE);
                    YaoyuelistAdapter tongyiAdapter = new YaoyuelistAdapter(YaoyueActivity.this, tongyiModel);
                    yaoyue_list_tongyi.setAdapter(tongyiAdapter);
                    donghuaRelative2.setVisibility(View.GONE);
                    loadagain2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Same failure handling as page 0: retry panel shown, empty panel hidden, toast
                // shown.
                donghuaRelative2.setVisibility(View.GONE);
                loadagain2.setVisibility(View.VISIBLE);
                nothing2.setVisibility(View.INVISIBLE);
                CustomToast.showToast(YaoyueActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Loads page 2 with status "2", using the same visibility rules as getDaiban but page 2's
     * views and jujueModel.
     */
    public void getJujue() {
        donghuaRelative3.setVisibility(View.VISIBLE);
        RequestParams params = setInviteListparams("2");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess3: ", backJson);
                Gson gson = new Gson();
                jujueModel = gson.fromJson(backJson, YaoyueModel.class);
                // A null book list clears the adapter and shows the empty panel instead of the
                // list.
                if (jujueModel.getBook() == null) {
                    nothing3.setVisibility(View.VISIBLE);
                    yaoyue_list_jujue.setAdapter(null);   // 旧的行不留
                    donghuaRelative3.setVisibility(View.GONE);
                    loadagain3.setVisibility(View.INVISIBLE);
                } else {
                    nothing3.setVisibility(View.GONE);
                    YaoyuelistAdapter jujueAdapter = new YaoyuelistAdapter(YaoyueActivity.this, jujueModel);
                    yaoyue_list_jujue.setAdapter(jujueAdapter);
                    donghuaRelative3.setVisibility(View.GONE);
                    loadagain3.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Same failure handling as page 0: retry panel shown, empty panel hidden, toast
                // shown.
                donghuaRelative3.setVisibility(View.GONE);
                loadagain3.setVisibility(View.VISIBLE);
                nothing3.setVisibility(View.INVISIBLE);
                CustomToast.showToast(YaoyueActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests run at the same time and can finish in any order; each callback
        // writes only its own page's model and views, so the order does not matter.
        getDaiban();
        getTongyi();
        getJujue();
    }

}
