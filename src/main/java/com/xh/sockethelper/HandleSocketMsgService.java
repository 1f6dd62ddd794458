/*
 * Handles one incoming socket message per intent on the IntentService worker thread. The intent
 * carries only a long key; the raw JSON text is fetched from CacheHelper's memory cache and
 * removed, so each message is processed once. Heartbeat text is dropped and the rest is parsed
 * into a ServerMessage. Its SocketMessage is then passed to the first registered
 * SocketMsgDoHandAction whose create tag matches.
 */
package com.xh.sockethelper;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.arespunc.app.ResponseApplication;
import com.xh.common.util.GsonUtil;
import com.xh.sockethelper.bean.ServerMessage;
import com.xh.sockethelper.bean.SocketMessage;
import com.xh.sockethelper.config.CacheHelper;
import com.xh.sockethelper.interfaces.SocketMsgDoHandAction;

import java.util.List;

public class HandleSocketMsgService extends IntentService {

    public HandleSocketMsgService(String name) {
        super(name);
    }

    public HandleSocketMsgService() {
        super("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private final static int MAX_LENGTH = 400;
    public static final String PING = "ping";
    public static final String PONG = "pong";

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing key reads as 0, and any non-positive key does nothing.
        long key = intent.getLongExtra("key", 0);
        if (key > 0) {
            //从内存中获取数据
            Object obj = CacheHelper.getInstance().getDataFromMemCache(key);
            if (!(obj instanceof String)) {
                return;
            }
            //获取完之后就清除，防止下次再获取
            String jsonStr = (String) obj;
            // Removal comes right after the read, so the same key does not yield the message a
            // second time.
            CacheHelper.getInstance().removeDataFromMemory(key);
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            // Frames whose whole text is ping or pong are heartbeats and are dropped before
            // parsing.
            if (!TextUtils.isEmpty(jsonStr) && (PONG.equals(jsonStr) || PING.equals(jsonStr))) {
                return;
            }
            ServerMessage serverMessage = GsonUtil.fromJson(ServerMessage.class, jsonStr);
            if (serverMessage == null) {
                return;
            }
            String ct = serverMessage.getCt();
            SocketMessage socketMessage = serverMessage.getSmsg();
            // When the server message has no parsed smsg, its ct string is tried as SocketMessage
            // JSON instead.
            if (socketMessage == null) {
                socketMessage = GsonUtil.fromJson(SocketMessage.class, ct);
            }
            if (socketMessage == null) {
                return;
            }

            int cmd = serverMessage.getCmd();
            if (cmd == 11) {
                return;
            }
            if (cmd == 10) {
                return;
            }

            if (cmd == 6 || cmd == 7) {

            } else {
                if (socketMessage == null) {
                    return;
                }
                //按createTag分发给对应的处理者
                String tag = socketMessage.getCreateTag();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                // Only the first action whose getCreateTag equals the tag handles the message; for
                // default_tag that would be a MessageHandleForDefaultHelper entry.
                List<SocketMsgDoHandAction> socketMsgActions = ResponseApplication.getSocketMsgActions();
                for (SocketMsgDoHandAction action : socketMsgActions) {
                    if (tag.equals(action.getCreateTag())) {
                        action.doHandleMsg(socketMessage);
                        break;
                    }
                }
            }
        }
    }
}
