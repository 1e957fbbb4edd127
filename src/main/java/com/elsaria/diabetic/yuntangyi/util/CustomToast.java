/*
 * Shows a platform toast from either a text or a string resource id. The resource form looks up
 * the text and then calls the text form.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class CustomToast {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }
}
