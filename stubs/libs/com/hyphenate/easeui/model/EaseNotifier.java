// Stand-in for EaseUI's EaseNotifier: posts one Android notification for new chat messages, its texts and launch
// intent taken from the app's EaseNotificationInfoProvider when one is set, its sound and vibration as EaseUI's settings
// provider allows (both when none is set); reset() clears it.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {
    private static final int NOTIFY_ID = 341;
    private final Context context;
    private final NotificationManager manager;
    private final Set<String> fromUsers = new HashSet<>();
    private int notificationNum;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public void onNewMsg(EMMessage message) {
        notificationNum++;
        fromUsers.add(message.getFrom());
        String title = message.getFrom();
        String text = EaseCommonUtils.getMessageDigest(message, context);
        String ticker = title + ": " + text;
        int icon = 0;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (infoProvider != null) {
            title = infoProvider.getTitle(message);
            text = infoProvider.getLatestText(message, fromUsers.size(), notificationNum);
            ticker = infoProvider.getDisplayedText(message);
            icon = infoProvider.getSmallIcon(message);
            intent = infoProvider.getLaunchIntent(message);
        }
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) defaults |= Notification.DEFAULT_SOUND;
        if (settings == null || settings.isMsgVibrateAllowed(message)) defaults |= Notification.DEFAULT_VIBRATE;
        Notification notification = new Notification.Builder(context).setDefaults(defaults)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title).setContentText(text).setTicker(ticker).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(NOTIFY_ID, notification);
    }

    public void reset() {
        notificationNum = 0;
        fromUsers.clear();
        manager.cancel(NOTIFY_ID);
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
