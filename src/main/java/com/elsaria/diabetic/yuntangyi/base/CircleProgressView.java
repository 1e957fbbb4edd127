package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 血糖表盘：圆环进度为 progress/max，中间显示 progress/10（一位小数）和单位
 */
public class CircleProgressView extends View {

    private int mMaxProgress = 100;
    private int mProgress;
    private int mColor;
    private String mTxtHint2 = "";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** @param colorResId 颜色资源 id */
    public void setColor(int colorResId) {
        mColor = getResources().getColor(colorResId);
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    /** 单位文字 */
    public void setmTxtHint2(String txtHint2) {
        mTxtHint2 = txtHint2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = Math.min(cx, cy) / 8;
        float r = Math.min(cx, cy) - stroke;
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawArc(mOval, -90, 360, false, mPaint);
        mPaint.setColor(mColor);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(r / 2);
        canvas.drawText(String.valueOf(mProgress / 10f), cx, cy + r / 8, mPaint);
        mPaint.setColor(0xFF999999);
        mPaint.setTextSize(r / 5);
        canvas.drawText(mTxtHint2, cx, cy + r / 2, mPaint);
    }
}
