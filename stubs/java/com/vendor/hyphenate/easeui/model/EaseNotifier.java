/*
 * Stand-in for the messaging UI kit's notifier (com.vendor.hyphenate.easeui.model.EaseNotifier):
 * onNewMsg raises one system notification for chat messages, built from the app's notification
 * info provider and allowed, sounded and vibrated as EaseUI's settings provider says.
 */
package com.vendor.hyphenate.easeui.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.vendor.hyphenate.easeui.EaseUI;

public class EaseNotifier {

    public interface EaseNotificationInfoProvider {
        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        String getDisplayedText(EMMessage message);

        /** A summary for fromUsersNum senders and messageNum unread messages, or null for none. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** What a tap on the notification sends; the app names a broadcast receiver. */
        Intent getLaunchIntent(EMMessage message);
    }

    private static final String CHANNEL_ID = "chat_messages";
    private static final String NOTIFY_TAG = "chat_messages";

    private final Context appContext;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context appContext) {
        this.appContext = appContext;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.infoProvider = provider;
    }

    /**
     * Shows the message in the chat notification, which replaces the previous one. The text is
     * the provider's summary when it gives one, else the message's displayed text.
     */
    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (!settings.isMsgNotifyAllowed(message)) {
            return;
        }
        EMChatManager chatManager = EMClient.getInstance().chatManager();
        int fromUsersNum = 0;
        for (EMConversation conversation : chatManager.getAllConversations().values()) {
            if (conversation.getUnreadMsgCount() > 0) {
                fromUsersNum++;
            }
        }
        String displayedText = infoProvider.getDisplayedText(message);
        String latestText = infoProvider.getLatestText(message, fromUsersNum, chatManager.getUnreadMsgsCount());

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int defaults = 0;
        if (settings.isMsgSoundAllowed(message)) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (settings.isMsgVibrateAllowed(message)) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(appContext, 0, infoProvider.getLaunchIntent(message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(infoProvider.getSmallIcon(message))
                .setContentTitle(infoProvider.getTitle(message))
                .setContentText(latestText != null ? latestText : displayedText)
                .setTicker(displayedText)
                .setWhen(message.getMsgTime())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFY_TAG, 0, builder.build());
    }
}
