/*
 * Writes a debug log line under the tag "shitou", only when BuildConfig.DEBUG is true.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.util.Log;

import com.elsaria.diabetic.yuntangyi.BuildConfig;

/**
 * 调试日志（只在调试版输出）
 */
public class LogUtil {

    public static void LogShitou(String msg) {
        if (BuildConfig.DEBUG) {
            Log.d("shitou", msg);
        }
    }
}
