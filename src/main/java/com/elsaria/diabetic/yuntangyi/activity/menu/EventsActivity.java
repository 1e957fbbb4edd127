/*
 * Shows two tabs, pending and joined activities, as pages of a ViewPager. Each page is the decor
 * view of a full child activity, EventNoActivity or EventYesActivity, started through a
 * LocalActivityManager whose lifecycle this activity drives: create in initView, destroy in
 * onDestroy. A page-change listener and a radio-group listener keep the pager and the two tab
 * buttons in step. When the screen comes back after being stopped, it posts an "eventRefresh" bus
 * message so the joined list reloads.
 */
package com.elsaria.diabetic.yuntangyi.activity.menu;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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

/**
 * 项目页面，页面分为“待参与”和“已参与”
 */
public class EventsActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title_center)
    TextView title_center;
    @InjectView(R.id.title_right)
    TextView title_right;
    @InjectView(R.id.title_left)
    ImageView title_left;
    @InjectView(R.id.event_viewpager)
    ViewPager event_viewpager;
    @InjectView(R.id.xian01)
    View xian01;
    @InjectView(R.id.xian02)
    View xian02;

    @InjectView(R.id.rg_event)
    RadioGroup rg_event;
    @InjectView(R.id.rb_daicanyu)
    RadioButton rb_daicanyu;
    @InjectView(R.id.rb_yicanyu)
    RadioButton rb_yicanyu;
    /**
     * Owns the two child activities. It must get dispatchCreate before they are started, and
     * dispatchDestroy when this activity goes away.
     */
    LocalActivityManager mgr;
    /**
     * Pages in tab order: index 0 is pending and index 1 is joined. The adapter below reads this
     * list directly.
     */
    ArrayList<View> views;

    @Override
    protected int getLayoutViewId() {
        return R.layout.viewpager_events;
    }

    @Override
    protected void initAllView(Bundle savedInstanceState) {
        Tools.setTopTransparent(EventsActivity.this, R.id.event_all);
        initView(savedInstanceState);
    }

    /**
     * 初始化view
     */
    public void initView(Bundle savedInstanceState) {
        title_right.setVisibility(View.GONE);
        title_center.setText(getString(R.string.menu_xiangmu));
        title_left.setOnClickListener(this);

        // views has to be filled before setAdapter, because the adapter field reads it in
        // getCount.
        views = new ArrayList<View>();
        mgr = new LocalActivityManager(EventsActivity.this, true);
        // Passing savedInstanceState lets the manager restore the children's saved state when this
        // activity is recreated.
        mgr.dispatchCreate(savedInstanceState);
        Window window1 = mgr.startActivity("one", new Intent(EventsActivity.this, EventNoActivity.class));
        View one = window1.getDecorView();
        Window window2 = mgr.startActivity("two", new Intent(EventsActivity.this, EventYesActivity.class));
        View two = window2.getDecorView();
        views.add(one);
        views.add(two);

        event_viewpager.setAdapter(adapter);
        // Selected before the page-change listener is attached, so the first tab's checked state
        // and colours come from the layout, not from onPageSelected.
        event_viewpager.setCurrentItem(0);
        event_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checking the radio button fires the group listener below. That listener asks for
                // the page already shown, so the two listeners do not bounce back and forth.
                if (position == 0) {
                    rb_daicanyu.setChecked(true);
                    rb_daicanyu.setTextColor(getResources().getColor(R.color.title_color));
                    rb_yicanyu.setTextColor(getResources().getColor(R.color.black));
                    xian01.setVisibility(View.VISIBLE);
                    xian02.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    rb_yicanyu.setChecked(true);
                    rb_daicanyu.setTextColor(getResources().getColor(R.color.black));
                    rb_yicanyu.setTextColor(getResources().getColor(R.color.title_color));
                    xian01.setVisibility(View.INVISIBLE);
                    xian02.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rg_event.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_daicanyu:
                        event_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_yicanyu:
                        event_viewpager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, which is why the two can be
            // compared by identity.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view from the container. The child activity behind it is not
            // destroyed.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 页面重新可见时通过eventbus通知刷新数据
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when this activity was stopped and is shown again, not on first
        // launch. The initial load therefore stays with EventYesActivity itself.
        EventBus.getDefault().post(new EventbusEvent("eventRefresh"));
    }

    /**
     * 页面销毁时一并销毁两张表的页面（它们在 onDestroy 里解绑 eventbus）
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes isFinishing, so the children learn whether this is a final finish or a teardown
        // for recreation.
        mgr.dispatchDestroy(isFinishing());
    }
}
