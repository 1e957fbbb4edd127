/*
 * Returns the current display width in pixels from the resources' display metrics.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;

/**
 * 界面尺寸
 */
public class UIUtils {

    /** 屏幕宽度 px */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
