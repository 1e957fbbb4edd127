/*
 * A two-tab records screen. Two child activities, RecordbloodsugarActivity and
 * RecordotherActivity, run inside a LocalActivityManager, and their window views become the pages
 * of a ViewPager. A radio group mirrors the current page: swiping updates the checked button and
 * colors, and checking a button moves the pager. The static type field remembers the last selected
 * page, so a new instance opens on it. Returning to the screen posts a "refresh" EventBus event,
 * and destroying it destroys the two children through the manager.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.elsaria.diabetic.yuntangyi.R;
import com.elsaria.diabetic.yuntangyi.base.BaseActivity;
import com.elsaria.diabetic.yuntangyi.base.EventbusEvent;
import com.elsaria.diabetic.yuntangyi.util.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every instance shares it and it outlives this activity. A value of 0 means the
     * blood-sugar page and 1 the other page. onPageSelected writes it, and initView reads it to
     * choose the starting page.
     */
    public static int type = 0;

    @InjectView(R.id.title_right)
    TextView rightTitle;

    @InjectView(R.id.title_left)
    ImageView backImg;

    /**
     * Created in initView and destroyed in onDestroy. It owns the two embedded activities whose
     * views the pager shows.
     */
    LocalActivityManager mgr;
    LinearLayout details_all;
    @InjectView(R.id.record_viewpager)
    android.support.v4.view.ViewPager record_viewpager;
    @InjectView(R.id.rg_record)
    RadioGroup rg_record;
    @InjectView(R.id.rb_record_bloodsugar)
    RadioButton rb_record_bloodsugar;
    @InjectView(R.id.rb_record_other)
    RadioButton rb_record_other;

    /**
     * Index 0 is the blood-sugar page and 1 the other page, matching the values of type and the
     * radio mapping.
     */
    ArrayList<View> views;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(this, R.id.record_all);
        initView(savedInstanceState);
    }

    /**
     * Checks the button for the current type and swaps the highlight and normal text colors
     * between the two buttons. When called from a swipe, the radio callback this triggers asks for
     * the page already showing.
     */
    private void setRdbSytle() {
        if (type == 0) {
            rb_record_bloodsugar.setChecked(true);
            rb_record_bloodsugar.setTextColor(getResources().getColor(R.color.white1));
            rb_record_other.setTextColor(getResources().getColor(R.color.title_color));
        } else {
            rb_record_other.setChecked(true);
            rb_record_bloodsugar.setTextColor(getResources().getColor(R.color.title_color));
            rb_record_other.setTextColor(getResources().getColor(R.color.white1));
        }
    }


    /**
     * Built in a field initializer, before views exists. getCount reads views.size(), so views
     * must be filled before setAdapter. Each page's view is its own key, which is why
     * isViewFromObject compares identity.
     */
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    };

    public void initView(Bundle savedInstanceState) {
        backImg.setOnClickListener(this);
        rightTitle.setOnClickListener(this);

        views = new ArrayList<View>();
        // Created with this activity as parent. dispatchCreate receives the saved state before any
        // child starts, so the children can be created from it.
        mgr = new LocalActivityManager(this, true);
        mgr.dispatchCreate(savedInstanceState);
        // The tags "one" and "two" identify the two children inside the manager. Each child's
        // decor view is taken as a page, in the order 0 then 1.
        Window w1 = mgr.startActivity("one", new Intent(this,
                RecordbloodsugarActivity.class));
        View v1 = w1.getDecorView();
        Window w2 = mgr.startActivity("two", new Intent(this,
                RecordotherActivity.class));
        View v2 = w2.getDecorView();
        views.add(v1);
        views.add(v2);

        record_viewpager.setAdapter(adapter);

        // Runs before either listener is registered, so neither this call nor setRdbSytle's
        // setChecked triggers a callback. The buttons are therefore styled explicitly here.
        record_viewpager.setCurrentItem(type);
        setRdbSytle();
        record_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the page in the static type lets the next RecordActivity open on the
                // same tab.
                type = position;
                setRdbSytle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Maps each radio id to its page index. Any other id leaves the pager unchanged.
        rg_record.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_record_bloodsugar:
                        record_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_record_other:
                        record_viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // The right title text opens RecordchartActivity.
                startActivity(new Intent(RecordActivity.this, RecordchartActivity.class));
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the screen becomes visible again after being stopped, for example
        // when coming back from the chart. The event is posted on the default bus for any
        // registered subscriber.
        EventBus.getDefault().post(new EventbusEvent("refresh"));
        Log.e("eventbus: ", "发送成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 两页随本页结束 (各自在 onDestroy 里解绑 EventBus)
        mgr.dispatchDestroy(isFinishing());
    }
}
