/*
 * Takes a batch of tracked events as a JSON array string, strips version, library, login and
 * flush-time fields from each event, and passes each edited event to DataCollectionUtil under a
 * fixed type and name. After the batch it asks DataCollectionUtil to dump what it holds. The other
 * private helpers build a storage directory, append text to a file and log a send step.
 */
package com.sensorsdata.analytics.android.sdk;

import android.os.Environment;
import android.text.TextUtils;

import com.xh.xhcore.common.statistic.DataCollectionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataCallback implements ISensorsDataCallback {

    private final String TAG = getClass().getName();
    private final boolean IS_DEBUG = false;

    private final PlatformType mPlatformType;
    private String mDirPath = null;
    private final String mServerUrl;
    /**
     * Every forwarded event uses this type together with EVENT_NAME.
     */
    private static final int EVENT_TYPE = 10000;
    private static final String EVENT_NAME = "autoTrack";

    public SensorsDataCallback(PlatformType platformType, String serverUrl) {
        mPlatformType = platformType;
        mServerUrl = serverUrl;
    }

    @Override
    public boolean onCallback(String data) {
        // Returns true in every case, including empty input and JSON that fails to parse.
        writePlatformFile(data);
        return true;
    }

    private void writePlatformFile(String data) {
        // Null or empty input skips both the forwarding and the dump.
        if (data != null && !data.isEmpty()) {
            try {
                // If parsing fails, control jumps to the catch, so no event is forwarded, but the
                // dump below still runs.
                JSONArray jsonArray = new JSONArray(data);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);

                    // lib
                    JSONObject lib = jsonObject.optJSONObject("lib");
                    if (lib != null) {
                        // Only the app version is removed from lib; its other keys are kept.
                        lib.remove("$app_version");
                    }


                    // properties
                    JSONObject properties = jsonObject.optJSONObject("properties");
                    if (properties != null) {
                        properties.remove("$app_id");
                        properties.remove("$app_version");
                        properties.remove("$lib_version");
                        properties.remove("$lib_method");
                        properties.remove("$lib");
                    }

                    // For example, {"event":"x","login_id":"u","properties":{"$lib":"a","k":1}} is
                    // forwarded as {"event":"x","properties":{"k":1}}.
                    jsonObject.remove("login_id");
                    jsonObject.remove("_flush_time");

                    DataCollectionUtil.setBury(EVENT_TYPE, EVENT_NAME, jsonObject.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            SALog.i(TAG, "写入数据到文件中");
            // Runs once per non-empty batch, after every event has been handed over.
            DataCollectionUtil.dumpBuryDirectly();
        }

    }

    /**
     * Builds the path once and caches it in mDirPath, creating the directories on the first call;
     * the trailing separator lets a file name be appended directly.
     */
    private String getDirPath() {
        if (TextUtils.isEmpty(mDirPath)) {
            // 需要写文件的地方（初始目录）
            mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "zalnerex" + File.separator
                    + "log" + File.separator
                    + "statistics" + File.separator
                    + "timing" + File.separator
                    + "file" + File.separator;
            File dirPath = new File(mDirPath);
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
        }
        return mDirPath;
    }


    /**
     * Appends the UTF-8 bytes of data to the file, creating it if it is missing; returns true only
     * when the write completes.
     */
    private boolean writeFile(String data, String filePath) {
        File file = new File(filePath);
        // 创建文件
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        SALog.i(TAG, "写入数据到文件中");
        FileOutputStream fos = null;
        try {
            // Append mode keeps earlier content, so repeated calls add to the same file.
            fos = new FileOutputStream(file, true);
            fos.write(data.getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even after a failed write.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Logs a message and returns true without using data or url.
     */
    private boolean sendRequest(String data, String url) {
        SALog.i(TAG, "调用接口将数据传到服务端");
        return true;
    }
}
