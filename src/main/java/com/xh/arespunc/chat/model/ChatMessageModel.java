/*
 * Connects chat screens to the local chat store (ChatMsgHelper, SessionDaoHelper,
 * ContactDaoHelper) and to server calls made through NetworkReqCompact. New outgoing messages are
 * built and saved locally by obtainChatMsg, and the typed obtain* methods then point their session
 * at the new message through updateSessionLatestMsg. sendMessage later swaps that local row for
 * the server's copy, and fillLocalSortedId places incoming messages among the stored ones. Several
 * server callbacks do their database work on AppExecutors.ExecutorDB and then deliver results
 * through AppExecutors.mMainThread, while others call back directly from the network callback.
 * checkLossChatMsg finds msgId gaps in a loaded message list so the missing ranges can be fetched.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.xh.arespunc.bean.AiImageMsgBean;
import com.xh.arespunc.bean.BatchConfirmMsgReqBean;
import com.xh.arespunc.bean.BatchForwardMsgReqBean;
import com.xh.arespunc.bean.ChatMsgHistoryResBean;
import com.xh.arespunc.bean.ExtendChatMsgBean;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.ForwardMessages;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.ForwardRes;
import com.xh.arespunc.bean.ForwardResReqBean;
import com.xh.arespunc.bean.ForwardResResponse;
import com.xh.arespunc.bean.ForwardResult;
import com.xh.arespunc.bean.ForwardTarget;
import com.xh.arespunc.bean.ImageMsgBean;
import com.xh.arespunc.bean.MsgRevokeResBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.QuoteBean;
import com.xh.arespunc.bean.ShareChatMsgBase;
import com.xh.arespunc.bean.ShareChatMsgResBean;
import com.xh.arespunc.bean.VideoMsgBean;
import com.xh.arespunc.bean.VoiceMsgBean;
import com.xh.arespunc.bean.event.AddForwardMsgEvent;
import com.xh.arespunc.bean.event.LoadMissMsgEvent;
import com.xh.arespunc.chat.beans.DeleteGroup;
import com.xh.arespunc.chat.beans.DeleteSession;
import com.xh.arespunc.chat.beans.DeleteSessionsReq;
import com.xh.arespunc.chat.beans.ForwardSession;
import com.xh.arespunc.chat.beans.LoadMissingMsgBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.requestbean.ChatMsgReqBean;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.logutils.LogManager;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no per-conversation state apart from its helper objects, so one instance can serve any
 * session id passed to its methods.
 */
public class ChatMessageModel {
    private static String TAG = ChatMessageModel.class.getSimpleName();

    /**
     * One ChatMsgHelper per model instance. Every message read, write and delete in this class
     * goes through it, and it is public so callers can use the same helper.
     */
    public ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    public static final int PAGE_SIZE = 20;
    /**
     * The session helper comes from a shared singleton, so session rows updated here are the ones
     * other users of that instance see.
     */
    public SessionDaoHelper sessionDaoHelper = SessionDaoHelper.Companion.getInstance();
    /**
     * Used only by updateSessionLatestMsg, to copy a contact's name onto a single-chat session.
     */
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    boolean isChatGroup = false;


    /**
     * 反馈单条语音消息已读
     *
     * @param sessionId   会话ID
     * @param sessionType 会话类型
     * @param msgId       消息ID
     */
    public void postVoiceMsgAck(String sessionId, String sessionType, long msgId, DataCallback<Unit> callback) {
        // Wraps the caller's callback. Success is passed straight through. On failure the caller
        // is told first, and then a log line with school id, user id, session, msgId, code and
        // message is uploaded.
        NetworkReqCompact.INSTANCE.postVoiceMsgAck(sessionId, sessionType, msgId, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                callback.onSuccess(unit);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                callback.onError(code, msg);
                LogManager.getInstance().uploadLog(
                        "schoolId = " + UserInfo.getSchoolId() + ",userId = "
                                + UserInfo.getUserId() + ",sessionId = " + sessionId
                                + " and sessionType = " + sessionType + " msgId is " + msgId
                                + " ack failed, code =" + code + ", msg = " + msg);
            }
        });
    }

    /**
     * 批量上报已读情况
     */

    public void batchConfirmReadMsg(List<BatchConfirmMsgReqBean.ConfirmMsg> confirmMsgList, DataCallback<Unit> dataCallback) {
        // The whole list is sent in one request. Local unread counts are changed only after the
        // server accepts it.
        BatchConfirmMsgReqBean batchConfirmMsgReqBean = new BatchConfirmMsgReqBean();
        batchConfirmMsgReqBean.setList(confirmMsgList);
        NetworkReqCompact.INSTANCE.batchConfirmReadMsg(batchConfirmMsgReqBean, new DataCallback<Unit>() {

            @Override
            public void onSuccess(Unit unit) {
                // 在db thread中执行，内层回调到主线程中
                AppExecutors.ExecutorDB.execute(() -> {
                    // Runs on the DB thread. Each session named in the confirm list is loaded by
                    // id, its unread count is set to 0, and all of them are written back in one
                    // batch update before the caller is told on the main thread.
                    List<Session> updateSessionList = new ArrayList<>();
                    for (int sessionIndex = 0; sessionIndex < confirmMsgList.size(); sessionIndex++) {
                        BatchConfirmMsgReqBean.ConfirmMsg confirmMsg = confirmMsgList.get(sessionIndex);
                        Session session = sessionDaoHelper.load(confirmMsg.getSessionId());
                        session.setUnreadMsgCount(0);
                        updateSessionList.add(session);
                    }
                    sessionDaoHelper.update(updateSessionList);
                    // 在主线程中执行
                    AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(unit));
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dataCallback.onError(code, msg);
            }
        });
    }

    /**
     * 批量确认已删除消息
     */
    public void batchConfirmDeleteMsg(String sessionId, String sessionType, List<ChatMsg> msgList, DataCallback<Unit> dataCallback) {
        // The request body is a map with the single key "msgIds", holding each message's msgId in
        // list order. Example: messages with msgIds 5, 9 give {"msgIds": [5, 9]}.
        HashMap<String, List<Long>> params = new HashMap<>();
        List<Long> list = new ArrayList<>();
        for (ChatMsg chatMsg : msgList) {
            list.add(chatMsg.getMsgId());
        }
        params.put("msgIds", list);
        NetworkReqCompact.INSTANCE.batchConfirmDeleteMsg(sessionId, sessionType, params, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                // 在db thread中执行，内层回调到主线程中
                AppExecutors.ExecutorDB.execute(() -> {
                    // Only after the server confirms are the same ChatMsg objects marked DELETED
                    // and written back together. detachAll is then called on the session helper
                    // before the main-thread success callback.
                    for (ChatMsg chatMsg : msgList) {
                        chatMsg.setMsgRevokeStatus("DELETED");
                    }
                    chatMsgHelper.updateList(msgList);
                    sessionDaoHelper.detachAll();
                    // 在主线程中执行
                    AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(unit));
                });

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure nothing local is changed, so the messages keep their old revoke
                // status.
                dataCallback.onError(code, msg);
            }
        });
    }


    /**
     * Walks the list with two indexes, left on the last valid message and right on the next one. A
     * gap is recorded each time a later valid msgId is more than one above the previous valid one.
     * Example: msgIds [1, 2, SYSTEM, 5] give no gap for 1→2, skip the system message, and give one
     * entry for 2→5 starting at the msgId 5 message with count 5-2-1 = 2.
     */
    public List<LoadMissingMsgBean> checkLossChatMsg(List<ChatMsg> chatMsgList) {
        // A null, empty or single-message list returns null rather than an empty list, so callers
        // must check for null. A longer list with no gaps returns an empty list.
        if (Util.isListEmpty(chatMsgList) || chatMsgList.size() <= 1) {
            return null;
        }
        List<LoadMissingMsgBean> list = new ArrayList<>();
        int left = 0, right = 0;
        // Ends once right passes the last index. left never moves past right, because it only
        // advances while it is behind right.
        while (left <= right && right <= chatMsgList.size() - 1) {
            ChatMsg rightChatMsg = chatMsgList.get(right);
            // A null entry, a negative msgId or a SYSTEM_MSG entry is skipped as the right end, so
            // such entries never count toward a gap.
            if (rightChatMsg == null || rightChatMsg.getMsgId() < 0 || "SYSTEM_MSG".equals(rightChatMsg.getType())) {
                // 当前消息非正常消息，right++
                right++;
                continue;
            }
            ChatMsg leftChatMsg = chatMsgList.get(left);
            // left can only be invalid here while it is behind right, because a valid right with
            // left == right means left is valid too.
            if (leftChatMsg == null || leftChatMsg.getMsgId() < 0 || "SYSTEM_MSG".equals(leftChatMsg.getType())) {
                // 当前消息非正常消息，left++
                left++;
                continue;
            }
            // The first valid message only sets the window start. A comparison needs two distinct
            // valid messages.
            if (left == right) {
                // 开始
                right++;
                continue;
            }
            long missingCount = 0;
            ChatMsg missingStartMsg = null;
            // Only a rising msgId counts. Equal ids (duplicates) or a falling id give a count of
            // 0, so no entry is added, but the window still moves on.
            if (leftChatMsg.getMsgId() < rightChatMsg.getMsgId()) {
                // 存在缺失, lMsg.id = 1, rightMsg.id = 3, 消息缺失条数 = 3 - 1 - 1 = 1
                missingStartMsg = rightChatMsg;
                missingCount = rightChatMsg.getMsgId() - leftChatMsg.getMsgId() - 1;
            }
            if (missingCount > 0) {
                list.add(new LoadMissingMsgBean(missingStartMsg, missingCount));
            }
            // 窗口右移
            left = right;
            // The current right becomes the new left, so each valid message is compared only with
            // the previous valid one.
            right++;
        }
        return list;
    }


    /**
     * An empty session id gives a new empty list without touching the database. Otherwise one page
     * of at most PAGE_SIZE messages before beforeMsg is loaded, and the helper's order is reversed
     * before returning.
     */
    public List<ChatMsg> loadMsgList(ChatMsg beforeMsg, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return new ArrayList<>();
        }
        List<ChatMsg> chatMsgList = chatMsgHelper.loadMsgListBeforeMsg(sessionId, beforeMsg, PAGE_SIZE);
        Collections.reverse(chatMsgList);
        return chatMsgList;
    }

    /**
     * Looks the string up with queryChatMsgById and reports only whether a row was found.
     */
    public boolean checkExist(String token) {
        ChatMsg chatMsg = chatMsgHelper.queryChatMsgById(token);
        if (chatMsg == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same empty-id guard and reversal as loadMsgList, but loads the messages lying between the
     * given localSortedId and the given message instead of a fixed-size page.
     */
    public List<ChatMsg> loadLocationMsgList(long sortedId, ChatMsg ChatMsgRes, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return new ArrayList<>();
        }
        List<ChatMsg> chatMsgList = chatMsgHelper.loadMsgListBetweenMsgs(sessionId, sortedId, ChatMsgRes);
        Collections.reverse(chatMsgList);
        return chatMsgList;
    }


    /**
     * Fetches a page of history from the server and stores it locally with the caller's
     * localSortedId. The saved list is handed back on the main thread.
     */
    public void loadHistoryChatMsgList(String sessionId, Long sortedId, ChatMsgHistoryReqBean chatMsgHistoryReqBean, DataCallback<List<ChatMsg>> callback) {
        // A null or zero sortedId returns at once without calling the callback, so the caller gets
        // neither success nor error.
        if (sortedId == null || sortedId == 0) {
            return;
        }
        NetworkReqCompact.INSTANCE.getSessionMsgList(sessionId, chatMsgHistoryReqBean, new DataCallback<ChatMsgHistoryResBean[]>() {
            @Override
            public void onSuccess(ChatMsgHistoryResBean[] chatMsgHistoryResBeen) {
                // 在db thread中执行，内层回调到主线程中
                AppExecutors.ExecutorDB.execute(() -> {
                    // A null response ends the DB task without calling the callback.
                    if (chatMsgHistoryResBeen == null) {
                        LogUtils.d(TAG, "chatMsgHistoryResBeen is null");
                        return;
                    }
                    LogUtils.d("loadHistoryMsgList suc", "sessionId:" + sessionId + ",chatMsgHistoryResBeen length:" + chatMsgHistoryResBeen.length);
                    List<ChatMsg> chatMsgList = new ArrayList<>();
                    List<String> hasUploadedMsg = new ArrayList<>();
                    for (int i = 0; i < chatMsgHistoryResBeen.length; i++) {
                        ChatMsgHistoryResBean chatMsgHistoryResBean = chatMsgHistoryResBeen[i];
                        ChatMsg chatMsg = new ChatMsg();
                        // Every fetched message gets the same caller-supplied localSortedId, so
                        // the whole page sorts at that one position. initMsgId then fills in the
                        // local row id before the message is collected.
                        ChatMsgHistoryResBean.copyValue(chatMsg, chatMsgHistoryResBean);
                        chatMsg.setLocalSortedId(sortedId);
                        chatMsgHelper.initMsgId(chatMsg);
                        chatMsgList.add(chatMsg);
                        hasUploadedMsg.add(chatMsgHistoryResBean.getToken());
                    }
                    // Inserts the converted rows first. The collected server tokens are then
                    // passed to deleteListByToken, and the main-thread callback receives the
                    // converted list.
                    if (chatMsgHelper != null) {
                        chatMsgHelper.insert(chatMsgList);
                        chatMsgHelper.deleteListByToken(hasUploadedMsg);
                    }
                    // 在主线程中执行
                    AppExecutors.mMainThread.execute(() -> callback.onSuccess(chatMsgList));
                });

            }

            @Override
            public void onError(String s) {
                // This uses the single-string onError form, so no error code reaches the caller
                // here.
                super.onError(s);
                LogUtils.d(TAG, "onError sessionId:" + sessionId + ",msg:" + s);
                callback.onError(s);
            }
        });

    }


    /**
     * The local unread list is cleared before any server call and is not restored if the call
     * fails.
     */
    public void confirmReadMsg(String sessionId, String sessionType) {
        sessionDaoHelper.clearUnreadMsgList(sessionId);
        // Reports read position by the session's highest stored msgId. A missing message, or a
        // msgId of 0 or below, sends nothing.
        ChatMsg chatMsg = chatMsgHelper.getMaxMsgId(sessionId);
        // 没有有效的最大消息id时不上报
        if (chatMsg == null || chatMsg.getMsgId() <= 0) {
            return;
        }
        // PATCH request whose URL carries session id, the max msgId and session type, with an
        // empty RequestBean body. Success posts LoadMissMsgEvent so listeners can refresh. Failure
        // is only logged.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH, RequestUrl.confirmReadMsg(sessionId, chatMsg.getMsgId(), sessionType), new RequestBean(), new XHRequestCallBack.HttpCallBack<Object>() {

            @Override
            public void success(Object o) {
                LogUtils.d("xhhyj", "更新完成以后通知一下界面去刷新一下,sessionId:" + sessionId);
                EventBus.getDefault().post(new LoadMissMsgEvent());
            }

            @Override
            public void failed(int code, String s) {
                LogUtils.d("xhhyj", "更新失败!sessionId:" + sessionId + ",msg:" + s + ",code:" + code);

            }
        });
    }

    /**
     * For file messages the resource id is dug out of two JSON layers. The content is read as
     * ShareChatMsgBase, and only when its shareType is FILE is the inner content read as
     * FileChatMsgBean. Any other message sends an empty businessId.
     */
    public void revokeMessage(ChatMsg msg, DataCallback<MsgRevokeResBean> callback) {
        String businessId = "";
        if (msg.isFileType()) {
            ShareChatMsgBase shareChatMsgBase = GsonUtil.fromJson(msg.getContent(), ShareChatMsgBase.class);
            if (shareChatMsgBase != null && "FILE".equals(shareChatMsgBase.shareType)) {
                FileChatMsgBean fileChatMsgBean = GsonUtil.fromJson(FileChatMsgBean.class, shareChatMsgBase.content);
                if (fileChatMsgBean != null) {
                    businessId = fileChatMsgBean.getBusinessId();
                }
            }
        }
        // The session type is derived from the message type text: any type containing "SINGLE"
        // (e.g. SINGLE_TEXT) is sent as SINGLE, and everything else (e.g. GROUP_IMAGE) as GROUP.
        NetworkReqCompact.INSTANCE.revokeMsg(msg.getSessionId(), msg.getMsgId() + "", msg.getType().contains("SINGLE") ? "SINGLE" : "GROUP", msg.getFromId(), new DataCallback<MsgRevokeResBean>() {
            @Override
            public void onSuccess(MsgRevokeResBean msgRevokeResBean) {
                callback.onSuccess(msgRevokeResBean);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                callback.onError(code, msg);
            }
        }, businessId);
    }

    public void getShowReadPermission(String sessionId, DataCallback<List<String>> callback) {
        // Straight pass-through. Success and error go unchanged to the caller's callback.
        NetworkReqCompact.INSTANCE.getShowReadPermission(sessionId, new DataCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> strings) {
                callback.onSuccess(strings);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                callback.onError(code, msg);
            }
        });
    }

    public void topMsgOrNot(int topType, int dialogType, int topId, DataCallback<String> callback) {
        // Unlike the other server calls here, the caller's callback is handed to the network layer
        // directly, with no wrapping.
        NetworkReqCompact.INSTANCE.topMsgOrNot(topType, dialogType, topId, callback);
    }

    public void sendMessage(ChatMsg oldMsg, String sessionId, boolean isResent, DataCallback<Pair<ChatMsg, ChatMsg>> callback) {
        // The session type is 1 for a group session and 0 otherwise. When no local session exists,
        // only an EXTEND_MSG whose inner msgType is ONLINE_ANSWER_CHAT_MSG is set to 0. Other
        // EXTEND_MSG content leaves the type unset without logging, and any other type is only
        // logged.
        Session session = sessionDaoHelper.load(sessionId);
        ChatMsgReqBean chatMsgReqBean = new ChatMsgReqBean();
        if (session != null) {
            chatMsgReqBean.setSessionType(session.isGroupChat() ? 1 : 0);
        } else {
            // 本地无会话时，在线答疑的扩展消息按单聊发送
            if (oldMsg != null && "EXTEND_MSG".equals(oldMsg.getType())) {
                ExtendChatMsgBean extendChatMsgBean = GsonUtil.fromJson(ExtendChatMsgBean.class, oldMsg.getContent());
                if (extendChatMsgBean != null && "ONLINE_ANSWER_CHAT_MSG".equals(extendChatMsgBean.getMsgType())) {
                    chatMsgReqBean.setSessionType(0);
                }
            } else {
                LogUtils.d(TAG, "session is null but sessionId is " + sessionId);
            }
        }
        String businessId = "";
        // 文件消息取出businessId作为resourceId
        if (oldMsg.isFileType()) {
            ShareChatMsgBase shareChatMsgBase = GsonUtil.fromJson(oldMsg.getContent(), ShareChatMsgBase.class);
            if (shareChatMsgBase != null && "FILE".equals(shareChatMsgBase.shareType)) {
                FileChatMsgBean fileChatMsgBean = GsonUtil.fromJson(FileChatMsgBean.class, shareChatMsgBase.content);
                if (fileChatMsgBean != null) {
                    businessId = fileChatMsgBean.getBusinessId();
                }
            }
        }
        // The local message's token is sent, with isResent as the retry flag, so the server copy
        // can be tied back to the local row.
        chatMsgReqBean.setToken(oldMsg.getToken());
        chatMsgReqBean.setRetry(isResent);
        chatMsgReqBean.setMsgType(oldMsg.getType());
        chatMsgReqBean.setMsgContent(oldMsg.getContent());
        chatMsgReqBean.setQuote(oldMsg.getQuote());
        chatMsgReqBean.setResourceId(businessId);

        NetworkReqCompact.INSTANCE.sendMsg(sessionId, chatMsgReqBean, new DataCallback<ChatMsg>() {


            @Override
            public void onSuccess(ChatMsg chatMsg) {
                LogUtils.d(TAG, "chatMsg = " + chatMsg);
                // The server copy is marked OK. A resend gets a fresh position from
                // fillLocalSortedId, while a first send keeps the local message's localSortedId so
                // it stays where the user saw it, using 1 when that value is null.
                if (chatMsg != null) {
                    chatMsg.setMsgRevokeStatus("OK");
                    if (isResent) {
                        fillLocalSortedId(chatMsg);
                    } else {
                        chatMsg.setLocalSortedId(oldMsg.getLocalSortedId() != null ? oldMsg.getLocalSortedId() : 1);
                    }
                }
                // Order matters: the server copy is stored first, the caller then receives (old,
                // new) to swap them in the UI, and only then is the local row removed by its id.
                chatMsgHelper.put(chatMsg);
                callback.onSuccess(new Pair<>(oldMsg, chatMsg));
                chatMsgHelper.delete(oldMsg.getId());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.d(TAG, "sessionId:" + sessionId + ", code:" + code + ",msg:" + msg);
                // 404 时删除本地会话
                if (code == 404) {
                    sessionDaoHelper.delete(session);
                }
                callback.onError(code, msg);
            }
        });

    }

    /**
     * 批量转发消息到多个会话
     *
     * @param chatMsgList
     * @param sessionList
     */
    public void batchForwardMsgBySession(List<ForwardMsgBean> chatMsgList, List<Session> sessionList, DataCallback<Unit> dataCallback) {

        // Turns each session into a ForwardSession of its id and sessionType. A null or empty
        // session list does nothing and never calls the callback.
        if (sessionList != null && sessionList.size() > 0) {
            List<ForwardSession> forwardSessionList = new ArrayList<>();
            for (Session session : sessionList) {
                forwardSessionList.add(new ForwardSession(session.getId(), session.getSessionType()));
            }
            batchForwardMsg(chatMsgList, forwardSessionList, dataCallback);
        }
    }

    /**
     * 批量转发消息
     *
     * @param chatMsgList
     * @param childContactList
     */
    public void batchForwardMsgByContact(List<ForwardMsgBean> chatMsgList, List<ChildGroupRelation> childContactList, DataCallback<Unit> dataCallback) {
        // Each contact becomes a target with its contact id and a fixed "SINGLE" type. A null or
        // empty list does nothing and never calls the callback.
        if (childContactList != null && childContactList.size() > 0) {
            List<ForwardSession> forwardSessionList = new ArrayList<>();
            for (ChildGroupRelation childGroupRelation : childContactList) {
                forwardSessionList.add(new ForwardSession(childGroupRelation.getContactId(), "SINGLE"));
            }
            batchForwardMsg(chatMsgList, forwardSessionList, dataCallback);
        }
    }

    /**
     * 外部应用批量发送消息到多个会话
     *
     * @param shareChatMsgRes
     * @param sessionsList
     * @param dataCallback
     */
    public void batchNotifyMsgForExternalApp(ShareChatMsgResBean shareChatMsgRes, List<com.xh.arespunc.chat.beans.Session> sessionsList, DataCallback<Unit> dataCallback) {
        // Sends exactly one message of type SINGLE_APP, holding the whole share bean serialized
        // with Gson, to every listed session. Nothing is saved locally.
        List<ForwardMessages> forwardMessagesList = new ArrayList<>();
        List<ForwardTarget> targetList = new ArrayList<>();
        forwardMessagesList.add(new ForwardMessages("SINGLE_APP", new Gson().toJson(shareChatMsgRes)));
        for (int j = 0; j < sessionsList.size(); j++) {
            com.xh.arespunc.chat.beans.Session iSession = sessionsList.get(j);
            // Long.valueOf throws NumberFormatException for a non-numeric session id. Each target
            // is given null for its token list and false, where batchForwardMsg passes per-target
            // tokens and true.
            targetList.add(new ForwardTarget(iSession.getTargetType(), Long.valueOf(iSession.getSessionId()), null, false));
        }

        BatchForwardMsgReqBean batchForwardMsgReqBean = new BatchForwardMsgReqBean(forwardMessagesList, targetList);
        NetworkReqCompact.INSTANCE.batchForwardMsg(batchForwardMsgReqBean, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {
                // 在主线程中执行
                AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(unit));
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                dataCallback.onError(code, msg);
            }
        });
    }


    /**
     * 批量转发消息
     *
     * @param chatMsgList
     * @param forwardSessionList
     */
    public void batchForwardMsg(List<ForwardMsgBean> chatMsgList, List<ForwardSession> forwardSessionList, DataCallback<Unit> dataCallback) {

        // The local copies and the request body are built on the DB thread, and the request is
        // also started from there.
        AppExecutors.ExecutorDB.execute(() -> {
            List<ForwardMessages> forwardMessagesList = new ArrayList<>();
            List<ForwardTarget> targetList = new ArrayList<>();
            // Every source message gets its own local copy in every target, so 2 messages sent to
            // 3 sessions create 6 local rows and 3 targets, each with 2 tokens in source order.
            for (int j = 0; j < forwardSessionList.size(); j++) {
                ForwardSession iSession = forwardSessionList.get(j);
                List<String> tokenList = new ArrayList<>();
                List<ChatMsg> chatMsgs = new ArrayList<>();
                for (int i = 0; i < chatMsgList.size(); i++) {
                    ForwardMsgBean iChatMsg = chatMsgList.get(i);
                    // The type is converted to the target's kind, group or single, so the same
                    // source message may be stored under different types in different targets.
                    String type = ChatMsg.convertType(iChatMsg.getType(), "GROUP".equals(iSession.getSessionType()));
                    ChatMsg chatMsg = obtainChatMsg(iChatMsg.getContent(), type, iSession.getSessionId());
                    chatMsgs.add(chatMsg);
                    // Only the last source message updates the target session's latest message.
                    // putSession supplies the session row for that update.
                    if (i == chatMsgList.size() - 1) { //只更新目标会话中的最后一条消息
                        updateSessionLatestMsg(chatMsg, sessionDaoHelper.putSession(iSession.getSessionId()));
                        // When the last source message comes from this target session, the event
                        // carries every copy made for it. chatMsgs is complete only at this last
                        // index.
                        if (iChatMsg.getSessionId().equals(iSession.getSessionId())) {
                            //如果是当前会话
                            EventBus.getDefault().post(new AddForwardMsgEvent(chatMsgs));
                        }
                    }
                    // The payload list is filled only while handling the first target, so it holds
                    // one entry per source message rather than one per target and message.
                    if (j == 0) {
                        forwardMessagesList.add(new ForwardMessages(type, iChatMsg.getContent()));
                    }
                    // The tokens of the local copies let the server results later be matched back
                    // to these rows by checkForwardMsgRes.
                    tokenList.add(chatMsg.getToken());
                }
                targetList.add(new ForwardTarget(iSession.getSessionType(), Long.valueOf(iSession.getSessionId()), tokenList, true));
            }

            BatchForwardMsgReqBean batchForwardMsgReqBean = new BatchForwardMsgReqBean(forwardMessagesList, targetList);
            NetworkReqCompact.INSTANCE.batchForwardMsg(batchForwardMsgReqBean, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit unit) {
                    // 在主线程中执行
                    AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(unit));
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dataCallback.onError(code, msg);
                }
            });

        });
    }

    /**
     * 校验转发消息接口是否返回
     *
     * @param forwardResList
     */
    public void checkForwardMsgRes(List<ForwardRes> forwardResList, DataCallback<List<ChatMsg>> dataCallback) {
        // Only onSuccess is overridden, so a failed query never reaches dataCallback. An empty or
        // null result list also ends without a callback.
        NetworkReqCompact.INSTANCE.queryForwardRes(new ForwardResReqBean(forwardResList), new DataCallback<ForwardResResponse>() {
            @Override
            public void onSuccess(ForwardResResponse forwardResResponse) {
                // 在db thread中执行，内层回调到主线程中
                AppExecutors.ExecutorDB.execute(() -> {
                    if (forwardResResponse != null && forwardResResponse.getResults() != null && forwardResResponse.getResults().size() > 0) {
                        List<ChatMsg> forwardChatMsgList = new ArrayList<>();
                        List<String> deleteChatMsgIds = new ArrayList<>();
                        for (ForwardResult forwardResult : forwardResResponse.getResults()) {
                            // Each result is matched to its local row by token, and unmatched
                            // tokens are skipped. The send status becomes 0 on success and -1 on
                            // failure.
                            ChatMsg chatMsg = chatMsgHelper.getMsgByToken(forwardResult.getToken());
                            if (chatMsg != null) {
                                chatMsg.setSendStatus(forwardResult.isSuccess() ? 0 : -1);
                                // A negative msgId marks a local placeholder. When the server
                                // gives its msgId, the row id is recorded before initMsgId
                                // rebuilds the id, so the old row is deleted after the re-keyed
                                // copy is inserted; a failed one keeps its row.
                                if (chatMsg.getMsgId() < 0 && forwardResult.getMsgId() > 0) {
                                    deleteChatMsgIds.add(chatMsg.getId());
                                }
                                // The msgId and created time are overwritten only by positive
                                // server values, so a failed forward keeps its local values before
                                // initMsgId rebuilds the id.
                                if (forwardResult.getMsgId() > 0) {
                                    chatMsg.setMsgId(forwardResult.getMsgId());
                                }
                                if (forwardResult.getSendTime() > 0) {
                                    chatMsg.setCreatedTime(forwardResult.getSendTime());
                                }
                                chatMsg.initMsgId();
                                forwardChatMsgList.add(chatMsg);
                            }
                        }
                        // The re-keyed rows are inserted before the recorded old ids are deleted,
                        // so the message never disappears from storage between the two calls.
                        chatMsgHelper.insert(forwardChatMsgList);
                        chatMsgHelper.deleteList(deleteChatMsgIds);
                        // A session's latest message is refreshed only when that session still
                        // points at this same token. This keeps a newer message in that session
                        // from being replaced by an older forward result.
                        for (ChatMsg chatMsg : forwardChatMsgList) {
                            Session session = chatMsg.getSession();
                            if (session != null) {
                                ChatMsg sessionChatMsg = session.getChatMsg();
                                if (sessionChatMsg != null && chatMsg.getToken().equals(sessionChatMsg.getToken())) {
                                    updateSessionLatestMsg(chatMsg, session);
                                }
                            }
                        }
                        // 在主线程中执行
                        AppExecutors.mMainThread.execute(() -> dataCallback.onSuccess(forwardChatMsgList));
                    }
                });

            }
        });
    }


    // 根据本地已有消息为消息填充localSortedId
    public void fillLocalSortedId(ChatMsg chatMsg) {
        // A null message leaves nothing to place.
        if (chatMsg == null) {
            return;
        }
        String sessionId = chatMsg.getSessionId();
        ChatMsg maxMsgId = chatMsgHelper.getMaxMsgId(sessionId);
        // By precedence this reads as "no stored max, or (not newer than the stored max and not a
        // system message)". Example: with a stored max msgId of 50 and a max localSortedId of 80,
        // msgId 51 gets 81, while msgId 40 copies the localSortedId of its nearest stored
        // neighbour.
        if (maxMsgId == null || maxMsgId.getMsgId() >= chatMsg.getMsgId() && !"SYSTEM_MSG".equals(chatMsg.getType())) {
            ChatMsg nearestMsgByMsg = chatMsgHelper.getNearestMsgByMsgId(chatMsg.getSessionId(), String.valueOf(chatMsg.getMsgId()));
            LogUtils.d(TAG, "chatMsgId = " + chatMsg.getMsgId() + ", nearestMsgByMsg = " + nearestMsgByMsg);
            if (nearestMsgByMsg != null) {
                LogUtils.d(TAG, "nearestMsgByMsgId id = " + nearestMsgByMsg.getMsgId() + ",local " + nearestMsgByMsg.getLocalSortedId());
                chatMsg.setLocalSortedId(nearestMsgByMsg.getLocalSortedId());
            } else { // 最后一个选择
                if (chatMsg.getMsgId() > 0) {
                    chatMsg.setLocalSortedId(chatMsg.getMsgId());
                }
            }
        } else {
            // Newer messages, and system messages whenever a stored max exists, go after
            // everything stored: max localSortedId plus 1.
            long maxLocalSortedId = chatMsgHelper.getMaxLocalSortedId(sessionId);
            chatMsg.setLocalSortedId(maxLocalSortedId + 1);
        }
    }


    public void updateMsg(ChatMsg chatMsg) {
        // Null input is ignored. Otherwise the row is written through the helper.
        if (chatMsg == null) {
            return;
        }
        chatMsgHelper.update(chatMsg);
    }


    public void updateMsgList(List<ChatMsg> chatMsgList) {
        // A null list is ignored. An empty list is still handed to the helper.
        if (chatMsgList == null) {
            return;
        }
        chatMsgHelper.updateList(chatMsgList);
    }


    public void deleteMsg(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        // A message without a local id has one built by initMsgId first, so the delete targets the
        // row key the helper uses.
        if (TextUtils.isEmpty(chatMsg.getId())) {
            chatMsgHelper.initMsgId(chatMsg);
        }
        chatMsgHelper.delete(chatMsg.getId());
    }

    public ChatMsg obtainTextMsg(String textMsg, QuoteBean quoteBean, String sessionId) {
        // Every typed obtain method follows this pattern. putSession supplies the session, the
        // GROUP_ or SINGLE_ type follows isGroupChat, obtainChatMsg saves the row, and the session
        // is then pointed at the new message. The quote is stored as a JSON string only when
        // given.
        Session session = sessionDaoHelper.putSession(sessionId);
        ChatMsg chatMsg = obtainChatMsg(textMsg, session.isGroupChat() ? "GROUP_TEXT" : "SINGLE_TEXT", sessionId);
        if (quoteBean != null) {
            chatMsg.setQuote(GsonUtil.toJsonStr(quoteBean));
        }
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * The voice bean starts with the local file, an empty server path and hasread 0. The duration
     * comes from time.
     */
    public ChatMsg obtainVoiceMsg(String filePath, int time, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_AUDIO" : "SINGLE_AUDIO";
        VoiceMsgBean voiceMsgBean = new VoiceMsgBean();
        voiceMsgBean.setLocalpath(filePath);
        voiceMsgBean.setServerpath("");
        voiceMsgBean.setHasread(0);
        voiceMsgBean.setVoicelength(time);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(voiceMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }


    /**
     * The server image URL starts empty, and only the local path and size are filled in.
     */
    public ChatMsg obtainImageMsg(String imagePath, int width, int height, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_IMAGE" : "SINGLE_IMAGE";
        ImageMsgBean imageMsgBean = new ImageMsgBean();
        imageMsgBean.setLocalimgUrl(imagePath);
        imageMsgBean.setServerimgUrl("");
        imageMsgBean.setImgWidth(width);
        imageMsgBean.setImgHeight(height);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(imageMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * The caller supplies the already-serialized image content. The message type is fixed before
     * an empty session type is set to SINGLE, and that default lets updateSessionLatestMsg apply
     * the contact name.
     */
    public Pair<ChatMsg, Session> obtainImageMsg2(String localImageMsgBeanStr, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_IMAGE" : "SINGLE_IMAGE";
        if (TextUtils.isEmpty(session.getSessionType())) {
            session.setSessionType("SINGLE");
        }
        ChatMsg chatMsg = obtainChatMsg(localImageMsgBeanStr, type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return new Pair<>(chatMsg, session);
    }

    /**
     * Both local and server paths are known at creation, along with the chat id and chat item id.
     */
    public ChatMsg obtainAiImageMsg(String filePath, String serverPath, long chatId, long id, int width, int height, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_IMAGE" : "SINGLE_IMAGE";
        AiImageMsgBean imageMsgBean = new AiImageMsgBean();
        imageMsgBean.setLocalimgUrl(filePath);
        imageMsgBean.setServerimgUrl(serverPath);
        imageMsgBean.setChatId(chatId);
        imageMsgBean.setChatItemId(id);
        imageMsgBean.setImgWidth(width);
        imageMsgBean.setImgHeight(height);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(imageMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * The file size is set after construction. The bean is stored as JSON like the other media
     * types.
     */
    public ChatMsg obtainVideoMsg(String filePath, String serverPath, String sessionId, long fileSize) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_VIDEO" : "SINGLE_VIDEO";
        VideoMsgBean videoMsgBean = new VideoMsgBean(serverPath, "", filePath, "");
        videoMsgBean.setFileSize(fileSize);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(videoMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * This overload stores imageObj in the local URL field and cover in the server URL field.
     */
    public ChatMsg obtainImageMsg(String imageObj, String cover, int width, int height, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_IMAGE" : "SINGLE_IMAGE";
        ImageMsgBean imageMsgBean = new ImageMsgBean();
        imageMsgBean.setLocalimgUrl(imageObj);
        imageMsgBean.setServerimgUrl(cover);
        imageMsgBean.setImgWidth(width);
        imageMsgBean.setImgHeight(height);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(imageMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    public ChatMsg obtainNoteMsg(String sessionId, String noteMsgContent) {
        Session session = sessionDaoHelper.putSession(sessionId);
        // The note content string is stored as given.
        ChatMsg chatMsg = obtainChatMsg(noteMsgContent, session.isGroupChat() ? "GROUP_NOTE" : "SINGLE_NOTE", sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * The stored shared flag is the inverse of the argument: sharedStatus true gives shared false.
     */
    public ChatMsg obtainNoteImageMsg(String imagePath, int width, int height, String sessionId, int noteId, boolean sharedStatus) {
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_NOTE" : "SINGLE_NOTE";
        NoteMsgBean noteMsgBean = new NoteMsgBean();
        noteMsgBean.setLocalimgUrl(imagePath);
        noteMsgBean.setServerimgUrl("");
        noteMsgBean.setImgWidth(width);
        noteMsgBean.setImgHeight(height);
        noteMsgBean.setNoteId(noteId);
        noteMsgBean.setShared(!sharedStatus);
        ChatMsg chatMsg = obtainChatMsg(GsonUtil.toJsonStr(noteMsgBean), type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    public ChatMsg obtainShareAppMsg(String shareMsg, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        // The share content string is stored unchanged as the message content.
        ChatMsg chatMsg = obtainChatMsg(shareMsg, session.isGroupChat() ? "GROUP_APP" : "SINGLE_APP", sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    public ChatMsg obtainFileMsg(String fileMsg, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        // The file content string is stored as given, typed GROUP_FILE or SINGLE_FILE.
        ChatMsg msg = obtainChatMsg(fileMsg, session.isGroupChat() ? "GROUP_FILE" : "SINGLE_FILE", sessionId);
        updateSessionLatestMsg(msg, session);
        return msg;
    }

    public ChatMsg obtainFileResMsg(String fileMsg, String sessionId) {
        Session session = sessionDaoHelper.putSession(sessionId);
        // Same as obtainFileMsg but typed GROUP_RES or SINGLE_RES.
        ChatMsg msg = obtainChatMsg(fileMsg, session.isGroupChat() ? "GROUP_RES" : "SINGLE_RES", sessionId);
        updateSessionLatestMsg(msg, session);
        return msg;
    }

    public Pair<ChatMsg, Session> obtainFileResMsg2(String fileMsg, String sessionId) {
        // Same as obtainFileResMsg, but the session type defaults to SINGLE when empty, and the
        // session is returned with the message.
        Session session = sessionDaoHelper.putSession(sessionId);
        String type = session.isGroupChat() ? "GROUP_RES" : "SINGLE_RES";
        if (TextUtils.isEmpty(session.getSessionType())) {
            session.setSessionType("SINGLE");
        }
        ChatMsg chatMsg = obtainChatMsg(fileMsg, type, sessionId);
        updateSessionLatestMsg(chatMsg, session);
        return new Pair<>(chatMsg, session);
    }

    public Pair<List<ChatMsg>, List<Session>> getMsgAndSession(List<String> msgIds, List<String> sessionIds) {
        // Two independent lookups. The result lists come back in whatever order the helpers
        // return, so they are not paired by index.
        List<Session> sessions = sessionDaoHelper.querySessionByIdsNoType(sessionIds);
        List<ChatMsg> chatMsgs = chatMsgHelper.queryChatMsgByIds(msgIds);
        return new Pair<>(chatMsgs, sessions);
    }

    public ChatMsg obtainExtendMsg(String sessionId, String extendContent) {
        // The type is fixed whatever the session kind, and the session's latest message is not
        // updated.
        return obtainChatMsg(extendContent, "EXTEND_MSG", sessionId);
    }

    public ChatMsg obtainSystemMsg(String sessionId, String systemContent) {
        // Saved like other messages but left out of the session's latest message. checkLossChatMsg
        // ignores SYSTEM_MSG entries when looking for gaps.
        return obtainChatMsg(systemContent, "SYSTEM_MSG", sessionId);
    }

    public void updateSessionLatestMsg(ChatMsg chatMsg, Session session) {
        // The session's last message id, message and update time all come from this message. The
        // session must be non-null.
        session.setLastMsgId(chatMsg.getId());
        session.setChatMsg(chatMsg);
        session.setLastUpdateTime(chatMsg.getCreatedTime());
        // For single chats only, a non-empty contact name replaces the session name before the
        // update is saved.
        if ("SINGLE".equals(session.getSessionType())) {
            Contact contact = contactDaoHelper.load(session.getId());
            if (contact != null && !TextUtils.isEmpty(contact.getName())) {
                session.setName(contact.getName());
            }
        }
        sessionDaoHelper.update(session);
    }

    public ChatMsg obtainChatMsg(String chatMsgContent, String chatMsgType, String sessionId) {
        // Builds and saves a local message. Its localSortedId is one above the session's current
        // maximum, e.g. a max of 12 gives 13, so it sorts after every stored message.
        ChatMsg chatMsg = ChatMsgHelper.obtainChatMsg(1);
        chatMsg.setContent(chatMsgContent);
        chatMsg.setType(chatMsgType);
        chatMsg.setSessionId(sessionId);
        long maxLocalSortedId = chatMsgHelper.getMaxLocalSortedId(sessionId);
        LogUtils.d(TAG, "obtainChatMsg local sorted id " + maxLocalSortedId);
        chatMsg.setLocalSortedId(maxLocalSortedId + 1);
        chatMsg.getFromId();
        long chatMsgId = chatMsg.getMsgId();
        // The row id joins session id and msgId with an underscore. Example: session "88" and
        // msgId 7 give "88_7".
        String id = sessionId + "_" + chatMsgId;
        chatMsg.setId(id);

        // The message is saved before it is returned, so callers always get a stored row.
        chatMsgHelper.save(chatMsg);
        return chatMsg;
    }

    public ChatMsg obtainAndUpdateSessionLatestMsg(String chatMsgContent, String chatMsgType, Session session) {
        // The session's own id is used as the message's session id, so message and session stay
        // matched.
        ChatMsg chatMsg = obtainChatMsg(chatMsgContent, chatMsgType, session.getId());
        updateSessionLatestMsg(chatMsg, session);
        return chatMsg;
    }

    /**
     * 删除会话
     *
     * @param sessionList
     * @param dataCallback
     */
    public void deleteSessions(List<Session> sessionList, DataCallback<String> dataCallback) {

        // An empty list shows a toast asking the user to pick a session and never calls the
        // callback. Otherwise each session is sent as its id and type.
        if (sessionList.size() > 0) {
            List<DeleteSession> deleteSessionList = new ArrayList<>();
            for (Session session : sessionList) {
                deleteSessionList.add(new DeleteSession(session.getId(), session.getSessionType()));
            }
            DeleteSessionsReq deleteSessionsReq = new DeleteSessionsReq(deleteSessionList);
            NetworkReqCompact.INSTANCE.deleteSessions(deleteSessionsReq, new DataCallback<String>() {
                @Override
                public void onSuccess(String str) {
                    dataCallback.onSuccess(str);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dataCallback.onError(code, msg);
                }
            });
        } else {
            ToastUtil.showToastMessage("请选中会话");
        }
    }

    /**
     * 删除群组
     *
     * @param groups
     * @param dataCallback
     */
    public void deleteGroups(List<DeleteGroup> groups, DataCallback<String> dataCallback) {

        // Same rules as deleteSessions. An empty list only shows the toast, and the caller's
        // callback is never invoked.
        if (groups.size() > 0) {
            NetworkReqCompact.INSTANCE.deleteGroups(groups, new DataCallback<String>() {
                @Override
                public void onSuccess(String str) {
                    dataCallback.onSuccess(str);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    dataCallback.onError(code, msg);
                }
            });
        } else {
            ToastUtil.showToastMessage("请选中会话");
        }
    }


}
