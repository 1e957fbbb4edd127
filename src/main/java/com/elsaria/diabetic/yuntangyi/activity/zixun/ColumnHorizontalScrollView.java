package com.elsaria.diabetic.yuntangyi.activity.zixun;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 资讯栏目横向滚动条：左边还有栏目时显示左阴影，右边还有时显示右阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View mContent;
    private ImageView mShadeLeft, mShadeRight;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft, ImageView shadeRight,
                         View moreColumns, View columnRoot) {
        mContent = content;
        mShadeLeft = shadeLeft;
        mShadeRight = shadeRight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShade();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShade();
    }

    private void updateShade() {
        // setParam 在取到栏目后才调用
        if (mContent == null) {
            return;
        }
        mShadeLeft.setVisibility(getScrollX() > 0 ? VISIBLE : GONE);
        mShadeRight.setVisibility(mContent.getWidth() > getScrollX() + getWidth() ? VISIBLE : GONE);
    }
}
