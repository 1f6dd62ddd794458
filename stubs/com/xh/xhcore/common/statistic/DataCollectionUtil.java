package com.xh.xhcore.common.statistic;

import com.xh.xhcore.common.http.strategy.LogUtils;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: analytics events are only logged; there
 * is no collection service to report to, so nothing is queued.
 */
public class DataCollectionUtil {

    public static void setBury(int eventType, String eventName, String data) {
        LogUtils.d("DataCollectionUtil", eventType + " " + eventName + " " + data);
    }

    public static void dumpBuryDirectly() {
    }
}
