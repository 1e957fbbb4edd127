// Stand-in for Umeng push PushAgent: there is no push service here, so enabling, disabling and (un)binding the
// alias simply report success to the callbacks.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " (" + aliasType + ") added");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " (" + aliasType + ") removed");
    }

    // 推送集成检查：这里没有需要检查的配置
    public boolean isPushCheck() {
        return true;
    }

    // 统计应用启动：没有推送服务，无事可做
    public void onAppStart() {
    }
}
