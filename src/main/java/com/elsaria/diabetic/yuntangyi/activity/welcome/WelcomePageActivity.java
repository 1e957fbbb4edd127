/*
 * Shows a three-page intro pager and sends the user on to LoginActivity with the extra status
 * "video" when any of its four buttons is pressed. initAllView only runs initView. initView fills
 * the views list before attaching the adapter, because the adapter reads that list for its count
 * and its pages. The last page also shows the app name and the version from getVersion. Building
 * the screen writes "used" under key "mima" in the private "pass" preferences.
 */
package com.elsaria.diabetic.yuntangyi.activity.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;

import java.util.ArrayList;

public class WelcomePageActivity extends BaseActivity implements View.OnClickListener{

    /*ViewPager*/
    @InjectView(R.id.vp_welcome)
    ViewPager vpWelcome;
    /*跳转button*/
    private Button btnJump1;
    private Button btnJump2;
    private Button ivTasste;
    private Button btnJump3;
    /*版本号*/
    private TextView tvVersion;
    /*ViewPager页面*/
    ArrayList<View> views;
    /*PageView*/
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View iv = views.get(position);
            container.addView(iv);
            return iv;
        }
    };


    @Override
    protected int getLayoutViewId() {
        return R.layout.welcome_page;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {

        views=new ArrayList<>();

        // Runs each time this screen is built. apply writes the value asynchronously.
        SharedPreferences sp=getSharedPreferences("pass",MODE_PRIVATE);
        SharedPreferences.Editor e=sp.edit();
        e.putString("mima","used");
        e.apply();

        // Inflated with no parent, so the pager's container can add the views later in
        // instantiateItem. Layout attributes on each XML root are not applied.
        View view1 = LayoutInflater.from(this).inflate(R.layout.welcome_page_1, null);// 将welcome_page_1.xml绘制到View中
        View view2 = LayoutInflater.from(this).inflate(R.layout.welcome_page_2, null);// 将welcome_page_2.xml绘制到View中

        //体验页用于显示版本
        View view4 = LayoutInflater.from(this).inflate(R.layout.welcome_page_4, null);
        ivTasste = (Button) view4.findViewById(R.id.iv_btn_taste);//体验随便看看
        tvVersion = (TextView) view4.findViewById(R.id.tv_version);

        btnJump1 = (Button) view1.findViewById(R.id.btn_jump1);//跳过按钮
        btnJump2 = (Button) view2.findViewById(R.id.btn_jump2);
        btnJump3 = (Button) view4.findViewById(R.id.btn_jump3);


        // The order of adding fixes the page order: index 0 is welcome_page_1, 1 is
        // welcome_page_2, 2 is welcome_page_4.
        views.add(view1);
        views.add(view2);
        views.add(view4);
        /*设置版本号*/
        tvVersion.setText(getString(R.string.app_name)+"V "+getVersion());

        vpWelcome.setAdapter(adapter); // 为ViewPager绑定数据提供者
        vpWelcome.setCurrentItem(0); // 默认显示第一个item
        vpWelcome.setOffscreenPageLimit(4);

        ivTasste.setOnClickListener(this);
        btnJump1.setOnClickListener(this);
        btnJump2.setOnClickListener(this);
        btnJump3.setOnClickListener(this);
    }

    /**
     * Reads versionName from this package's PackageInfo. If the lookup throws, the stack trace is
     * printed and "1.0" is returned. For example, version 2.3 shows as the app name followed by "V
     * 2.3".
     */
    public String getVersion() {
        String versionName="1.0";
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Every registered button takes the same path, whichever was pressed. finish removes this
     * screen, so back does not return to it.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(WelcomePageActivity.this,LoginActivity.class).putExtra("status","video"));
        finish();
    }
}
