/*
 * Shows a four-page swipeable introduction with a row of four dot images that follow and control
 * the current page. initView inflates the pages, wires the last page's button and version label,
 * then gives the list to the pager through the adapter field, which serves pages straight out of
 * views. A page change recolours the dots, and tapping a dot jumps the pager to that dot's page.
 * The last page's button records in the "pass" preferences that the intro has been seen and moves
 * on to login.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.activity.login.LoginActivity;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import java.util.ArrayList;

//引导页
public class NaviActivity extends BaseActivity {

    @InjectView(R.id.viewPager1)
    ViewPager viewPager1;
    @InjectView(R.id.img1)
    ImageView img1;
    @InjectView(R.id.img2)
    ImageView img2;
    @InjectView(R.id.img3)
    ImageView img3;
    @InjectView(R.id.img4)
    ImageView img4;
    /**
     * Page views in display order; the adapter reads this list by position for every page it
     * shows.
     */
    ArrayList<View> views;

    @Override
    protected int getLayoutViewId() {
        return R.layout.navigation;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {

        Tools.setTopTransparent(this,R.id.navi_all);
        initView();
    }

    public void initView() {
        views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages are inflated without a parent because the adapter adds them to the pager container
        // and removes them itself.
        View v1 = inflater.inflate(R.layout.nav_page1, null);
        View v2 = inflater.inflate(R.layout.nav_page2, null);
        View v3 = inflater.inflate(R.layout.nav_page3, null);
        View v4 = inflater.inflate(R.layout.nav_page4, null);

        Button btn_ljty = (Button) v4.findViewById(R.id.btn_ljty);
        TextView versionname = (TextView) v4.findViewById(R.id.versionname);
        // Label is the app name followed directly by the version name with no separator, for
        // example the name plus "1.0" when the version cannot be read.
        versionname.setText(getString(R.string.app_name) + getVersion());
        btn_ljty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存入数据
                SharedPreferences joinstate = getSharedPreferences("pass", MODE_PRIVATE);
                SharedPreferences.Editor dit1 = joinstate.edit();
                // Stores "used" under "mima"; WelcomActivity reads this key on the next launch to
                // choose the returning-user path. apply writes in the background.
                dit1.putString("mima", "used");
                dit1.apply();
                Intent intent = new Intent(NaviActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here takes the intro off the back stack, so back from login does not
                // return to it.
                finish();
            }
        });

        // Pages are added before the adapter is attached below, because getCount dereferences
        // views and a null list would throw.
        views.add(v1);
        views.add(v2);
        views.add(v3);
        views.add(v4);

        //初始化数据
        viewPager1.setAdapter(adapter);
        viewPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot at the selected index gets the highlighted drawable and the other
                // three get the default one; for example, position 2 highlights img3. Positions
                // above 3 change nothing.
                if (position == 0) {
                    img1.setImageResource(R.drawable.ic_reminder);
                    img2.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img3.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img4.setImageResource(R.drawable.ic_shopping_center_dot_default);
                } else if (position == 1) {
                    img1.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img2.setImageResource(R.drawable.ic_reminder);
                    img3.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img4.setImageResource(R.drawable.ic_shopping_center_dot_default);
                } else if (position == 2) {
                    img1.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img2.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img3.setImageResource(R.drawable.ic_reminder);
                    img4.setImageResource(R.drawable.ic_shopping_center_dot_default);
                } else if (position == 3) {
                    img1.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img2.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img3.setImageResource(R.drawable.ic_shopping_center_dot_default);
                    img4.setImageResource(R.drawable.ic_reminder);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page also fires onPageSelected, which updates the dots, so the
                // click handlers never touch the images.
                viewPager1.setCurrentItem(0);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager1.setCurrentItem(1);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager1.setCurrentItem(2);
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager1.setCurrentItem(3);
            }
        });

    }

    /**
     * Uses each page view as its own key object. instantiateItem adds the view at that position to
     * the container and returns it, isViewFromObject compares by identity, and destroyItem removes
     * that same view, so the four views are reused and never recreated.
     */
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    };


    /**
     * Reads the versionName of this app's own package; any exception is printed and "1.0" is
     * returned instead.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "1.0";
        }
    }
}
