/*
 * Signature pad view that collects every touch gesture into one Path and draws it with a black,
 * round-capped stroke three density-independent pixels wide; clear resets both the path and the
 * signed flag.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：画出手指轨迹，getTouched() 表示是否已签名，clear() 清除
 */
public class LinePathView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouched;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN starts a new stroke and every other action, UP included, extends it, so even
        // a single tap marks the pad as touched.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 签名时不让外层滚动
            getParent().requestDisallowInterceptTouchEvent(true);
            mPath.moveTo(event.getX(), event.getY());
        } else {
            mPath.lineTo(event.getX(), event.getY());
            mTouched = true;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the move and up events
        // that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    public boolean getTouched() {
        return mTouched;
    }

    public void clear() {
        mPath.reset();
        mTouched = false;
        invalidate();
    }
}
