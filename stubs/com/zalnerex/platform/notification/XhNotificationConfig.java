package com.zalnerex.platform.notification;

/**
 * Stand-in for the device platform's absent library com.zalnerex.platform: one package's
 * notification setting, applied by XhNotificationManager.
 */
public class XhNotificationConfig {
    final String packageName;
    boolean forbidden;

    public XhNotificationConfig(String packageName) {
        this.packageName = packageName;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }
}
