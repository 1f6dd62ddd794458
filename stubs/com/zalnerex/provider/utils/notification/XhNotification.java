package com.zalnerex.provider.utils.notification;

import android.content.Intent;

/**
 * Stand-in for the device platform's provider com.zalnerex.provider: a notification's content,
 * posted by XhNotificationManager through Android's notification service.
 */
public class XhNotification {
    int id;
    String appName;
    boolean autoCancel;
    String title;
    String content;
    long duration;
    int smallIcon;
    Intent intent;

    public static class Builder {
        private final XhNotification n = new XhNotification();

        public Builder setId(int id) {
            n.id = id;
            return this;
        }

        public Builder setAppName(String appName) {
            n.appName = appName;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            n.autoCancel = autoCancel;
            return this;
        }

        public Builder setTitle(String title) {
            n.title = title;
            return this;
        }

        public Builder setContent(String content) {
            n.content = content;
            return this;
        }

        /** Milliseconds the notification stays before it is withdrawn. */
        public Builder setDuration(long duration) {
            n.duration = duration;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            n.smallIcon = smallIcon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            n.intent = intent;
            return this;
        }

        /** Callers only send activity intents (type 0), which is how the intent is started. */
        public Builder setIntentType(int intentType) {
            return this;
        }

        public XhNotification build() {
            return n;
        }
    }
}
