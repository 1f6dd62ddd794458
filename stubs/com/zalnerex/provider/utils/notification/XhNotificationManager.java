package com.zalnerex.provider.utils.notification;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalnerex.provider.core.CPVDManager;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: posts and cancels
 * XhNotifications through Android's notification service, unless the platform's notification
 * config forbids the package.
 */
public class XhNotificationManager {
    private static final String CHANNEL_ID = "xh_notification";

    public static void notify(XhNotification n) {
        Context context = CPVDManager.context;
        if (com.zalnerex.platform.notification.XhNotificationManager.isForbidden(context.getPackageName())) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_HIGH).setName(n.appName).build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(n.smallIcon)
                .setSubText(n.appName)
                .setContentTitle(n.title)
                .setContentText(n.content)
                .setAutoCancel(n.autoCancel)
                .setTimeoutAfter(n.duration);
        if (n.intent != null) {
            // The notification id is also the PendingIntent request code, so notifications with
            // different ids keep separate intents, and FLAG_UPDATE_CURRENT refreshes the extras of
            // one with the same id.
            builder.setContentIntent(PendingIntent.getActivity(context, n.id, n.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(n.id, builder.build());
    }

    public static void cancel(int id) {
        NotificationManagerCompat.from(CPVDManager.context).cancel(id);
    }
}
