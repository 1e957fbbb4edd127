/*
 * Collects a nickname and a gender on the first guide screen and passes both to
 * ChoosePersonalActivity as the "name" and "gender" extras. initAllView first adjusts the window
 * and then wires one shared onClick to seven clickable views. onClick keeps the two gender
 * checkboxes mutually exclusive and records the choice in gender, where 0 is man and 1 is woman.
 * The confirm button moves on only when the nickname is not empty, and then finishes this screen.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.first_login.ChoosePersonalActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.CustomToast;

public class YindaoOneActivity extends BaseActivity implements View.OnClickListener {

    /*昵称*/
    @InjectView(R.id.yindao_nick)
    EditText yindao_nick;
    /*确认按钮*/
    @InjectView(R.id.yindao_queren)
    Button yindao_queren;
    @InjectView(R.id.yindao_all)
    LinearLayout yindao_all;
    @InjectView(R.id.ll_choose_man)
    LinearLayout llChooseMan;
    @InjectView(R.id.ll_choose_women)
    LinearLayout llChooseWomen;
    
    /*女性选中*/
    @InjectView(R.id.yindao_woman)
    ImageView yindao_woman;
    /*男性选中*/
    @InjectView(R.id.yindao_man)
    ImageView yindao_man;
    /*性别 默认为0男，1女*/
    int gender = 0;
    @InjectView(R.id.cb_yindao_woman)
    CheckBox yindao_cb_woman;
    @InjectView(R.id.cb_yindao_man)
    CheckBox yindao_cb_man;


    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_yindao01;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initWindow();
        initView();
    }

    /**
     * On API 19 and up the status bar is made translucent. Below 19 the yindao_all layout is
     * hidden instead. The addFlags call after the branch sets the same translucent flag on every
     * version.
     */
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            yindao_all.setVisibility(View.GONE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Dereferences every injected field, so the views must already be bound when this runs.
     */
    public void initView() {
        yindao_woman.setOnClickListener(this);
        yindao_man.setOnClickListener(this);
        yindao_queren.setOnClickListener(this);
        llChooseMan.setOnClickListener(this);
        llChooseWomen.setOnClickListener(this);
        yindao_cb_woman.setOnClickListener(this);
        yindao_cb_man.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. A tap on a checkbox leaves it checked even if it was already
        // ticked, so a second tap cannot clear the choice.
        switch (view.getId()) {
            case R.id.cb_yindao_woman:
                yindao_cb_woman.setChecked(true);
                yindao_cb_man.setChecked(false);
                gender = 1;//女
                break;
            case R.id.cb_yindao_man:
                Log.e("onClick: ",gender+"");
                yindao_cb_woman.setChecked(false);
                yindao_cb_man.setChecked(true);
                gender = 0;//男
                break;
            case R.id.yindao_queren:
                // An empty nickname shows the enter_info toast and keeps the user here.
                // Whitespace-only text is not empty, so it passes.
                if(yindao_nick.getText().toString().equals("")){
                    CustomToast.showToast(this, getString(R.string.enter_info), Toast.LENGTH_SHORT);
                }else if(gender==-1)
                    CustomToast.showToast(this, getString(R.string.enter_info), Toast.LENGTH_SHORT);
                else{
                    Log.e("onClick: ",yindao_nick.getText().toString()+gender+"传递");
                    // For example, nickname "abc" with the woman box ticked sends name "abc" and
                    // gender 1. finish drops this screen from the back stack.
                    startActivity(new Intent(this,ChoosePersonalActivity.class).putExtra("name", yindao_nick.getText().toString()).putExtra("gender", gender));
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
