package com.zalnerex.provider.core.db;

import android.content.Context;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: the platform's message
 * centre is absent, so marking a package's notification messages read has nothing to change.
 */
public class CPVDMessageData {

    public static void readNotificationMessage(Context context, String packageName) {
    }
}
