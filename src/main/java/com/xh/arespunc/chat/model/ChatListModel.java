/*
 * Keeps the local chat session list in step with the server and hands results back through
 * DataCallback. Recent sessions are fetched by a stored version number and written as Session
 * rows, each with a last message built from the summary fields. Group ids are then resolved in one
 * batch request that rebuilds member relations. A pushed message first gets a sender contact and a
 * session if either is missing, then raises the unread count and fetches the messages between the
 * local last message and the push through loadHistoryMsgList. Database writes usually run on
 * AppExecutors.ExecutorDB, and results meant for views are posted to AppExecutors.mMainThread.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;
import android.util.Pair;

import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ChatMsgHistoryResBean;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.bean.ShieldsContactResBean;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.requestbean.GetChatGroupListReqBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.repository.OnlineAnswerPermissionRepository;
import com.xh.arespunc.ui.repository.ShieldNoteRepository;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.ContactRepository;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * 会话列表数据：本地会话、服务端最近会话、推送消息补齐、屏蔽与权限列表
 */
public class ChatListModel implements IChatListModel {
    /**
     * Key under which VersionConfigHelper keeps the server version of the recent-session list.
     * updateRecentSessionList reads it to ask for changes only, and writes the returned version
     * back after the session rows are stored.
     */
    static final String SESSION_LIST_VERSION = "SessionListResBeanV2";
    /**
     * SessionDaoHelper and ContactDaoHelper come from their getInstance accessors. ChatMsgHelper
     * and VersionConfigHelper are constructed here for this model.
     */
    protected final SessionDaoHelper sessionDaoHelper = SessionDaoHelper.Companion.getInstance();
    private final ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    private final ContactDaoHelper contactDaoHelper = ContactDaoHelper.getInstance();
    private final SessionContactRelationHelper relationHelper = SessionContactRelationHelper.getInstance();
    private final VersionConfigHelper versionConfigHelper = new VersionConfigHelper();

    @Override
    public List<Session> getChatList() {
        // Every session is loaded with the flag set to true, in the DAO's time order, before group
        // relations are attached below.
        List<Session> sessions = sessionDaoHelper.loadAllOrderByTime(true);
        for (Session session : sessions) {
            if (session.isGroupChat()) {
                // Relations are attached to group sessions only, and the query is capped at four
                // rows per session, so the returned list never carries a full member list.
                session.setSessionContactRelations(relationHelper.queryBuilder(session.getId()).limit(4).list());
            }
        }
        return sessions;
    }

    @Override
    public List<Session> getChatListOnlySession() {
        // Same DAO ordering as getChatList but with the flag false and no relations attached;
        // refreshUnReadMsgList falls back to this list.
        return sessionDaoHelper.loadAllOrderByTime(false);
    }

    /**
     * 有未读的会话从服务端拉取最新的未读消息
     */
    @Override
    public void refreshUnReadMsgList(DataCallback<Session> sessionUpdateCallback, DataCallback<Pair<Session, List<ChatMsg>>> unreadMsgListCallback, List<Session> unReadSessionList) {
        // The loop and the fallback database read run on ExecutorAsync, away from the caller's
        // thread. Each session's history request completes on its own, so the callbacks for
        // different sessions can arrive in any order.
        AppExecutors.ExecutorAsync.execute(() -> {
            // A null argument means every local session; an empty list means nothing is fetched
            // and no callback fires.
            List<Session> sessions = unReadSessionList != null ? unReadSessionList : getChatListOnlySession();
            for (Session session : sessions) {
                // Sessions with no unread messages are skipped, and so are sessions with no
                // sessionType, because the type is copied into the history request.
                if (session.getUnreadMsgCount() <= 0 || TextUtils.isEmpty(session.getSessionType())) {
                    continue;
                }
                ChatMsgHistoryReqBean req = new ChatMsgHistoryReqBean();
                req.setSessionType(session.getSessionType());
                // The request asks for as many messages as the session reports unread and sets no
                // msgIdBegin. firstMsg is passed as null, so loadHistoryMsgList also makes the
                // newest fetched message the session's last message.
                req.setMsgCount(session.getUnreadMsgCount());
                loadHistoryMsgList(session.getId(), null, req, new DataCallback<List<ChatMsg>>() {
                    @Override
                    public void onSuccess(List<ChatMsg> data) {
                        // The session is reloaded after the messages are saved, so the callback
                        // sees the new last message. This read runs on the thread where
                        // loadHistoryMsgList calls back, which is the DB executor.
                        Session updated = sessionDaoHelper.loadWithContactRelation(session.getId());
                        AppExecutors.mMainThread.execute(() -> {
                            // updated is null if the session row no longer exists. The session
                            // callback is then skipped, but the unread-list callback still fires,
                            // with null as the first element of the pair.
                            if (sessionUpdateCallback != null && updated != null) {
                                sessionUpdateCallback.onSuccess(updated);
                            }
                            if (unreadMsgListCallback != null) {
                                unreadMsgListCallback.onSuccess(new Pair<>(updated, data));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 推送来的消息：补齐发送人、会话，累加未读数，拉取中间缺失的消息后入库
     */
    @Override
    public void updatePushChatMsg(ChatMsg pushChatMsg, DataCallback<Pair<Session, List<ChatMsg>>> callback) {
        // When the sender is not in the local contact table, its contact is fetched and stored
        // first. putPushChatMsg runs on both success and error, so a failed contact lookup never
        // holds back the message.
        if (contactDaoHelper.loadWithNull(pushChatMsg.getFromId()) == null) {
            Map<String, String> param = new HashMap<>();
            param.put("userIds", pushChatMsg.getFromId());
            ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
                @Override
                public void onSuccess(List<ServerContact> data) {
                    putPushChatMsg(pushChatMsg, callback);
                }

                @Override
                public void onError(String msg) {
                    putPushChatMsg(pushChatMsg, callback);
                }
            });
            // This return keeps putPushChatMsg from also running synchronously below, which would
            // make it run twice for one push.
            return;
        }
        putPushChatMsg(pushChatMsg, callback);
    }

    private void putPushChatMsg(ChatMsg push, DataCallback<Pair<Session, List<ChatMsg>>> callback) {
        Session session = sessionDaoHelper.load(push.getSessionId());
        if (session == null) {
            String sessionType = push.getSessionType();
            if (TextUtils.isEmpty(sessionType)) {
                // When the push carries no session type, it is inferred from the message type: any
                // type starting with "GROUP" gives "GROUP", and any other type or a null type
                // gives "SINGLE".
                sessionType = push.getType() != null && push.getType().startsWith("GROUP") ? "GROUP" : "SINGLE";
            }
            // Once the session exists, the new row is inserted on the DB executor and
            // putPushChatMsg is called again, and that second pass finds the session. Single and
            // service sessions reach success directly from onLocalNoSession. Group sessions are
            // routed through requestGroups, whose success path goes through successOnMain.
            onLocalNoSession(push.getSessionId(), sessionType, new AbstractSessionCallBack() {
                @Override
                public void success(Session created) {
                    AppExecutors.ExecutorDB.execute(() -> {
                        sessionDaoHelper.insert(created);
                        putPushChatMsg(push, callback);
                    });
                }
            });
            return;
        }
        ChatMsg last = session.getChatMsg();
        // Messages from the current user, for example ones sent from another device, never raise
        // the unread count.
        if (!UserInfo.isSelf(push.getFromId())) {
            // Unread grows by the msgId gap. With a local last message at 100 and a push at 103
            // the gap is 3: the two missing messages plus the push. With no last message it grows
            // by 1. A push at or below the last msgId adds 0 because of the max.
            long gap = last == null ? 1 : push.getMsgId() - last.getMsgId();
            session.setUnreadMsgCount(session.getUnreadMsgCount() + (int) Math.max(gap, 0));
        }
        // A session the user had deleted reappears as soon as a new message arrives.
        session.setIsDelete(false);
        sessionDaoHelper.update(session);
        // The gap fetch starts before the push is stored. At this point session.getChatMsg() still
        // returns the previous last message, so the gap is measured against it.
        refreshSessionUnReceiverMsgList(session, push, callback);
        // The local sort id is filled before pushPut, in the same order used whenever messages are
        // saved elsewhere in this file.
        chatMsgHelper.fillLocalSortedId(push);
        chatMsgHelper.pushPut(push);
    }

    private void onLocalNoSession(String sessionId, String sessionType, AbstractSessionCallBack callBack) {
        // Group sessions need server data such as the name and the members, so they are requested
        // rather than built locally.
        if ("GROUP".equals(sessionType)) {
            requestUpdateSessionInfo(sessionId, callBack);
            return;
        }
        // Single and service sessions are built locally. A service session gets the fixed service
        // name; a single session takes the contact's name only if the contact is stored, and
        // otherwise keeps no name.
        Session session = sessionDaoHelper.createSession();
        session.setId(sessionId);
        session.setSessionType(sessionType);
        session.setIsGroupChat(false);
        if ("SERVICE".equals(sessionType)) {
            session.setName(Session.NAME_SERVICE);
        } else if (contactDaoHelper.loadWithNull(sessionId) != null) {
            session.setName(contactDaoHelper.loadWithNull(sessionId).getName());
        }
        callBack.success(session);
    }

    /**
     * 本地最后一条消息与 anchorMsg 之间缺的消息从服务端补齐
     */
    @Override
    public void refreshSessionUnReceiverMsgList(Session session, ChatMsg anchorMsg, DataCallback<Pair<Session, List<ChatMsg>>> callback) {
        ChatMsg last = session.getChatMsg();
        // If there is no local last message, or its msgId is not positive, the anchor's own id is
        // used. missCount then becomes -1 and nothing is fetched.
        long localLastMsgId = last == null || last.getMsgId() <= 0 ? anchorMsg.getMsgId() : last.getMsgId();
        // Example: with a local last message at 100 and an anchor at 105, missCount is 4, covering
        // 101 to 104. With adjacent ids 100 and 101 it is 0.
        int missCount = (int) (anchorMsg.getMsgId() - localLastMsgId) - 1;
        if (missCount <= 0) {
            // With nothing missing, the callback runs at once on the caller's thread with an empty
            // list.
            callback.onSuccess(new Pair<>(session, new ArrayList<>()));
            return;
        }
        ChatMsgHistoryReqBean req = new ChatMsgHistoryReqBean();
        req.setSessionType(session.getSessionType());
        // The request starts at the anchor's msgId, narrowed to int, and asks for missCount
        // messages.
        req.setMsgIdBegin((int) anchorMsg.getMsgId());
        req.setMsgCount(missCount);
        // The anchor is passed as firstMsg, so the fetched messages, all older than the anchor,
        // never replace the session's last message.
        loadHistoryMsgList(session.getId(), anchorMsg, req, new DataCallback<List<ChatMsg>>() {
            @Override
            public void onSuccess(List<ChatMsg> data) {
                callback.onSuccess(new Pair<>(session, data));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 最近会话：按版本增量同步，单聊直接入库，群聊再拉取群信息和成员
     */
    @Override
    public void updateRecentSessionList(boolean fullSync, DataCallback<SessionListResBean> callback) {
        Map<String, String> param = new HashMap<>();
        // A full sync sends version 0. Otherwise the stored version is sent, so only changes since
        // the last sync come back.
        param.put("version", String.valueOf(fullSync ? 0 : versionConfigHelper.getVersion(SESSION_LIST_VERSION)));
        NetworkReqCompact.INSTANCE.getRecentChatList(param, new DataCallback<SessionListResBean>() {
            @Override
            public void onSuccess(SessionListResBean data) {
                // All row writes happen on the DB executor, and the caller is notified on the main
                // thread only after they finish.
                AppExecutors.ExecutorDB.execute(() -> {
                    List<Integer> groupIds = new ArrayList<>();
                    if (data != null && data.getSessions() != null) {
                        for (SessionListResBean.SessionsBean bean : data.getSessions()) {
                            String id = String.valueOf(bean.getSessionId());
                            boolean group = "GROUP".equals(bean.getSessionType());
                            Session session = sessionDaoHelper.putSession(id, group ? "GROUP" : "SINGLE");
                            session.setIsGroupChat(group);
                            // The server's unread count replaces the local one rather than adding
                            // to it.
                            session.setUnreadMsgCount(bean.getUnreadMsgCount());
                            if (group) {
                                groupIds.add(bean.getSessionId());
                            } else if (contactDaoHelper.loadWithNull(id) != null) {
                                session.setName(contactDaoHelper.loadWithNull(id).getName());
                            }
                            sessionDaoHelper.update(session);
                            ChatMsg lastMsg = sessionLastMsg(bean, id);
                            // The last message built from the summary is inserted only when no row
                            // with that id exists, so a copy already stored locally is kept
                            // unchanged.
                            if (lastMsg != null && chatMsgHelper.load(lastMsg.getId()) == null) {
                                chatMsgHelper.fillLocalSortedId(lastMsg);
                                chatMsgHelper.save(lastMsg);
                            }
                            chatMsgHelper.updateSessionLastMsg(lastMsg);
                        }
                    }
                    // Every group id in this response is resolved in one request. The success
                    // callback is empty because saveGroup has already written each group to the
                    // database.
                    requestGroups(groupIds, new AbstractSessionCallBack() {
                        @Override
                        public void success(Session session) {
                        }
                    });
                    // The new version is stored after the session rows, but without waiting for
                    // the group request started above to finish.
                    if (data != null) {
                        versionConfigHelper.versionChange(SESSION_LIST_VERSION, data.getVersion());
                    }
                    // The callback reaches the main thread once the session rows are written;
                    // group details may still be loading at that point.
                    AppExecutors.mMainThread.execute(() -> callback.onSuccess(data));
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * latestMsgId 为 0 表示会话没有最后一条消息
     */
    private ChatMsg sessionLastMsg(SessionListResBean.SessionsBean bean, String sessionId) {
        if (bean.getLatestMsgId() == 0) {
            return null;
        }
        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsgId(bean.getLatestMsgId());
        chatMsg.setSessionId(sessionId);
        chatMsg.setSessionType(bean.getSessionType());
        chatMsg.setType(bean.getLatestMsgType());
        chatMsg.setCreatedTime(bean.getLatestMsgCreatedDate());
        chatMsg.setContent(bean.getLatestMsgContent());
        chatMsg.setFromId(String.valueOf(bean.getLatestMsgFromUserId()));
        // initMsgId runs after msgId, sessionId and type are filled in, in the same order
        // loadHistoryMsgList uses before saving.
        chatMsg.initMsgId();
        return chatMsg;
    }

    @Override
    public void deleteSession(Session session, DataCallback<String> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("sessionType", session.getSessionType());
        // Only the server is told to delete the session; the local row is left as it is.
        NetworkReqCompact.INSTANCE.deleteSession(session.getId(), param, callback);
    }

    @Override
    public void loadContact(String userId, DataCallback<ServerContact> callback) {
        NetworkReqCompact.INSTANCE.fetch(userId, new DataCallback<List<ServerContact>>() {
            @Override
            public void onSuccess(List<ServerContact> data) {
                // The first returned contact is passed on, or null when the list is null or empty.
                callback.onSuccess(data == null || data.isEmpty() ? null : data.get(0));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 拉取的消息按 msgId 入库并接在 firstMsg 所在位置排序，最新一条更新为会话最后一条消息
     */
    @Override
    public void loadHistoryMsgList(String sessionId, ChatMsg firstMsg, ChatMsgHistoryReqBean request, DataCallback<List<ChatMsg>> callback) {
        // The user id is captured when the request starts, so the check inside the callback can
        // detect a user switch that happened in between.
        String userId = UserInfo.getUserId();
        NetworkReqCompact.INSTANCE.getSessionMsgList(sessionId, request, new DataCallback<ChatMsgHistoryResBean[]>() {
            @Override
            public void onSuccess(ChatMsgHistoryResBean[] beans) {
                AppExecutors.ExecutorDB.execute(() -> {
                    if (!TextUtils.equals(userId, UserInfo.getUserId())) { // 请求后已切换用户，旧用户的消息不写入新用户的库
                        return;
                    }
                    List<ChatMsg> chatMsgs = new ArrayList<>();
                    // The array is walked from its end. A null array starts at -1, so nothing is
                    // saved and an empty list is returned.
                    for (int i = beans == null ? -1 : beans.length - 1; i >= 0; i--) {
                        ChatMsg chatMsg = new ChatMsg();
                        ChatMsgHistoryResBean.copyValue(chatMsg, beans[i]);
                        chatMsg.initMsgId();
                        // Each message gets its local sort id before it is saved, so every row
                        // written here carries one.
                        chatMsgHelper.fillLocalSortedId(chatMsg);
                        chatMsgHelper.save(chatMsg);
                        chatMsgs.add(chatMsg);
                    }
                    Collections.sort(chatMsgs);
                    // After sorting, the final element becomes the session's last message, and
                    // only when firstMsg is null, as it is for unread refreshes.
                    if (!chatMsgs.isEmpty() && firstMsg == null) {
                        chatMsgHelper.updateSessionLastMsg(chatMsgs.get(chatMsgs.size() - 1));
                    }
                    // The callback runs on the DB executor thread, not the main thread.
                    // refreshUnReadMsgList switches threads itself before touching listeners.
                    callback.onSuccess(chatMsgs);
                });
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 撤回的消息更新本地记录，是会话最后一条时刷新会话列表
     */
    @Override
    public void updateRevokeMsg(ChatMsg msg) {
        AppExecutors.ExecutorDB.execute(() -> {
            // Messages that are not stored locally are ignored; only the revoke status is copied
            // onto the stored row.
            ChatMsg local = chatMsgHelper.load(msg.getId());
            if (local == null) {
                return;
            }
            local.setMsgRevokeStatus(msg.getMsgRevokeStatus());
            chatMsgHelper.update(local);
            Session session = sessionDaoHelper.load(local.getSessionId());
            // The session list is refreshed only when the revoked message is the session's last
            // message, with the updated row set as its chat message.
            if (session != null && TextUtils.equals(session.getLastMsgId(), local.getId())) {
                session.setChatMsg(local);
                ContextMessage.sendMsg(ChatMsgHelper.REFRESH_SESSION_LAST_MSG, session);
            }
        });
    }

    @Override
    public void requestUpdateSessionInfo(String toPeer, AbstractSessionCallBack callBack) {
        // toPeer must be a decimal group id; Integer.valueOf throws NumberFormatException for
        // anything else.
        requestGroups(Collections.singletonList(Integer.valueOf(toPeer)), callBack);
    }

    /**
     * 批量拉取群信息并以服务端成员为准重建群成员关系；服务端没返回的群回调 invalidSessionBack
     */
    private void requestGroups(List<Integer> groupIds, AbstractSessionCallBack callBack) {
        // An empty id list sends no request and fires no callback.
        if (groupIds.isEmpty()) {
            return;
        }
        GetChatGroupListReqBean req = new GetChatGroupListReqBean();
        List<GetChatGroupListReqBean.GroupVersionListBean> versions = new ArrayList<>();
        for (Integer groupId : groupIds) {
            GetChatGroupListReqBean.GroupVersionListBean bean = new GetChatGroupListReqBean.GroupVersionListBean();
            bean.setGroupId(groupId);
            versions.add(bean);
        }
        req.setGroupVersionList(versions);
        NetworkReqCompact.INSTANCE.getChatGroupList(req, new DataCallback<ChatGroupListResBean[]>() {
            @Override
            public void onSuccess(ChatGroupListResBean[] groups) {
                AppExecutors.ExecutorDB.execute(() -> {
                    // missing starts as a copy of the requested ids. remove(Integer.valueOf(...))
                    // removes by value; a plain int would be taken as an index instead.
                    List<Integer> missing = new ArrayList<>(groupIds);
                    for (ChatGroupListResBean group : groups) {
                        missing.remove(Integer.valueOf(group.getId()));
                        callBack.successOnMain(saveGroup(group));
                    }
                    for (Integer id : missing) {
                        Session session = sessionDaoHelper.load(String.valueOf(id));
                        // A group the server did not return is reported invalid with its stored
                        // session, or with a new empty Session when none is stored.
                        callBack.invalidSessionBack(session != null ? session : new Session());
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // On failure, only groups that already have a stored session are reported invalid.
                // This runs on the network callback's thread, not the DB executor.
                for (Integer id : groupIds) {
                    Session session = sessionDaoHelper.load(String.valueOf(id));
                    if (session != null) {
                        callBack.invalidSessionBack(session);
                    }
                }
            }
        });
    }

    private Session saveGroup(ChatGroupListResBean group) {
        String id = String.valueOf(group.getId());
        Session session = sessionDaoHelper.putSession(id);
        // A group status of "DELETED" marks the session as deleted; any other status clears the
        // flag.
        session.setIsDelete("DELETED".equals(group.getStatus()));
        if (group.getTags() != null && !group.getTags().isEmpty()) {
            // Only the first tag's value becomes the group type; with no tags the previous value
            // is kept.
            session.setGroupType(group.getTags().get(0).getValue());
        }
        session.setCreatorId(String.valueOf(group.getCreator()));
        session.setSessionType("GROUP");
        session.setIsGroupChat(true);
        session.setGroupMenuType(group.getType());
        session.setName(group.getName());
        // All stored relations are dropped before rebuilding, so members the server no longer
        // lists disappear, and members with status "DELETED" are skipped below.
        relationHelper.removeAllContactRelations(id);
        List<SessionContactRelation> relations = new ArrayList<>();
        StringBuilder lackContactIds = new StringBuilder();
        // A null member list gives no relations and a member count of 0.
        for (int i = 0; group.getMembers() != null && i < group.getMembers().size(); i++) {
            ChatGroupListResBean.MembersBean member = group.getMembers().get(i);
            if ("DELETED".equals(member.getStatus())) {
                continue;
            }
            String contactId = String.valueOf(member.getUserId());
            SessionContactRelation relation = relationHelper.createSessionContactRelationBean(contactId, id);
            relation.setJoinTime(member.getJoinTime());
            relation.setLeaveTime(member.getLeaveTime());
            relation.setStatus(member.getStatus());
            relations.add(relation);
            if (!contactDaoHelper.containsContact(contactId)) {
                // Ids of members with no local contact are joined with a trailing comma, for
                // example "12,15,", and fetched in one call.
                lackContactIds.append(contactId).append(",");
            }
        }
        relationHelper.insert(relations);
        // The member count is the number of members whose status is not "DELETED".
        session.setGroupMemberCount(relations.size());
        sessionDaoHelper.update(session);
        if (lackContactIds.length() > 0) {
            Map<String, String> param = new HashMap<>();
            param.put("userIds", lackContactIds.toString());
            ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
                @Override
                public void onSuccess(List<ServerContact> data) {
                    // Once the missing contacts are stored, the reloaded session is broadcast
                    // again so names and avatars can be redrawn.
                    ContextMessage.sendMsg("groupChatSessionChange", sessionDaoHelper.loadWithContactRelation(id));
                }
            });
        }
        Session loaded = sessionDaoHelper.loadWithContactRelation(id);
        // The reloaded session carries its relations; the in-memory one is returned only if the
        // reload finds nothing.
        return loaded != null ? loaded : session;
    }

    @Override
    public void shieldsContacts(ShieldsContactReqBean shieldsContactReqBean, DataCallback<List<Long>> callback) {
        NetworkReqCompact.INSTANCE.shields(shieldsContactReqBean, peerIdsBack(shieldsContactReqBean, callback));
    }

    @Override
    public void unShieldsContacts(ShieldsContactReqBean shieldsContactReqBean, DataCallback<List<Long>> callback) {
        NetworkReqCompact.INSTANCE.cancelShields(shieldsContactReqBean, peerIdsBack(shieldsContactReqBean, callback));
    }

    /**
     * Turns the server's Unit result into the request's peer ids, so the caller learns which
     * contacts were changed.
     */
    private DataCallback<Unit> peerIdsBack(ShieldsContactReqBean req, DataCallback<List<Long>> callback) {
        return new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                callback.onSuccess(req.getPeerIds());
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
    }

    /**
     * 服务端屏蔽名单（status 1 为已屏蔽）写入本地（status 0 为已屏蔽）后广播
     */
    @Override
    public void getShieldContactList() {
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.shields(), null,
                new XHRequestCallBack.HttpCallBack<ShieldsContactResBean>() {
                    @Override
                    public void success(ShieldsContactResBean data) {
                        // A response without changes stores nothing and broadcasts nothing.
                        if (data == null || data.getChanges() == null) {
                            return;
                        }
                        for (ContactShields shields : data.getChanges()) {
                            shields.setStatus(shields.getStatus() == 1 ? 0 : 1);
                        }
                        // After the insert, its callback broadcasts the stored list through
                        // ContextMessage.
                        new ContactShieldsDaoHelper().insertContactShieldsList(data.getChanges(),
                                list -> ContextMessage.sendMsg(ContactShieldsDaoHelper.ACTION_CONTACT_SHIELDS_UPDATE, list));
                    }

                    @Override
                    public void failed(int code, String msg) {
                    }
                });
    }

    @Override
    public void getNoteShieldList() {
        // Students use the static fetch method and other roles use the INSTANCE one; both pass a
        // null callback.
        if (RoleManager.isStudent()) {
            ShieldNoteRepository.getNoteShieldListFromNetIntoDBForStudent(null);
        } else {
            ShieldNoteRepository.INSTANCE.getNoteShieldListFromNetIntoDB(null);
        }
    }

    @Override
    public void getAllAllowPermissionList() {
        // The callback ignores the returned string; only the fetch itself takes place here.
        OnlineAnswerPermissionRepository.getAllPermission(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }
        });
    }

    @Override
    public void getOAPermissionList() {
        OnlineAnswerPermissionRepository.getOAPermissionListFromNetIntoDB(null);
    }
}
