/*
 * Horizontal scroll row whose scroll offset reveals a child with id tv_delete. Down and move
 * events report to the listener, then scrolling proceeds normally. On release or cancel it snaps
 * fully open to the button's width or back to 0, and only an open snap notifies onMenuIsOpen.
 * closeMenu lets other code shut the row.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.elsaria.diabetic.yuntangyi.R;

/**
 * 左滑露出删除按钮（R.id.tv_delete）的条目：松手时滑过按钮一半即全部打开，否则收回
 */
public class SlidingButtonView extends HorizontalScrollView {

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    private IonSlidingButtonListener mListener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no overscroll glow and no scrollbar, the row looks static until it is swiped.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mListener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The delete child is looked up on each release; e.g. with width 160, a scroll of
                // 80px or more opens the row.
                int width = findViewById(R.id.tv_delete).getWidth();
                if (getScrollX() >= width / 2) {
                    smoothScrollTo(width, 0);
                    mListener.onMenuIsOpen(this);
                } else {
                    closeMenu();
                }
                // Returning true skips the scroll view's own release handling and fling, so only
                // the snap scroll runs.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
