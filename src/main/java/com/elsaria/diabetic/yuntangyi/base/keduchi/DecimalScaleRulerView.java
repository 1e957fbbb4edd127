/*
 * Horizontal ruler: ticks are mItemSpacing pixels apart, tick i stands for minValue +
 * i*spanValue/10, and a fixed centre pointer marks the fractional position mPosition. setParam
 * supplies the drawing sizes and initViewParam the value range; drawing and touch handling use
 * both. A drag shifts the position by the pixel delta over the spacing and reports the nearest
 * tick's value on every event. Release snaps to a tick.
 */
package com.elsaria.diabetic.yuntangyi.base.keduchi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刻度尺：左右拖动，中间指针所指刻度的值（一位小数）通过 OnValueChangeListener 回调
 */
public class DecimalScaleRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * Pixel sizes from setParam: tick spacing, long, middle and short tick lengths, gap above the
     * labels, and label text size.
     */
    private int mItemSpacing, mMaxLineHeight, mMiddleLineHeight, mMinLineHeight, mTextMarginTop, mTextSize;
    private float mMinValue;
    /** 每格的值，单位 0.1 */
    private int mSpanValue;
    /**
     * Tick count including both ends.
     */
    private int mTotalLine;
    /** 指针所在的刻度（拖动中可为小数） */
    private float mPosition;
    private float mLastX;
    private OnValueChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setParam(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight, int textMarginTop, int textSize) {
        mItemSpacing = itemSpacing;
        mMaxLineHeight = maxLineHeight;
        mMiddleLineHeight = middleLineHeight;
        mMinLineHeight = minLineHeight;
        mTextMarginTop = textMarginTop;
        mTextSize = textSize;
        invalidate();
    }

    /**
     * @param spanValue 每格的值，单位 0.1（1：每格 0.1，10：每格 1）
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        mMinValue = minValue;
        mSpanValue = spanValue;
        // Values are scaled to tenths and rounded to avoid float error; e.g. min 3.0, max 33.0,
        // span 1 gives 300/1+1 = 301 ticks. Integer division drops a partial last step.
        mTotalLine = Math.round((maxValue - minValue) * 10) / spanValue + 1;
        // The default is converted to a tick index and clamped into range; e.g. default 5.6 with
        // min 3.0 and span 1 gives 26.
        mPosition = Math.max(0, Math.min(mTotalLine - 1, Math.round((defaultValue - minValue) * 10 / spanValue)));
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private float valueOf(int line) {
        // Rounds to tenths: tick 26 with min 3.0 and span 1 gives (30+26)/10 = 5.6.
        return Math.round(mMinValue * 10 + line * mSpanValue) / 10f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        // Only ticks within half the width of the pointer are drawn, plus one more on the right;
        // e.g. width 400, spacing 10, position 26 draws ticks 6 to 47.
        int first = Math.max(0, (int) (mPosition - center / mItemSpacing));
        int end = Math.min(mTotalLine - 1, (int) (mPosition + center / mItemSpacing) + 1);
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(2);
        mPaint.setTextSize(mTextSize);
        for (int i = first; i <= end; i++) {
            float x = center + (i - mPosition) * mItemSpacing;
            // 每 10 格长线并标数值，每 5 格中线
            int height = i % 10 == 0 ? mMaxLineHeight : i % 5 == 0 ? mMiddleLineHeight : mMinLineHeight;
            canvas.drawLine(x, 0, x, height, mPaint);
            // The label is the tick's value rounded to a whole number. Tick choice goes by index,
            // not value.
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(Math.round(valueOf(i))), x, mMaxLineHeight + mTextMarginTop + mTextSize, mPaint);
            }
        }
        // 中间指针
        mPaint.setColor(0xFF4CAF50);
        mPaint.setStrokeWidth(6);
        canvas.drawLine(center, 0, center, mMaxLineHeight, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN only records x; returning true keeps the rest of the gesture coming here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            return true;
        }
        // Moving the finger left raises the position; e.g. 25px at spacing 10 adds 2.5 ticks. The
        // result is clamped between the first and last tick.
        mPosition = Math.max(0, Math.min(mTotalLine - 1, mPosition + (mLastX - event.getX()) / mItemSpacing));
        mLastX = event.getX();
        // Any action other than MOVE, including UP and CANCEL, snaps to a tick.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            mPosition = Math.round(mPosition); // 松手对齐刻度
        }
        invalidate();
        // Fires on every event, mid-drag too, with the value of the nearest tick.
        mListener.onValueChange(valueOf(Math.round(mPosition)));
        return true;
    }
}
