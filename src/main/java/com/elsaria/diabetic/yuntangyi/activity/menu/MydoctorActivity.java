/*
 * Shows the signed-in user's followed doctors in a list and opens a doctor's detail page on tap.
 * initAllView makes the top area transparent and then runs initView. initView fills the title bar,
 * starts the getDoc request and wires the list click. getDoc posts the parameters from
 * setMydoctorParams, and its callback stores the parsed reply in mydocModel. That field is the
 * state shared with the click listener, which reads the doctor id from it by row position. A bad
 * reply or a failed request shows the same network-failure toast.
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.doctors.DoctorInfoActivity;
import com.elsaria.diabetic.yuntangyi.adapter.MydocAdapter;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.MydocModel;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;
import com.elsaria.diabetic.yuntangyi.util.SignUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.HashMap;

/**
 * 我的医生
 */
public class MydoctorActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    LinearLayout details_all;
    @InjectView(R.id.mydoc_list)
    ListView mydoc_list;
    /**
     * Null until getDoc's callback runs, and null again if the reply is not JSON. The list only
     * gets rows once an adapter is built from this model, so taps happen only after it holds a
     * list.
     */
    MydocModel mydocModel;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_mydoctor;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.mydoc_all);
        initView();
    }


    public void initView() {
        title_center.setText(getString(R.string.yty_my_doctor));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
        // The request is asynchronous, so initView continues and sets the click listener before
        // any reply arrives.
        getDoc();
        mydoc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses position directly as an index into getList(), so row n must show entry n.
                // The doctor's id goes to DoctorInfoActivity under the key "id".
                startActivity(new Intent(MydoctorActivity.this, DoctorInfoActivity.class)
                        .putExtra("id", mydocModel.getList().get(position).getId()));
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so every other id is ignored.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 获取医生接口
     */
    public void getDoc() {
        RequestParams params = setMydoctorParams();
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.example/api/index.php", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The whole raw reply is written to the error log before parsing.
                        String backJson = responseInfo.result;
                        Log.e("onSuccess11: ", backJson);
                        Gson gson = new Gson();
                        try {
                            // Gson leaves fields absent from the JSON as null, so a reply like {}
                            // yields a model whose getRes() is null.
                            mydocModel = gson.fromJson(backJson, MydocModel.class);
                        } catch (JsonSyntaxException e) {
                            mydocModel = null;   // 非 JSON 的错误页
                        }
                        // 空的回答或没有结果码, 同样提示网络失败
                        switch (mydocModel == null || mydocModel.getRes() == null ? "" : mydocModel.getRes()) {
                            case "1001":
                                // Code 1001 with no list shows nothing and no toast, leaving the
                                // list empty.
                                if (mydocModel.getList() != null) {
                                    MydocAdapter mydocAdapter = new MydocAdapter(MydoctorActivity.this, mydocModel);
                                    mydoc_list.setAdapter(mydocAdapter);
                                }
                                break;
                            default:
                                CustomToast.showToast(MydoctorActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure gets the same message as an unusable reply, so the
                        // user cannot tell the two apart.
                        CustomToast.showToast(MydoctorActivity.this, R.string.internet_fall, Toast.LENGTH_SHORT);
                    }
                });
    }

    //获取MydoctorParams
    private RequestParams setMydoctorParams() {
        // The map holds the call name "my_follow_doctor", a fresh random string and the login
        // ident code. SignUtil.setParam turns it into the POST body.
        HashMap<String, String> hp = new HashMap<>();
        String radom = Tools.backRadom();
        hp.put("m", "my_follow_doctor");
        hp.put("rndstring", radom);
        hp.put("ident_code", Tools.backIsLoginIdentcode(this));
        RequestParams params = SignUtil.setParam(hp);
        return params;
    }

}
