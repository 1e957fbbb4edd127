/*
 * Collects age, height and weight from three scale-ruler views, together with the name and gender
 * from the launching Intent, and hands them to the diabetes-type screen. Each ruler's listener
 * keeps a float value and its text form in step. The confirm button posts the five values as a
 * sticky String[] on EventBus, starts ChooseDiabetasAcricity and closes this activity.
 */
package com.elsaria.diabetic.yuntangyi.activity.first_login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DecimalScaleRulerView;
import com.elsaria.diabetic.yuntangyi.base.keduchi.DrawUtil;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

/**
 * 选择性别年龄身高体重
 */

public class ChoosePersonalActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = ChoosePersonalActivity.class.getSimpleName();
    private float mWeight = 50.0f;
    private float mHigh = 150.0f;
    private float mAge = 35.0f;
    DecimalScaleRulerView mWeightRulerView, mAgeRulerView, mHighRulerView;
    private Button btnYinDao;

    String mName,mGender;
    String textWeight,textHigh,textAge;
    LinearLayout llPersonal;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_choosepersonal;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.ll_personal);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        // Gender arrives as an int extra, 0 when absent, and is kept as decimal text because every
        // value travels onward as a string.
        mGender = String.valueOf(intent.getIntExtra("gender",0));
        Log.i(TAG, mName+"init: "+mGender);
        // The ruler ids do not follow the field names: ruler_weight2 is weight, ruler_weight is
        // age and ruler_weight1 is height.
        mWeightRulerView = (DecimalScaleRulerView) findViewById(R.id.ruler_weight2);
        mAgeRulerView = (DecimalScaleRulerView) findViewById(R.id.ruler_weight);
        mHighRulerView = (DecimalScaleRulerView) findViewById(R.id.ruler_weight1);
        btnYinDao = (Button) findViewById(R.id.yindao_queren);
        btnYinDao.setOnClickListener(this);

        // The text defaults match the float starting values, so confirming without moving a ruler
        // sends "35.0", "150.0" and "50.0".
        textAge = "35.0";
        textHigh = "150.0";
        textWeight = "50.0";

        mWeightRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24), DrawUtil.dip2px(14),
                DrawUtil.dip2px(9), DrawUtil.dip2px(12));
        // The weight ruler starts at mWeight with a range from 0 to 233.3; the age ruler below
        // uses 133.3 as its upper bound and the height ruler uses 233.3.
        mWeightRulerView.initViewParam(mWeight, 0, 233.3f, 10);
        mWeightRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mWeight = value;
                // String.valueOf keeps the decimal form, so 62.5f becomes "62.5"; the next screen
                // cuts the age text at the dot.
                textWeight = String.valueOf(value);

                Log.i(TAG, "onValueChange: " + textWeight);
            }
        });

        mAgeRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24), DrawUtil.dip2px(14),
                DrawUtil.dip2px(9), DrawUtil.dip2px(12));
        mAgeRulerView.initViewParam(mAge, 0, 133.3f, 10);
        mAgeRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mAge = value;
                textAge = String.valueOf(value);
                Log.i(TAG, "onValueChange: " + textAge);
            }
        });

        mHighRulerView.setParam(DrawUtil.dip2px(10), DrawUtil.dip2px(32), DrawUtil.dip2px(24), DrawUtil.dip2px(14),
                DrawUtil.dip2px(9), DrawUtil.dip2px(12));
        mHighRulerView.initViewParam(mHigh, 0, 233.3f, 10);
        mHighRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mHigh = value;
                textHigh = String.valueOf(value);
                Log.i(TAG, "onValueChange: " + textHigh);
            }
        });

    }

    /**
     * 传值
     */
    public void transferValue(String name,String gender,String age,String high,String weight){
        // The index order is the contract with ChooseDiabetasAcricity.getPersonMsg, which reads
        // name, gender, age, height and weight by position. Posting sticky before startActivity
        // lets the new activity pick up the array when it registers.
        String[] s = {name,gender,age,high,weight};
        EventBus.getDefault().postSticky(s);
        Intent intent = new Intent(ChoosePersonalActivity.this,ChooseDiabetasAcricity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yindao_queren:
                transferValue(mName,mGender,textAge,textHigh,textWeight);
                // This activity is finished right after the next one starts, so it is removed from
                // the back stack.
                finish();

                Log.i(TAG, "onClick: "+mName+"--------"+mGender+"-------"+textAge+"-----"+textHigh+"-------"+textWeight);
                break;
        }
    }
}
