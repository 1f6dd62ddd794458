// Replacement of the served SensorsAnalyticsSDK 5.2.1 SAConfigOptions (same fields and behaviour for the members
// the app and the served SDK call) plus the maker's customised (PlatformType, String) constructor. That constructor
// sets no server URL, so the served SDK keeps its events locally and reports nowhere.
package com.sensorsdata.analytics.android.sdk;

public final class SAConfigOptions extends AbstractSAConfigOptions implements Cloneable {
    boolean mInvokeHeatMapEnabled;
    boolean mInvokeHeatMapConfirmDialog;
    boolean mInvokeVisualizedEnabled;
    boolean mInvokeVisualizedConfirmDialog;
    boolean mInvokeLog;

    public SAConfigOptions(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public SAConfigOptions(PlatformType platformType, String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        mAutoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        mFlushInterval = Math.max(5000, flushInterval);
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        mFlushBulkSize = Math.max(50, flushBulkSize);
        return this;
    }

    public SAConfigOptions setMaxCacheSize(long maxCacheSize) {
        mMaxCacheSize = Math.max(16L * 1024 * 1024, maxCacheSize);
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean isSupportJellyBean) {
        isAutoTrackWebView = true;
        isWebViewSupportJellyBean = isSupportJellyBean;
        return this;
    }

    @Override
    protected SAConfigOptions clone() {
        SAConfigOptions copy = this;
        try {
            copy = (SAConfigOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            SALog.printStackTrace(e);
        }
        return copy;
    }
}
