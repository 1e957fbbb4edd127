/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating to round;
 * e.g. 10dp at density 2.75 gives 28.
 */
package com.elsaria.diabetic.yuntangyi.base.keduchi;

import android.content.res.Resources;

/**
 * 刻度尺用的尺寸换算
 */
public class DrawUtil {

    /** dp 转 px */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
