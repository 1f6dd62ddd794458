/*
 * Appends log lines to a single file under a fixed folder at the external storage root, one line
 * per v, d, i, w or e call. init must run first: it sets the shared logPath and deletes the file
 * once it exceeds 5 MB. Writes made before init are dropped with only a debug message. Each call
 * opens the file in append mode, writes a line of timestamp, level letter, tag and text, then
 * closes it, so nothing stays open between calls.
 */
package com.xh.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.xh.logutils.Log;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * log日志保存文件
 */

public class LogToFile {
    private static String TAG = "LogToFile";
    /**
     * Null until init runs; writeToFile and clearOldlog both check it and do nothing while it is
     * unset.
     */
    private static String logPath;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context, CPVDUser cpvdUser) {
        // The log folder is the storage root, a separator, the fixed folder name and "/log";
        // writeToFile creates it on demand.
        logPath = getFilePath(context, cpvdUser) + "/log";
        XHLog.d(TAG, "logPath:" + logPath);
        // Size trimming happens only here, so during one run the file can grow past the limit
        // until init is called again.
        clearOldlog();
    }

    /**
     * 获得log文件路径
     *
     * @param context
     * @return 文件路径
     */
    private static String getFilePath(Context context, CPVDUser cpvdUser) {
        String eltPath;

        eltPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "zalnerex";

        return eltPath;
    }

    /**
     * 以级别为 v 的形式写入到文件
     *
     * @param tag  标识
     * @param text msg
     */
    public static void v(String tag, String text) {
        writeToFile(VERBOSE, tag, text);
    }

    /**
     * 以级别为 d 的形式写入到文件
     *
     * @param tag  标识
     * @param text msg
     */
    public static void d(String tag, String text) {
        writeToFile(DEBUG, tag, text);
    }

    /**
     * 以级别为 i 的形式写入到文件
     *
     * @param tag  标识
     * @param text msg
     */
    public static void i(String tag, String text) {
        writeToFile(INFO, tag, text);
    }

    /**
     * 以级别为 w 的形式写入到文件
     *
     * @param tag  标识
     * @param text msg
     */
    public static void w(String tag, String text) {
        writeToFile(WARN, tag, text);
    }

    /**
     * 以级别为 e 的形式写入到文件
     *
     * @param tag  标识
     * @param text msg
     */
    public static void e(String tag, String text) {
        writeToFile(ERROR, tag, text);
    }

    /**
     * 写到文件
     */
    private static void writeToFile(char type, String tag, String text) {

        BufferedWriter out = null;
        if (logPath == null) {
            Log.d(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        String needWriteFile = logPath + "/" + file_name;
        // For example, d("Net", "ok") appends a line shaped like yyyy-MM-dd_HH-mm-ss d Net ok plus
        // a newline; the leading date is what isBefore matches.
        String needWriteMessage = dateFormat.format(new Date()) + " " + type + " " + tag + " " + text + "\n";
        File file = new File(logPath);
        // The folder may not exist yet on the first write, and opening the stream would fail
        // without it.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // The true argument opens the file in append mode, so earlier lines are kept.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(needWriteFile, true)));
            out.write(needWriteMessage);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle even when writing fails; errors are only
            // printed, never thrown to the caller.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 日志文件超过大小上限时删除
     */
    private static void clearOldlog() {
        if (logPath == null) {
            Log.d(TAG, "logPath == null ，未初始化LogToFile");
            return;
        }
        String needWriteFile = logPath + "/" + file_name;
        File file = new File(needWriteFile);
        if (!file.exists()) return;
        // file_max_size is 5 * 1024 * 1024 = 5,242,880 bytes; the whole file is deleted rather
        // than trimmed, and the next write starts a new one.
        if (file.length() > LogToFile.file_max_size) {
            XHLog.d(TAG, "日志文件大于5M 自动删除，length:" + file.length());
            file.delete();
        }
    }


    /**
     * Returns the file's lines from the last file_save_days days, joined with newlines, and skips
     * older or empty lines; a read error returns whatever was collected before it.
     */
    private static String read(String filePath) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String tmp = null;
            while ((tmp = reader.readLine()) != null) {
                if (!isBefore(tmp, LogToFile.file_save_days)) {
                    sb.append(tmp + "\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                // ignored
            }
        }
        return sb.toString();
    }

    /**
     * 判断该行日志是否早于最近days天（不以其中任一天的日期开头）
     *
     * @param content 日志行
     * @return 为空或早于最近days天时返回true
     */
    private static boolean isBefore(String content, int days) {
        if (TextUtils.isEmpty(content)) {
            XHLog.d(TAG, "content为空");
            return true;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<String> dates = new ArrayList<String>();
        // With days = 7 the loop runs for i = 0 through 7, building eight dates from today back to
        // seven days ago; the largest offset, 7 * 86,400,000 = 604,800,000 ms, fits in an int.
        for (int i = 0; i <= days; i++) {
            dates.add(format.format(new Date(System.currentTimeMillis() - i * 24 * 3600 * 1000)));
        }
        for (String str : dates) {
            // Lines written by writeToFile start with yyyy-MM-dd, so a prefix match on any listed
            // date keeps the line.
            if (content.startsWith(str)) return false;
        }
        return true;
    }


    private static final char VERBOSE = 'v';

    private static final char DEBUG = 'd';

    private static final char INFO = 'i';

    private static final char WARN = 'w';

    private static final char ERROR = 'e';

    /**
     * Underscores and dashes keep the timestamp free of spaces, so the first space in a line
     * separates it from the level letter.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
            Locale.getDefault());

    private static Date date = new Date();

    private static final int file_max_size = 5 * 1024 * 1024;//5M 单位byte

    /**
     * Both writeToFile and clearOldlog build the path from this one name, so all levels share a
     * single log file.
     */
    private static final String file_name = "xy_log.log";
    private static final int file_save_days = 7;

}
