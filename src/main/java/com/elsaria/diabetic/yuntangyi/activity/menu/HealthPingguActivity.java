/*
 * Shows the health assessment screen: a title, a save label on the right, and two title buttons
 * that both close the activity.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;

public class HealthPingguActivity extends BaseActivity {
    @InjectView(R.id.title_center)
    TextView mTltle;
    @InjectView(R.id.title_right)
    TextView mSave;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_healthpinggu;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Unlike the glycated screen, the translucent status bar flag is added on every Android
        // version, with no margin change.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {
        mTltle.setText(getString(R.string.health_assessment));
        mSave.setText(getString(R.string.yty_preservation));

    }

    /**
     * The injector routes both ids here. Save does nothing beyond finishing, so this screen stores
     * nothing.
     */
    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                finish();
                break;
        }
    }
}
