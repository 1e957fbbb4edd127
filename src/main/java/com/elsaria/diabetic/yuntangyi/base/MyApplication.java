/*
 * Process startup: stores the Application as a static context and initialises EaseUI. It gives
 * EaseUI a settings provider that reads the sound and vibration switches from the "ring"
 * preferences file, and it installs the crash handler.
 */
package com.elsaria.diabetic.yuntangyi.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsaria.diabetic.yuntangyi.util.ExceptionCrashHandler;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 程序入口：保存全局 Context，初始化聊天（新消息的铃声、震动按设置里的开关），记录崩溃
 */
public class MyApplication extends Application {
    /**
     * Null until this Application's onCreate has run.
     */
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        EaseUI.getInstance().init(this);
        // Both checks re-read the preferences for each incoming message, so a changed switch
        // applies at once. A switch the user never saved counts as on.
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {
            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                SharedPreferences sharedPreferences = getSharedPreferences("ring", Context.MODE_PRIVATE);
                return sharedPreferences.getBoolean("ring", true);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                SharedPreferences sharedPreferences = getSharedPreferences("ring", Context.MODE_PRIVATE);
                return sharedPreferences.getBoolean("zhen", true);
            }
        });
        ExceptionCrashHandler.getInstance().init(this);
    }
}
