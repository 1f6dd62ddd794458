/*
 * Names the two platform kinds a SensorsDataCallback is built with.
 */
package com.sensorsdata.analytics.android.sdk;

public enum PlatformType {
    ZTY_PAD, PHONE
}
