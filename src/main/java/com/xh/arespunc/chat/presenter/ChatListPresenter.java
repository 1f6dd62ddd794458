/*
 * Drives the chat-list screen by reading stored sessions through SessionDaoHelper, filtering them,
 * and keeping the view's own session list in order as pushes, deletions, shield changes and group
 * events arrive. Most reads run on AppExecutors background threads, while list edits are funnelled
 * through sessionPositionById and notifyAddSession so that the view's list and its notify calls
 * match. Pinned sessions come first, and assist sessions and NOTICE groups never enter the list.
 * Results reach other screens as ContextMessage broadcasts and reach this screen through
 * IChatListView calls.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.BatchConfirmMsgReqBean;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.bean.SignalingWrapper;
import com.xh.arespunc.chat.model.AbstractSessionCallBack;
import com.xh.arespunc.chat.model.ChatListAdapter;
import com.xh.arespunc.chat.model.ChatListModel;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.view.IChatListView;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.entity.AssociatedParent;
import com.xh.arespunc.push.ChatGroupChangeBean;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.push.ChatGroupMemberLeaved;
import com.xh.arespunc.setting.view.SettingActivity;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.MakeUpNameCache;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.repository.GetAssistGroupBean;
import com.xh.arespunc.ui.repository.GetAssistResponseBean;
import com.xh.arespunc.ui.repository.Group;
import com.xh.arespunc.ui.repository.SessionRepository;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.AppUtils;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

/**
 * 会话列表：本地会话展示、最近会话同步、推送刷新、置顶排序、屏蔽、删除、小助手与辅导群入口
 */
public class ChatListPresenter extends XhBasePresenter<IChatListView> implements IChatListPresenter {
    private static final String TAG = "ChatListPresenter";
    private final SessionDaoHelper sessionDaoHelper = SessionDaoHelper.Companion.getInstance();
    private final SessionContactRelationHelper relationHelper = SessionContactRelationHelper.getInstance();
    /**
     * Writes shield states to the DB and builds the id-to-status map used by
     * refreshSessionShieldStatus.
     */
    private final ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
    private final ChatMessageModel chatMessageModel = new ChatMessageModel();
    private final ChatListModel chatListModel = new ChatListModel();
    /**
     * Set by goGuide from the first group returned. It is null before that request answers or when
     * the student has no such group, and it is read by notifyAddSession, getLastGuideChat and
     * getGuide.
     */
    private Group guideGroup;

    public ChatListPresenter(IChatListView view) {
        this.mView = view;
    }

    /**
     * 有小助手权限时登记小助手账号，之后它的会话不进列表
     */
    @Override
    public void init() {
        // 加号菜单只有老师、小助手和客服有条目，其他身份不显示加号
        if (mView != null) {
            mView.setPopMenuVisible(RoleManager.isTeacher() || RoleManager.isLittleHelper() || RoleManager.isCustomerService());
        }
        // Without helper visibility the assist lookup is skipped entirely, and only the menu
        // visibility above is applied.
        if (!littleHelperVisible()) {
            return;
        }
        // The response is passed to RoleManager only when non-null; failures are ignored and
        // nothing is retried.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.getAssist(), null,
                new XHRequestCallBack.HttpCallBack<GetAssistResponseBean>() {
                    @Override
                    public void success(GetAssistResponseBean bean) {
                        if (bean != null) {
                            RoleManager.handleAssistNetResponse(bean);
                        }
                    }

                    @Override
                    public void failed(int code, String msg) {
                    }
                });
    }

    /**
     * Loads stored sessions on the async executor, removes assist sessions, and then shows the
     * rest on the main thread. hasResume true means the caller only wants a reload, so no unread
     * sync follows.
     */
    @Override
    public void initChatDataList(boolean hasResume) {
        AppExecutors.ExecutorAsync.execute(() -> {
            List<Session> sessions = chatListModel.getChatList();
            boolean helper = littleHelperVisible();
            // An explicit iterator is used so removal during the loop does not throw
            // ConcurrentModificationException.
            for (Iterator<Session> it = sessions.iterator(); it.hasNext(); ) {
                Session session = it.next();
                // && binds tighter than ||, so this reads as isAssistForStuTea(id) || (helper &&
                // ASSIST). notifyAddSession applies the same test, and the two must stay in step
                // or rows would appear on one path and vanish on the other.
                if (RoleManager.isAssistForStuTea(session.getId()) || helper && "ASSIST".equals(session.getGroupMenuType())) {
                    it.remove();
                }
            }
            AppExecutors.mMainThread.execute(() -> {
                // The view may have detached while the DB read ran, so the result is dropped.
                if (mView == null) {
                    return;
                }
                mView.onInitChatListBack(sessions);
                mView.hideSwipeRefreshView();
                // Only a first load starts the unread sync; batchReadAck reloads with true so it
                // does not trigger another one.
                if (!hasResume) {
                    refreshUnReadMsgList();
                }
            });
        });
    }

    @Override
    public void refreshUnReadMsgList() {
        // The first callback fires per updated session and keeps its row in place or inserts it
        // when missing. The second receives sessions with messages fetched during the sync, and
        // the third callback is not supplied.
        chatListModel.refreshUnReadMsgList(new DataCallback<Session>() {
            @Override
            public void onSuccess(Session session) {
                refreshSessionOnPositionUnChange(session);
                if (mView != null) {
                    mView.refreshBottomUnreadCnt();
                }
            }
        }, new DataCallback<Pair<Session, List<ChatMsg>>>() {
            @Override
            public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                // The fetched messages are broadcast under receiveMissingMsgList without an
                // emptiness check, unlike updatePushChatMsg.
                ContextMessage.sendMsg("receiveMissingMsgList", data.second);
            }
        }, null);
    }

    @Override
    public void refreshShieldsListAndNoteShieldList() {
        // Only teachers refresh the contact shield list; the other three permission and shield
        // lists refresh for every role.
        if (UserInfo.isTeacher()) {
            chatListModel.getShieldContactList();
        }
        chatListModel.getNoteShieldList();
        chatListModel.getOAPermissionList();
        chatListModel.getAllAllowPermissionList();
    }

    @Override
    public void gotoSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public String getTag() {
        // Returns the view's class name, or null once the view has detached.
        return mView != null ? mView.getClass().getName() : null;
    }

    @Override
    public void updateSessionList(boolean hasResume) {
        // Both outcomes end the swipe-refresh spinner through updateSessionSuccess or
        // updateSessionFailed.
        chatListModel.updateRecentSessionList(hasResume, new DataCallback<SessionListResBean>() {
            @Override
            public void onSuccess(SessionListResBean data) {
                updateSessionSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                updateSessionFailed(msg);
            }
        });
    }

    @Override
    public void updateSessionSuccess() {
        if (mView != null) {
            mView.hideSwipeRefreshView();
            mView.updateSessionSuccess();
        }
    }

    @Override
    public void updateSessionFailed(String error) {
        if (mView != null) {
            mView.hideSwipeRefreshView();
            mView.updateSessionFailed(error);
        }
    }

    @Override
    public void hideSwipeRefreshView() {
        if (mView != null) {
            mView.hideSwipeRefreshView();
        }
    }

    /**
     * Checks membership of the current user, taken from UserInfo, in the given session.
     */
    public boolean checkIsInSession(String sessionId) {
        return sessionDaoHelper.isInSessionGroup(sessionId, UserInfo.getUserId());
    }

    @Override
    public void deleteSession(Session session) {
        if (mView == null) {
            return;
        }
        // The progress bar shown here is hidden by onDeleteSessionSuccess or
        // onDeleteSessionFailed.
        mView.showProcessBar("");
        chatListModel.deleteSession(session, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onDeleteSessionSuccess(session.getId());
            }

            @Override
            public void onError(String msg) {
                onDeleteSessionFailed(msg);
            }
        });
    }

    @Override
    public void onDeleteSessionSuccess(String sessionId) {
        // The local row is deleted even when the view is gone; only the UI steps depend on mView.
        sessionDaoHelper.deleteSession(sessionId);
        if (mView != null) {
            mView.hideProcessBar();
            deleteSessionBySessionId(sessionId);
            mView.refreshBottomUnreadCnt();
        }
    }

    @Override
    public void onDeleteSessionFailed(String error) {
        if (mView != null) {
            mView.hideProcessBar();
            mView.onDeleteSessionFailed(error);
        }
    }

    @Override
    public void deleteSessionBySessionId(String sessionId) {
        // sessionPositionById returns -1 when the view is detached, so the list is never read
        // without a view.
        int i = sessionPositionById(sessionId);
        if (i != -1) {
            mView.getSessionList().remove(i);
            mView.notifyItemRemove(i);
        }
    }

    /**
     * 单聊屏蔽/取消屏蔽；客服角色为结束/开始服务
     */
    @Override
    public void shieldsContactSession(Session session) {
        // Group chats and sessions without an id are ignored; shielding applies only to one-to-one
        // chats.
        if (session == null || session.isGroupChat() || TextUtils.isEmpty(session.getId())) {
            return;
        }
        if (RoleManager.isCustomerService()) {
            // Only an explicit false blocks the action with a message; a null isPassive is treated
            // like a passive session and continues.
            if (session.getIsPassive() != null && !session.getIsPassive()) {
                if (mView != null) {
                    mView.showMsg("暂不支持结束服务");
                }
                return;
            }
            if (mView != null) {
                mView.showProcessBar("");
            }
            // A null isClosed counts as open. The server receives the current state, and
            // onServerStateChangeSuccess then inverts the stored flag.
            boolean closed = session.getIsClosed() != null && session.getIsClosed();
            SessionRepository.serverOpenOrClose(session.getId(), closed, session.getSessionType(), new Callback() {
                @Override
                public void onNext() {
                    onServerStateChangeSuccess(session.getId());
                }

                @Override
                public void onError(int code, String msg) {
                    onServerStateChangeFailed(msg);
                }
            });
        } else {
            List<String> ids = new ArrayList<>();
            ids.add(session.getId());
            // The flag is true when the contact is currently shielded, which leads to an unshield
            // call; any other status leads to a shield call.
            shieldsContact(ids, session.getSessionStatusBean().getShieldsStatus() == ContactShields.STATUS_SHIELD);
        }
    }

    /**
     * @param consistent true 取消屏蔽，false 屏蔽
     */
    @Override
    public void shieldsContact(List<String> ids, boolean consistent) {
        ShieldsContactReqBean req = new ShieldsContactReqBean();
        req.setPeerIds(new ArrayList<>());
        for (String id : ids) {
            // Session ids are strings, while the request expects longs, so each id is converted
            // with NumberUtil.toLong.
            req.getPeerIds().add(NumberUtil.toLong(id));
        }
        if (consistent) {
            chatListModel.unShieldsContacts(req, new DataCallback<List<Long>>() {
                @Override
                public void onSuccess(List<Long> data) {
                    onUnShieldContactSuccess(data);
                }

                @Override
                public void onError(String msg) {
                    onUnShieldContactFailed(msg);
                }
            });
        } else {
            chatListModel.shieldsContacts(req, new DataCallback<List<Long>>() {
                @Override
                public void onSuccess(List<Long> data) {
                    onShieldContactSuccess(data);
                }

                @Override
                public void onError(String msg) {
                    onShieldContactFailed(msg);
                }
            });
        }
    }

    @Override
    public void onShieldContactSuccess(List<Long> ids) {
        updateShieldList(ids, ContactShields.STATUS_SHIELD);
    }

    @Override
    public void onUnShieldContactSuccess(List<Long> ids) {
        updateShieldList(ids, ContactShields.STATUS_UNSHIELD);
    }

    private void updateShieldList(List<Long> ids, int status) {
        // The DB insert reports the stored list, which is then broadcast on the main thread under
        // ACTION_CONTACT_SHIELDS_UPDATE.
        contactShieldsDaoHelper.insert(ids, status, list -> ViewUtils.runOnMain(() -> {
            ContextMessage.sendMsg(ContactShieldsDaoHelper.ACTION_CONTACT_SHIELDS_UPDATE, list);
        }));
    }

    @Override
    public void onShieldContactFailed(String error) {
        if (mView != null) {
            mView.showMsg(error);
        }
    }

    @Override
    public void onUnShieldContactFailed(String error) {
        // Unshield failures are shown the same way as shield failures, as a plain message.
        onShieldContactFailed(error);
    }

    @Override
    public void refreshSessionShieldStatus(List<ContactShields> shields) {
        if (mView == null) {
            return;
        }
        // The map is keyed by int contact id, so each session id is converted with
        // NumberUtil.toInt. Only sessions with an entry change, and each gets a partial item
        // update carrying the REFRESH_CONTACT_SHIELD_STATUS payload.
        SparseArray<Integer> shieldMap = contactShieldsDaoHelper.getContactShieldsMap(shields);
        List<Session> sessions = mView.getSessionList();
        for (int i = 0; i < sessions.size(); i++) {
            Integer status = shieldMap.get(NumberUtil.toInt(sessions.get(i).getId()));
            if (status != null) {
                sessions.get(i).getSessionStatusBean().setShieldsStatus(status);
                mView.notifyItemChange(i, ContactShields.REFRESH_CONTACT_SHIELD_STATUS);
            }
        }
    }

    @Override
    public void onServerStateChangeSuccess(String sessionId) {
        // The DB flag is toggled, with null or false becoming true and true becoming false. This
        // runs on whatever thread the Callback uses.
        Session session = sessionDaoHelper.load(sessionId);
        if (session != null) {
            session.setIsClosed(!(session.getIsClosed() != null && session.getIsClosed()));
            sessionDaoHelper.update(session);
        }
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        int i = sessionPositionById(sessionId);
        // The row copies the value just written; a session missing from the DB leaves its row
        // untouched.
        if (i != -1 && session != null) {
            mView.getSessionList().get(i).setIsClosed(session.getIsClosed());
            mView.notifyItemChange(i);
        }
    }

    @Override
    public void onServerStateChangeFailed(String errorMsg) {
        if (mView != null) {
            mView.hideProcessBar();
            mView.showMsg(errorMsg);
        }
    }

    /**
     * 没有名称的单聊从服务端取联系人名称
     */
    @Override
    public void updateSpecialName(Session session) {
        // Only sessions without a name are looked up; named ones never hit the server.
        if (!TextUtils.isEmpty(session.getName())) {
            return;
        }
        chatListModel.loadContact(session.getId(), new DataCallback<ServerContact>() {
            @Override
            public void onSuccess(ServerContact data) {
                if (data == null) {
                    return;
                }
                // The cached entry for this id is dropped before the server name is set on the
                // session.
                MakeUpNameCache.remove(session.getId());
                session.setName(data.getName());
                // The DB write is queued on the DB executor, while the row refresh uses the
                // in-memory session at once.
                AppExecutors.ExecutorDB.execute(() -> sessionDaoHelper.update(session));
                int i = sessionPositionById(session.getId());
                if (i != -1) {
                    mView.notifyItemChange(i);
                }
            }
        });
    }

    @Override
    public void updatePushChatMsg(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        // The model call runs on the async executor. refreshSession posts its UI work to the main
        // thread itself, so the callback thread does not matter.
        AppExecutors.ExecutorAsync.execute(() -> chatListModel.updatePushChatMsg(chatMsg, new DataCallback<Pair<Session, List<ChatMsg>>>() {
            @Override
            public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                // Empty results are not broadcast; the session row is refreshed either way.
                if (!data.second.isEmpty()) {
                    ContextMessage.sendMsg("receiveMissingMsgList", data.second);
                }
                refreshSession(chatMsg.getSessionId());
            }
        }));
    }

    @Override
    public void refreshSessionMissingMsgList(ChatMsg chatMsg) {
        // The stored session is loaded off the main thread, and a chat message for an unknown
        // session is ignored.
        AppExecutors.ExecutorAsync.execute(() -> {
            Session session = sessionDaoHelper.load(chatMsg.getSessionId());
            if (session == null) {
                return;
            }
            chatListModel.refreshSessionUnReceiverMsgList(session, chatMsg, new DataCallback<Pair<Session, List<ChatMsg>>>() {
                @Override
                public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                    ContextMessage.sendMsg("receiveMissingMsgList", data.second);
                    refreshSession(chatMsg.getSessionId());
                }
            });
        });
    }

    @Override
    public void updateRevokeChatMsg(ChatMsg revoked) {
        chatListModel.updateRevokeMsg(revoked);
    }

    /**
     * 会话最后一条消息变化：小助手只刷新红点，辅导群刷新入口摘要，其余按置顶/时间重新排位
     */
    @Override
    public void onUpdatePushMsgBack(Session session) {
        // The rule described above is carried out by notifyAddSession, which sorts the session
        // back in or diverts assist and guide sessions.
        notifySessionToTop(session);
    }

    @Override
    public void notifySessionToTop(Session session) {
        if (session == null) {
            return;
        }
        // The old row is removed on the calling thread, and notifyAddSession then reinserts the
        // session at its sorted place on the main thread.
        int i = sessionPositionById(session.getId());
        if (i != -1) {
            mView.getSessionList().remove(i);
            mView.notifyItemRemove(i);
        }
        notifyAddSession(session);
    }

    @Override
    public Session refreshSession(String sessionId) {
        // Loaded on the caller's thread. A null result means the session no longer exists, so its
        // row is removed instead of added. The loaded session, or null, is also returned.
        Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
        ViewUtils.runOnMain(() -> {
            if (session == null) {
                deleteSessionBySessionId(sessionId);
            } else {
                notifyAddSession(session);
            }
        });
        return session;
    }

    @Override
    public void refreshSessionOnPositionUnChange(String sessionId) {
        // Sessions missing from the DB are skipped without touching the list.
        Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
        if (session != null) {
            refreshSessionOnPositionUnChange(session);
        }
    }

    @Override
    public void refreshSessionOnPositionUnChange(Session session) {
        if (mView == null) {
            return;
        }
        // The row is replaced in place without moving; a session not yet listed is inserted at its
        // sorted position instead.
        int i = sessionPositionById(session.getId());
        if (i != -1) {
            mView.getSessionList().set(i, session);
            mView.notifyItemChange(i);
        } else {
            notifyAddSession(session);
        }
    }

    /**
     * 置顶会话按置顶时间倒序排在前面，其余按最后更新时间倒序
     */
    @Override
    public void notifyAddSession(Session session) {
        if (session == null) {
            return;
        }
        // Assist sessions never enter the list; only a positive unread count is broadcast, for
        // example 3 unread sends 3 and 0 sends nothing.
        if (RoleManager.isAssistForStuTea(session.getId()) || littleHelperVisible() && "ASSIST".equals(session.getGroupMenuType())) {
            if (session.getUnreadMsgCount() > 0) {
                ContextMessage.sendMsg("ACTION_ASSIST_UN_READ_COUNT", session.getUnreadMsgCount());
            }
            return;
        }
        // The guide group's session also updates the guide entry and then still continues into the
        // list like any other session.
        if (guideGroup != null && TextUtils.equals(session.getId(), String.valueOf(guideGroup.getId())) && mView != null) {
            mView.guideMsgPush(session);
        }
        ViewUtils.runOnMain(() -> {
            // Deleted sessions and NOTICE groups are dropped. These checks run on the main thread,
            // just before the list is edited.
            if (mView == null || session.isDelete() || "NOTICE".equals(session.getGroupMenuType())) {
                return;
            }
            List<Session> sessions = mView.getSessionList();
            // Any earlier copy is removed first, so a session appears at most once however often
            // it is pushed.
            int old = sessionPositionById(session.getId());
            if (old != -1) {
                sessions.remove(old);
                mView.notifyItemRemove(old);
            }
            // The default is the end of the list, which is used when no item ranks below the new
            // session.
            int index = sessions.size();
            for (int j = 0; j < sessions.size(); j++) {
                Session item = sessions.get(j);
                // A pinned session goes before the first unpinned item or the first pinned item
                // with an older top time. For example, inserting top time 200 into [top 300, top
                // 100, unpinned] gives index 1. An unpinned session passes only unpinned items
                // with an older last update time: inserting time 50 into [top, 80, 40] gives index
                // 2. Equal times place the new session after existing ones.
                boolean before = session.getIsTop() == 1
                        ? item.getIsTop() != 1 || session.getTopSortTime() > item.getTopSortTime()
                        : item.getIsTop() != 1 && session.getLastUpdateTime() > item.getLastUpdateTime();
                if (before) {
                    index = j;
                    break;
                }
            }
            sessions.add(index, session);
            mView.notifyItemAdd(index);
            mView.refreshBottomUnreadCnt();
        });
    }

    /**
     * Linear search by id that returns -1 when the view is detached or the id is absent; most list
     * edits depend on it.
     */
    private int sessionPositionById(String sessionId) {
        if (mView == null) {
            return -1;
        }
        List<Session> sessions = mView.getSessionList();
        for (int i = 0; i < sessions.size(); i++) {
            if (TextUtils.equals(sessionId, sessions.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void updateChatGroupChange(ChatGroupChangeBean bean) {
        // Existence is checked before the request, so a group not yet stored is saved below but
        // gets no row here.
        String sessionId = String.valueOf(bean.getId());
        boolean exist = sessionDaoHelper.load(sessionId) != null;
        chatListModel.requestUpdateSessionInfo(sessionId, new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                // The pushed creator and name overwrite what the server returned before the
                // session is saved.
                session.setCreatorId(String.valueOf(bean.getCreator()));
                session.setName(bean.getName());
                sessionDaoHelper.update(session);
                if (exist) {
                    refreshSessionOnPositionUnChange(session);
                }
            }
        });
    }

    @Override
    public void updateChatGroupMemberLeaved(ChatGroupMemberLeaved leaved) {
        String sessionId = String.valueOf(leaved.getGroupId());
        chatListModel.requestUpdateSessionInfo(sessionId, new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                // The system message is sent first; the leaving members are then unlinked from the
                // session, and the row is reloaded from the DB.
                createOperateMemberSystemMsg(leaved.getOperator(), leaved.getLeavedMemberIds(), sessionId, true);
                relationHelper.removeContactsRelation(leaved.getLeavedMemberIds(), sessionId);
                refreshSession(sessionId);
            }
        });
    }

    @Override
    public void updateChatGroupNewMemberJoin(ChatGroupMemberJoin join) {
        String sessionId = String.valueOf(join.getGroupId());
        chatListModel.requestUpdateSessionInfo(sessionId, new AbstractSessionCallBack() {
            @Override
            public void success(Session session) {
                createOperateMemberSystemMsg(join.getOperator(), join.getJoinedMemberIds(), sessionId, false);
                refreshSession(sessionId);
            }
        });
    }

    /**
     * 本地系统消息：“甲邀请乙、丙加入群聊” / “甲将乙移出群聊” / “甲退出了群聊”
     */
    private void createOperateMemberSystemMsg(int operator, List<Integer> memberIds, String sessionId, boolean remove) {
        // Examples: operator 7 leaving with [7] gives name7 followed by exit_chat_group. Operator
        // 3 adding [5, 6] gives name3, invite, name5, divider, name6, add_in_group.
        StringBuilder text = new StringBuilder(contactName(operator));
        // The self-exit text is used only when exactly one member left and that member is the
        // operator; an operator removing several people, themselves included, gets the removal
        // text.
        if (memberIds.size() == 1 && memberIds.get(0) == operator && remove) {
            text.append(StringUtils.loadStringRes(R.string.exit_chat_group));
        } else {
            text.append(StringUtils.loadStringRes(remove ? R.string.jiang : R.string.invite));
            for (int i = 0; i < memberIds.size(); i++) {
                if (i > 0) {
                    text.append(StringUtils.loadStringRes(R.string.divider_sign));
                }
                text.append(contactName(memberIds.get(i)));
            }
            text.append(StringUtils.loadStringRes(remove ? R.string.remove_from_group : R.string.add_in_group));
        }
        // The system message is broadcast first, then the session id, so receivers get the message
        // before the session refresh.
        ContextMessage.sendMsg("refershNewMsg", chatMessageModel.obtainSystemMsg(sessionId, text.toString()));
        ContextMessage.sendMsg("refreshSessionMsg", sessionId);
    }

    private String contactName(int contactId) {
        Contact contact = ContactDaoHelper.getInstance().load(contactId);
        // An unknown contact falls back to its numeric id, and a null name becomes whatever
        // covertNull returns.
        return contact != null ? StringUtils.covertNull(contact.getName()) : String.valueOf(contactId);
    }

    /**
     * 老师收到通话信令：通话记录会作为消息进入会话，刷新最近会话
     */
    public void updateTeaReceiveSignaling(SignalingWrapper.SignalingBean signalingBean) {
        // The signaling payload is not read; a full recent-session sync is run with the unread
        // refresh included.
        updateSessionList(false);
    }

    /**
     * 家长管控变化：学生与关联家长的单聊按是否允许聊天刷新
     */
    public void refreshChatControlView(List<AssociatedParent> parents) {
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        // Every parent matching a session id updates its enableTalk flag and refreshes that row;
        // parents matching no session are ignored.
        for (int i = 0; i < sessions.size(); i++) {
            for (AssociatedParent parent : parents) {
                if (TextUtils.equals(sessions.get(i).getId(), String.valueOf(parent.getId()))) {
                    sessions.get(i).setEnableTalk(parent.getEnableTalk());
                    mView.notifyItemChange(i);
                }
            }
        }
    }

    @Override
    public void getLastChat() {
        // The header shows a summary of the assist group's last locally stored message. Failures,
        // a missing group, or a missing local message leave the header unchanged.
        NetworkReqCompact.INSTANCE.getAssistByGroup(new DataCallback<GetAssistGroupBean>() {
            @Override
            public void onSuccess(GetAssistGroupBean data) {
                if (data == null || data.getGroup() == null || mView == null) {
                    return;
                }
                Session session = sessionDaoHelper.load(String.valueOf(data.getGroup().getId()));
                if (session != null && session.getChatMsg() != null) {
                    mView.showHeadContent(ChatListAdapter.lastMsgContent(session.getChatMsg()));
                }
            }
        });
    }

    @Override
    public void getAssist() {
        // Opens the assist group's chat by id and name; errors are shown as a message.
        NetworkReqCompact.INSTANCE.getAssistByGroup(new DataCallback<GetAssistGroupBean>() {
            @Override
            public void onSuccess(GetAssistGroupBean data) {
                if (data != null && data.getGroup() != null && mView != null) {
                    mView.jump2ChatDetailFromAssist(String.valueOf(data.getGroup().getId()), data.getGroup().getName());
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.showMsg(msg);
                }
            }
        });
    }

    /**
     * 学生的辅导群：有则显示入口
     */
    @Override
    public void goGuide() {
        // Non-students never request a guide group, so guideGroup stays null for them.
        if (!RoleManager.isStudent()) {
            return;
        }
        NetworkReqCompact.INSTANCE.getGuideGroup(new DataCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> data) {
                // Only the first group is used; a null or empty list clears guideGroup, which
                // hides the entry.
                guideGroup = data == null || data.isEmpty() ? null : data.get(0);
                getLastGuideChat();
            }
        });
    }

    @Override
    public void getLastGuideChat() {
        if (mView == null || !RoleManager.isStudent()) {
            return;
        }
        // The entry is shown whenever a guide group exists, even when no local session for it is
        // stored yet (session null).
        Session session = guideGroup == null ? null : sessionDaoHelper.load(String.valueOf(guideGroup.getId()));
        mView.refreshGuideVisible(guideGroup != null, session);
    }

    @Override
    public void getGuide() {
        // Does nothing until goGuide has found a group.
        if (guideGroup != null && mView != null) {
            mView.jump2ChatDetailFromAssist(String.valueOf(guideGroup.getId()), guideGroup.getName());
        }
    }

    @Override
    public boolean littleHelperVisible() {
        return AppUtils.littleHelperVisible();
    }

    /**
     * 一键已读：每个有未读的会话确认到本地最大的消息
     */
    @Override
    public void batchReadAck() {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        // The list is copied on the calling thread, so edits made on the main thread do not
        // disturb the background loop.
        List<Session> sessions = new ArrayList<>(mView.getSessionList());
        AppExecutors.ExecutorAsync.execute(() -> {
            List<BatchConfirmMsgReqBean.ConfirmMsg> confirmMsgList = new ArrayList<>();
            for (Session session : sessions) {
                // Only sessions with unread messages and a locally stored newest message are
                // confirmed; others are skipped.
                ChatMsg chatMsg = session.getUnreadMsgCount() > 0 ? chatMessageModel.chatMsgHelper.getMaxMsgId(session.getId()) : null;
                if (chatMsg != null) {
                    BatchConfirmMsgReqBean.ConfirmMsg confirmMsg = new BatchConfirmMsgReqBean.ConfirmMsg();
                    confirmMsg.setMsgId(chatMsg.getMsgId());
                    // The server expects an int session id, so the string id is converted with
                    // NumberUtil.toInt.
                    confirmMsg.setSessionId(NumberUtil.toInt(session.getId()));
                    confirmMsg.setSessionType(session.getSessionType());
                    confirmMsgList.add(confirmMsg);
                }
            }
            // All confirmations are sent as one batch request.
            chatMessageModel.batchConfirmReadMsg(confirmMsgList, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit data) {
                    // Reloads with hasResume true, so the list refreshes without starting another
                    // unread sync.
                    if (mView != null) {
                        mView.hideProcessBar();
                        initChatDataList(true);
                        mView.refreshBottomUnreadCnt();
                    }
                }

                @Override
                public void onError(String msg) {
                    // The error path posts to the main thread before touching the view.
                    ViewUtils.runOnMain(() -> {
                        if (mView != null) {
                            mView.hideProcessBar();
                            mView.showMsg(msg);
                        }
                    });
                }
            });
        });
    }

    @Override
    public void onDestroy() {
    }
}
