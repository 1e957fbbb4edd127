package com.elsaria.diabetic.yuntangyi.base;

import android.os.Build;

/**
 * 手机信息
 */
public class AppPhoneMgr {
    private static final AppPhoneMgr instance = new AppPhoneMgr();

    public static AppPhoneMgr getInstance() {
        return instance;
    }

    /** 手机型号 */
    public String getPhoneModel() {
        return Build.MODEL;
    }
}
