/*
 * Thin wrappers that write info-level messages under the tag ZhLog; the note-cache method uses the
 * tag NoteCache instead.
 */
package com.xh.sockethelper.util;

import android.text.TextUtils;

import com.xh.logutils.Log;

public class ZhLog {
    private static final String TAG = ZhLog.class.getSimpleName();

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * websoket发送日志
     */
    public static void logws(String msg) {
        // Null or empty messages are dropped here, while the other methods pass every message on.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void logppt(String msg) {
        Log.i(TAG, msg);
    }

    public static void logTask(String msg) {
        Log.i(TAG, msg);
    }

    public static void logNoToSave(String msg) {
        Log.i(TAG, msg);
    }

    //保存的操作日志
    public static void operLogToSave(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Note 缓存日志
     */
    public static void logForNoteCahe(String msg) {
        Log.i("NoteCache", msg);
    }

    //重要日志，必须同步
    public static void importanceLogToSave(String msg) {
        Log.i(TAG, msg);
    }
}
