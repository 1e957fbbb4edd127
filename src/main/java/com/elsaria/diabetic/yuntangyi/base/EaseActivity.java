/*
 * Activity base that runs BaseActivity's resume and then, on every return to the foreground,
 * resets the EaseUI notifier so pending chat-message notifications are cleared.
 */
package com.elsaria.diabetic.yuntangyi.base;

import com.hyphenate.easeui.controller.EaseUI;

/**
 * 聊天页的基类: 同 BaseActivity, 回到前台时清掉聊天消息的通知
 */
public abstract class EaseActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }
}
