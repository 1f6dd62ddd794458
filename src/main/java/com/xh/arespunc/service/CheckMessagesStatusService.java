/*
 * Reconciles locally stored chat messages still marked as sending (status 1) with the server, on
 * the IntentService worker thread. onHandleIntent loads those messages, optionally for one
 * session, groups the ones with a token by session, and sends their tokens in one
 * checkMessagesStatus request; messages without a token are deleted. Confirmed messages are
 * replaced by server copies, unconfirmed ones become failed (-1), and for students failed messages
 * older than 12 hours are deleted. All database writes are queued on AppExecutors.ExecutorDB, and
 * every delete batch goes through deleteSessonLatestMsgId so sessions whose last message was
 * removed get a refresh notice.
 */
package com.xh.arespunc.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.arespunc.bean.ChatMsgHistoryResBean;
import com.xh.arespunc.bean.CheckMessagesStatusReqBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.ContextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckMessagesStatusService extends IntentService {

    /**
     * Message-table helper used here for loading, deleting and inserting, both on the worker
     * thread and inside queued ExecutorDB tasks.
     */
    private ChatMsgHelper chatMsgHelper = new ChatMsgHelper();

    /**
     * Only used to look up sessions in deleteSessonLatestMsgId.
     */
    private SessionDaoHelper mSessionDaoHelper=new SessionDaoHelper();

    public static final String CHECK_MESSAGES_STATUS_ACTION = "check_messages_status_action";
    /**
     * Extra naming one session to check; when it is absent getStringExtra gives null, which is
     * passed unchanged to loadSendStatusList.
     */
    public static final String DESIGNATED_SESSION_ID = "DESIGNATED_SESSION_ID";

    public CheckMessagesStatusService() {
        super("CheckMessagesStatusService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String designated_session_id = intent.getStringExtra(DESIGNATED_SESSION_ID);

        // Status 1 marks a message still sending; the same value is checked again per message
        // below, and unconfirmed ones are later rewritten to -1.
        List<Integer> sendStatus = new ArrayList<>();
        sendStatus.add(1);

        List<ChatMsg> chatMsgs1 = chatMsgHelper.loadSendStatusList(sendStatus, designated_session_id);
        Map<String, List<ChatMsg>> map = new HashMap<>();
        List<String> deleteIds = new ArrayList<>();

        // Only the student role prunes failed messages: those with status -1 created more than 12
        // hours ago are queued for deletion before any network work.
        if (RoleManager.isStudent()) {
            List<Integer> failStatus = new ArrayList<>();
            failStatus.add(-1);

            List<ChatMsg> failToDeletes = chatMsgHelper
                    .loadSendStatusList(failStatus, designated_session_id);
            add12HfailMsgToList(deleteIds, failToDeletes);
        }

        // When the load returns null, only the expired failed ids collected above are deleted, in
        // the else branch.
        if (chatMsgs1 != null) {
            for (int i = 0; i < chatMsgs1.size(); i++) {
                ChatMsg chatMsg = chatMsgs1.get(i);
                if (chatMsg != null) {
                    if (chatMsg.getSendStatus() == 1) {
                        // The server response is matched on the token, so a sending message
                        // without one cannot be checked and is deleted instead.
                        if (!TextUtils.isEmpty(chatMsg.getToken())) {
                            // Grouped by session id text; the response handler looks sessions up
                            // by String.valueOf of the server's id, so both must use the same text
                            // form.
                            List<ChatMsg> list = map.get(chatMsg.getSessionId());
                            if (list == null) {
                                list = new ArrayList<>();
                                map.put(chatMsg.getSessionId(), list);
                            }
                            list.add(chatMsg);
                        } else {
                            deleteIds.add(chatMsg.getId());
                        }
                    }
                }
            }
            // This first delete covers token-less and expired failed messages. The deleteIds
            // list is appended to later in onSuccess, so this queued task works on a copy.
            List<String> firstDeleteIds = new ArrayList<>(deleteIds);
            AppExecutors.ExecutorDB.execute(() -> {
                chatMsgHelper.deleteList(firstDeleteIds);
                deleteSessonLatestMsgId(firstDeleteIds);
            });

            CheckMessagesStatusReqBean body = new CheckMessagesStatusReqBean();
            List<CheckMessagesStatusReqBean.SessionsBean> sessions = new ArrayList<>();
            // One request entry per session; its id and type come from any message whose Session
            // is loaded, and messages without a loaded Session add no token.
            for (List<ChatMsg> value : map.values()) {
                CheckMessagesStatusReqBean.SessionsBean sessionsBean = new CheckMessagesStatusReqBean.SessionsBean();
                for (int i = 0; i < value.size(); i++) {
                    ChatMsg chatMsg = value.get(i);
                    if (chatMsg.getSession() != null) {
                        sessionsBean.setSessionId(chatMsg.getSessionId());
                        // Group chats are sent as type 1, all others as 0.
                        sessionsBean.setSessionType(chatMsg.getSession().isGroupChat() ? 1 : 0);
                        sessionsBean.getTokens().add(chatMsg.getToken());
                    }
                }

                sessions.add(sessionsBean);
            }
            // No request is made when no session was grouped, for example when every pending
            // message lacked a token.
            if (sessions.size() > 0) {
                body.setSessions(sessions);
                NetworkReqCompact.INSTANCE.checkMessagesStatus(body, new DataCallback<List<ChatMsgHistoryResBean>>() {
                    @Override
                    public void onSuccess(List<ChatMsgHistoryResBean> data) {
                        if (data != null) {
                            Iterator<ChatMsgHistoryResBean> iterator = data.iterator();
                            List<ChatMsg> insertList = new ArrayList<>();
                            while (iterator.hasNext()) {
                                ChatMsgHistoryResBean next = iterator.next();
                                // Sessions the response names that were not in the request are
                                // skipped.
                                List<ChatMsg> list = map.get(String.valueOf(next.getSessionId()));
                                if (list == null) {
                                    continue;
                                }
                                Iterator<ChatMsg> iterator1 = list.iterator();
                                while (iterator1.hasNext()) {
                                    ChatMsg chatMsg = iterator1.next();
                                    // getToken is non-null here because only messages with
                                    // non-empty tokens were grouped; a matched message is removed
                                    // from its list, so after this loop the map holds only
                                    // messages the server did not confirm.
                                    if (chatMsg.getToken().equals(next.getToken())) {
                                        ChatMsg e = new ChatMsg();
                                        // The server copy replaces the local row but keeps its
                                        // local sort id, and the local row's id is queued for
                                        // deletion.
                                        ChatMsgHistoryResBean.copyValue(e, next);
                                        e.setLocalSortedId(chatMsg.getLocalSortedId());
                                        insertList.add(e);
                                        deleteIds.add(chatMsg.getId());
                                        iterator1.remove();
                                    }
                                }
                            }

                            // 服务端未确认的发送中消息转为发送失败
                            for (List<ChatMsg> chatMsgList : map.values()) {
                                for (ChatMsg msg : chatMsgList) {
                                    // Unconfirmed messages are changed in memory to failed and
                                    // written back by the insert queued below, one task per
                                    // session.
                                    msg.setSendStatus(-1);
                                }
                                if (RoleManager.isStudent()) {
                                    // For students, unconfirmed messages older than 12 hours end
                                    // up both in the per-session insert task and in deleteIds for
                                    // the final delete task.
                                    add12HfailMsgToList(deleteIds, chatMsgList);
                                }
                                AppExecutors.ExecutorDB.execute(() -> {
                                    chatMsgHelper.insert(chatMsgList);
                                });
                            }

                            // deleteIds still holds the ids deleted by the first task plus the
                            // confirmed and expired ids appended since, so the first batch is
                            // deleted again here.
                            AppExecutors.ExecutorDB.execute(() -> {
                                chatMsgHelper.deleteList(deleteIds);
                                chatMsgHelper.insert(insertList);
                                deleteSessonLatestMsgId(deleteIds);
                            });
                        }
                    }
                });
            }
        } else {
            AppExecutors.ExecutorDB.execute(() -> {
                chatMsgHelper.deleteList(deleteIds);
                deleteSessonLatestMsgId(deleteIds);
            });
        }


    }

    /**
     * Each message id must contain an underscore; the text before the first one is taken as its
     * session id, and an id with none makes substring throw. Sessions whose last message id is
     * among the deleted ids are collected and announced together in one
     * refreshDelRecentMsgSessionList message.
     */
    private void deleteSessonLatestMsgId(List<String> deleteIds) {
        Set<String> sessionIds=new HashSet<>();
        for (int i = 0; i < deleteIds.size(); i++) {
            String oneId = deleteIds.get(i);
            sessionIds.add(oneId.substring(0,oneId.indexOf("_")));
        }

        List<Session> sessions = mSessionDaoHelper.querySessionByIdsNoType(sessionIds);
        List<String> sessionIdsList=new ArrayList<>();
        boolean isNeedRefresh=false;
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            if(deleteIds.contains(session.getLastMsgId())){
                isNeedRefresh=true;
                sessionIdsList.add(session.getId());
            }
        }
        //发出通知
        if(isNeedRefresh){
            ContextMessage.sendMsg("refreshDelRecentMsgSessionList",sessionIdsList);
        }
    }

    //刚发送失败，还未点击补发【发送失败】超过12小时的数据直接删除

    /**
     *
     * @param deletes 需要删除的list
     * @param checks 需要添加到删除list的数据
     */
    private static void add12HfailMsgToList(List<String> deletes, List<ChatMsg> checks) {

        // A message counts as expired only when created strictly more than 12 hours (43,200,000
        // ms) ago: created at 08:00 and checked at 20:30 it is added, checked at exactly 20:00 it
        // is not.
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < checks.size(); i++) {
            if (checks.get(i).getCreatedTime() + 12 * 60 * 60 * 1000 < currentTime) {
                deletes.add(checks.get(i).getId());
            }
        }
    }
}
