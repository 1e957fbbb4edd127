/*
 * Wheel picker that adds nothing to PickerView and only passes the context and XML attributes to
 * it.
 */
package com.elsaria.diabetic.yuntangyi.util.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import com.elsaria.diabetic.yuntangyi.base.PickerView;

/**
 * 滚轮选择控件，同 PickerView
 */
public class WheelView extends PickerView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
