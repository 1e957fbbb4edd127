/*
 * Converts between dp and pixels using the display density, and reads the screen height in pixels.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.app.Activity;
import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /** 屏幕高度 px */
    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest whole pixel. For example, 3 dp at
        // density 1.5 is 4.5, which plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
