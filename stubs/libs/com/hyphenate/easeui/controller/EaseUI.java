// Stand-in for EaseUI's EaseUI: holds the application context and the notifier. init(Context) is called once
// from Application.onCreate.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private Context context;
    private EaseNotifier notifier;

    public static EaseUI getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        notifier = new EaseNotifier(this.context);
    }

    public Context getContext() {
        return context;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
