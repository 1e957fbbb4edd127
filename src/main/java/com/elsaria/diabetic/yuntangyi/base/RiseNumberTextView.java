package com.elsaria.diabetic.yuntangyi.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 涨到设定值的 TextView，结束时回调 EndListener
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    public interface EndListener {
        void onEndFinish();
    }

    private float mNumber;
    private boolean mIsInt;
    private long mDuration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber).setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setText(mIsInt ? String.valueOf((int) value) : String.format("%.2f", value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void withNumber(float number) {
        mNumber = number;
        mIsInt = false;
    }

    @Override
    public void withNumber(int number) {
        mNumber = number;
        mIsInt = true;
    }

    @Override
    public void setDuration(long duration) {
        mDuration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }
}
