/*
 * Same picker with text sized at 45% of the row height instead of 60%, set after the parent
 * constructor runs.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小字号的滚动选择器（药名、规格等长文字）
 */
public class PickerViewLit extends PickerView {

    public PickerViewLit(Context context, AttributeSet attrs) {
        super(context, attrs);
        textScale = 0.45f;
    }
}
