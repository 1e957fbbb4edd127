/*
 * Shows a looping picture carousel: a ViewPager with a row of dot views laid over its bottom
 * centre, both inside one FrameLayout. setImageResources stores the url list and listener,
 * rebuilds one dot per url, installs a new adapter whose pages ask the listener to load each
 * picture, and starts the timer. The mCycle runnable, posted on this view's message queue, moves
 * one page every 3 s and wraps back to the first. The page-change listener keeps the selected dot
 * opaque and the rest at 0.4 alpha. startImageCycle first removes the same runnable that it posts,
 * so repeated calls never queue two timers.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 图片轮播：每 3 秒翻一页，下方圆点指示当前页。
 * 图片由监听器的 displayImage 加载；点击回调的 View 是该页，其 tag 为图片 url。
 */
public class ImageCycleView extends LinearLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(View imageView, int index);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private ArrayList<String> mImageUrls = new ArrayList<>();
    private ImageCycleViewListener mListener;
    /**
     * The next page wraps with modulo, so with 3 urls the pages go 0, 1, 2, 0. Reposting itself
     * keeps the loop running until pushImageCycle removes it. startImageCycle only posts it when
     * there are two or more urls.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size());
            postDelayed(this, 3000);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        mViewPager = new ViewPager(context);
        mDots = new LinearLayout(context);
        frame.addView(mViewPager);
        frame.addView(mDots, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Dot i stands for page i, so each dot's index is compared with the selected position;
        // this relies on setImageResources adding exactly one dot per url, in order.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDots.getChildCount(); i++) {
                    mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    public void setImageResources(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
        // The caller's list itself is stored, so later changes to it are read by the adapter's
        // getCount and by mCycle.
        mImageUrls = imageUrls;
        mListener = listener;
        // The dot diameter is 8 dp in pixels. For example, at density 2.0 it is 16 px, with 8 px
        // side margins and 16 px above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // Old dots are removed first, so a second call does not append another row of dots.
        mDots.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View view = new View(getContext());
            view.setBackground(dot);
            // Page 0 is shown first, so only its dot starts opaque.
            view.setAlpha(i == 0 ? 1f : 0.4f);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mDots.addView(view, params);
        }
        // A new adapter on every call makes the ViewPager drop the pages it built for the previous
        // list.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // url 放在外层页上：ImageView 的 tag 归图片加载库使用
                FrameLayout page = new FrameLayout(getContext());
                page.setTag(mImageUrls.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per page, so the index passed back is that page's
                        // index in mImageUrls, and v is the outer page that carries the url tag.
                        mListener.onImageClick(v, position);
                    }
                });
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.addView(imageView);
                container.addView(page);
                // The page is already in the container when the listener starts loading into its
                // ImageView.
                mListener.displayImage(mImageUrls.get(position), imageView);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This undoes the addView in instantiateItem when the ViewPager releases a page
                // outside its kept range.
                container.removeView((View) object);
            }
        });
        // Starting here also cancels any timer left over from an earlier list.
        startImageCycle();
    }

    /** 开始自动轮播 */
    public void startImageCycle() {
        pushImageCycle();
        // A single picture is shown without cycling.
        if (mImageUrls.size() > 1) {
            postDelayed(mCycle, 3000);
        }
    }

    /** 停止自动轮播 */
    public void pushImageCycle() {
        removeCallbacks(mCycle);
    }
}
