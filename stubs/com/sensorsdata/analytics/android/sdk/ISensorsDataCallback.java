// Stand-in for the maker's customised Sensors Analytics SDK: the callback interface that the tree's
// SensorsDataCallback implements (absent from the served SensorsAnalyticsSDK 5.2.1).
package com.sensorsdata.analytics.android.sdk;

public interface ISensorsDataCallback {
    boolean onCallback(String data);
}
