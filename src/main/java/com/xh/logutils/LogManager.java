/*
 * One shared reporter is created eagerly. uploadLog converts the text through LogConverter and
 * writes the resulting JSON object at error level under the LogManager tag.
 */
package com.xh.logutils;

import org.json.JSONObject;

/**
 * Reports error logs. No remote log service is reachable here, so a report is written to the
 * device log as the JSON of its key=value lines.
 */
public class LogManager {
    private static final String TAG = "LogManager";
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void uploadLog(String log) {
        android.util.Log.e(TAG, new JSONObject(LogConverter.convertLogInfoToMap(log, "log")).toString());
    }
}
