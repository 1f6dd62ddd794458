package com.zalnerex.platform.notification;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the device platform's absent library com.zalnerex.platform: keeps, for this
 * process, which packages' notifications are forbidden; the provider's notifications honour it.
 */
public class XhNotificationManager {
    private static final Set<String> FORBIDDEN = new CopyOnWriteArraySet<>();

    public static void updateNotificationConfig(Context context, XhNotificationConfig config) {
        if (config.forbidden) {
            FORBIDDEN.add(config.packageName);
        } else {
            FORBIDDEN.remove(config.packageName);
        }
    }

    public static boolean isForbidden(String packageName) {
        return FORBIDDEN.contains(packageName);
    }
}
