/*
 * Screen for the doctors the user follows. It sets a translucent status bar, fills the title bar
 * with the title and a delete label, and prepares an empty doctor list.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.model.DoctorModel;

import java.util.ArrayList;

/**
 * 关注的医生
 */

public class FocusDoctorActivity extends BaseActivity{
    @InjectView(R.id.title_center)
    TextView mTitle;
    @InjectView(R.id.title_right)
    TextView mDelete;
    @InjectView(R.id.lvFocusDoctor)
    ListView mFocusDoctor;

    /**
     * Created lazily in setDatas, so a repeated call keeps the existing list.
     */
    private ArrayList<DoctorModel> mDatas;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_focusdoctor;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        // Lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.concerned_doctor));
        mDelete.setText(getString(R.string.yty_delete));
        setDatas();

    }

    private void setDatas(){
        if(mDatas==null){
            mDatas = new ArrayList<>();
        }
        DoctorModel doctor = new DoctorModel();
        for(int i=0;i<5;i++){
        }
    }

    /**
     * The injector sends clicks from both title_left and title_right here. Only title_left has a
     * case, and it closes the screen.
     */
    @OnClick({R.id.title_left,R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
