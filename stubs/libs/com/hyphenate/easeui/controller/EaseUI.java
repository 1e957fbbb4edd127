// Stand-in for EaseUI's EaseUI: holds the application context, the notifier and the app's settings provider (whether a
// new message rings and vibrates). init(Context) is called once from Application.onCreate.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private Context context;
    private EaseNotifier notifier;
    private EaseSettingsProvider settingsProvider;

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

    public void setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);
    }
}
