/*
 * A TextView that scrolls overflowing text as a marquee: every constructor sets marquee
 * ellipsizing, and the view always reports itself focused.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {

    public MarqueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE); //走马灯的效果
    }

    /**
     * A TextView marquee only runs while the view counts as focused, so returning true keeps the
     * text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
