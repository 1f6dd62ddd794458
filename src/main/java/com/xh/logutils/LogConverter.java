/*
 * Turns multi-line log text of the form key=value into a map. A line without '=' is appended to
 * the previous key's value. If the first non-empty line has no '=', or any line starts with '=',
 * the text is not treated as key-value. In that case, or when any exception occurs, the result
 * holds only the whole log under the given key.
 */
package com.xh.logutils;

import android.text.TextUtils;

import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.HashMap;

public class LogConverter
{
    static HashMap<String, Object> convertLogInfoToMap(String log, String key)
    {
        try
        {
            HashMap<String, Object> logInfoWrapper = new HashMap<>();
            if (TextUtils.isEmpty(log))
            {
                // Empty or null input returns an empty map, not the fallback entry.
                return logInfoWrapper;
            }
            String[] logInfoSplit = log.split("\n");
            if (logInfoSplit.length == 0)
            {
                return logInfoWrapper;
            }
            StringBuilder logInfoBuilder = new StringBuilder();
            String curKey = null;
            boolean isKeyValueLog = true;
            for (String logInfo : logInfoSplit)
            {
                if (TextUtils.isEmpty(logInfo))
                {
                    continue;
                }
                if (!logInfo.contains("="))
                {
                    // Every put also sets curKey, so a non-empty map means curKey names the last
                    // key written. Example: "msg=a\nb" gives msg -> "a\nb".
                    if (logInfoWrapper.size() > 0)
                    {
                        // 续接上一个value的多行内容
                        logInfoBuilder.append("\n").append(logInfo);
                        logInfoWrapper.put(curKey, logInfoBuilder.toString());
                        continue;
                    } else
                    {
                        //不是kv类型日志
                        isKeyValueLog = false;
                        break;
                    }
                }
                if (logInfo.startsWith("="))
                {
                    isKeyValueLog = false;
                    break;
                }
                // Only the first '=' separates key from value, so "a=" gives a -> "" and "a=b="
                // gives a -> "b=".
                if (logInfo.endsWith("="))
                {
                    int index = logInfo.indexOf("=");
                    curKey = logInfo.substring(0, index);
                    String value = logInfo.substring(index + 1);
                    logInfoWrapper.put(curKey, value);
                    logInfoBuilder = new StringBuilder(value);
                    continue;
                }
                // Exactly two parts means one '=' in the line, e.g. "code=200" gives code ->
                // "200". A repeated key overwrites the earlier value.
                String[] logInfoKV = logInfo.split("=");
                if (logInfoKV.length == 2)
                {
                    if (TextUtils.isEmpty(logInfoKV[0]) || TextUtils.isEmpty(logInfoKV[1]))
                    {
                        continue;
                    }
                    logInfoWrapper.put(logInfoKV[0], logInfoKV[1]);
                    curKey = logInfoKV[0];
                    logInfoBuilder = new StringBuilder(logInfoKV[1]);
                } else
                {
                    //"=" 作为value的一部分
                    int index = logInfo.indexOf("=");
                    curKey = logInfo.substring(0, index);
                    String value = logInfo.substring(index + 1);
                    logInfoWrapper.put(curKey, value);
                    logInfoBuilder = new StringBuilder(value);
                }
            }
            if (isKeyValueLog)
            {
                return logInfoWrapper;
            }
            // Non-key-value text drops any entries parsed so far and returns the raw log under the
            // caller's key.
            return new HashMap<String, Object>()
            {{
                put(key, log);
            }};

        } catch (Throwable throwable)
        {
            LogUtils.e(LogUtils.getStackTraceString(throwable));
            return new HashMap<String, Object>()
            {{
                put(key, log);
            }};
        }
    }
}
