/*
 * Shows a fixed layout under a title bar that reads yty_feedback_rule, with the right title hidden
 * and the left icon closing the activity.
 */
package com.elsaria.diabetic.yuntangyi.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

public class AddWechatActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title_center)
    TextView title_center;//中间标题
    @InjectView(R.id.title_left)
    ImageView title_left;//左侧图标
    @InjectView(R.id.title_right)
    TextView title_right;//右边标题

    @Override
    protected int getLayoutViewId() {
        // setTopTransparent is called here and not in initAllView, so it runs whenever
        // BaseActivity asks for the layout id.
        Tools.setTopTransparent(this, R.id.pro_all);
        return R.layout.activity_add_wechat;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        title_center.setText(getString(R.string.yty_feedback_rule));
        title_right.setVisibility(View.GONE);
        title_left.setOnClickListener(this);
    }

    /**
     * Only the left title icon is registered with this listener, so the switch handles just that
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
}
