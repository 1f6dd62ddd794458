/*
 * Sends one socket message to a single user per intent. The intent holds a cache key and a
 * toUserId; the SocketMessage is taken from CacheHelper's memory cache, removed, and then handed
 * to WebSocketHelper.
 */
package com.xh.sockethelper;

import android.app.IntentService;
import android.content.Intent;

import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.sockethelper.util.ZhLog;

public class SocketSendMsgIntentService extends IntentService {

    public SocketSendMsgIntentService(String name) {
        super(name);
    }

    public SocketSendMsgIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Long key = intent.getLongExtra("key", 0);
            if (key == null) {
                return;
            }
            if (key > 0) {
                Object socketMessage = CacheHelper.getInstance().getDataFromMemCache(key);
                // The entry is removed before the null check, so a key is used once whether or not
                // it held a message.
                CacheHelper.getInstance().removeDataFromMemory(key);
                if (socketMessage == null) {
                    return;
                }
                // A cached value of another type throws ClassCastException, which the outer catch
                // logs.
                SocketMessage socketMessage1 = (SocketMessage) socketMessage;
                ZhLog.logws("intentservice get data:" + GsonUtil.toJsonStr(socketMessage1));
                if (socketMessage1 == null) {
                    return;
                }
                int toUserId = intent.getIntExtra("toUserId", 0);
                ZhLog.operLogToSave(" send to deskTopId:" + intent.getStringExtra("deskTopId"));
                ZhLog.operLogToSave("desktopId is empty default send All");
                // Nothing is sent when toUserId is missing or not positive; the deskTopId extra is
                // only logged.
                if (toUserId > 0) {
                    ZhLog.logws("通道日志:通过intentService发送数据给个人:    toUserId:" + toUserId);
                    WebSocketHelper.getInstance().sendMsgToTagUser(socketMessage1, toUserId);
                }
            }
        } catch (Exception e) {
            ZhLog.logNoToSave("通道异常:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
