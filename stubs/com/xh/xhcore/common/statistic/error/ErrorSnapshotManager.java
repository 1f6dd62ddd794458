package com.xh.xhcore.common.statistic.error;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: memory figures for error reports.
 */
public class ErrorSnapshotManager {

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getAvailableMemoryString(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).availMem);
    }

    public static String getTotalMemoryString(Context context) {
        return Formatter.formatFileSize(context, memoryInfo(context).totalMem);
    }
}
