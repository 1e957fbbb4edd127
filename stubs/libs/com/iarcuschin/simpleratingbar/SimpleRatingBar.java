// Stand-in for iarcuschin SimpleRatingBar: five drawn stars, filled up to the rating; touching a star sets the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int starSize;
    private float rating;
    private OnRatingBarChangeListener listener;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * The stub fixes five stars, their size and colour, and ignores attrs; the library reads these
     * from srb_ XML attributes such as srb_numberOfStars.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = (int) (28 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFB300);
        paint.setStrokeWidth(2);
    }

    public void setRating(float rating) {
        change(rating, false);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void change(float rating, boolean fromUser) {
        this.rating = rating;
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec), resolveSize(starSize, heightMeasureSpec));
    }

    // 点到第几颗星，评分就是几（至少一颗）
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int star = Math.max(1, Math.min(STARS, (int) (event.getX() / getWidth() * STARS) + 1));
        if (star != rating) change(star, true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float outer = Math.min(cell, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < STARS; i++) {
            Path star = new Path();
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float r = k % 2 == 0 ? outer : outer * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (k == 0) star.moveTo(x, y);
                else star.lineTo(x, y);
            }
            star.close();
            // A rating of 2.5 fills three whole stars here (i = 0, 1, 2 are below 2.5); the
            // library fills part of a star.
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(star, paint);
        }
    }
}
