/*
 * Returns the current time, in the default time zone, as minute-precision text.
 */
package com.elsaria.diabetic.yuntangyi.view.TimePicker.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /** 当前时间 yyyy-MM-dd HH:mm */
    public static String getNewTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
