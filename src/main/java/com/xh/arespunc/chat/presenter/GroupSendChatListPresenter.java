/*
 * Backs a session picker used for group sending, forwarding and sharing to other apps. parseBundle
 * stores the launch flags. initChatDataList then loads sessions, either every group from the
 * server or the local session table filtered by role and content, and hands them to the view. Most
 * later methods change the list returned by mView.getSessionList() in place and then notify row
 * positions, so that list is state shared with the view. Forward, share, delete and pin calls go
 * through the models, show the process bar first and hide it in the callbacks. Nearly every
 * callback checks mView for null first, because replies can arrive after the view is gone.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.xh.arespunc.R;
import com.xh.arespunc.app.ResponseApplication;
import com.xh.arespunc.bean.BatchConfirmMsgReqBean;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.ForwardSingleRespBean;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.NoteMsgBean;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShareChatMsgBase;
import com.xh.arespunc.bean.ShareGroupMsgResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.chat.beans.DeleteGroup;
import com.xh.arespunc.chat.beans.GroupSendBean;
import com.xh.arespunc.chat.model.AbstractSessionCallBack;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.model.GroupSendChatListModel;
import com.xh.arespunc.chat.view.IGroupSendChatListView;
import com.xh.arespunc.contact.group.repository.SessionGroupRepository;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.msgforward.model.IMsgForWardListModel;
import com.xh.arespunc.msgforward.model.MsgForWardListModel;
import com.xh.arespunc.msgforward.presenter.BatchSendingImages;
import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean;
import com.xh.arespunc.setting.view.SettingActivity;
import com.xh.arespunc.share.model.ShareConstant;
import com.xh.arespunc.share.presenter.ShareAppMsgPresenter;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.MakeUpNameCache;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.repository.SessionRepository;
import com.xh.arespunc.ui.utils.ContactUtil;
import com.xh.common.base.XHApplication;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ChatMsgUtil;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.Util;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHResourceFileObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class GroupSendChatListPresenter extends XhBasePresenter<IGroupSendChatListView> implements IGroupSendChatListPresenter {
    /**
     * Log tag used by initChatDataList and the image branch of sendAppSharedMsg.
     */
    private static final String TAG = "ChatListPresenter";
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
    /**
     * Single worker thread used only by shieldsContact, so shield and unshield request bodies are
     * built one at a time, in the order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Handles system messages, batch read acks, batch forwarding, session and group deletion and
     * message sending.
     */
    private ChatMessageModel chatMessageModel = new ChatMessageModel();
    private ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    /**
     * Assigned in the constructor. The async paths still null-check it before use.
     */
    private GroupSendChatListModel chatListModel;
    private IMsgForWardListModel msgForWardListModel;
    /**
     * Whole launch bundle, kept so initChatDataList can rebuild a SendMessageToXH.Req from it when
     * it decides which sessions to hide.
     */
    private Bundle args;
    /**
     * Filled only for repost launches. The empty defaults make every msgType equality test in
     * initChatDataList fail, so other launches fall into the non-text filtering branch.
     */
    private String msgContent = "";
    private String msgType = "";
    private String activityFrom;
    /**
     * Source session of a repost. batchForwardMsg also passes it when it forwards note messages
     * one by one.
     */
    private String sessionId = "";
    private String shareType = "";
    /**
     * Message list taken from the repost bundle under "msgList".
     */
    private List<ForwardMsgBean> oldMsgList;
    /**
     * True when a shared message is being forwarded. It picks the msgType-based filter in
     * initChatDataList instead of the bundle-request filter.
     */
    private boolean msgForWard = false;
    /**
     * From the "groupAll" extra. It makes initChatDataList load every group from the server, and
     * getForwardContent marks forwarded notes as shared.
     */
    private boolean isAllGroup = false;

    /**
     * The view reference is set before the models are created, and no other wiring is needed
     * before parseBundle.
     */
    public GroupSendChatListPresenter(IGroupSendChatListView chatListView) {
        this.mView = chatListView;
        chatListModel = new GroupSendChatListModel();
        msgForWardListModel = new MsgForWardListModel();
    }

    /**
     * 传递的数据
     */
    public void parseBundle(Bundle bundle) {
        // Stored even when null. initChatDataList checks args before it rebuilds a request from
        // it.
        this.args = bundle;
        if (bundle != null) {
            // Only a repost launch reads the message fields. For every other source they keep
            // their empty or null defaults.
            activityFrom = bundle.getString("ActivityFrom");
            if ("ACTIVITY_FROM_REPOST".equals(activityFrom)) {
                msgContent = bundle.getString("msgContent");
                msgType = bundle.getString("msgType");
                sessionId = bundle.getString("sessionId");
                oldMsgList = (List<ForwardMsgBean>) bundle.getSerializable("msgList");
            } else if ("ACTIVITY_FROM_SHARE".equals(activityFrom)) {
            }


            // These flags are read for every non-null bundle, whatever its source. A missing flag
            // defaults to false and a missing shareType stays null.
            msgForWard = bundle.getBoolean("msgForWard", false);
            isAllGroup = bundle.getBoolean("groupAll", false);
            shareType = bundle.getString("shareType");
            // In all-groups mode the title is replaced, and only if a view is attached.
            if (isAllGroup && mView != null) {
                mView.setTitle("群聊助手");
            }
        }
    }

    /**
     * 加载Session列表
     */
    @Override
    public void initChatDataList() {
        // There are two loading paths. All-groups mode asks the server; every other mode reads the
        // local table on a background executor and may filter the result.
        if (isAllGroup) {
            if (mView != null) {
                mView.showProcessBar("");
            }
            // Server results go to the view unchanged. No role filtering is applied here and
            // refreshUnReadMsgList is not called.
            chatListModel.loadAllGroups(new DataCallback<List<Session>>() {
                @Override
                public void onSuccess(List<Session> data) {
                    if (mView != null) {
                        mView.onInitChatListBack(data);
                        mView.hideProcessBar();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The failure is both toasted and logged with its code and message, and the
                    // process bar is hidden only if the view still exists.
                    super.onError(code, msg);
                    ToastUtil.showToastMessage("获取所有群聊失败！" + "code:" + code + ",msg:" + msg);
                    LogUtils.d("grpsend", "获取所有群聊失败！" + "code:" + code + ",msg:" + msg);
                    if (mView != null) {
                        mView.hideProcessBar();
                    }
                }
            });
        } else {
            // The database read and the filtering run off the main thread. The result is handed
            // back through mMainThread at the end.
            AppExecutors.ExecutorAsync.execute(() -> {
                if (chatListModel == null) {
                    return;
                }
                List<Session> chatList = chatListModel.getChatList();

                LogUtils.d(TAG, "数据库读取会话列表 " + (chatList == null ? "null" : chatList.size()));

                // A launch marked "ACTIVITY_FROM_NORMAL" shows the list unfiltered. Any other
                // value, null included, goes through the filters below.
                if (!"ACTIVITY_FROM_NORMAL".equals(activityFrom)) {
                    //msgForWard为true表示分享消息转发到聊天列表
                    if (!msgForWard) {
                        // Share path. The original SDK request is rebuilt from args to learn the
                        // media type. If args is null, nothing is filtered.
                        SendMessageToXH.Req req = new SendMessageToXH.Req();
                        if (args != null) {
                            req.fromBundle(args);
                            //文件、微课或教师分享图片时，移除家长会话
                            if ((req.message != null && req.message.mediaObject instanceof XHResourceFileObject) || "MCRO_COURSE".equals(shareType) || (RoleManager.isTeacher() && "IMAGE".equals(shareType))) {
                                if (chatList != null) {
                                    // Entries are removed through the iterator so the list can be
                                    // changed while it is walked. This requires getChatList to
                                    // return a modifiable list.
                                    Iterator<Session> sessionIterator = chatList.iterator();
                                    while (sessionIterator.hasNext()) {
                                        Session next = sessionIterator.next();
                                        if ("SINGLE".equals(next.getSessionType()) && ChatMsgUtil.isParents(next.getId(), true)
                                                || "GROUP".equals(next.getSessionType()) && ChatMsgUtil.isGroupContainsMembersByPureRole(next, "parents")) {
                                            //移除家长
                                            sessionIterator.remove();
                                        }
                                    }
                                }
                            } else {
                                //按学生角色过滤会话
                                chatList = ChatMsgUtil.filterSessionByRole(chatList, "student");
                            }
                        }
                    } else {
                        //文本消息，或教师转发图片消息时，不过滤会话
                        if ("SINGLE_TEXT".equals(msgType) || "GROUP_TEXT".equals(msgType) ||
                                (RoleManager.isTeacher() && ("SINGLE_IMAGE".equals(msgType) || "GROUP_IMAGE".equals(msgType)))
                        ) {

                        } else {
                            //可转发的内容：移除家长会话并按学生角色过滤
                            if (ShareConstant.isMsgContentForWard(msgContent)) {
                                if (chatList != null) {
                                    Iterator<Session> sessionIterator = chatList.iterator();
                                    while (sessionIterator.hasNext()) {
                                        Session next = sessionIterator.next();
                                        if ("SINGLE".equals(next.getSessionType()) && ChatMsgUtil.isParents(next.getId(), true)
                                                || "GROUP".equals(next.getSessionType()) && ChatMsgUtil.isGroupContainsMembersByPureRole(next, "parents")) {
                                            //移除家长
                                            sessionIterator.remove();
                                        }
                                    }
                                }
                                chatList = ChatMsgUtil.filterSessionByRole(chatList, "student");
                            } else {
                                if (chatList != null) {
                                    Iterator<Session> sessionIterator = chatList.iterator();
                                    while (sessionIterator.hasNext()) {
                                        Session next = sessionIterator.next();
                                        if ("SINGLE".equals(next.getSessionType()) && ChatMsgUtil.isParents(next.getId(), true)
                                                || "GROUP".equals(next.getSessionType()) && ChatMsgUtil.isGroupContainsMembersByPureRole(next, "parents")) {
                                            //移除家长
                                            sessionIterator.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Copied into an effectively final local because chatList is reassigned above and
                // the lambda needs a stable reference.
                List<Session> finalChatList = chatList;
                // The view can be destroyed while the read runs, so mView is checked again on the
                // main thread before the list is delivered.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.onInitChatListBack(finalChatList);
                    refreshUnReadMsgList();
                });
            });
        }
    }

    /**
     * Fetches group-send records through the repository singleton. Only success is overridden
     * here, so failures get DataCallback's default handling.
     */
    public void getRemoteGroupSendData() {
        SessionGroupRepository.Companion.getSInstance().getGroupSendData(new DataCallback<List<GroupSendBean>>() {
            @Override
            public void onSuccess(List<GroupSendBean> data) {
                if (mView == null) {
                    return;
                }
                mView.onGroupSendListSuccess(data);
            }
        });
    }

    /**
     * Refreshes recent sessions from the server. The result is handled by
     * recentSessionListCallback.
     */
    @Override
    public void updateSessionList() {

        if (mView == null) {
            return;
        }

        // The spinner is shown only when the view has nothing to display, so refreshing a list
        // that already has rows happens without a spinner.
        List<Session> sessions = mView.getSessionList();
        if (sessions == null || sessions.size() == 0) {
            mView.showProcessBar("");
        }
        chatListModel.updateRecentSessionList(false, recentSessionListCallback);
    }

    /**
     * Shared by every updateSessionList call. Success tells the view and hides the bar; failure
     * posts the view update to the main thread.
     */
    private DataCallback<SessionListResBean> recentSessionListCallback = new DataCallback<SessionListResBean>() {
        @Override
        public void onSuccess(SessionListResBean data) {
            if (mView == null) {
                return;
            }
            mView.updateSessionSuccess();
            hideLoadingView();
        }

        @Override
        public void onError(String msg) {
            refreshUnReadMsgList();
            AppExecutors.mMainThread.execute(() -> {
                if (mView == null) {
                    return;
                }
                hideLoadingView();
                mView.updateSessionFailed(msg);
            });
        }
    };

    /**
     * Goes through runOnMain so that callbacks running on any thread can hide the bar.
     */
    private void hideLoadingView() {
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.hideProcessBar();
        });
    }

    /**
     * session 更新成功
     */
    @Override
    public void updateSessionSuccess() {
        // Posted to the main thread, and the view is checked again there because it may have
        // detached in the meantime.
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.updateSessionSuccess();
            mView.hideProcessBar();
        });
    }

    /**
     * Synchronous database query on the caller's thread: is the current user a member of this
     * group session?
     */
    public boolean checkIsInSession(String sessionId) {
        return sessionDaoHelper.isInSessionGroup(sessionId, UserInfo.getUserId());
    }

    /**
     * session 更新失败
     */
    @Override
    public void updateSessionFailed(String errorMsg) {
        // Unlike updateSessionSuccess, this calls the view directly, on the caller's thread,
        // without posting to the main thread.
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.updateSessionFailed(errorMsg);
    }

    @Override
    public void refreshUnReadMsgList() {
    }

    @Override
    public void deleteSession(Session session) {
        // The local row is not touched here. It is removed by onDeleteSessionSuccess only after
        // the server confirms.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        chatListModel.deleteSession(session, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onDeleteSessionSuccess(session.getId());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (mView == null) {
                    return;
                }
                mView.hideProcessBar();
                mView.onDeleteSessionFailed(msg);
            }
        });
    }


    /**
     * 屏蔽联系人
     *
     * @param session
     */
    @Override
    public void shieldsContactSession(Session session) {
        // Only single-chat sessions with a non-empty peer id can be shielded. Group sessions and
        // null sessions return without any message.
        if (session == null || session.isGroupChat()) {
            return;
        }
        //联系人id
        final String contactId = session.getId();
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        // Customer-service accounts toggle service state instead of shielding. Sessions whose
        // passive flag is explicitly false are refused with a message, while null passes through.
        // The value sent to serviceOnOrOff is the session's closed flag.
        if (RoleManager.isCustomerService()) {
            if (session.getIsPassive() != null && !session.getIsPassive()) {
                if (mView != null) {
                    mView.showMsg("暂不支持结束服务");
                }
                return;
            }
            String sessionType = session.getSessionType();
            Boolean isPassive = session.getIsClosed();
            serviceOnOrOff(contactId, isPassive, sessionType);
        } else {
            // Toggles the current state. Status 0 is the value onShieldContactSuccess stores, so 0
            // gives flag true, which unshields; on success status 1 is stored. Any other status
            // shields and stores 0.
            boolean shieldFlag = session.getSessionStatusBean().getShieldsStatus() == 0;
            List<String> fromList = new ArrayList<>();
            fromList.add(contactId);
            shieldsContact(fromList, shieldFlag);
        }
    }

    /**
     * A null closed flag is sent as false. Success hands over to onServerStateChangeSuccess, which
     * flips the local flag to match.
     */
    private void serviceOnOrOff(final String contactId, Boolean isPassive, String sessionType) {
        if (mView == null) {
            return;
        }

        mView.showProcessBar("");
        SessionRepository.serverOpenOrClose(contactId, isPassive != null && isPassive.booleanValue(), sessionType, new
                Callback() {
                    @Override
                    public void onNext() {
                        onServerStateChangeSuccess(contactId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onServerStateChangeFailed(msg);
                    }
                });
    }


    /**
     * 联系人屏蔽处理
     * 对一个或者多个联系人屏蔽或者取消屏蔽
     *
     * @param fromList
     * @param flag     true取消屏蔽,false屏蔽
     */
    @Override
    public void shieldsContact(List<String> fromList, boolean flag) {
        // Each peer id string is converted with NumberUtil.toLong while the request body is built
        // on the single worker thread. The request is sent only if chatListModel is still set.
        executorService.execute(() -> {
            ShieldsContactReqBean shieldsContactReqBean = new ShieldsContactReqBean();
            shieldsContactReqBean.setPeerIds(new ArrayList<>());
            for (int i = 0; i < fromList.size(); i++) {
                String id = fromList.get(i);
                shieldsContactReqBean.getPeerIds().add(NumberUtil.INSTANCE.toLong(id));
            }
            if (chatListModel == null) {
                return;
            }
            if (flag) {
                chatListModel.unShieldsContacts(shieldsContactReqBean, new DataCallback<List<Long>>() {
                    @Override
                    public void onSuccess(List<Long> data) {
                        onUnShieldContactSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        onUnShieldContactFailed(msg);
                    }
                });
            } else {
                chatListModel.shieldsContacts(shieldsContactReqBean, new DataCallback<List<Long>>() {
                    @Override
                    public void onSuccess(List<Long> data) {
                        onShieldContactSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        onShieldContactFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * 联系人屏蔽成功处理
     *
     * @param data
     */
    @Override
    public void onShieldContactSuccess(List<Long> data) {
        updateShieldList(data, 0);
    }

    /**
     * Writes the new status for every returned id, then on the main thread broadcasts the stored
     * shield rows and updates the matching visible sessions.
     */
    private void updateShieldList(List<Long> data, int status) {
        contactShieldsDaoHelper.insert(data, status, contactShieldsList -> ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            ContextMessage.sendMsg("actionContactShieldsUpdate", contactShieldsList);
            refreshSessionShieldStatus(contactShieldsList);
        }));
    }

    /**
     * 联系人屏蔽失败
     *
     * @param msg
     */
    @Override
    public void onShieldContactFailed(String msg) {
        if (mView == null) {
            return;
        }
        mView.showMsg(msg);
    }

    /**
     * 取消联系人屏蔽
     *
     * @param data
     */
    @Override
    public void onUnShieldContactSuccess(List<Long> data) {
        // Unlike the shield path, the unshield result is written to the database only while a view
        // is attached.
        if (mView == null) {
            return;
        }
        updateShieldList(data, 1);
    }

    @Override
    public void onUnShieldContactFailed(String msg) {
        if (mView == null) {
            return;
        }
        mView.showMsg(msg);
    }

    @Override
    public void onServerStateChangeSuccess(String contactId) {
        // Reloads the session from the database and inverts its closed flag, treating null as
        // false; for example, null becomes true. The change is persisted, then every row in the
        // view with the same id is updated and notified.
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        Session session = sessionDaoHelper.load(contactId);
        boolean isPassive = session.getIsClosed() != null && session.getIsClosed();
        session.setIsClosed(!isPassive);
        sessionDaoHelper.update(session);
        List<Session> sessions = mView.getSessionList();
        for (int i = 0; i < sessions.size(); i++) {
            Session session1 = sessions.get(i);
            if (session1.getId().equals(contactId)) {
                session1.setIsClosed(!isPassive);
                mView.notifyItemChange(i);
            }
        }
    }

    @Override
    public void updateSpecialName(Session session) {
        // Only sessions with an empty name are looked up. A null contact from the server leaves
        // the session unchanged.
        if (!TextUtils.isEmpty(session.getName())) {
            return;
        }
        chatListModel.loadContact(session.getId(), new DataCallback<ServerContact>() {
            @Override
            public void onSuccess(ServerContact data) {
                if (data == null) {
                    return;
                }
                // The cached generated name is dropped before the real name is set, the row is
                // saved on the DB executor, and every visible row with this id is notified on the
                // main thread.
                MakeUpNameCache.remove(session.getId());
                session.setName(data.getName());
                AppExecutors.ExecutorDB.execute(() -> sessionDaoHelper.insert(session));
                AppExecutors.mMainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        List<Session> sessions = mView.getSessionList();
                        for (int i = 0; i < sessions.size(); i++) {
                            Session session1 = sessions.get(i);
                            if (session1.getId().equals(session.getId())) {
                                mView.notifyItemChange(i);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // Lookup failures are shown as a message only while a view exists.
                if (mView != null) {
                    mView.showMsg(msg);
                }
            }
        });
    }

    @Override
    public void onServerStateChangeFailed(String msg) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.showMsg(msg);
    }

    @Override
    public void onDeleteSessionSuccess(String contactId) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        sessionDaoHelper.deleteSession(contactId);
        mView.onDeleteSessionSuccess();
    }

    @Override
    public void onDeleteSessionFailed(String msg) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.onDeleteSessionFailed(msg);
    }

    @Override
    public void updatePushChatMsg(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        String sessionId = chatMsg.getSessionId();
        AppExecutors.ExecutorAsync.execute(() -> {
            // The session is loaded after the model applies the pushed message, so the list
            // receives the updated row.
            if (chatListModel != null) {
                chatListModel.updatePushChatMsg(chatMsg, new DataCallback<Pair<Session, List<ChatMsg>>>() {
                    @Override
                    public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                        AppExecutors.ExecutorAsync.execute(() -> {
                            // Reloaded with its contact relations on the async executor, then
                            // placed into the list by notifyAddSession on the main thread, which
                            // also re-sorts it.
                            Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
                            AppExecutors.mMainThread.execute(() -> notifyAddSession(session));
                        });
                    }
                });
            }
        });
    }

    @Override
    public void refreshSessionMissingMsgList(ChatMsg chatMsg) {
        Session session = sessionDaoHelper.load(chatMsg.getSessionId());
        if (session == null || !session.isGroupSend()) {
            return;
        }
        if (chatListModel != null) {
            chatListModel.refreshSessionUnReceiverMsgList(session, chatMsg, new DataCallback<Pair<Session, List<ChatMsg>>>() {
                @Override
                public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                    ContextMessage.sendMsg("receiveMissingMsgList", data.second);
                }
            });
        }
    }

    /**
     * 推送消息成功后回调
     */
    @Override
    public void onUpdatePushMsgBack(Session session) {
        // Assist sessions never enter the list. Their unread count is broadcast even when it is
        // zero, which differs from notifyAddSession.
        if (RoleManager.isAssistForStuTea(session.getId())) {
            ContextMessage.sendMsg("ACTION_ASSIST_UN_READ_COUNT", session.getUnreadMsgCount());
            return;
        }

        if (mView == null) {
            return;
        }
        // Sessions that are not group-send sessions are ignored once the assist check has passed.
        if (!session.isGroupSend()) {
            return;
        }

        List<Session> sessionList = mView.getSessionList();
        // A new session is inserted where getSessionIndex puts it. An existing one is replaced
        // where it stands and does not move.
        int i = sessionPositionById(session.getId());
        if (i == -1) {
            int addIndex = getSessionIndex(sessionList, session);
            sessionList.add(addIndex, session);
            mView.notifyItemAdd(addIndex);
        } else {
            sessionList.set(i, session);
            mView.notifyItemChange(i);
        }
    }

    /**
     * Returns the first position the session should take in the list. A pinned session goes before
     * the first item with a smaller topSortTime. An unpinned one goes before the first unpinned
     * item with an older lastUpdateTime. When no item matches, the result is 0, the head of the
     * list.
     */
    private int getSessionIndex(List<Session> sessionList, Session session) {
        int addIndex = 0;
        if (sessionList == null || sessionList.size() <= 0) {
            return addIndex;
        }

        if (session == null) {
            return addIndex;
        }

        final int targetIsTop = session.getIsTop();
        final long targetTopSortTime = session.getTopSortTime();
        final long targetLastUpdateTime = session.getLastUpdateTime();


        for (int i = 0; i < sessionList.size(); i++) {
            Session item = sessionList.get(i);
            final int itemIsTop = item.getIsTop();
            final long itemTopSortTime = item.getTopSortTime();
            final long itemLastUpdateTime = item.getLastUpdateTime();

            boolean isStop = false;
            if (targetIsTop == 1) {
                if (targetTopSortTime > itemTopSortTime) {
                    isStop = true;
                }
            } else {
                // Example: an unpinned target with time 500 against [pinned, unpinned 800,
                // unpinned 300]. Index 0 is pinned and is skipped, 500 is not newer than 800, and
                // at index 2, 500 is newer than 300, so 2 is returned.
                if (targetLastUpdateTime > itemLastUpdateTime) {
                    if (itemIsTop == 0) {
                        isStop = true;
                    }
                }
            }

            if (isStop) {
                return i;
            }

        }
        return addIndex;
    }

    @Override
    public void notifySessionToTop(Session session) {
        if (mView == null) {
            return;
        }
        List<Session> sessionList = mView.getSessionList();
        int i = sessionPositionById(session.getId());
        if (i != -1) {
            sessionList.remove(i);
            mView.notifyItemRemove(i);
        }
        onUpdatePushMsgBack(session);
    }

    /**
     * Linear search by id through the view's list. It returns -1 when the id is absent or no view
     * is attached. sessionId must be non-null because equals is called on it.
     */
    private int sessionPositionById(String sessionId) {
        if (mView == null) {
            return -1;
        }
        List<Session> sessionList = mView.getSessionList();
        for (int i = 0; i < sessionList.size(); i++) {
            Session session = sessionList.get(i);
            if (sessionId.equals(session.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Session refreshSession(String sessionId) {
        Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
        if (session == null) {
            deleteSessionBySessionId(sessionId);
        } else {
            if (!session.isGroupSend()) {
                return session;
            }
            notifyAddSession(session);
        }
        return session;
    }

    @Override
    public void refreshSessionOnPositionUnChange(String sessionId) {
        Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
        if (session == null) {
            return;
        }
        refreshSessionOnPositionUnChange(session);
    }

    @Override
    public void refreshSessionOnPositionUnChange(Session session) {
        if (mView == null) {
            return;
        }
        if (!session.isGroupSend()) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        int indexOf = sessions.indexOf(session);
        if (indexOf != -1) {
            sessions.set(indexOf, session);
        } else {
            notifyAddSession(session);
        }
    }

    @Override
    public void notifyAddSession(Session session) {
        if (session == null) {
            return;
        }
        if (!session.isGroupSend()) {
            return;
        }
        if (RoleManager.isAssistForStuTea(session.getId())) {
            if (session.getUnreadMsgCount() > 0) {
                ContextMessage.sendMsg("ACTION_ASSIST_UN_READ_COUNT", session.getUnreadMsgCount());
            }
            return;
        }
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }

            // Sessions flagged as deleted are never inserted. An existing row for them is not
            // removed either, because this return comes before the removal.
            if (session.isDelete()) {
                return;
            }
            List<Session> sessions = mView.getSessionList();
            //这个联系人在列表中的位置
            int i = sessionPositionById(session.getId());
            if (i != -1) {
                sessions.remove(i);
                mView.notifyItemRemove(i);
            }

            final long targetLastUpdate = session.getLastUpdateTime();
            final int targetIsTop = session.getIsTop();
            final long targetTopSortTime = session.getTopSortTime();

            // Defaults to the end of the list, where the session goes when nothing it should
            // precede is found.
            int addIndex = sessions.size();
            for (int j = 0; j < sessions.size(); j++) {
                Session session1 = sessions.get(j);

                final int indexIsTop = session1.getIsTop();
                final long indexTopSortTime = session1.getTopSortTime();
                final long indexLastUpdateTime = session1.getLastUpdateTime();

                // A pinned session goes before the first unpinned item, or before a pinned item
                // with a smaller topSortTime. Example: [pinned 100, pinned 50, unpinned] with
                // target 70 stops at index 1.
                if (targetIsTop == 1) {
                    if (indexIsTop != 1) {
                        addIndex = j;
                        break;
                    } else if (indexIsTop == 1) {

                        if (targetTopSortTime > indexTopSortTime) {
                            addIndex = j;
                            break;
                        }
                    }

                } else {

                    // An unpinned session goes before the first unpinned item it is newer than.
                    // Example: [pinned, pinned, unpinned 900, unpinned 400] with target 600 stops
                    // at index 3.
                    if (targetLastUpdate > indexLastUpdateTime) {
                        if (indexIsTop == 0) {
                            addIndex = j;
                            break;
                        }
                    }
                }

            }

            sessions.add(addIndex, session);
            mView.notifyItemAdd(addIndex);
        });
    }


    @Override
    public void updateChatGroupNewMemberJoin(final ChatGroupMemberJoin chatGroupMemberJoin) {
        StringBuilder memberIds = new StringBuilder();
        for (int i = 0; i < chatGroupMemberJoin.getJoinedMemberIds().size(); i++) {
            memberIds.append(chatGroupMemberJoin.getJoinedMemberIds().get(i));
            memberIds.append(",");
        }

        // The group's info is refreshed from the server first. Only on success are the invite
        // system message created and the row re-sorted.
        checkRefreshSession(String.valueOf(chatGroupMemberJoin.getGroupId()), new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                createOperateMemberSystemMsg(chatGroupMemberJoin.getOperator(), chatGroupMemberJoin.getJoinedMemberIds(), session.getId(), false);
                refreshSession(session.getId());
            }
        });
    }

    /**
     * Delegates to the model. The callback's success receives the refreshed session.
     */
    private void checkRefreshSession(String sessionId, AbstractSessionCallBack abstractSessionCallBack) {
        chatListModel.requestUpdateSessionInfo(sessionId, abstractSessionCallBack);
    }

    @Override
    public void updateChatGroupMemberLeaved(final ChatGroupMemberLeaved chatGroupMemberLeaved) {
        // The member ids and group id are captured before the request so the callback can write
        // the system message, drop those members' relation rows and refresh the row.
        final List<Integer> contactIdList = chatGroupMemberLeaved.getLeavedMemberIds();
        final String sessionId = String.valueOf(chatGroupMemberLeaved.getGroupId());
        checkRefreshSession(sessionId, new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                createOperateMemberSystemMsg(chatGroupMemberLeaved.getOperator(), contactIdList, sessionId, true);
                sessionContactRelationHelper.removeContactsRelation(contactIdList, sessionId);
                refreshSession(sessionId);
            }
        });
    }

    /**
     * Builds the system-message text from contact names in the local database: the operator's
     * name, then a verb, the affected members separated by the divider string, and a suffix.
     */
    private void createOperateMemberSystemMsg(int operator, List<Integer> contactIdList, String sessionId, boolean removeMember) {
        Contact operatorContact = contactDaoHelper.load(operator);
        StringBuilder nameStr = new StringBuilder();
        nameStr.append(operatorContact.getName());
        // The Integer element is unboxed, so this compares numbers. Example: operator 7 with
        // removed list [7] produces the self-exit text instead of the removal sentence.
        if (contactIdList.size() == 1 && contactIdList.get(0) == operator && removeMember) {
            nameStr.append(StringUtils.loadStringRes(R.string.exit_chat_group));
        } else {
            nameStr.append(StringUtils.loadStringRes(removeMember ? R.string.jiang : R.string.invite));
            for (int i = 0; i < contactIdList.size(); i++) {
                Contact contact = contactDaoHelper.load(contactIdList.get(i).intValue());
                if (i > 0) {
                    nameStr.append(StringUtils.loadStringRes(R.string.divider_sign));
                }
                nameStr.append(contact.getName());
            }
            nameStr.append(StringUtils.loadStringRes(removeMember ? R.string.remove_from_group : R.string.add_in_group));
        }
        // Two broadcasts: the new system message for the open chat, then a refresh request for
        // that session.
        ContextMessage.sendMsg("refershNewMsg", chatMessageModel.obtainSystemMsg(sessionId, nameStr.toString()));
        ContextMessage.sendMsg("refreshSessionMsg", sessionId);
    }

    @Override
    public void updateChatGroupChange(final ChatGroupChangeBean chatGroupChangeBean) {
        // Whether the session existed locally is decided before the server refresh.
        final String sessionId = String.valueOf(chatGroupChangeBean.getId());
        Session session = sessionDaoHelper.load(sessionId);

        boolean exist = session != null;
        checkRefreshSession(sessionId, new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                // Creator and name always come from the push and are saved. Only sessions that
                // already existed before the push are refreshed in the list.
                session.setCreatorId(String.valueOf(chatGroupChangeBean.getCreator()));
                session.setName(chatGroupChangeBean.getName());
                sessionDaoHelper.update(session);
                if (!exist) {
                    return;
                }
                refreshSession(sessionId);
            }
        });

    }


    @Override
    public void deleteSessionBySessionId(String sessionId) {
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            if (session.getId().equals(sessionId)) {
                sessions.remove(session);
                mView.notifyItemRemove(i);
                break;
            }
        }
    }

    @Override
    public String getTag() {
        // Identifies the presenter by the attached view's class name, or null when no view is
        // attached.
        return mView != null ? mView.getClass().getName() : null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void refreshShieldsListAndNoteShieldList() {
        // The shield contact list is requested only for teachers. Note shields and both permission
        // lists are requested for every user. The model handles the results.
        if (XHApplication.getXHApplication().isTeacher()) {
            chatListModel.getShieldContactList();
        }
        chatListModel.getNoteShieldList();
        chatListModel.getOAPermissionList();
        chatListModel.getAllAllowPermissionList();
    }

    @Override
    public void refreshSessionShieldStatus(List<ContactShields> shields) {
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        SparseArray<Integer> contactShieldMap = contactShieldsDaoHelper.getContactShieldsMap(shields);
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            String contactId = session.getId();

            Integer status = contactShieldMap.get(NumberUtil.INSTANCE.toInt(contactId));
            if (status != null) {
                session.getSessionStatusBean().setShieldsStatus(status);
                mView.notifyItemChange(i, "refreshContactShieldStatus");
            }
        }
    }


    @Override
    public void gotoSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    /**
     * Posts both the hide and the message to the main thread and skips them if the view is gone.
     */
    private void hideProgressAndShowMsg(String msg) {
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.hideProcessBar();
            mView.showMsg(msg);
        });
    }

    @Override
    public void updateRevokeChatMsg(ChatMsg chatMsg) {
        chatListModel.updateRevokeMsg(chatMsg);
    }


    @Override
    public boolean littleHelperVisible() {
        return AppUtils.littleHelperVisible();
    }


    /**
     * 批量已读
     */
    @Override
    public void batchReadAck() {
        // Unread sessions are collected from the view's list on the async executor, each with its
        // highest stored message id. An empty list is still sent to batchConfirmReadMsg.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        AppExecutors.ExecutorAsync.execute(() -> {
            List<Session> sessions = mView.getSessionList();
            List<BatchConfirmMsgReqBean.ConfirmMsg> confirmMsgList = new ArrayList<>();
            for (int i = 0; i < sessions.size(); i++) {
                Session session = sessions.get(i);
                if (session.getUnreadMsgCount() > 0) {
                    // A session counted as unread without any stored message is skipped.
                    ChatMsg chatMsg = chatMessageModel.chatMsgHelper.getMaxMsgId(session.getId());
                    if (chatMsg == null) {
                        continue;
                    }
                    BatchConfirmMsgReqBean.ConfirmMsg confirmMsg = new BatchConfirmMsgReqBean.ConfirmMsg();
                    confirmMsg.setMsgId(chatMsg.getMsgId());
                    // Session ids must be numeric, because Integer.valueOf throws for anything
                    // else.
                    confirmMsg.setSessionId(Integer.valueOf(session.getId()));
                    confirmMsg.setSessionType(session.getSessionType());
                    confirmMsgList.add(confirmMsg);
                }
            }
            chatMessageModel.batchConfirmReadMsg(confirmMsgList, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                    if (mView == null) {
                        return;
                    }
                    // After the acks succeed, the whole list is reloaded and the bottom unread
                    // badge is refreshed.
                    initChatDataList();
                    mView.refreshBottomUnreadCnt();
                    mView.hideProcessBar();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (mView == null) {
                        return;
                    }
                    mView.hideProcessBar();
                }
            });
        });
    }

    /**
     * 转发单个消息
     */
    @Override
    public void forwardSingleMsg(List<Session> sessionList, String msgType, String msgContent, String sessionId) {
        // Note messages are rewritten by getForwardContent before sending. Every other type is
        // forwarded as received.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        Log.d("grpsendtest", "msgContent1:" + msgContent);
        msgContent = getForwardContent(msgType, msgContent);
        Log.d("grpsendtest", "msgContent2:" + msgContent);
        msgForWardListModel.forwardSingleMsg(sessionList, msgType, msgContent, sessionId, new DataCallback<ForwardSingleRespBean>() {
            @Override
            public void onSuccess(ForwardSingleRespBean data) {
                hideLoadingView();
                if (mView == null) {
                    return;
                }
                mView.forWardGroupMessageSuccess("转发成功");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                hideLoadingView();
                ToastUtil.showToastMessage(msg);
            }
        });
    }

    /**
     * Only "SINGLE_NOTE" and "GROUP_NOTE" content is parsed into NoteMsgBean, has its shared flag
     * set from isAllGroup and is serialized again. For example, a group note sent in all-groups
     * mode leaves with shared set to true.
     */
    private String getForwardContent(String msgType, String msgContent) {
        if (!TextUtils.equals(msgType, "SINGLE_NOTE") && !TextUtils.equals(msgType, "GROUP_NOTE")) {
            return msgContent;
        }
        NoteMsgBean noteMsgBean = GsonUtil.fromJson(NoteMsgBean.class, msgContent);
        noteMsgBean.setShared(isAllGroup);
        return GsonUtil.toJsonStr(noteMsgBean);
    }


    /**
     * 转发群消息
     */
    @Override
    public void forWardGroupMsg(Session session, String msgType, String msgContent, String sessionId) {
        // Content is sent as given, without the note rewrite that forwardSingleMsg applies.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        msgForWardListModel.forWardGroupMsg(session, msgType, msgContent, sessionId, new DataCallback<ChatMsg>() {
            @Override
            public void onSuccess(ChatMsg data) {
                if (mView == null) {
                    return;
                }
                hideLoadingView();
                mView.forWardGroupMessageSuccess("转发成功");
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                hideLoadingView();
                ToastUtil.showToastMessage(msg);
            }
        });
    }

    /**
     * 批量转发
     */
    @Override
    public void batchForwardMsg(List<Session> sessionList, List<ForwardMsgBean> list) {
        // Notes cannot go in the batch request, so each one is sent through forwardSingleMsg using
        // the repost source sessionId field. Example: [text, group note, image] gives one single
        // forward and a batch of two.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        if (list == null || list.size() == 0) {
            return;
        }
        List<ForwardMsgBean> newMsgBeanList = new ArrayList<>();
        for (ForwardMsgBean msgBean : list) {
            if (TextUtils.equals(msgBean.getType(), "SINGLE_NOTE") || TextUtils.equals(msgBean.getType(), "GROUP_NOTE")) {
                //笔记消息单独转发
                forwardSingleMsg(sessionList, msgBean.getType(), msgBean.getContent(), sessionId);
            } else {
                newMsgBeanList.add(msgBean);
            }
        }
        // If every message was a note, only the single forwards started above run, and their
        // callbacks hide the bar.
        if (newMsgBeanList.size() == 0) {
            return;
        }
        chatMessageModel.batchForwardMsgBySession(newMsgBeanList, sessionList, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                if (mView == null) {
                    return;
                }
                hideLoadingView();
                mView.batchForwardMsgSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (mView == null) {
                    return;
                }
                hideLoadingView();
                mView.batchForwardMsgFailed(msg);
            }

        });
    }


    @Override
    public void setupSessionTop(String sessionId, boolean isTop, long isTopTime, DataCallback<Void> callback) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        AppExecutors.ExecutorDB.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the DB executor. The missing-session branch reports back on the main
                // thread.
                Session session = sessionDaoHelper.loadOnlySession(sessionId);
                if (session == null) {
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.hideProcessBar();
                        }
                        callback.onError("会话不存在");
                    });
                    return;
                }
                // Pinning sets isTop to 1 and replaces topSortTime only when a positive time is
                // given, otherwise the old sort time is kept. Unpinning resets both fields to 0.
                if (isTop) {
                    session.setIsTop(1);
                    if (isTopTime > 0) {
                        session.setTopSortTime(isTopTime);
                    }
                } else {
                    session.setIsTop(0);
                    session.setTopSortTime(0L);
                }
                sessionDaoHelper.update(session);

                AppExecutors.mMainThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcessBar();
                        if (session != null) {
                            // The updated session is broadcast so other screens re-sort it before
                            // the caller is told.
                            ContextMessage.sendMsg("msgRefreshSession", session);
                        }
                        // On success the caller's callback runs only while the view exists.
                        callback.onSuccess(null);
                    }
                });
            }
        });
    }

    @Override
    public void deleteSessions(List<Session> sessionList) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        chatMessageModel.deleteSessions(sessionList, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView != null) {
                    hideLoadingView();
                    ToastUtil.showToastMessage("删除群发成功");
                    List<String> ids = new ArrayList<>();
                    for (Session session : sessionList) {
                        ids.add(session.getId());
                    }
                    sessionDaoHelper.deleteList(ids);
                    mView.deleteSessionsSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showToastMessage("删除群发失败！" + "code:" + code + ",msg:" + msg);
                if (mView != null) {
                    hideLoadingView();
                }
            }
        });
    }

    @Override
    public void deleteGroups(List<String> groupIds) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");

        List<DeleteGroup> deleteGroups = new ArrayList<>();
        for (String str : groupIds) {
            deleteGroups.add(new DeleteGroup(str, false));
        }
        chatMessageModel.deleteGroups(deleteGroups, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView != null) {
                    hideLoadingView();
                    ToastUtil.showToastMessage("删除群发成功");
                    mView.deleteSessionsSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showToastMessage("删除群发失败！" + "code:" + code + ",msg:" + msg);
                if (mView != null) {
                    hideLoadingView();
                }
            }
        });
    }

    /**
     * A null or empty target list shows a toast and returns before anything else. A request
     * without a file object shows the unsupported-type toast.
     */
    private void sendFileMsg(Bundle args, List<Session> sessionList) {
        if (sessionList == null || sessionList.size() == 0) {
            ToastUtil.showToastMessage("请至少选择一个会话");
            return;
        }
        if (mView == null) {
            return;
        }
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.fromBundle(args);
        // The payload is built from the SDK request's file object. When the object carries an
        // action app, the payload is marked "open_app" and carries that app's uri, extra data,
        // package and type.
        if (req.message != null && req.message.mediaObject instanceof XHResourceFileObject) {
            XHResourceFileObject fileObject = (XHResourceFileObject) req.message.mediaObject;
            ShareChatMsgBase shareChatMsgBase = new ShareChatMsgBase();
            shareChatMsgBase.sourcePackageName = req.packageName;
            shareChatMsgBase.sourceAppName = args.getString("appName");
            shareChatMsgBase.shareType = "FILE";
            String resourceId = fileObject.getResourceId();
            FileChatMsgBean fileChatMsgBean = new FileChatMsgBean();
            fileChatMsgBean.setFileName(req.message.title);
            fileChatMsgBean.setFileDesc(req.message.description);
            fileChatMsgBean.setFileSecDesc(req.message.subDescription);
            fileChatMsgBean.setSuffix(fileObject.getResourceType());
            fileChatMsgBean.setBusinessId(resourceId);
            if (fileObject.getResourceActionApp() != null) {
                fileChatMsgBean.setAction("open_app");
                fileChatMsgBean.setDataUri(fileObject.getResourceActionApp().appPageDataUri);
                fileChatMsgBean.setExtra(fileObject.getResourceActionApp().appPageExtraData);
                fileChatMsgBean.setTargetPackageName(fileObject.getResourceActionApp().appId);
                fileChatMsgBean.setType("vfs");
            }
            shareChatMsgBase.content = GsonUtil.toJsonStr(fileChatMsgBean);
            mView.showProcessBar("分享中");
            String jsonString = GsonUtil.toJsonStr(shareChatMsgBase);
            // A single target, or a sender who is not a teacher, gets one message per session. A
            // teacher with several targets makes a single group-notice request instead.
            if (sessionList.size() == 1 || !RoleManager.isTeacher()) {
                for (int i = 0; i < sessionList.size(); i++) {
                    Session session = sessionList.get(i);
                    String sessionId = session.getId();
                    final int loopIndex = i;
                    ChatMsg chatMsg = chatMessageModel.obtainFileMsg(jsonString, session.getId());
                    chatMessageModel.sendMessage(chatMsg, session.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                        @Override
                        public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                            if (mView == null) {
                                return;
                            }
                            // The bar is closed and the outcome reported by the callback whose
                            // loop index is last, whichever order the replies arrive in.
                            if (loopIndex == sessionList.size() - 1) {
                                mView.hideProcessBar();
                                mView.onShareSuccess("");
                            }
                            ContextMessage.sendMsg("msgRefreshSession", sessionDaoHelper.load(sessionId));
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            if (mView == null) {
                                return;
                            }
                            LogUtils.d("sendAppMsg fail", "sessionId:" + sessionId + ", code:" + code + ",msg:" + msg);
                            if (loopIndex == sessionList.size() - 1) {
                                mView.hideProcessBar();
                                mView.onShareFailed(msg);
                            }
                        }
                    });
                }
            } else {
                // The member list starts with the current user, followed by each session id as an
                // int. For example, user 10 sharing to "21" and "35" gives [10, 21, 35].
                final List<Integer> contactIdList = new ArrayList<>();
                contactIdList.add(UserInfo.intUserId());
                for (int i = 0; i < sessionList.size(); i++) {
                    int sessionId = NumberUtil.INSTANCE.toInt(sessionList.get(i).getId());
                    contactIdList.add(sessionId);
                }
                ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
                shareGroupMsgReqBean.setMsgType("GROUP_FILE");
                shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
                shareGroupMsgReqBean.setContent(jsonString);
                shareGroupMsgReqBean.setMembers(contactIdList);
                shareGroupMsgReqBean.setTitle("多人分享消息");
                shareGroupMsgReqBean.setResourceId(resourceId);
                // Tags the request with type 4, the same value updateSession stores as the group
                // type.
                ShareAppMsgPresenter.setChatGroupTags(4, shareGroupMsgReqBean);
                //分享文件时，教师有多个分享对象时，同步到OA通知，并创建群聊
                NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {
                    @Override
                    public void onSuccess(ShareGroupMsgResBean data) {
                        if (mView == null) {
                            return;
                        }
                        // The group created by the server is written into the local tables before
                        // success is reported.
                        updateSession(data, 4, contactIdList);
                        mView.hideProcessBar();
                        mView.onShareSuccess("");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (mView == null) {
                            return;
                        }
                        mView.hideProcessBar();
                        mView.onShareFailed(msg);
                    }
                });
            }
        } else {
            ToastUtil.showToastMessage("暂不支持该类型文件");
        }
    }

    /**
     * Dispatch: an SDK file object goes to sendFileMsg, an "IMAGE" share goes to batch image
     * sending, and anything else is converted by createSendData and shared as an app message
     * string.
     */
    public void sendAppSharedMsg(final Bundle args, final List<Session> sessionList) {
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.fromBundle(args);
        if (req.message != null && req.message.mediaObject instanceof XHResourceFileObject) {
            //文件类型消息发送
            sendFileMsg(args, sessionList);
        } else if ("IMAGE".equals(args.getString("shareType"))) {
            String content = args.getString("content");

            LogUtils.d(TAG, "分享图片的集合内容 content = " + content);

            if (TextUtils.isEmpty(content)) {
                return;
            }

            try {
                // A null or empty image list returns silently, before any process bar has been
                // shown.
                List<ImageItem> imageItemList = GsonUtil.toObjectList(content, ImageItem.class);
                if (imageItemList == null || imageItemList.size() <= 0) {
                    return;
                }

                List<String> sessionIds = new ArrayList<>();
                for (int i = 0; i < sessionList.size(); i++) {
                    Session session = sessionList.get(i);
                    if (session != null) {
                        sessionIds.add(session.getId());
                    }
                }

                mView.showProcessBar("分享中");

                BatchSendingImages batchSendingImages;
                // Same split as file sharing: one send per session for a single target or a
                // non-teacher, otherwise a notice group whose members are the current user plus
                // each session id.
                if ((!RoleManager.isTeacher() || sessionIds.size() == 1)) {
                    batchSendingImages = BatchSendingImages.create(sessionIds, imageItemList
                            , true
                    );
                } else {
                    List<Integer> contactGroup = new ArrayList<>();
                    contactGroup.add(UserInfo.intUserId());
                    for (int i = 0; i < sessionList.size(); i++) {
                        int sessionId = NumberUtil.INSTANCE.toInt(sessionList.get(i).getId());
                        contactGroup.add(sessionId);
                    }
                    batchSendingImages = BatchSendingImages.createForNotice(
                            4, contactGroup, imageItemList, false);
                }

                batchSendingImages.start(new BatchSendingImages.Listener() {
                    // Written and read only inside main-thread posts, so every access is
                    // serialized on the main looper. A null error text becomes an empty string,
                    // which still counts as a failure, and the last failure wins.
                    private String failedMsg;

                    @Override
                    public void onMsgSendFailed(int msgPosition, String errorMsg, int code, String msgValue) {
                        AppExecutors.mMainThread.execute(() -> {
                            failedMsg = errorMsg != null ? errorMsg : "";
                        });
                    }

                    // onFinish reports a failure if any image failed, else success.
                    @Override
                    public void onFinish(int finishCount) {
                        AppExecutors.mMainThread.execute(() -> {
                            if (mView != null) {
                                mView.hideProcessBar();
                                if (failedMsg != null) {
                                    mView.onShareFailed(failedMsg);
                                    return;
                                }
                                mView.onShareSuccess(null);
                            }
                        });
                    }

                    @Override
                    public void onUploadFileFailed(int uploadFailedPosition) {
                        AppExecutors.mMainThread.execute(() -> {
                            failedMsg = "图片上传失败";
                        });
                    }
                });

            } catch (Exception e) {
                // Any exception while parsing or starting the upload is logged and shown to the
                // user as a toast.
                LogUtils.e("数据转化失败, e = " + e.getMessage());
                ToastUtil.showToastMessage("数据格式存在问题，请联系云帆老师");
            }

        } else {
            // Recurses into the String overload with the app message built from the bundle.
            sendAppSharedMsg(ShareAppMsgPresenter.createSendData(args), sessionList);
        }
    }

    public void sendAppSharedMsg(String appShareMsg, final List<Session> sessionList) {
        // Rejects a null or empty target list and content of two characters or fewer; for example,
        // "{}" is rejected.
        if (sessionList == null || sessionList.size() == 0 || TextUtils.isEmpty(appShareMsg) || appShareMsg.length() <= 2) {
            ToastUtil.showToastMessage("数据存在问题，请重试或联系云帆老师");
            return;
        }

        if (mView == null) {
            return;
        }
        mView.showProcessBar("分享中");
        sendAppShareMsgSingle(appShareMsg, sessionList);
    }

    private void sendAppShareMsgSingle(String appShareMsg, final List<Session> sessionList) {
        // One message is sent per session. The spinner is closed and the outcome reported once
        // every session has answered.
        final AtomicInteger pending = new AtomicInteger(sessionList.size());
        // Holds the latest failure text. Any failure turns the final report into a failure, and a
        // null message is stored as an empty string. Example: three targets, one failing with "x",
        // end in onShareFailed("x").
        final String[] failMsg = new String[1];
        final JsonArray[] shareResult = new JsonArray[1];
        for (Session session : sessionList) {
            final String contactId = session.getId();
            ChatMsg chatMsg = chatMessageModel.obtainShareAppMsg(appShareMsg, session.getId());
            chatMessageModel.sendMessage(chatMsg, session.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                @Override
                public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                    if (mView == null) {
                        return;
                    }
                    // Rebuilt on each success from the whole target list, using this session's
                    // group flag, so the last success decides the reported JSON.
                    shareResult[0] = getShareResult(sessionList, session.isGroupChat());
                    ContextMessage.sendMsg("msgRefreshSession", sessionDaoHelper.load(contactId));
                    if (pending.decrementAndGet() == 0) {
                        mView.hideProcessBar();
                        if (failMsg[0] != null) {
                            mView.onShareFailed(failMsg[0]);
                        } else {
                            mView.onShareSuccess(shareResult[0].toString());
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    if (mView == null) {
                        return;
                    }
                    LogUtils.d("sendAppMsg fail", "contactId:" + contactId + ", code:" + code + ",msg:" + msg);
                    failMsg[0] = msg != null ? msg : "";
                    if (pending.decrementAndGet() == 0) {
                        mView.hideProcessBar();
                        mView.onShareFailed(failMsg[0]);
                    }
                }
            });
        }
    }

    /**
     * Stores the group created by a notice share. putSession gets or creates the row for the new
     * id, its group fields are filled, and the returned message is saved.
     */
    private void updateSession(ShareGroupMsgResBean shareGroupMsgResBean, int roleType, List<Integer> contactIdList) {
        ShareGroupMsgResBean.GroupBean group = shareGroupMsgResBean.getGroup();
        long id = group.getId();
        Session session = sessionDaoHelper.putSession(id);
        session.setName(group.getName());
        session.setGroupMenuType(group.getType());
        session.setIsGroupChat(true);
        session.setCreatorId(UserInfo.getUserId());
        session.setGroupType(String.valueOf(roleType));
        session.setSessionType("GROUP");
        // The member count includes the current user. The [10, 21, 35] example above gives 3.
        session.setGroupMemberCount(contactIdList.size());

        ChatMsg chatMsg = shareGroupMsgResBean.getMessage();
        chatMsgHelper.put(chatMsg);

        List<SessionContactRelation> relationList = new ArrayList<>();
        // One relation row is created per member, the current user included, and all of them are
        // inserted before the session is updated and broadcast.
        for (int i = 0; i < contactIdList.size(); i++) {
            String contactId = String.valueOf(contactIdList.get(i).intValue());
            SessionContactRelation sessionContactRelation = sessionContactRelationHelper
                    .createSessionContactRelationBean(contactId, String.valueOf(id));
            relationList.add(sessionContactRelation);
        }
        sessionContactRelationHelper.insert(relationList);
        sessionDaoHelper.update(session);
        ContextMessage.sendMsg("msgRefreshSession", session);
    }


    /**
     * 获取分享目标会话对应的联系人列表
     *
     * @param sessionList
     * @return
     */
    private JsonArray getShareResult(List<Session> sessionList, boolean isGroupChat) {
        // Collects the target session ids and lets ContactUtil turn them into the JSON contact
        // list, with group or single handling chosen by the flag.
        ArrayList<String> values = new ArrayList<>(sessionList.size());
        for (int i = 0; i < sessionList.size(); i++) {
            Session session = sessionList.get(i);
            values.add(session.getId());
        }
        return ContactUtil.getContactListFromGroupOrSingleStu(values, isGroupChat);
    }

    /**
     * Prefixes the installed version name with the versionCode string resource.
     */
    public String initVersion() {
        String version = Util.getVersionName(ResponseApplication.getResApp());
        return StringUtils.loadStringRes(R.string.versionCode) + version;
    }

}
