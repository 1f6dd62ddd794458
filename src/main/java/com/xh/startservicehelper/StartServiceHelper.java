/*
 * Starts the app's socket services through Intents limited to this package. Payloads are not put
 * in the Intent: each is stored in CacheHelper under a fresh key and only that key travels, so the
 * started service must read it back from the cache. Chat messages go out only when the socket is
 * online and SyncConfig holds a positive numeric chat target.
 */
package com.xh.startservicehelper;

import android.content.Intent;
import android.text.TextUtils;

import com.xh.sockethelper.WebSocketHelper;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.sockethelper.config.SyncConfig;
import com.xh.sockethelper.interfaces.IWebSocketIntentAction;
import com.xh.sockethelper.util.Utils;

public class StartServiceHelper<T> {
    private static StartServiceHelper startServiceHelper;

    public static StartServiceHelper getInstance() {
        if (startServiceHelper == null) {
            synchronized (StartServiceHelper.class) {
                if (startServiceHelper == null) {
                    startServiceHelper = new StartServiceHelper();
                }
            }
        }
        return startServiceHelper;
    }

    /**
     * isStudent：true 是学生，false 是老师
     */
    public void doHandleSocketMsgService(String vm) {
        Intent mIntent = new Intent();
        // The value is cached before startService runs, so the entry already exists when the
        // service reads the key.
        long key = CacheHelper.getInstance().generateKey();
        CacheHelper.getInstance().addDataToMemory(key, vm);
        mIntent.putExtra("key", key);
        // Fixed to true here, so the receiving service always sees the student case.
        mIntent.putExtra("isStudent", true);
        mIntent.setAction(IWebSocketIntentAction.DOHANDEL_ALL_MSG_INTENTSERVICE_ACTION);
        mIntent.setPackage(Utils.getContext().getPackageName());
        Utils.getContext().startService(mIntent);
    }


    public void sendSocketMsgToChatUser(SocketMessage vm) {
        if (WebSocketHelper.getInstance().checkOnline()) {
            String chatToUserId = SyncConfig.getInstance().getChatToUserId();
            if (!TextUtils.isEmpty(chatToUserId)) {
                // Stays 0 if parsing fails, so a target such as "abc" is dropped after the stack
                // trace is printed, while "12" is sent with toUserId 12.
                int dstId = 0;
                try {
                    dstId = Integer.parseInt(chatToUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dstId > 0) {
                    Intent mIntent = new Intent();
                    long key = CacheHelper.getInstance().generateKey();
                    CacheHelper.getInstance().addDataToMemory(key, vm);
                    mIntent.putExtra("key", key);
                    mIntent.putExtra("toUserId", dstId);
                    mIntent.setAction(IWebSocketIntentAction.SOCKET_SEND_MSG_ACTION);
                    mIntent.setPackage(Utils.getContext().getPackageName());
                    Utils.getContext().startService(mIntent);
                }
            }
        }
    }


    /**
     * 开启心跳服务
     */
    public void startKeepAliveService() {
        Intent mIntent = new Intent();
        mIntent.setAction(IWebSocketIntentAction.KEEP_ALIVE_ACTION);
        mIntent.setPackage(Utils.getContext().getPackageName());
        Utils.getContext().startService(mIntent);
    }

    /**
     * 关闭心跳服务
     */
    public void stopKeepAliveService() {
        // Uses the same action and package as startKeepAliveService, so stopService resolves to
        // the service that call started.
        Intent mIntent = new Intent();
        mIntent.setAction(IWebSocketIntentAction.KEEP_ALIVE_ACTION);
        mIntent.setPackage(Utils.getContext().getPackageName());
        Utils.getContext().stopService(mIntent);
    }


}
