/*
 * Vertical wheel of strings drawn by hand. The selected index sits in the middle row and
 * neighbours are reached through step, which wraps unless a boundary text is hit. Touch deltas
 * build up a fractional offset, and each half-row of drag moves the selection one index. On
 * release the offset resets and the listener gets the selected text.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动，居中的一项为选中项，松手时回调 onSelect。
 * 数据首尾相接循环滚动；setFir/setLast 设定首尾项后到头即停。
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /** 可见行数 */
    private static final int ROWS = 5;
    /** 选中项文字大小占行高的比例 */
    protected float textScale = 0.6f;
    /**
     * setData replaces this reference with the caller's list. An empty list makes onDraw return
     * early, and touches pass through.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Index of the middle row; setSelected does not range-check it.
     */
    private int mCurrentSelected;
    /** 拖动中的偏移 */
    private float mMoveLen;
    /**
     * Y of the previous touch event, so each MOVE adds only its own delta.
     */
    private float mLastY;
    /**
     * Compared with equals; a null boundary leaves that direction wrapping.
     */
    private String fir, last;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置数据，默认选中中间一项 */
    public void setData(List<String> datas) {
        mDataList = datas;
        // E.g. 7 items select index 3, and 4 items select index 2.
        mCurrentSelected = datas.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setFir(String fir) {
        this.fir = fir;
    }

    public void setLast(String last) {
        this.last = last;
    }

    /** index 向 dir(±1) 走一步后的下标，到了首/尾项返回 -1 */
    private int step(int index, int dir) {
        String text = mDataList.get(index);
        // The check is on the current item, so the boundary item itself stays reachable; only
        // moving past it is refused.
        if (dir > 0 ? text.equals(last) : text.equals(fir)) {
            return -1;
        }
        // Adding size keeps the modulo non-negative: index 0, dir -1, size 5 gives 4.
        return (index + dir + mDataList.size()) % mDataList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mDataList.size();
        if (n == 0) {
            return;
        }
        // E.g. a 250px tall view gives 50px rows.
        float rowH = getHeight() / (float) ROWS;
        drawRow(canvas, mCurrentSelected, 0, rowH);
        // 上方最多 (n-1)/2 项、下方最多 n/2 项，短列表不重复显示
        for (int dir = -1; dir <= 1; dir += 2) {
            int index = mCurrentSelected;
            // E.g. n=4 allows 1 row above and 2 below, so no item is drawn twice. n=10 allows
            // min(3,4)=3 per side, the two visible rows plus one partly shown while dragging.
            int max = Math.min(ROWS / 2 + 1, dir < 0 ? (n - 1) / 2 : n / 2);
            // Also stops early at a boundary, where step returns -1.
            for (int i = 1; i <= max && (index = step(index, dir)) >= 0; i++) {
                drawRow(canvas, index, dir * i, rowH);
            }
        }
    }

    private void drawRow(Canvas canvas, int index, int row, float rowH) {
        float center = getHeight() / 2f;
        float y = center + row * rowH + mMoveLen;
        // 离中间越远，字越小越淡
        float d = Math.min(1, Math.abs(y - center) / center);
        // d is the distance from centre over half the height, capped at 1. d=0 gives full size and
        // alpha 255; d=1 gives half size and alpha 76.
        mPaint.setTextSize(rowH * textScale * (1 - d / 2));
        mPaint.setColor(Color.argb((int) (255 * (1 - d * 0.7f)), 0x33, 0x33, 0x33));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically on y.
        canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            // 没有数据时不接触摸，交给叠在下面的控件
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rowH = getHeight() / (float) ROWS;
                // Positive when dragging down, which brings earlier items toward the middle.
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                int index;
                // Past half a row, the selection moves back one item and the offset shifts by a
                // row; e.g. rowH 50 and offset 30 give index-1 and offset -20. Looping handles
                // fast drags.
                while (mMoveLen > rowH / 2 && (index = step(mCurrentSelected, -1)) >= 0) {
                    mCurrentSelected = index;
                    mMoveLen -= rowH;
                }
                while (mMoveLen < -rowH / 2 && (index = step(mCurrentSelected, 1)) >= 0) {
                    mCurrentSelected = index;
                    mMoveLen += rowH;
                }
                // Keeps the offset within half a row, which also stops the wheel at a boundary
                // item.
                mMoveLen = Math.max(-rowH / 2, Math.min(rowH / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snaps back to the row grid at once, without animation.
                mMoveLen = 0;
                invalidate();
                mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                break;
        }
        return true;
    }
}
