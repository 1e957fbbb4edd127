/*
 * Shows a list of sport types fetched from a server and returns the one the user taps. initAllView
 * makes the title bar transparent, sets up the title and row-click handler, then posts a POST
 * request whose parameters come from setSportListparams. On a successful parse with res "1001" and
 * a non-null list, that list fills lvSport through SportAdapter; other outcomes show a toast. A
 * tapped row finishes the activity with result code 111 and the row's name and id as extras.
 * sportlistModel is the only state shared between the network callback and the click handler.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.adapter.SportAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.SportlistModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

/**
 * 运动类型选择
 */
public class SportTypeActivity extends BaseActivity {
    @InjectView(R.id.title_center)
    TextView titleCenter;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_right)
    TextView titleRight;
    @InjectView(R.id.lv_sport)
    ListView lvSport;
    /**
     * Holds the last parsed response. It is null until onSuccess runs and becomes null again when
     * the body is not valid JSON.
     */
    private SportlistModel sportlistModel;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_sport_type;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.sporttype_all);//透明标题栏
        initView();
        getMovementlist();
    }

    LinearLayout ll_sport;
    String nameString = "2.散步";

    private void initView() {
        titleCenter.setText(getString(R.string.yty_sport_library));
        titleRight.setVisibility(View.GONE);
        // Reading sportlistModel here is reachable only after an adapter was set. That happens
        // only when the model and its list are non-null, so the position indexes the same list the
        // adapter shows.
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("name",sportlistModel.getList().get(position).getName());
                intent.putExtra("id",sportlistModel.getList().get(position).getId());
                // The caller receives result code 111 with "name" and "id" extras taken from the
                // tapped row.
                setResult(111,intent);
                finish();
            }
        });
    }


    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                break;
        }
    }

    /**
     * 运动类型列表获取
     * */
    public void getMovementlist() {
        RequestParams params = setSportListparams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String backJson = responseInfo.result;
                Log.e("onSuccess: ",backJson);
                Gson gson = new Gson();
                try {
                    // Gson returns null for an empty body, and the catch below also yields null.
                    // Both cases then fall into the network-failure toast.
                    sportlistModel = gson.fromJson(backJson, SportlistModel.class);
                } catch (JsonSyntaxException e) {
                    sportlistModel = null;   // 不是 JSON (如出错页), 同空的回答
                }
                // Comparing from the literal keeps a null res from throwing, so a missing code is
                // treated like any other failure.
                if (sportlistModel != null && "1001".equals(sportlistModel.getRes())) {
                    // A success code with no list shows the no-info toast and leaves the ListView
                    // without an adapter.
                    if (sportlistModel.getList() == null){
                        CustomToast.showToast(SportTypeActivity.this, getString(R.string.sport_no_info), Toast.LENGTH_SHORT);
                    }else{
                        SportAdapter sportAdapter = new SportAdapter(SportTypeActivity.this,sportlistModel.getList());
                        lvSport.setAdapter(sportAdapter);
                    }
                } else {
                    CustomToast.showToast(SportTypeActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors show the same toast as an unparseable or unsuccessful response,
                // so the user sees no difference between them.
                CustomToast.showToast(SportTypeActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the map with method name "get_movement_list" and a fresh random string from
     * Tools.backRadom. SignUtil.setParam turns that map into the RequestParams sent by
     * getMovementlist.
     */
    private RequestParams setSportListparams(){
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "get_movement_list");
        hp.put("rndstring", radom);
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

}
