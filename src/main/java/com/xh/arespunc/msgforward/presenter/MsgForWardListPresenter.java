/*
 * Drives a screen that lists chat sessions so the user can pick targets for forwarding messages or
 * sharing app content, images and files. It first shows sessions from the local model. It then
 * refreshes contacts and recent sessions from the server, and keeps the view's session list
 * ordered as pushes, reloads and deletions arrive: pinned sessions by top sort time, the rest by
 * last update time. A selection of sessions is tracked in two parallel lists, and forwards and
 * shares go to the selected sessions through model classes, with results reported back to the
 * view. Background work runs on one single-thread executor, and most callbacks move to the main
 * thread and check that mView is still attached before touching the view.
 */
package com.xh.arespunc.msgforward.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.xh.arespunc.bean.FileChatMsgBean;
import com.xh.arespunc.bean.ForwardMsgBean;
import com.xh.arespunc.bean.ForwardSingleRespBean;
import com.xh.arespunc.bean.ImageItem;
import com.xh.arespunc.bean.SessionListResBean;
import com.xh.arespunc.bean.ShareChatMsgBase;
import com.xh.arespunc.bean.ShareGroupMsgResBean;
import com.xh.arespunc.bean.ShieldsContactReqBean;
import com.xh.arespunc.chat.beans.ForwardSession;
import com.xh.arespunc.chat.model.AbstractSessionCallBack;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.entity.ChatMsgHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.launcher.model.LauncherModel;
import com.xh.arespunc.msgforward.model.IMsgForWardListModel;
import com.xh.arespunc.msgforward.model.MsgForWardListModel;
import com.xh.arespunc.msgforward.view.IMsgForWardListView;
import com.xh.arespunc.requestbean.ShareGroupMsgReqBean;
import com.xh.arespunc.share.bean.WebViewJsBean;
import com.xh.arespunc.share.presenter.ShareAppMsgPresenter;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.arespunc.ui.utils.ContactUtil;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.ContactShields;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.GsonUtil;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.open.msg.SendMessageToXH;
import com.zalnerex.open.msg.XHResourceFileObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

/**
 * Presenter bound to an IMsgForWardListView through the inherited mView field. Options are read
 * once by parseBundle, and the view's own session list is edited in place by the list-maintenance
 * methods.
 */
public class MsgForWardListPresenter extends XhBasePresenter<IMsgForWardListView> implements IMsgForWardListPresenter {

    /**
     * Log tag used when logging the image share content.
     */
    private static final String TAG = "MsgForWardListPresenter";
    /**
     * Model for the session list, deletions, shields and the older forward calls. deleteSession,
     * shieldsContacts and unShieldsContacts are called without a callback, while the
     * onDelete/onShield/onUnShield methods below hide the progress bar those calls showed.
     */
    private IMsgForWardListModel chatListModel;

    /**
     * Bundle last passed to parseBundle; null until that method runs.
     */
    Bundle args;

    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
    private ChatMsgHelper chatMsgHelper = new ChatMsgHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();
    /**
     * One worker thread, so shield requests, missing-message refreshes and forWardMsg calls run
     * off the main thread one after another, in the order they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    ServerContactHelper serverContactHelper = new ServerContactHelper();
    /**
     * Ids of the selected sessions, kept in step with the sessions list below by
     * addorRemoveSession. Index i of each list refers to the same selection.
     */
    private ArrayList<String> sessionids = new ArrayList<>();
    private ArrayList<Session> sessions = new ArrayList<>();
    private ChatMessageModel chatMessageModel = new ChatMessageModel();
    private LauncherModel launcherModel = new LauncherModel();
    /**
     * Set by parseBundle. Bundle.getString returns null for a missing key, so this field and the
     * other string options below can become null despite their "" initial values.
     */
    private String msgContent = "";
    /**
     * Filled only when the bundle's msgForWard flag is true, so it stays null for other launches.
     */
    private List<ForwardMsgBean> oldMsgList;
    String msgType = "";
    /**
     * Source session id from the bundle; batchForwardMsg passes it along when it forwards note
     * messages one at a time.
     */
    private String sessionId = "";
    String shareType = "";
    boolean msgForWard = false;
    boolean groupForWard = false;
    /**
     * Read with an explicit false default, so a bundle without the key leaves single-only mode
     * off.
     */
    boolean onlySingle = false;
    boolean fileShare = false;
    /**
     * Null when the bundle has no string list under this key.
     */
    List<String> constantType;

    public MsgForWardListPresenter(IMsgForWardListView view) {
        this.mView = view;
        chatListModel = new MsgForWardListModel();
    }

    /**
     * Copies the launch options out of the bundle into fields. A null bundle keeps every field at
     * its initial value but still stores null into args.
     */
    public void parseBundle(Bundle args) {
        this.args = args;
        if (args != null) {
            msgForWard = args.getBoolean("msgForWard");
            groupForWard = args.getBoolean("groupForward");
            msgContent = args.getString("msgContent");
            fileShare = args.getBoolean("fileShare");
            msgType = args.getString("msgType");
            sessionId = args.getString("sessionId");

            onlySingle = args.getBoolean("onlySingle", false);

            constantType = args.getStringArrayList("constantType");

            if (msgForWard) {
                // The generic type is not checked at runtime, so this cast only checks that the
                // value is a List. Wrong element types would fail later, where the items are read
                // as ForwardMsgBean.
                oldMsgList = (List<ForwardMsgBean>) args.getSerializable("msgList");
            }

            shareType = args.getString("shareType");

        }
    }

    /**
     * Loads sessions from the local model and shows them. The first time, it then starts the chain
     * updateContact, then updateSessionList, then recentSessionListCallback. Once that chain has
     * succeeded, sessionListUpdated is true and later loads only hand the list to the view.
     */
    @Override
    public void initChatDataList() {
        chatListModel.getChatList(new DataCallback<List<Session>>() {
            @Override
            public void onSuccess(List<Session> sessionList) {
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    // After the server's list has come, the view reloads what it stored: no second fetch,
                    // which would reload the view again without end
                    if (sessionListUpdated) {
                        mView.onInitChatListBack(sessionList);
                        return;
                    }
                    mView.showProcessBar("");
                    // An empty local list is not pushed to the view, so the progress bar shown
                    // just above stays up until the server refresh reports back.
                    if (sessionList.size() > 0) {
                        mView.onInitChatListBack(sessionList);
                    }

                    updateContact();
                });
                // Runs on the callback's own thread right after the main-thread block is posted,
                // so the cache may be stored before that block has run.
                sessionDaoHelper.setSessionList(sessionList);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
    }

    // 更新联系人
    public void updateContact() {
        // Both outcomes of the contact update go on to updateSessionList, so the session list is
        // refreshed even when the contact update fails.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        launcherModel.setFromLauncher(false);
        launcherModel.updateContactData(new ILauncherModel.UpdateDataCallBack() {
            @Override
            public void updateFailed(int code, String message) {
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    updateSessionList();
                });
            }

            @Override
            public void updateSuccess(boolean data) {
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    updateSessionList();
                });
            }
        }, false);
    }

    // 更新session列表
    @Override
    public void updateSessionList() {
        // Reads the view's current rows only to decide whether to show the progress bar. The
        // refresh result arrives through recentSessionListCallback.
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        // show loading
        if (sessions == null || sessions.size() == 0) {
            // The progress bar is shown only for an empty or null list, so a refresh over rows
            // already on screen does not cover them.
            mView.showProcessBar("");
        }
        chatListModel.updateRecentSessionList(recentSessionListCallback);
    }

    /**
     * False until the first successful recent-session refresh. Nothing in this class resets it, so
     * later initChatDataList calls skip the contact and server refresh.
     */
    private boolean sessionListUpdated;

    /**
     * Result handler for the recent-session refresh. Success marks the list as updated and tells
     * the view. Failure falls back to refreshing unread messages locally, then reports the error
     * on the main thread.
     */
    private DataCallback<SessionListResBean> recentSessionListCallback = new DataCallback<SessionListResBean>() {
        @Override
        public void onSuccess(SessionListResBean data) {
            if (mView == null) {
                return;
            }
            sessionListUpdated = true;
            // Called directly on the callback's thread. Only hideLoadingView, on the next line,
            // moves its own work to the main thread.
            mView.updateSessionSuccess();
            // hide loading
            hideLoadingView();
        }

        @Override
        public void onError(String message) {
            // Started before the error is posted, so the local unread refresh begins even if the
            // view has already detached.
            refreshUnReadMsgList(); // 更新最近的会话未读消息
            AppExecutors.mMainThread.execute(() -> {
                if (mView == null) {
                    return;
                }
                // hide loading
                hideLoadingView();
                mView.updateSessionFailed(message);
            });
        }
    };

    @Override
    public void updateSessionSuccess() {
        // Posted to the main thread, unlike updateSessionFailed below, which touches the view on
        // the caller's thread.
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.hideProcessBar();
            mView.updateSessionSuccess();
        });
    }

    /**
     * Asks the session store whether the current user belongs to the session group with this id.
     */
    public boolean checkIsInSession(String id) {
        return sessionDaoHelper.isInSessionGroup(id, UserInfo.getUserId());
    }

    @Override
    public void updateSessionFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.updateSessionFailed(message);
    }

    // 删除会话条目
    @Override
    public void deleteSession(String sessionId) {
        // The progress bar shown here is hidden by onDeleteSessionSuccess or
        // onDeleteSessionFailed.
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        chatListModel.deleteSession(sessionId);
    }

    // 屏蔽或取消屏蔽单聊会话
    @Override
    public void shieldsContactSession(Session session) {
        // Null sessions, group sessions and sessions with an empty id are ignored, so only single
        // chats can be shielded here.
        if (null == session) return;
        if (session.isGroupChat()) return;
        String id = session.getId();
        if (TextUtils.isEmpty(id)) return;
        // Toggles the current state: status 0 sends an unshield request, any other value sends a
        // shield request. Example: status 0 gives unShields true, which calls unShieldsContacts,
        // and on success onUnShieldContactSuccess stores status 1. The session's status bean must
        // not be null.
        boolean unShields = session.getSessionStatusBean().getShieldsStatus() == 0;
        List<String> ids = new ArrayList<>();
        ids.add(id);
        shieldsContact(ids, unShields);
    }

    @Override
    public void shieldsContact(List<String> ids, boolean unShields) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("");
        // Each id string becomes a long peer id on the executor thread. The ids list is read later
        // on that thread, so callers should not change it after this call.
        executorService.execute(() -> {
            ShieldsContactReqBean shieldsContactReqBean = new ShieldsContactReqBean();
            shieldsContactReqBean.setPeerIds(new ArrayList<>());
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.get(i);
                long peerId = NumberUtil.INSTANCE.toLong(id);
                shieldsContactReqBean.getPeerIds().add(peerId);
            }
            if (unShields) {
                chatListModel.unShieldsContacts(shieldsContactReqBean);
            } else {
                chatListModel.shieldsContacts(shieldsContactReqBean);
            }
        });
    }

    @Override
    public void onShieldContactSuccess(List<Long> peerIds) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        // A successful shield stores status 0 for these peers, and a successful unshield stores
        // status 1. This matches the toggle in shieldsContactSession.
        updateShieldList(peerIds, 0);
    }

    /**
     * Writes the status for each peer id to the shield table. When the insert reports back with
     * the stored ContactShields, it broadcasts the update and patches the matching rows, both on
     * the main thread.
     */
    private void updateShieldList(List<Long> peerIds, int shieldStatus) {
        // 保存
        contactShieldsDaoHelper.insert(peerIds, shieldStatus, (longs) -> ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            // 通知屏蔽状态已更新
            ContextMessage.sendMsg("actionContactShieldsUpdate", longs);
            // 同步更新页面列表中会话屏蔽状态
            refreshSessionShieldStatus(longs);
        }));
    }

    @Override
    public void onShieldContactFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.showMsg(message);
    }

    @Override
    public void onUnShieldContactSuccess(List<Long> peerIds) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        updateShieldList(peerIds, 1);
    }

    @Override
    public void onUnShieldContactFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.showMsg(message);
    }

    @Override
    public void onDeleteSessionSuccess(String sessionId) {
        if (mView == null) {
            return;
        }
        // The local session row is deleted before the view is told to update, so anything the view
        // reloads no longer contains it.
        mView.hideProcessBar();
        // 删除本地数据库
        sessionDaoHelper.deleteSession(sessionId);
        mView.onDeleteSessionSuccess();
        mView.updateSessionSuccess();
    }

    @Override
    public void onDeleteSessionFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.hideProcessBar();
        mView.onDeleteSessionFailed(message);
    }

    @Override
    public void refreshUnReadMsgList() {
        // The first callback gets single sessions and places or replaces each one through
        // onUpdatePushMsgBack. The second gets a session together with its messages, re-sorts it
        // through notifyAddSession and ends the loading state. An error there only ends the
        // loading state.
        chatListModel.refreshUnReadMsgList(new DataCallback<Session>() {
            @Override
            public void onSuccess(Session session) {
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    onUpdatePushMsgBack(session);
                });
            }
        }, new DataCallback<Pair<Session, List<ChatMsg>>>() {
            @Override
            public void onSuccess(Pair<Session, List<ChatMsg>> data) {
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    notifyAddSession(data.first);
                    hideLoadingView();
                });
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                AppExecutors.mMainThread.execute(() -> {
                    if (mView == null) {
                        return;
                    }
                    hideLoadingView();
                });
            }
        });

    }

    /**
     * 遗漏会话刷新消息
     *
     * @param msg 接收的消息体
     */
    @Override
    public void refreshSessionMissingMsgList(ChatMsg msg) {
        // The session is looked up on the executor thread. A message whose session is not in the
        // local store is dropped without a refresh.
        executorService.execute(() -> {
            Session session = sessionDaoHelper.load(msg.getSessionId());
            if (session == null) {
                return;
            }
            chatListModel.refreshSessionUnReceiverMsgList(session, msg);
        });
    }

    /**
     * Finds where a session belongs among the rows, for onUpdatePushMsgBack. A pinned session
     * takes the first index whose top sort time is lower, without checking whether that row is
     * pinned. An unpinned session takes the first unpinned row with an older update time. If
     * nothing matches, or the input is empty or null, it returns 0, the head. Example: unpinned
     * time 500 in [pinned, unpinned 800, unpinned 300] gives 2.
     */
    private int getSessionIndex(List<Session> sessions, Session session) {
        int index = 0;
        if (sessions == null || sessions.size() <= 0 || session == null) {
            return index;
        }
        int isTop = session.getIsTop();
        long sessionTopTime = session.getTopSortTime();
        long sessionUpdateTime = session.getLastUpdateTime();
        for (int i = 0; i < sessions.size(); i++) {
            Session otherSession = sessions.get(i);
            if (isTop == 1) {
                // 自身是置顶的，就需要和本地的置顶对比
                if (sessionTopTime > otherSession.getTopSortTime()) {
                    index = i;
                    break;
                }
            } else {
                // 自身不置顶，需要和非置顶的对比
                if (sessionUpdateTime > otherSession.getLastUpdateTime()
                        && otherSession.getIsTop() == 0) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    @Override
    public void onUpdatePushMsgBack(Session session) {
        if (mView == null) {
            return;
        }
        // The view's list is changed in place, so getSessionList must return the list the adapter
        // draws from. The session id must not be null, because sessionPositionById calls equals on
        // it.
        List<Session> sessions = mView.getSessionList();
        int index = sessionPositionById(session.getId());
        if (index == -1) {
            // 列表中没有该session，按排序位置插入
            final int pos = getSessionIndex(sessions, session);
            sessions.add(pos, session);
            mView.notifyItemAdd(pos);
        } else {
            // 列表中已有该session，原位置替换
            sessions.set(index, session);
            mView.notifyItemChange(index);
        }
    }

    @Override
    public void notifySessionToTop(Session session) {
        if (mView == null) {
            return;
        }

        // Removing the row first makes onUpdatePushMsgBack find no match, so the session is
        // re-inserted at the position getSessionIndex gives rather than replaced in place.
        List<Session> sessions = mView.getSessionList();
        int index = sessionPositionById(session.getId());
        if (index != -1) {
            sessions.remove(index);
            mView.notifyItemRemove(index);
        }
        onUpdatePushMsgBack(session);
    }

    // 获取session所在的位置
    private int sessionPositionById(String sessionId) {
        // Linear scan by id over the view's rows. It returns -1 when no row matches or no view is
        // attached.
        if (mView != null) {
            List<Session> sessions = mView.getSessionList();
            for (int i = 0; i < sessions.size(); i++) {
                Session session = sessions.get(i);
                if (sessionId.equals(session.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Session refreshSession(String sessionId) {
        // Loads the session and its contact relation from the store on the caller's thread. A
        // session missing from the store is removed from the list and null is returned. A session
        // found there is re-sorted by notifyAddSession.
        Session session = sessionDaoHelper.loadWithContactRelation(sessionId);
        if (session == null) {
            deleteSessionBySessionId(sessionId);
            return null;
        } else {
            notifyAddSession(session);
        }
        return session;
    }

    @Override
    public void refreshSessionOnPositionUnChange(String id) {
        // A null result from the store ends in notifyAddSession, which ignores null.
        refreshSessionOnPositionUnChange(sessionDaoHelper.loadWithContactRelation(id));
    }

    @Override
    public void refreshSessionOnPositionUnChange(Session newSession) {
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        // The row is found with List.indexOf, so the match depends on Session.equals and not on
        // the id comparison used elsewhere. When no row matches, notifyAddSession removes any row
        // with the same id and inserts the session in sorted order.
        int oldPostion = sessions.indexOf(newSession);

        if (oldPostion != -1) {
            sessions.set(oldPostion, newSession);
            mView.notifyItemChange(oldPostion);
        } else {
            notifyAddSession(newSession);
        }
    }

    /**
     * 刷新session列表, 插入指定位置
     *
     * @param session 需要插入的session
     */
    @Override
    public void notifyAddSession(Session session) {

        if (session == null) {
            return;
        }
        // Sessions for which RoleManager.isAssistForStuTea is true are never listed. Only a
        // positive unread count is broadcast for them.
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
            // 如果session已被删除则忽略添加
            if (session.isDelete()) return;

            List<Session> sessions = mView.getSessionList();
            // 如果含有此session，则删除
            int oldPosition = sessionPositionById(session.getId());
            if (oldPosition != -1) {
                sessions.remove(oldPosition);
                mView.notifyItemRemove(oldPosition);
            }

            final long sessionUpdateTime = session.getLastUpdateTime();
            final int isTop = session.getIsTop();
            final long sessionTopTime = session.getTopSortTime();
            // Unlike getSessionIndex, the default is the tail, and a pinned session also stops at
            // the first unpinned row. Example: pinned with top time 70 in [pinned 90, pinned 60,
            // unpinned] goes to 1. Pinned with top time 10 in [pinned 90, unpinned] goes to 1.
            // Unpinned with time 500 in [pinned, 800, 300] goes to 2. Unpinned with time 100 in
            // [800, 300] goes to the end.
            int insertPos = sessions.size(); // 默认插入尾部
            for (int i = 0; i < sessions.size(); i++) {
                Session otherSession = sessions.get(i);
                if (isTop == 1) {
                    // 自身是置顶的，就需要和本地的置顶对比
                    if (otherSession.getIsTop() != 1) {
                        insertPos = i;
                        break;
                    } else {
                        if (sessionTopTime > otherSession.getTopSortTime()) {
                            insertPos = i;
                            break;
                        }
                    }
                } else {
                    // 自身不置顶，需要和非置顶的对比
                    if (sessionUpdateTime > otherSession.getLastUpdateTime()
                            && otherSession.getIsTop() == 0) {
                        insertPos = i;
                        break;
                    }
                }
            }
            sessions.add(insertPos, session);
            mView.notifyItemAdd(insertPos);
        });
    }

    private void checkRefreshSession(String sessionId, AbstractSessionCallBack callback) {
        chatListModel.requestUpdateSessionInfo(sessionId, callback);
    }

    @Override
    public void deleteSessionBySessionId(String sessionId) {
        if (mView == null) {
            return;
        }
        // Only the first row with this id is removed. Every row must have a non-null id, because
        // equals is called on each row's id.
        List<Session> sessions = mView.getSessionList();
        for (int i = 0; i < sessions.size(); i++) {
            Session otherSession = sessions.get(i);
            if (otherSession.getId().equals(sessionId)) {
                sessions.remove(otherSession);
                mView.notifyItemRemove(i);
                break;
            }
        }
    }

    @Override
    public void hideSwipeRefreshView() {
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.hideSwipeRefreshView();
        });
    }

    @Override
    public String getTag() {
        // Uses the attached view's class name as the tag, and null once the view is gone.
        return mView != null ? mView.getClass().getName() : null;
    }

    @Override
    public void refreshShieldsList() {
        chatListModel.getShieldContactList();
    }

    @Override
    public void refreshSessionShieldStatus(List<ContactShields> shields) {
        if (mView == null) {
            return;
        }
        List<Session> sessions = mView.getSessionList();
        // Maps numeric contact ids to shield status. Each session id is parsed to an int to look
        // itself up, and sessions with no entry keep their current status.
        SparseArray<Integer> map = contactShieldsDaoHelper.getContactShieldsMap(shields);
        for (int i = 0; i < sessions.size(); i++) {
            Session session = sessions.get(i);
            String sessionId = session.getId();
            int contactId = NumberUtil.INSTANCE.toInt(sessionId);
            Integer shieldStatus = map.get(contactId);
            if (shieldStatus != null) {
                session.getSessionStatusBean().setShieldsStatus(shieldStatus);
                // The payload lets the view redraw only the shield state of the row instead of
                // rebinding all of it.
                mView.notifyItemChange(i, "refreshContactShieldStatus");
            }
        }
    }

    @Override
    public void addorRemoveSession(Session session, int position) {
        // Toggles selection by id: calling twice with session A first adds it, then removes it.
        // The id check guards both lists, but removal from sessions relies on Session.equals. The
        // selection changes even when no view is attached; only the notification is skipped.
        String sessionId = session.getId();
        if (sessionids.contains(sessionId)) {
            sessions.remove(session);
            sessionids.remove(sessionId);
        } else {
            sessions.add(session);
            sessionids.add(sessionId);
        }
        if (mView == null) {
            return;
        }
        mView.selectSessions(sessionids, sessions, position);
    }

    @Override
    public void forWardGroupMsg(Session session, String msgType, String content, String sessionId) {
        if (mView == null) {
            return;
        }
        // Progress is hidden in both outcomes through hideLoadingView, which posts to the main
        // thread. A failure toast is shown even if the view has detached.
        mView.showProcessBar("转发中...");
        chatListModel.forWardGroupMsg(session, msgType, content, sessionId, new DataCallback<ChatMsg>() {
            @Override
            public void onSuccess(ChatMsg msg) {
                if (mView == null) {
                    return;
                }

                hideLoadingView();
                mView.forWardGroupMessageSuccess("转发成功");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                hideLoadingView();

                ToastUtil.showToastMessage(message);
            }
        });
    }

    @Override
    public void forwardSingleMsg(List<Session> session, String msgType, String content, String sessionId) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        // This older single-message forward is also used by batchForwardMsg for note messages.
        chatListModel.forwardSingleMsg(session, msgType, content, sessionId, new DataCallback<ForwardSingleRespBean>() {
            @Override
            public void onSuccess(ForwardSingleRespBean msg) {
                hideLoadingView();

                if (mView == null) {
                    return;
                }

                mView.forWardGroupMessageSuccess("转发成功");
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                hideLoadingView();

                ToastUtil.showToastMessage(message);
            }
        });
    }

    @Override
    public void forWardMsg(List<Session> session, String msgType, String content, String sessionId) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The model call is made from the executor thread. The callbacks rely on
                // hideLoadingView to reach the main thread.
                chatListModel.forWardMsg(session, msgType, content, sessionId, new DataCallback<ChatMsg>() {
                    @Override
                    public void onSuccess(ChatMsg msg) {
                        hideLoadingView();

                        if (mView == null) {
                            return;
                        }

                        mView.forWardGroupMessageSuccess("转发成功");
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        hideLoadingView();

                        ToastUtil.showToastMessage(message);
                    }
                });
            }
        });

    }

    @Override
    public void batchForwardMsg(List<Session> sessions, List<ForwardMsgBean> msgs) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        // A null or empty message list sends nothing.
        if (msgs == null || msgs.size() == 0) {

        } else {

            //单人笔记和群笔记转的老接口,除此之外的都是走的新接口
            List<ForwardMsgBean> list = new ArrayList<>();
            // Splits the messages. Each SINGLE_NOTE or GROUP_NOTE is sent on its own through
            // forwardSingleMsg, which reports its own success. Everything else goes into one batch
            // call. Example: [TEXT, SINGLE_NOTE, IMAGE] gives one forwardSingleMsg for the note
            // and one batch of two messages.
            for (ForwardMsgBean msg : msgs) {
                if (TextUtils.equals(msg.getType(), "SINGLE_NOTE") || TextUtils.equals(msg.getType(), "GROUP_NOTE")) {
                    forwardSingleMsg(sessions, msg.getType(), msg.getContent(), this.sessionId);
                } else {
                    list.add(msg);
                }
            }

            // When every message was a note, nothing is left to batch, and completion is reported
            // by the forwardSingleMsg callbacks.
            if (list.size() == 0) {
                return;
            }

            chatMessageModel.batchForwardMsgBySession(list, sessions, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit unit) {
                    if (mView == null) {
                        return;
                    }

                    hideLoadingView();

                    mView.batchForwardMsgSuccess();
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (mView == null) {
                        return;
                    }

                    hideLoadingView();
                    mView.batchForwardMsgFailed(message);
                }
            });
        }
    }

    @Override
    public void batchForwardHistoryMsg(List<Session> sessions, List<ChatMsg> msgs) {
        if (mView == null) {
            return;
        }
        mView.showProcessBar("转发中...");
        // A null or empty message list is reported with a toast, and the progress bar shown just
        // above is hidden again.
        if (msgs == null || msgs.size() == 0) {
            ToastUtil.showToastMessage("转发内容为空");
            mView.hideProcessBar();
        } else {
            Log.d("fwdtest", "content:" + GsonUtil.toJsonStr(msgs));
        }
    }

    @Override
    public void batchForwardGroup(List<Session> sessions, List<WebViewJsBean> content) {

        // The empty-selection check comes before the view check, so the toast appears even after
        // the view has detached.
        if (sessions == null || sessions.size() == 0) {
            ToastUtil.showToastMessage("请至少选择一个会话");
        } else {

            if (mView == null) {
                return;
            }

            List<ForwardMsgBean> msgs = new ArrayList<>();
            for (WebViewJsBean bean : content) {
                // Each WebViewJsBean becomes one GROUP_RES message whose content is the bean as
                // JSON. The other constructor arguments are passed as empty strings, -1 and null.
                msgs.add(new ForwardMsgBean("", -1L, "GROUP_RES", GsonUtil.toJsonStr(bean), "", "", -1L, null));
            }

            List<ForwardSession> forwardSessions = new ArrayList<>();
            for (Session session : sessions) {
                // Each target keeps its own session type, so single and group sessions can be
                // mixed in one batch.
                forwardSessions.add(new ForwardSession(session.getId(), session.getSessionType()));
            }

            chatMessageModel.batchForwardMsg(msgs, forwardSessions, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit unit) {
                    ToastUtil.showToastMessage( "转发成功");
                    // On success it broadcasts need_finish so that listeners can close. No error
                    // handler is supplied here, so failures are left to DataCallback's default.
                    ContextMessage.sendMsg("need_finish",null);
                }
            });
        }
    }

    @Override
    public void batchForwardGroupSimple(List<String> sessions, List<WebViewJsBean> content, boolean isGroup) {
        if (sessions == null || sessions.size() == 0) {
            ToastUtil.showToastMessage("请至少选择一个会话");
        } else {

            if (mView == null) {
                return;
            }

            List<ForwardMsgBean> msgs = new ArrayList<>();
            for (WebViewJsBean bean : content) {
                msgs.add(new ForwardMsgBean("", -1L, "GROUP_RES", GsonUtil.toJsonStr(bean), "", "", -1L, null));
            }

            List<ForwardSession> forwardSessions = new ArrayList<>();
            for (String session : sessions) {
                // Only raw ids arrive here, so the one isGroup flag sets the type of every target;
                // mixed targets cannot be expressed.
                forwardSessions.add(new ForwardSession(session, isGroup?"GROUP":"SINGLE"));
            }

            chatMessageModel.batchForwardMsg(msgs, forwardSessions, new DataCallback<Unit>() {
                @Override
                public void onSuccess(Unit unit) {
                    ToastUtil.showToastMessage( "转发成功");
                    ContextMessage.sendMsg("need_finish",null);
                }
            });
        }
    }

    public void sendAppSharedMsg(Bundle data, List<Session> sessions) {
        SendMessageToXH.Req req = new SendMessageToXH.Req();
        // Reads the share request from the bundle. A resource-file media object takes the file
        // path, and sendFileMsg parses the bundle again itself.
        req.fromBundle(data);
        if (req.message != null && req.message.mediaObject instanceof XHResourceFileObject) {
            sendFileMsg(data, sessions);
            return;
        }

        boolean isImageType = false;
        String shareType = data.getString("shareType");
        // Only a shareType of exactly IMAGE takes the image path. Any other value, or none, is
        // converted by ShareAppMsgPresenter.createSendData and sent again through
        // sendAppSharedMsg.
        if ("IMAGE".equals(shareType)) {
            isImageType = true;
        }
        if (isImageType) {
            String content = data.getString("content");
            LogUtils.d(TAG, "分享图片的集合内容 content = " + content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    List<ImageItem> list = GsonUtil.toObjectList(content, ImageItem.class);
                    // An empty or unparsable image list sends nothing and shows no progress bar.
                    if (list != null && list.size() > 0) {
                        List<String> sids = new ArrayList<>();
                        for (int i = 0; i < sessions.size(); i++) {
                            Session s = sessions.get(i);
                            if (s != null) {
                                sids.add(s.getId());
                            }
                        }
                        mView.showProcessBar("分享中");

                        final BatchSendingImages bi;
                        // A teacher sharing to any number of sessions other than one sends a
                        // single notice to a contact list made of the user's own id followed by
                        // each session id. Example: three sessions give four ids. Otherwise, each
                        // session id receives the images directly.
                        if (RoleManager.isTeacher() && sids.size() != 1) {
                            List<Integer> contactIdList = new ArrayList<>();
                            contactIdList.add(UserInfo.intUserId());
                            for (int i = 0; i < sessions.size(); i++) {
                                Session s = sessions.get(i);
                                String id = s.getId();
                                int cId = NumberUtil.INSTANCE.toInt(id);
                                contactIdList.add(cId);
                            }
                            bi = BatchSendingImages.createForNotice(4, contactIdList, list, false);
                        } else {
                            bi = BatchSendingImages.create(sids, list, true);
                        }
                        // failedMsg is written and read only inside main-thread blocks. The last
                        // failure recorded supplies the message, and any recorded failure makes
                        // onFinish report onShareFailed instead of success.
                        bi.start(new BatchSendingImages.Listener() {
                            private String failedMsg;

                            @Override
                            public void onUploadFileFailed(int validPosition) {
                                AppExecutors.mMainThread.execute(() -> {
                                    failedMsg = "图片上传失败";
                                });
                            }

                            @Override
                            public void onMsgSendFailed(int validPosition, String errorMessage, int successCount, String sessionId) {
                                AppExecutors.mMainThread.execute(() -> {
                                    failedMsg = errorMessage != null ? errorMessage : "";
                                });
                            }

                            @Override
                            public void onFinish(int sendImageCount) {
                                AppExecutors.mMainThread.execute(() -> {

                                    if (mView == null) {
                                        return;
                                    }
                                    mView.hideProcessBar();
                                    if (failedMsg != null) {
                                        mView.onShareFailed(failedMsg);
                                        return;
                                    }
                                    mView.onShareSuccess(null);
                                });
                            }
                        });

                    }
                } catch (Exception e) {
                    // Covers failures while parsing the content or starting the batch; it logs and
                    // shows a toast.
                    LogUtils.e("数据转化失败, e = " + e.getMessage());
                    ToastUtil.showToastMessage("数据格式存在问题，请联系星河老师");
                }
            }
        } else {
            sendAppSharedMsg(ShareAppMsgPresenter.createSendData(data), sessions);
        }
    }

    @Override
    public void sendAppSharedMsg(String content, List<Session> stuList) {
        // Rejects a null or empty target list and content that is null, empty or at most two
        // characters. Example: "{}" has length 2 and is rejected, while a three-character string
        // passes.
        if (stuList == null || stuList.size() == 0 || TextUtils.isEmpty(content) || content.length() <= 2) {
            ToastUtil.showToastMessage("数据存在问题，请重试或联系星河老师");
        } else {
            if (mView == null) {
                return;
            }
            mView.showProcessBar("分享中");
            int size = stuList.size();
            sendAppShareMsgSingle(content, stuList);
        }


    }


    private JsonArray getShareResult(List<Session> sessionList, boolean isGroup) {
        // Collects the ids of all given sessions and resolves them through ContactUtil. The one
        // isGroup flag applies to every id.
        ArrayList<String> ids = new ArrayList<>(sessionList.size());
        for (int i = 0; i < sessionList.size(); i++) {
            Session session = sessionList.get(i);
            ids.add(session.getId());
        }
        return ContactUtil.getContactListFromGroupOrSingleStu(ids, isGroup);
    }

    final void hideLoadingView() {
        // hide loading
        hideSwipeRefreshView();
        // Both the swipe indicator and the progress bar are hidden through runOnMain, so this can
        // be called from any thread.
        ViewUtils.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.hideProcessBar();
        });
    }

    /**
     * 逐个会话发送应用分享消息
     *
     * @param stuList 选择的会话集合
     */
    private void sendAppShareMsgSingle(String content, List<Session> stuList) {
        // Sends one share message per session, each with its own callback. Every success hides the
        // progress bar and reports onShareSuccess with the result for the whole list, so the view
        // can get one report per session. Each success also broadcasts the reloaded session.
        for (Session stu : stuList) {
            String sessionId = stu.getId();
            ChatMsg chatMsg = chatMessageModel.obtainShareAppMsg(content, stu.getId());
            chatMessageModel.sendMessage(chatMsg, stu.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                @Override
                public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                    if (mView == null) {
                        return;
                    }
                    // The isGroupChat flag of the session whose send succeeded decides how every
                    // selected id is resolved.
                    JsonArray result = getShareResult(stuList, stu.isGroupChat());
                    mView.hideProcessBar();
                    mView.onShareSuccess(result.toString());
                    ContextMessage.sendMsg("msgRefreshSession", sessionDaoHelper.load(sessionId));
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (mView == null) {
                        return;
                    }
                    LogUtils.d("sendAppMsg fail", "contactId:" + sessionId + ", code:" + code + ",msg:" + message);
                    mView.hideProcessBar();
                    mView.onShareFailed(message);
                }
            });
        }
    }

    private void updateSession(ShareGroupMsgResBean shareGroupMsgResBean, int shareType, List<Integer> ids) {
        // Called after a group notice is created. It makes sure a local group session exists for
        // the returned group id, fills its group fields and stores the returned message.
        ShareGroupMsgResBean.GroupBean group = shareGroupMsgResBean.getGroup();
        long gRoupId = group.getId();
        Session session = sessionDaoHelper.putSession(gRoupId);
        session.setName(group.getName());
        session.setGroupMenuType(group.getType());
        session.setIsGroupChat(true);
        session.setCreatorId(UserInfo.getUserId());
        session.setGroupType(String.valueOf(shareType));
        session.setSessionType("GROUP");
        // The member count includes the sender, because the caller puts the user's own id first.
        // Example: sharing to three sessions gives a count of 4.
        session.setGroupMemberCount(ids.size());
        ChatMsg chatMsg = shareGroupMsgResBean.getMessage();
        chatMsgHelper.put(chatMsg);

        List<SessionContactRelation> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Integer integer = ids.get(i);
            String s = String.valueOf(integer);
            list.add(sessionContactRelationHelper.createSessionContactRelationBean(s, String.valueOf(gRoupId)));
        }
        // One relation row is written per member id and inserted before the session row is
        // updated. Only then is msgRefreshSession broadcast with the filled session.
        sessionContactRelationHelper
                .insert(list);
        sessionDaoHelper.update(session);

        ContextMessage.sendMsg("msgRefreshSession", session);
    }

    public ArrayList<String> getSessionids() {
        // Returns the selection list itself, so changes made by callers change this presenter's
        // selection.
        return sessionids;
    }

    public ArrayList<Session> getSessions() {
        return sessions;
    }

    public List<String> getSessionIds() {
        // Builds a new list of the selected sessions' ids, in selection order; it is empty when
        // nothing is selected.
        List<String> list = new ArrayList<>();
        if (sessions != null && sessions.size() > 0) {
            for (Session session : sessions) {
                list.add(session.getId());
            }
        }

        return list;
    }

    private void sendFileMsg(Bundle data, List<Session> sessions) {

        if (sessions == null || sessions.size() == 0) {
            ToastUtil.showToastMessage("请至少选择一个会话");
            return;
        }

        if (mView == null) {
            return;
        }

        SendMessageToXH.Req req = new SendMessageToXH.Req();
        req.fromBundle(data);

        // Files are accepted only when the parsed request carries an XHResourceFileObject.
        // Anything else gets a toast and nothing is sent.
        if (req.message == null || (!(req.message.mediaObject instanceof XHResourceFileObject))) {
            ToastUtil.showToastMessage("暂不支持该类型文件");
            return;
        }

        XHResourceFileObject mediaObject = (XHResourceFileObject) req.message.mediaObject;
        ShareChatMsgBase base = new ShareChatMsgBase();
        base.sourcePackageName = req.packageName;
        base.sourceAppName = data.getString("appName");
        base.shareType = "FILE";

        String resourceId = mediaObject.getResourceId();
        FileChatMsgBean bean = new FileChatMsgBean();
        bean.setFileName(req.message.title);
        bean.setFileDesc(req.message.description);
        bean.setFileSecDesc(req.message.subDescription);
        bean.setSuffix(mediaObject.getResourceType());
        bean.setBusinessId(resourceId);
        // The open-app action fields and the vfs type are set only when the media object names an
        // action app. Otherwise the file entry carries just its name, descriptions, suffix and
        // resource id.
        if (mediaObject.getResourceActionApp() != null) {
            bean.setAction("open_app");
            bean.setDataUri(mediaObject.getResourceActionApp().appPageDataUri);
            bean.setExtra(mediaObject.getResourceActionApp().appPageExtraData);
            bean.setTargetPackageName(mediaObject.getResourceActionApp().appId);
            bean.setType("vfs");
        }

        // The file entry is serialized to JSON and stored as a string inside the share wrapper,
        // which is then serialized again. The message content is therefore JSON nested within
        // JSON.
        base.content = GsonUtil.toJsonStr(bean);
        mView.showProcessBar("分享中");
        String content = GsonUtil.toJsonStr(base);
        // A teacher sharing to more than one session creates one GROUP_FILE group notice for the
        // user plus every target. It then records the new group locally through updateSession. Any
        // other case sends one file message per session.
        if (sessions.size() != 1 && RoleManager.isTeacher()) {
            List<Integer> contactIdList = new ArrayList<>();
            contactIdList.add(UserInfo.intUserId());
            for (int i = 0; i < sessions.size(); i++) {
                Session s = sessions.get(i);
                String id = s.getId();
                int cId = NumberUtil.INSTANCE.toInt(id);
                contactIdList.add(cId);
            }

            ShareGroupMsgReqBean shareGroupMsgReqBean = new ShareGroupMsgReqBean();
            shareGroupMsgReqBean.setMsgType("GROUP_FILE");
            shareGroupMsgReqBean.setCreateTime(System.currentTimeMillis());
            shareGroupMsgReqBean.setContent(content);
            shareGroupMsgReqBean.setMembers(contactIdList);
            shareGroupMsgReqBean.setTitle("多人分享消息");
            shareGroupMsgReqBean.setResourceId(resourceId);
            ShareAppMsgPresenter.setChatGroupTags(4, shareGroupMsgReqBean);
            NetworkReqCompact.INSTANCE.createGroupNotice(shareGroupMsgReqBean, new DataCallback<ShareGroupMsgResBean>() {
                @Override
                public void onSuccess(ShareGroupMsgResBean data) {
                    if (mView == null) {
                        return;
                    }
                    updateSession(data, 4, contactIdList);
                    mView.hideProcessBar();
                    mView.onShareSuccess("");
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (mView == null) {
                        return;
                    }

                    mView.hideProcessBar();
                    mView.onShareFailed(message);
                }
            });
        } else {
            for (int i = 0; i < sessions.size(); i++) {
                Session singleSession = sessions.get(i);
                String sessionId = singleSession.getId();
                ChatMsg chatMsg = chatMessageModel.obtainFileMsg(content, sessionId);
                // Only the callback for the last session in the list hides the progress bar and
                // reports to the view. Other sessions' results are only broadcast on success or
                // logged on error.
                final int finalI = i;
                chatMessageModel.sendMessage(chatMsg, singleSession.getId(), false, new DataCallback<Pair<ChatMsg, ChatMsg>>() {
                    @Override
                    public void onSuccess(Pair<ChatMsg, ChatMsg> data) {
                        if (mView == null) {
                            return;
                        }

                        if (finalI == sessions.size() - 1) {
                            mView.hideProcessBar();
                            mView.onShareSuccess("");
                        }
                        ContextMessage.sendMsg("msgRefreshSession", sessionDaoHelper.load(sessionId));
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        if (mView == null) {
                            return;
                        }
                        LogUtils.d("sendAppMsg fail", "sessionId:" + sessionId + ", code:" + code + ",msg:" + message);

                        if (finalI == sessions.size() - 1) {
                            mView.hideProcessBar();
                            mView.onShareFailed(message);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updatePushChatMsg(ChatMsg chatMsg) {

    }
}
