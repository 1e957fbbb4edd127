/*
 * Shows one booking's details from strings passed in the launching intent and closes when the back
 * control is tapped. initAllView hides the right title control, sets the title, and copies five
 * extras into their text views; a click on title_left finishes the activity.
 */
package com.elsaria.diabetic.yuntangyi.activity.doctors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;

public class YuyueInfoActivity extends BaseActivity {
    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.title_right)
    TextView mRight;
    @InjectView(R.id.txt_yuyue_zhuangtai)
    TextView mZhuangTai;
    @InjectView(R.id.txt_yuyue_time)
    TextView mTime;
    @InjectView(R.id.txt_yuyue_doctor)
    TextView mDoctor;
    @InjectView(R.id.txt_yuyue_address)
    TextView mAdress;
    @InjectView(R.id.txt_yuyue_keshi)
    TextView mKeshi;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_yuyueinfo;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mRight.setVisibility(View.GONE);
        mTitle.setText(getString(R.string.booking_details));

        // Reads the extras "zhuangtai", "doctor", "address", "keshi" and "time". A missing extra
        // gives null, which setText shows as empty text.
        Intent intent = getIntent();
        mZhuangTai.setText(intent.getStringExtra("zhuangtai"));
        mDoctor.setText(intent.getStringExtra("doctor"));
        mAdress.setText(intent.getStringExtra("address"));
        mKeshi.setText(intent.getStringExtra("keshi"));
        mTime.setText(intent.getStringExtra("time"));

    }


    @OnClick(R.id.title_left)
    public void Click(View v) {
        // Only title_left is wired to Click, so the switch has a single case.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
