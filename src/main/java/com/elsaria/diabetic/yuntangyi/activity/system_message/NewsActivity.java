/*
 * Supplies the activity_news layout to BaseActivity and does nothing more in initAllView, so the
 * screen shows only what that layout declares.
 */
package com.elsaria.diabetic.yuntangyi.activity.system_message;

import android.os.Bundle;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;

public class NewsActivity extends BaseActivity{
    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

    }
}
