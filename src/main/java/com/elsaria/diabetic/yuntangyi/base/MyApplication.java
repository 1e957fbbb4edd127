package com.elsaria.diabetic.yuntangyi.base;

import android.app.Application;
import android.content.Context;

import com.elsaria.diabetic.yuntangyi.util.ExceptionCrashHandler;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 程序入口：保存全局 Context，初始化聊天，记录崩溃
 */
public class MyApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        EaseUI.getInstance().init(this);
        ExceptionCrashHandler.getInstance().init(this);
    }
}
