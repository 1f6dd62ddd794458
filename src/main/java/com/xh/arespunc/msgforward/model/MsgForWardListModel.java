/*
 * Backs a forwarding picker and the forwarding itself. It lists local sessions for selection and
 * keeps group sessions and their member links in step with the server. It folds pushed chat
 * messages into local sessions, first fetching a missing sender contact or session and then any
 * gap of missed messages. Forwarding sends either one request per target session or one batched
 * forward request whose per-target results are matched back to local pending messages by token.
 * The push path calls itself again once a missing contact or session is stored, so each pass
 * depends on the previous one having saved its data.
 */
package com.xh.arespunc.msgforward.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.ChatMsgHistoryResBean;
import com.xh.arespunc.bean.ForwardSingleReqBean;
import com.xh.arespunc.bean.ForwardSingleRespBean;
import com.xh.arespunc.bean.ForwardSingleResultBean;
import com.xh.arespunc.bean.MessagesBean;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.NoticeGroupBean;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.SessionsBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.bean.ShieldsContactResBean;
import com.xh.arespunc.bean.UnShieldsContactReqBean;
import com.xh.arespunc.bean.UnShieldsContactResBean;
import com.xh.arespunc.chat.model.AbstractSessionCallBack;
import com.xh.arespunc.chat.model.ChatListModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.ModelCallBack;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.requestbean.ChatMsgHistoryReqBean;
import com.xh.arespunc.requestbean.GetChatGroupListReqBean;
import com.xh.arespunc.requestbean.UpdateNoteExtend;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.base.XHApplication;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.AbstractResHttpCallBack;
import com.xh.common.http.ContactRepository;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.ImageUtils;
import com.xh.common.util.ListUtils;
import com.xh.common.util.LogLog;
import com.xh.common.util.ScreenUtils;
import com.xh.common.util.Util;
import com.xh.networkclient.HttpRequest;
import com.xh.arespunc.requestbean.UpdateNoteReqBean;
import com.xh.common.util.ToastUtil;
import com.xh.arespunc.bean.AddNoteResBean;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.pelnotor.xh_handwriting.utils.ConfigureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds DAO helpers and two chat models as per-instance fields, so every method on one instance
 * shares them.
 */
public class MsgForWardListModel implements IMsgForWardListModel {
    public static String TAG = "MsgForWardListModel";
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    ServerContactHelper serverContactHelper = new ServerContactHelper();
    ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();
    VersionConfigHelper versionConfigHelper = new VersionConfigHelper();
    ChatMessageModel chatMessageModel = new ChatMessageModel();
    /**
     * Send-status values written onto ChatMsg; the code here only ever writes FORWARD_ERROR.
     */
    public final static int FORWARD_SCUUESS = 0;
    public final static int FORWARD_ERROR = -1;
    /**
     * Failure messages gathered across the callbacks of a forWardMsg call; set back to null once
     * an error is reported, and shared by every forWardMsg call on this instance.
     */
    ArrayList errorMsgs = null;

    /**
     * Several interface methods simply delegate to this model.
     */
    private ChatListModel chatListModel = new ChatListModel();

    /**
     * Reads and filters on the async executor, then hands the list to the callback on the main
     * thread, so the callback never runs on the worker.
     */
    @Override
    public void getChatList(final DataCallback<List<Session>> callback) {
        AppExecutors.ExecutorAsync.execute(() -> {
            //获取会话列表数据
            List<Session> chatLists = sessionDaoHelper.loadAllOrderByTime(false);
            // Walks backwards so that removing by index does not shift the items still to be
            // visited; going forwards, removing index 2 would skip the item that moves into index
            // 2.
            for (int i = chatLists.size() - 1; i >= 0; i--) {
                Session session = chatLists.get(i);
                // Student and teacher roles never see little/service sessions or ASSIST-menu
                // groups; every role loses SERVICE sessions in the next branch.
                if ((RoleManager.isStudent() || RoleManager.isTeacher()) && (RoleManager.isSessionLittleOrService(session) || "ASSIST".equals(session.getGroupMenuType()))) {
                    chatLists.remove(i);
                } else if ("SERVICE".equals(session.getSessionType())) {
                    chatLists.remove(i);
                } else {
                    // Only kept sessions get member relations attached, and at most four per
                    // session are read.
                    session.setSessionContactRelations(sessionContactRelationHelper.queryBuilder(session.getId()).limit(4).list());
                }
            }
            AppExecutors.mMainThread.execute(() -> callback.onSuccess(chatLists));
        });
    }

    /**
     * 创建群组请求体具体某一数据
     *
     * @param groupId
     * @return
     */
    private GetChatGroupListReqBean.GroupVersionListBean createChatGroupReqItemBean(int groupId) {
        // Every request item carries version 0 whatever the local state, so the server is asked
        // for each listed group's data.
        GetChatGroupListReqBean.GroupVersionListBean groupVersionListBean = new GetChatGroupListReqBean.GroupVersionListBean();
        groupVersionListBean.setGroupId(groupId);
        groupVersionListBean.setVersion(0);
        return groupVersionListBean;
    }

    @Override
    public void updateRecentSessionList(DataCallback<SessionListResBean> callback) {
        // Passes false as the first argument of the shared session-list refresh.
        chatListModel.updateRecentSessionList(false, callback);
    }

    /**
     * Turns the latest-message summary of a server session into an unsaved ChatMsg for local
     * session id; the numeric session id and sender id are stored as strings.
     */
    private ChatMsg updateSessionLastMsg(SessionListResBean.SessionsBean sessionsBean, long id) {
        long latestMsgId = sessionsBean.getLatestMsgId();
        //=0时不记录最近一条消息
        if (latestMsgId == 0) {
            return null;
        }

        ChatMsg chatMsg = new ChatMsg();
        chatMsg.setMsgId(latestMsgId);
        chatMsg.setSessionId(String.valueOf(id));
        chatMsg.setType(sessionsBean.getLatestMsgType());
        chatMsg.setCreatedTime(sessionsBean.getLatestMsgCreatedDate());
        chatMsg.setContent(sessionsBean.getLatestMsgContent());
        chatMsg.setFromId(String.valueOf(sessionsBean.getLatestMsgFromUserId()));
        return chatMsg;
    }

    /**
     * Only sessions whose id matches a local contact are renamed after that contact and inserted;
     * for example, three sessions with one unknown contact insert two.
     */
    private void updateSingleSessionList(List<Session> sessions) {
        //更新单聊会话列表
        List<Session> sessionList = new ArrayList<>();
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            //更新名称用于展示
            Contact contact = contactDaoHelper.loadWithNull(session.getId());
            if (contact != null) {
                session.setName(contact.getName());
                sessionList.add(session);
            }
        }
        sessionDaoHelper.insert(sessionList);
    }

    /**
     * @param sessions
     * @param sessionVersion
     */
    private void requestGroupSessionList(List<SessionListResBean.SessionsBean> sessions, final long sessionVersion) {
        // Asks the server for every listed group and stores sessionVersion only after each
        // requested group has come back, as a real session or as an invalid placeholder.
        GetChatGroupListReqBean getChatGroupListReqBean = new GetChatGroupListReqBean();
        List<GetChatGroupListReqBean.GroupVersionListBean> groupVersionListBeans = new ArrayList<>();
        for (int i = 0; i < sessions.size(); i++) {
            SessionListResBean.SessionsBean singleSession = sessions.get(i);
            groupVersionListBeans.add(createChatGroupReqItemBean(singleSession.getSessionId()));
        }

        getChatGroupListReqBean.setGroupVersionList(groupVersionListBeans);
        final int updateTotalSize = groupVersionListBeans.size();
        if (updateTotalSize == 0) {//没有新的群组数据需要请求就代表获取列表完成
            updateSessionListSuccess(sessionVersion);
        } else {
            requestUpdateGroupChat(getChatGroupListReqBean, new AbstractSessionCallBack() {
                @Override
                public void success(Session session) {
                    countSession(session);
                }

                // Callback-local tally of sessions already reported, so a session reported twice
                // is counted once.
                List<Session> updateSessionList = new ArrayList<>();

                private void countSession(Session session) {
                    if (!updateSessionList.contains(session)) {
                        updateSessionList.add(session);
                    }
                    // Completion fires once the tally reaches the number of groups requested; with
                    // three groups requested, the third distinct report triggers it.
                    if (updateSessionList.size() >= updateTotalSize) {
                        updateSessionListSuccess(sessionVersion);
                    }
                }

                @Override
                public void invalidSessionBack(Session invalidSession) {
                    // Invalid groups are counted too, otherwise a group the server dropped would
                    // keep the tally below the total.
                    super.invalidSessionBack(invalidSession);
                    countSession(invalidSession);
                }
            });
        }
    }

    /**
     * Records the finished version under a fixed key in the version config.
     */
    private void updateSessionListSuccess(long sessionVersion) {
        versionConfigHelper.versionChange("SessionListResBeanV2", sessionVersion);
    }

    /**
     * 获取群会话
     **/
    private void requestUpdateGroupChat(GetChatGroupListReqBean chatGroupListReqBean, AbstractSessionCallBack callBack) {
        // POSTs the group list request; each returned group is upserted as a GROUP session, and
        // the whole batch is saved once after the loop.
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.getChatGroupList(),
                chatGroupListReqBean,
                new AbstractResHttpCallBack<ChatGroupListResBean[]>(true) {
                    @Override
                    protected void onSuccess(ChatGroupListResBean[] chatGroupListResBeans) {
                        List<Session> sessionList = new ArrayList<>();
                        for (int i = 0; i < chatGroupListResBeans.length; i++) {
                            ChatGroupListResBean groupListResBean = chatGroupListResBeans[i];
                            Session session = sessionDaoHelper.putSession(groupListResBean.getId());
                            // A group with status DELETED is kept but flagged, and gets no member
                            // update.
                            boolean isDelete = "DELETED".equals(groupListResBean.getStatus());
                            session.setIsDelete(isDelete);
                            List<ChatGroupListResBean.MembersBean> members = groupListResBean.getMembers();
                            // ListUtils.size gives the member count, used here as the session's
                            // group member count.
                            session.setGroupMemberCount(ListUtils.size(members));
                            // Only the first tag's value is used as the group type; a group with
                            // no tags keeps its earlier type.
                            if (groupListResBean.getTags().size() > 0) {
                                String groupType = groupListResBean.getTags().get(0).getValue();
                                session.setGroupType(groupType);
                            }
                            session.setCreatorId(String.valueOf(groupListResBean.getCreator()));
                            session.setSessionType("GROUP");
                            session.setIsGroupChat(true);
                            session.setGroupMenuType(groupListResBean.getType());
                            session.setName(groupListResBean.getName());
                            sessionList.add(session);
                            // Live groups report through the member update, which may finish after
                            // a contact fetch; deleted groups report straight away.
                            if (!isDelete) {
                                updateChatGroupMembers(session.getId(), members, callBack);
                            } else {
                                callBack.successOnMain(session);
                            }
                        }
                        // Runs after the loop so omitted groups are counted in the same response
                        // handling.
                        fixInvalidSessionsUnReturn(chatGroupListResBeans, chatGroupListReqBean, callBack);
                        sessionDaoHelper.update(sessionList);
                    }

                    // On failure the session callback is not called.
                    @Override
                    protected void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * 群组实体里面，如果groupId已经不存在了，这样以下的是不会封装进去，但是还是统计了groupId所以要把无效的群组也要计数处理
     *
     * @param chatGroupListResBeans
     * @param req
     * @param callBack
     */
    private void fixInvalidSessionsUnReturn(ChatGroupListResBean[] chatGroupListResBeans, GetChatGroupListReqBean req, AbstractSessionCallBack callBack) {
        // Each group requested but not returned yields one placeholder report; for example, five
        // requested and three returned gives two invalidSessionBack calls with empty sessions.
        int postSize = chatGroupListResBeans.length;
        int willInvalidCount = req.getGroupVersionList().size() - postSize;
        for (int i = 0; i < willInvalidCount; i++) {
            callBack.invalidSessionBack(new Session());
        }
    }

    /**
     * 单个群组成员的更新
     *
     * @param id
     * @param members
     * @param callBack
     */
    private void updateChatGroupMembers(final String id, List<ChatGroupListResBean.MembersBean> members, AbstractSessionCallBack callBack) {
        // Runs before relations are rebuilt, so members who left the group do not keep a link.
        sessionContactRelationHelper.removeAllContactRelations(id);//清除一波，以服务器这边为准则

        StringBuilder lackContactIds = new StringBuilder();
        List<SessionContactRelation> contactRelations = new ArrayList<>();
        // A null member list is handled as empty, which leaves the group with no relations.
        for (int i = 0; (members != null && i < members.size()); i++) {
            String contactId = String.valueOf(members.get(i).getUserId());
            // Members already stored locally are linked at once; the rest are joined as a
            // comma-separated id string such as "12,34," for one batched contact fetch.
            if (contactDaoHelper.containsContact(contactId)) {
                SessionContactRelation sessionContactRelation = sessionContactRelationHelper.createSessionContactRelationBean(contactId, id);
                contactRelations.add(sessionContactRelation);
            } else {
                lackContactIds.append(contactId);
                lackContactIds.append(",");
            }
        }

        sessionContactRelationHelper.insert(contactRelations);
        // Recounts after the insert so the stored member count matches the relations just written.
        sessionContactRelationHelper.refreshSessionMemberCount(id);
        if (lackContactIds.length() > 0) {//已经确定数据库本地不含有联系人对象才去请求，否则直接更新
            updateSessionContactsRelation(id, lackContactIds, callBack);
        } else {
            // No missing contacts, so the session is reported with its relations freshly loaded.
            callBack.successOnMain(sessionDaoHelper.loadWithContactRelation(id));
        }
    }

    /**
     * Fetches missing contacts by the userIds parameter, then on the DB executor links each
     * returned contact to the session and reports the reloaded session.
     */
    private void updateSessionContactsRelation(String sessionId, StringBuilder lackContactIds, AbstractSessionCallBack callBack) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userIds", lackContactIds.toString());
        ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
            @Override
            public void onSuccess(List<ServerContact> responses) {
                AppExecutors.ExecutorDB.execute(() -> {
                    List<SessionContactRelation> contactRelations = new ArrayList<>();
                    // Only contacts the server returns get a relation; ids it does not know are
                    // left unlinked.
                    for (int i = 0; i < responses.size(); i++) {
                        ServerContact singleContact = responses.get(i);
                        SessionContactRelation sessionContactRelation = sessionContactRelationHelper.createSessionContactRelationBean(String.valueOf(singleContact.getId()), sessionId);
                        contactRelations.add(sessionContactRelation);
                    }
                    sessionContactRelationHelper.insert(contactRelations);
                    sessionContactRelationHelper.refreshSessionMemberCount(sessionId);
                    callBack.successOnMain(sessionDaoHelper.loadWithContactRelation(sessionId));
                });
            }

            // On error only a log line is written and the session callback is not called.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.e(TAG, "为群组里的成员而拉取联系人数据，失败! code = " + code + ", msg=" + msg);
            }
        });
    }


    /**
     * Needs the local session to read its type; with no local session no request is sent. The
     * DELETE result is ignored and the local record is not changed here.
     */
    @Override
    public void deleteSession(final String id) {
        Session session = sessionDaoHelper.load(id);
        if (session == null) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionType", session.getSessionType());
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.DELETE, RequestUrl.deleteSession(id), param, new XHRequestCallBack.HttpCallBack<String>() {
                    @Override
                    public void failed(int errcod, String errmsg) {

                    }

                    @Override
                    public void success(String response) {

                    }
                });
    }

    /**
     * Handles one pushed message in stages, returning after each stage that must wait: the sender
     * contact must exist locally, then the session, and only then is the unread count and message
     * gap processed.
     */
    @Override
    public void updatePushChatMsg(ChatMsg chatPush) {
        Session session = sessionDaoHelper.load(chatPush.getSessionId());
        Contact fromContactRef = contactDaoHelper.getContact(chatPush.getFromId());
        if (fromContactRef == null) {//本地没有发送人时先拉取联系人，再重新处理这条消息
            HashMap<String, String> param = new HashMap<>();
            param.put("userIds", chatPush.getFromId());
            ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
                @Override
                public void onSuccess(List<ServerContact> responses) {
                    // Calls itself again only once the sender is stored; a sender the server does
                    // not return leaves the push dropped with a log line.
                    if (contactDaoHelper.getContact(chatPush.getFromId()) != null) {
                        updatePushChatMsg(chatPush);
                    } else {
                        Log.d(TAG, "loadContact no contact " + chatPush.getFromId());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    Log.d(TAG, "loadContact " + msg);
                }
            });
            return;
        }

        // After the session is inserted, the insert completion calls this method again with the
        // same push, and that pass finds the session.
        AbstractSessionCallBack groupCallback = new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                sessionDaoHelper.insert(session, bean -> updatePushChatMsg(chatPush));
            }
        };

        if (session == null) {//本地没有会话对象就先建立会话
            String sessionType = chatPush.getSessionType();
            // When the push carries no session type, the message type decides between GROUP and
            // SINGLE.
            if (TextUtils.isEmpty(sessionType)) {
                sessionType = chatMsgHelper.chatIsGroup(chatPush.getType()) ? "GROUP" : "SINGLE";
            }
            onLocalNoSession(chatPush.getSessionId(), sessionType, groupCallback);
            return;
        }
        // Unread grows by the id distance from the last stored message; for example, unread 2,
        // last id 10 and push id 13 gives 2 + 3 = 5. With no last message it grows by 1, and an
        // older push adds 0.
        long sessionUnReadCount = session.getUnreadMsgCount();
        ChatMsg lastReceiverMsg = session.getChatMsg();
        long unReadMsgCount = lastReceiverMsg == null ? 1 : chatPush.getMsgId() - lastReceiverMsg.getMsgId();
        session.setUnreadMsgCount((int) (sessionUnReadCount + (unReadMsgCount < 0 ? 0 : unReadMsgCount)));
        // The gap is filled before the push itself is stored.
        refreshSessionUnReceiverMsgList(session, chatPush);
        chatMsgHelper.pushPut(chatPush);
    }


    /**
     * Missing count is push id minus local last id minus one; for example, local 10 and push 13
     * give 2 (ids 11 and 12). With no local last message the local id is taken as push id minus
     * one, giving 0.
     */
    @Override
    public void refreshSessionUnReceiverMsgList(final Session session, ChatMsg chatPush) {
        ChatMsg lastReceiverMsg = session.getChatMsg();
        long currentServerLastMsgId = chatPush.getMsgId();
        long localLastMsgId = lastReceiverMsg == null ? currentServerLastMsgId - 1 : lastReceiverMsg.getMsgId();
        int missMsgCount = (int) (currentServerLastMsgId - localLastMsgId) - 1;
        refreshHistoryMsg(currentServerLastMsgId, session, missMsgCount);
    }

    /**
     * Reuses the group-list request with a single item, so a non-numeric sessionId makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void requestUpdateSessionInfo(final String sessionId, AbstractSessionCallBack callBack) {
        //请求会话服务器最新的信息
        GetChatGroupListReqBean getChatGroupListReqBean = new GetChatGroupListReqBean();
        List<GetChatGroupListReqBean.GroupVersionListBean> groupVersionListBeans = new ArrayList<>();
        GetChatGroupListReqBean.GroupVersionListBean groupVersionListBean = createChatGroupReqItemBean(Integer.valueOf(sessionId));
        groupVersionListBeans.add(groupVersionListBean);
        getChatGroupListReqBean.setGroupVersionList(groupVersionListBeans);
        requestUpdateGroupChat(getChatGroupListReqBean, callBack);
    }

    @Override
    public void refreshUnReadMsgList(DataCallback<Session> singleCallBack, DataCallback<Pair<Session, List<ChatMsg>>> pairDataCallback) {
        // Passes null as the third argument of the shared unread refresh.
        chatListModel.refreshUnReadMsgList(singleCallBack, pairDataCallback, null);
    }


    /**
     * GROUP sessions are fetched from the server; SINGLE and SERVICE sessions are built locally
     * and handed to the callback unsaved. Any other type matches no case and the callback is not
     * called.
     */
    private void onLocalNoSession(String sessionId, String sessionType, AbstractSessionCallBack callBack) {
        switch (sessionType) {
            case "GROUP"://群组会话
                //当前本地没有群组会话对象就要去拉取
                requestUpdateSessionInfo(sessionId, callBack);
                break;
            case "SINGLE"://单聊会话
                //当前本地无单聊会话对象就凭空建立一个session
                Session session = sessionDaoHelper.createSession();
                session.setId(sessionId);
                session.setSessionType(sessionType);
                session.setIsGroupChat(false);
                callBack.successOnMain(session);
                break;
            case "SERVICE"://服务会话
                //当前无服务会话对象就凭空建立一个session
                session = sessionDaoHelper.createSession();
                session.setId(sessionId);
                session.setSessionType(sessionType);
                session.setIsGroupChat(false);
                session.setName("服务消息");
                callBack.successOnMain(session);
                break;
        }

    }

    /**
     * With zero missing messages the session is saved directly; with a negative count nothing is
     * saved here; with a positive count the gap is requested first and the session is saved after
     * the messages arrive.
     */
    private void refreshHistoryMsg(long currentServerLastMsgId, final Session session, final int missMsgCount) {
        LogLog.log(TAG, "refreshHistoryMsg" + " count=" + missMsgCount + " serverLastMsgId=" + currentServerLastMsgId);

        if (missMsgCount <= 0) {//缺失为空就不拉取消息了

            if (missMsgCount == 0) {
                updateSession(session, currentServerLastMsgId);
            }

            return;
        }

        ChatMsgHistoryReqBean reqBean = new ChatMsgHistoryReqBean();
        reqBean.setSessionType(session.getSessionType());
        // The push id is narrowed to int and used as the starting id, with the missing count as
        // the number of messages.
        reqBean.setMsgIdBegin((int) currentServerLastMsgId);
        reqBean.setMsgCount(missMsgCount);

        ModelCallBack callback = new ModelCallBack() {
            @Override
            public void success(Object msgList) {
                // Broadcasts the fetched list under receiveMissingMsgList before the session
                // update.
                ContextMessage.sendMsg("receiveMissingMsgList", msgList);
                updateSession(session, currentServerLastMsgId);
            }

            @Override
            public void failed(String msg) {
                Log.d("refreshHistoryMsg", "msg=" + msg);
            }
        };
        refreshHistoryMsgList(session.getId(), reqBean, callback);
    }


    /**
     * Builds the local key for the pushed message from session id and server id; if that message
     * is stored it becomes the session's last message, and then the session is saved.
     */
    private void updateSession(Session session, long currentServerLastMsgId) {
        String newlyLastMsgId = chatMsgHelper.initMsgId(session.getId(), currentServerLastMsgId);
        ChatMsg chatMsg = chatMsgHelper.load(newlyLastMsgId);
        if (chatMsg != null) {
            chatMsgHelper.updateSessionLastMsg(chatMsg);
        }
        sessionDaoHelper.update(session);
        loadSessionMembers(session);
    }

    /**
     * 是群组以及没有联系人数据才去取
     *
     * @param session
     */
    private Session loadSessionMembers(Session session) {
        // Group sessions whose relations are not loaded are reloaded with them; any other session
        // is returned as given.
        Session loadSession = session;
        if (session.isGroupChat() && session.getSessionContactRelations() == null) {
            loadSession = sessionDaoHelper.loadWithContactRelation(session.getId());
        }

        return loadSession;
    }

    /**
     * Defaults an empty session type to SINGLE, GETs the history, assigns each message its local
     * id, inserts the batch, and then passes the list to the callback.
     */
    @Override
    public void refreshHistoryMsgList(String sessionId, ChatMsgHistoryReqBean historyReqBean, ModelCallBack callBack) {
        if (TextUtils.isEmpty(historyReqBean.getSessionType())) {
            historyReqBean.setSessionType("SINGLE");
        }
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.GET,
                RequestUrl.getSessionMsgList(sessionId),
                historyReqBean,
                new AbstractResHttpCallBack<ChatMsgHistoryResBean[]>(true) {
                    @Override
                    protected void onSuccess(ChatMsgHistoryResBean[] chatMsgHistoryResBeans) {
                        List<ChatMsg> chatMsgList = new ArrayList<>();
                        for (int i = 0; i < chatMsgHistoryResBeans.length; i++) {
                            ChatMsgHistoryResBean chatMsgHistoryResBean = chatMsgHistoryResBeans[i];
                            ChatMsg chatMsg = new ChatMsg();
                            ChatMsgHistoryResBean.copyValue(chatMsg, chatMsgHistoryResBean);
                            chatMsgHelper.initMsgId(chatMsg);
                            chatMsgList.add(chatMsg);//加入集合为了后续批量插入
                        }
                        chatMsgHelper.insert(chatMsgList);
                        callBack.success(chatMsgList);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        callBack.failed(msg);
                    }
                });
    }


    /**
     * POSTs the shield request; both outcomes are ignored.
     */
    @Override
    public void shieldsContacts(ShieldsContactReqBean shieldsContactReqBean) {
        String url = RequestUrl.shields();
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                url,
                shieldsContactReqBean,
                new AbstractResHttpCallBack<ShieldsContactResBean>() {
                    @Override
                    protected void onSuccess(ShieldsContactResBean shieldsContactResBean) {

                    }

                    @Override
                    protected void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * Only the peer ids are copied into the unshield body, which is sent with PATCH; outcomes are
     * ignored.
     */
    @Override
    public void unShieldsContacts(ShieldsContactReqBean shieldsContactReqBean) {
        String url = RequestUrl.cancelShields();
        UnShieldsContactReqBean unShieldsContactReqBean = new UnShieldsContactReqBean();
        unShieldsContactReqBean.setPeerIds(shieldsContactReqBean.getPeerIds());
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.PATCH,
                url,
                unShieldsContactReqBean,
                new AbstractResHttpCallBack<UnShieldsContactResBean>() {
                    @Override
                    protected void onSuccess(UnShieldsContactResBean unShieldsContactResBean) {

                    }

                    @Override
                    protected void onFailed(int code, String msg) {

                    }
                });
    }

    @Override
    public void getShieldContactList() {
        chatListModel.getShieldContactList();
    }

    /**
     * Sends one forwarded message to one session. On success it broadcasts to the open chat (if it
     * is the source session) and to the list; on failure it marks the pending message
     * FORWARD_ERROR and stores it before telling the caller.
     */
    @Override
    public void forWardGroupMsg(Session session, String messageType, String msg, String fromsessionId, DataCallback<ChatMsg> msgDataCallback) {
        String convertedMsgTypeString = ChatMsg.convertType(messageType, session.isGroupChat());

        // The pending message is created and set as the session's latest message before sending,
        // so it shows while the send is in flight.
        ChatMsg oldChatMsg = chatMessageModel.obtainAndUpdateSessionLatestMsg(msg, convertedMsgTypeString, session);
        chatMessageModel.sendMessage(oldChatMsg, session.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
            @Override
            public void onSuccess(Pair<ChatMsg, ChatMsg> response) {
                if (session.getId().equals(fromsessionId)) {
                    ContextMessage.sendMsg("add_forwardmsg", response.second);//用于向正在展示的聊天界面刷新消息
                }
                ContextMessage.sendMsg("refreshMissingMsgList", response.second);//用于向刷新聊天列表
                msgDataCallback.onSuccess(response.second);//处理返回结果
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.d("forWardGroupMsg fail", "sessionId:" + session.getId() + ", code:" + code + ",msg:" + msg);
                updateMsgStatus(oldChatMsg, FORWARD_ERROR);
                msgDataCallback.onError(code, msg);
            }
        });
    }

    /**
     * Sends one request per session from the DB executor. Single-element arrays let the anonymous
     * callbacks change shared counters, which must be effectively final.
     */
    @Override
    public void forWardMsg(List<Session> sessions, String messageType, String msg, String fromSessionId, DataCallback<ChatMsg> msgDataCallback) {
        AppExecutors.ExecutorDB.execute(() -> {
            int[] resultCnt = {0};
            boolean[] show = {false};
            for (int i = 0; i < sessions.size(); i++) {
                Session session = sessions.get(i);
                String convertedMsgTypeString = ChatMsg.convertType(messageType, session.isGroupChat());
                ChatMsg oldChatMsg = chatMessageModel.obtainAndUpdateSessionLatestMsg(msg, convertedMsgTypeString, session);
                chatMessageModel.sendMessage(oldChatMsg, session.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                    @Override
                    public void onSuccess(Pair<ChatMsg, ChatMsg> response) {
                        resultCnt[0]++;
                        LogUtils.d("forWardMsg suc", "sessionId:" + session.getId() + ", msg:" + oldChatMsg.getContent());
                        if (session.getId().equals(fromSessionId)) {
                            ContextMessage.sendMsg("add_forwardmsg", response.second);//用于向正在展示的聊天界面刷新消息
                        }
                        ContextMessage.sendMsg("refreshMissingMsgList", response.second);//用于向刷新聊天列表
                        // Success is reported only when the last session has answered, no error
                        // was shown and no error is pending.
                        if (resultCnt[0] == sessions.size()) {
                            if (!show[0] && errorMsgs == null)
                                msgDataCallback.onSuccess(null);//处理返回结果
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        resultCnt[0]++;
                        LogUtils.d("forWardMsg fail", "sessionId:" + session.getId() + ",msg:" + msg);
                        if (errorMsgs == null)
                            errorMsgs = new ArrayList();
                        errorMsgs.add(msg);
                        updateMsgStatus(oldChatMsg, FORWARD_ERROR);
                        // An error is reported on the first failure and again on the last answer.
                        // With three sessions where the second and third fail, both failures
                        // report, and the third also counts as the last answer.
                        if (resultCnt[0] == sessions.size() || !show[0]) {
                            show[0] = true;
                            // An empty message becomes a fixed failure text; otherwise the
                            // gathered list is reported in List.toString form, such as "[a, b]".
                            if (TextUtils.isEmpty(msg))
                                msg = "转发失败";
                            else if (errorMsgs != null)
                                msg = errorMsgs.toString();
                            msgDataCallback.onError(msg);
                            errorMsgs = null;
                        }
                    }
                });
            }

        });
    }

    /**
     * Builds one batched forward request for all targets. Notes are the exception: each note
     * target uploads its image, updates the note and is forwarded on its own.
     */
    @Override
    public void forwardSingleMsg(List<Session> list, String messageType, String msg, String fromSessionId, DataCallback<ForwardSingleRespBean> msgDataCallback) {
        AppExecutors.ExecutorDB.execute(() -> {
            MessagesBean messagesBean = new MessagesBean(msg, messageType);
            int singleCount = 0;
            boolean isSingleCreate = false;
            // Group-create mode needs at least two SINGLE sessions, and it is cleared right after
            // unless the user is a teacher.
            for (int i = 0; i < list.size(); i++) {
                if ("SINGLE".equals(list.get(i).getSessionType())) {
                    ++singleCount;
                }
                if (singleCount >= 2) {
                    isSingleCreate = true;
                    break;
                }
            }
            isSingleCreate = isSingleCreate && UserInfo.isTeacher();
            // In group-create mode every SINGLE entry shares this one UUID token; otherwise the
            // token is empty.
            String userToken = isSingleCreate ? Util.getUUID() : "";

            List<SessionsBean> sessionsBeans = new ArrayList<>();
            List<ChatMsg> chatMsgs = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Session session = list.get(i);
                // SINGLE targets in group-create mode get no local pending message; every other
                // target gets one whose token pairs it with its server result.
                if ("SINGLE".equals(session.getSessionType()) && isSingleCreate) {
                    sessionsBeans.add(new SessionsBean(session.getSessionType(), session.getId(), isSingleCreate, userToken));
                } else {
                    String convertedMsgTypeString = ChatMsg.convertType(messageType, session.isGroupChat());
                    ChatMsg oldChatMsg = chatMessageModel.obtainChatMsg(msg, convertedMsgTypeString, session.getId());
                    chatMessageModel.updateSessionLatestMsg(oldChatMsg, session);

                    chatMsgs.add(oldChatMsg);
                    sessionsBeans.add(new SessionsBean(session.getSessionType(), session.getId(), false, oldChatMsg.getToken()));
                }
            }
            NoticeGroupBean noticeGroupBean = null;
            // The notice group carries one tag, the shared token and a title from resources; it is
            // null unless group-create mode is on.
            if (isSingleCreate) {
                List<ChatGroupListResBean.TagsBean> tagsBeans = new ArrayList<>();
                ChatGroupListResBean.TagsBean tagsBean = new ChatGroupListResBean.TagsBean();
                tagsBean.setKey("groupType");
                tagsBean.setValue(String.valueOf(4));
                tagsBeans.add(tagsBean);

                noticeGroupBean = new NoticeGroupBean(tagsBeans, userToken, XhBaseApplication.mContext.getString(R.string.forward_create_notice_title));
            }
            if (TextUtils.equals(messageType, "SINGLE_NOTE") || TextUtils.equals(messageType, "GROUP_NOTE")) {
                // Each session is sent on its own, so results are gathered and the caller is told
                // once, after the last session finishes.
                DataCallback<ForwardSingleRespBean> noteCallback = new DataCallback<ForwardSingleRespBean>() {
                    // Counts down from the number of target entries; with an empty list the note
                    // loop runs zero times and the caller is never told.
                    int left = sessionsBeans.size();
                    boolean failed = false;
                    String error;
                    ForwardSingleRespBean lastResponse;

                    @Override
                    public void onSuccess(ForwardSingleRespBean response) {
                        lastResponse = response;
                        finishOne();
                    }

                    @Override
                    public void onError(String msg) {
                        failed = true;
                        error = msg;
                        finishOne();
                    }

                    private void finishOne() {
                        // After the last entry finishes the caller gets one result: the last error
                        // if any entry failed, else the last success response. With three entries,
                        // two successes and one failure, onError is called once.
                        if (--left > 0) return;
                        if (failed) msgDataCallback.onError(error);
                        else msgDataCallback.onSuccess(lastResponse);
                    }
                };
                for (SessionsBean sessionsBean : sessionsBeans) {
                    // Only this session's pending messages go into the failure or forward path;
                    // for SINGLE targets in group-create mode this list is empty.
                    List<ChatMsg> sessionChatMsgs = chatMsgsOfSession(chatMsgs, sessionsBean.getSessionId());
                    // The note JSON is parsed anew for each target, so changes made to one
                    // target's note do not reach another.
                    NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, msg);
                    // Screen width and height are passed twice, with density and two zero offsets.
                    UpdateNoteExtend updateNoteExtend = new UpdateNoteExtend(new ConfigureHelper().getDensity(), ScreenUtils.getScreenWidth(XHApplication.getXHApplication()), ScreenUtils.getScreenHeight(XHApplication.getXHApplication()), 0, 0, ScreenUtils.getScreenWidth(XHApplication.getXHApplication()), ScreenUtils.getScreenHeight(XHApplication.getXHApplication()));
                    // The same timestamped path is used for both uploads below.
                    String imagePath = noteMsgBean.getServerimgUrl() + "?" + System.currentTimeMillis();
                    ImageUtils.INSTANCE.saveAndUploadNotePic(imagePath, new ImageUtils.ISaveCallback() {
                        @Override
                        public void onSuc(String url) {
                            SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
                            Session sessionById = sessionDaoHelper.getSessionById(sessionsBean.getSessionId());
                            String chatMsgType = messageType;
                            // A group session without group send becomes GROUP_NOTE, any other
                            // stored session SINGLE_NOTE; an unknown session keeps the given type.
                            if (sessionById != null) {
                                chatMsgType = (sessionById.isGroupChat() && !sessionById.isGroupSend()) ? "GROUP_NOTE" : "SINGLE_NOTE";
                            }
                            // The update uses the first upload's URL, and its scope is SINGLE or
                            // GROUP according to the chosen note type.
                            UpdateNoteReqBean updateNoteReqBean = new UpdateNoteReqBean(0, 0L, "", System.currentTimeMillis(), url, GsonUtil.toJsonStr(updateNoteExtend), TextUtils.equals(chatMsgType, "SINGLE_NOTE") ? "SINGLE" : "GROUP", sessionsBean.getSessionId(), false, new ArrayList<>());
                            updateNoteReqBean.setForwardNoteId(noteMsgBean.getNoteId());
                            Log.d("noteForward", "updateNoteReqBean:" + updateNoteReqBean.toString());
                            // A second upload of the same path; its URL is written into the note
                            // JSON that gets forwarded.
                            ImageUtils.INSTANCE.saveAndUploadNotePic(imagePath, new ImageUtils.ISaveCallback() {
                                @Override
                                public void onSuc(String url) {
                                    noteMsgBean.setServerimgUrl(url);
                                    String updateNote = RequestUrl.updateNote();
                                    // A failed update toasts, logs and marks this session's
                                    // pending messages failed through the shared counter.
                                    NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, updateNote, updateNoteReqBean, new XHRequestCallBack.HttpCallBack<AddNoteResBean>() {
                                        @Override
                                        public void failed(int errcod, String errmsg) {
                                            ToastUtil.showToastMessage("转发便签失败," + errmsg);
                                            Log.d("noteForward", "转发便签失败code:" + errcod + ",msg:" + errmsg);
                                            failForward(sessionChatMsgs, errmsg, noteCallback);
                                        }

                                        @Override
                                        public void success(AddNoteResBean response) {
                                            Log.d("noteForward", "更新成功！" + response.toString());
                                            // The note id returned by the update replaces the one
                                            // in the note JSON before it is serialized and sent.
                                            noteMsgBean.setNoteId(response.getNoteId());
                                            String msg = GsonUtil.toJsonStr(noteMsgBean);
                                            MessagesBean messagesBean = new MessagesBean(msg, messageType);
                                            List<SessionsBean> sessionsBeans = new ArrayList<>();
                                            sessionsBeans.add(sessionsBean);
                                            // The forward carries only this session and no notice
                                            // group; the original messageType is used, not the
                                            // type chosen above.
                                            ForwardSingleReqBean forwardSingleReqBean = new ForwardSingleReqBean(messagesBean, sessionsBeans, null, false);
                                            // Only this session's pending messages are passed,
                                            // and results are gathered by noteCallback.
                                            forwardMsg(forwardSingleReqBean, sessionChatMsgs, fromSessionId, noteCallback);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errcode, String msg) {
                                    ToastUtil.showToastMessage("便签图片上传失败," + msg);
                                    Log.d("noteForward", "便签图片上传失败code:" + errcode + ",msg:" + msg);
                                    failForward(sessionChatMsgs, msg, noteCallback);
                                }
                            });
                        }

                        // A failed first upload skips the second upload and the update.
                        @Override
                        public void onFail(int errcode, String msg) {
                            ToastUtil.showToastMessage("便签图片上传失败," + msg);
                            Log.d("noteForward", "便签图片上传失败code:" + errcode + ",msg:" + msg);
                            failForward(sessionChatMsgs, msg, noteCallback);
                        }
                    });
                }
            } else {
                // Non-note content goes as one request covering every target, with the notice
                // group when group-create mode is on.
                ForwardSingleReqBean forwardSingleReqBean = new ForwardSingleReqBean(messagesBean, sessionsBeans, noticeGroupBean, false);
                forwardMsg(forwardSingleReqBean, chatMsgs, fromSessionId, msgDataCallback);
            }
        });
    }

    /**
     * Builds one target entry for every pair where a prepared local message belongs to the
     * session, reusing that message's token. isSingleCreate is worked out but never used.
     */
    public void forwardSingleMsgFromThirdPartApp(List<Session> list, MessagesBean messagesBean, List<ChatMsg> chatMsgs, String fromSessionId, DataCallback<ForwardSingleRespBean> msgDataCallback) {
        AppExecutors.ExecutorDB.execute(() -> {
            int singleCount = 0;
            boolean isSingleCreate = false;
            for (int i = 0; i < list.size(); i++) {
                if ("SINGLE".equals(list.get(i).getSessionType())) {
                    ++singleCount;
                }
                if (singleCount >= 2) {
                    isSingleCreate = true;
                    break;
                }
            }
            List<SessionsBean> sessionsBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Session session = list.get(i);
                // A session with two matching messages gets two entries, and one with no match
                // gets none.
                for (int j = 0; j < chatMsgs.size(); j++) {
                    ChatMsg msg = chatMsgs.get(j);
                    // Matches messages prepared for this session by their session id.
                    if (TextUtils.equals(msg.getSessionId(), session.getId())) {
                        sessionsBeans.add(new SessionsBean(session.getSessionType(), session.getId(), false, msg.getToken()));
                    }
                }
            }

            // No notice group is sent on this path.
            ForwardSingleReqBean forwardSingleReqBean = new ForwardSingleReqBean(messagesBean, sessionsBeans, null, false);
            forwardMsg(forwardSingleReqBean, chatMsgs, fromSessionId, msgDataCallback);
        });
    }

    /**
     * On success, runs on the DB executor and pairs each server result with the pending message of
     * the same token. Successful results are stored as sent messages, and their placeholders are
     * removed from the list and later deleted; failed ones are marked FORWARD_ERROR.
     */
    final void forwardMsg(ForwardSingleReqBean forwardSingleReqBean, List<ChatMsg> chatMsgs, String fromSessionId, DataCallback<ForwardSingleRespBean> msgDataCallback) {
        NetworkReqCompact.INSTANCE.forwardSingleMsg(forwardSingleReqBean, new DataCallback<ForwardSingleRespBean>() {
            @Override
            public void onSuccess(ForwardSingleRespBean response) {
                AppExecutors.ExecutorDB.execute(() -> {
                    List<String> sentMsgIds = new ArrayList<>();
                    for (int i = 0; i < response.getResponses().size(); i++) {
                        ForwardSingleResultBean resultBean = response.getResponses().get(i);
                        for (int j = 0; j < chatMsgs.size(); j++) {
                            ChatMsg msg = chatMsgs.get(j);
                            if (msg.getToken().equals(resultBean.getToken())) {
                                if (resultBean.getSuccess()) {
                                    ChatMsg chatMsg = resultBean.getMessage();
                                    chatMsgHelper.put(chatMsg);
                                    // Removing the matched placeholder leaves chatMsgs holding
                                    // only messages still unsent or failed.
                                    chatMsgs.remove(msg);
                                    sentMsgIds.add(msg.getId());
                                    if (chatMsg.getSessionId().equals(fromSessionId)) {
                                        ContextMessage.sendMsg("add_forwardmsg", chatMsg);//用于向正在展示的聊天界面刷新消息
                                        break;
                                    }
                                } else {
                                    msg.setSendStatus(FORWARD_ERROR);
                                }
                            }
                        }
                    }
                    // Delete comes before re-insert, so sent placeholders are removed and the rest
                    // are saved with their new statuses.
                    chatMsgHelper.deleteList(sentMsgIds);
                    chatMsgHelper.insert(chatMsgs);
                    // The full response goes to the caller on the main thread.
                    AppExecutors.mMainThread.execute(() -> msgDataCallback.onSuccess(response));
                });
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Any request error marks every pending message in the list failed.
                failForward(chatMsgs, msg, msgDataCallback);
            }
        });
    }

    /**
     * The status changes in memory at once, while the store happens later on the DB executor.
     */
    final void updateMsgStatus(ChatMsg oldChatMsg, int sendStatus) {
        oldChatMsg.setSendStatus(sendStatus);
        AppExecutors.ExecutorDB.execute(() -> chatMsgHelper.insert(oldChatMsg));
    }

    /**
     * TextUtils.equals also matches two null session ids.
     */
    private List<ChatMsg> chatMsgsOfSession(List<ChatMsg> chatMsgs, String sessionId) {
        List<ChatMsg> result = new ArrayList<>();
        for (ChatMsg chatMsg : chatMsgs) {
            if (TextUtils.equals(chatMsg.getSessionId(), sessionId)) {
                result.add(chatMsg);
            }
        }
        return result;
    }

    /**
     * Marks every given message FORWARD_ERROR, saves them as one batch, then reports the message
     * on the main thread; an empty list still reports the error.
     */
    private void failForward(List<ChatMsg> chatMsgs, String msg, DataCallback<ForwardSingleRespBean> callback) {
        AppExecutors.ExecutorDB.execute(() -> {
            for (int k = 0; k < chatMsgs.size(); k++)
                chatMsgs.get(k).setSendStatus(FORWARD_ERROR);
            chatMsgHelper.insert(chatMsgs);
            AppExecutors.mMainThread.execute(() -> callback.onError(msg));
        });
    }


    /**
     * Returns the session ids in list order.
     */
    @Deprecated
    public String[] getcheckIds(List<Session> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            String sessionId = list.get(i).getId();
            strings[i] = sessionId;
        }

        return strings;
    }

    /**
     * Stores a local forward message per session and broadcasts it, with no network call.
     */
    @Deprecated
    public void saveMsg(List<Session> sessions, String messageType, String msg) {
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            ChatMsg chatMsg = chatMsgHelper.obtainForWardMsg(msg, session.getId(), messageType);
            chatMsgHelper.put(chatMsg);
            ContextMessage.sendMsg("refreshMissingMsgList", chatMsg);//用于向刷新聊天列表
            ContextMessage.sendMsg("msgRefreshSession", session);
        }
    }
}
