package com.elsaria.diabetic.yuntangyi.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 记录打开的页面（弱引用，不妨碍回收），退出程序时一起关闭
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static AppManager getAppManager() {
        return instance;
    }

    void addActivity(Activity activity) {
        activities.add(activity);
    }

    void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 关闭所有页面 */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
