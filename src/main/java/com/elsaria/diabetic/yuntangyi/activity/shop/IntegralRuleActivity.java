package com.elsaria.diabetic.yuntangyi.activity.shop;

import android.os.Bundle;

import com.elsaria.diabetic.yuntangyi.activity.mine.ServiceHtmlActivity;

/**
 * 积分规则：显示积分商城给出的规则页面（extra "LINK"）
 */
public class IntegralRuleActivity extends ServiceHtmlActivity {

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        showPage("积分规则", getIntent().getStringExtra("LINK"));
    }
}
