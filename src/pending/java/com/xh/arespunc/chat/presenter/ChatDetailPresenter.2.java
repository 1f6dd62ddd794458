package com.xh.arespunc.chat.presenter;

import android.text.TextUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.xh.arespunc.bean.ChatGroupListResBean;
import com.xh.arespunc.bean.QuoteBean;
import com.xh.arespunc.chat.beans.GroupMembersAcks;
import com.xh.arespunc.chat.beans.MemberAck;
import com.xh.arespunc.chat.model.ChatMessageModel;
import com.xh.arespunc.chat.view.ChatDetailActivity;
import com.xh.arespunc.chat.view.IChatDetailView;
import com.xh.arespunc.entity.CheckGroupMemberAcksTask;
import com.xh.arespunc.entity.CheckMaxMsgTask;
import com.xh.arespunc.entity.CheckMsgReadStatusTask;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactShieldsDaoHelper;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.GetChatGroupListReqBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.InputContentCache;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChatMsg;
import com.xh.common.db.Contact;
import com.xh.common.db.ContactShields;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.ContactRepository;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.SharedPreferencesUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.message.oberver.PnServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatDetailPresenter extends XhBasePresenter<IChatDetailView> implements IChatDetailPresenter<ImageItem> {

    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private String sessionId = null;
    private boolean isGroup = false;
    private String name;
    private Session session;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();
    /**
     * 是否打开了自由禁言功能
     */
    private int enableAutoSilence = 1;
    /**
     * 禁言倒计时时长
     */
    private int autoSilenceTime;
    private String sessionType;
    private boolean isNeedCheckReadStatus = false;
    private ChatMsg quoteMsg = null;
    private ChatMessageModel chatMessageModel;

    @Override
    public void refreshEditor() {
        // All the work below runs on this presenter's single-thread executor, so database loads
        // never block the UI, and successive refreshes run one at a time in submission order.
        // Every view update is posted back with ViewUtils.runOnMain and checks mView first,
        // because the view may have detached before the posted task runs.
        executorService.execute(() -> {
            session = sessionDaoHelper.load(sessionId, sessionType);
            // The stored session type is preferred. With no local session, the type falls back to
            // the isGroup flag, giving "GROUP" or "SINGLE". Everything later in this method
            // branches on the resolved value.
            sessionType = session != null ? session.getSessionType() : (isGroup ? "GROUP" : "SINGLE");
            ViewUtils.runOnMain(() -> {
                if (mView != null) {
                    mView.setSessionType(sessionId, sessionType);
                    if (session != null) {
                        mView.setSessionGroupMenuType(session.getGroupMenuType(), session.getCreatorId());
                    }
                }
            });

            boolean pnStatus = PnServer.getCurrPnStatus(XhBaseApplication.mContext).isEnable();
            LogUtils.d("ChatDetailPresenter", "pnStatus = " + pnStatus + ",sessionType = " + sessionType);

            // The request count sets how many checks the task may run. It is 1 when push is
            // enabled and the session's notifications are not "OPEN", since push is then expected
            // to report new messages. It is Long.MAX_VALUE, meaning unbounded, when push is off or
            // notifications are open. A null session also takes the unbounded path.
            CheckMaxMsgTask checkSessionMaxMsgIdTask = getSessionMaxMsgIdTask();
            if (checkSessionMaxMsgIdTask != null) {
                if (pnStatus) {
                    if(session != null && !TextUtils.equals(session.getMuteNotifications(), "OPEN")){
                        LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count 1");
                        checkSessionMaxMsgIdTask.request(1);
                    } else {
                        LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count Long.MAX_VALUE");
                        checkSessionMaxMsgIdTask.request(Long.MAX_VALUE);
                    }

                } else {
                    LogUtils.d("ChatDetailPresenter", "sessionMaxMsgIdTask request count Long.MAX_VALUE");
                    checkSessionMaxMsgIdTask.request(Long.MAX_VALUE);
                }
            }

            boolean isGroupSession = "GROUP".equals(sessionType);
            // boolFlag decides, together with the session type, whether the group edit button is
            // shown. It is cleared for group sessions the user is not in, for "ASSIST" groups, and
            // for the assistant contact in single chats.
            boolean boolFlag = true;
            if (isGroupSession) {
                boolean isInGroup = sessionDaoHelper.isInSessionGroup(sessionId, UserInfo.getUserId());
                boolean groupMenuTypeIsAssist = false;
                if (session != null) {
                    groupMenuTypeIsAssist = "ASSIST".equals(session.getGroupMenuType());
                }
                if (!isInGroup || groupMenuTypeIsAssist) {
                    boolFlag = false;
                }
            }

            CheckMsgReadStatusTask checkMsgReadStatusTask = null;
            if (!isGroupSession) {
                if (RoleManager.isCustomerService()) {
                    showServerStatus();
                } else {
                    if (RoleManager.isAssistForStuTea(sessionId)) {
                        showDestForLittleHelper();
                        boolFlag = false;
                    } else if (RoleManager.isCustomServiceForStuTea(sessionId)) {
                        showDestForCustomService();
                    } else {
                        // A missing shield record maps to -1. Only status 0 makes the shield
                        // indicator visible.
                        ContactShields loadResult = contactShieldsDaoHelper.load(NumberUtil.INSTANCE.toInt(sessionId));
                        int status = loadResult != null ? loadResult.getStatus() : -1;
                        boolean show = status == 0;
                        ViewUtils.runOnMain(() -> {
                            if (this.mView == null) {
                                return;
                            }
                            this.mView.setShiledStatusVisible(show);
                        });
                    }
                }
                if (!UserInfo.isTeacher()) {
                    ViewUtils.runOnMain(() -> {
                        if (mView != null) {
                            mView.disableVoiceCall();
                        }
                    });
                }
                contactDaoHelper.getContact(sessionId);
                //小助手，客服，不需要检测阅读到消息状态
                isNeedCheckReadStatus = !RoleManager.isAssistForStuTea(sessionId) && !RoleManager.isCustomServiceForStuTea(sessionId);
                ViewUtils.runOnMain(() -> {
                    if (mView != null) {
                        mView.setShowMsgReadScene(isNeedCheckReadStatus);
                    }
                });
                if (isNeedCheckReadStatus) {
                    // Cached read state for the session is loaded before the polling task is
                    // requested. Its first check then has local data to compare against.
                    CheckMsgReadStatusTask.Companion.loadSessionChatMsgRead(sessionId, sessionType);
                    checkMsgReadStatusTask = getSessionMaxReadStatusTask();
                    if (checkMsgReadStatusTask != null) {
                        if (pnStatus) {
                            LogUtils.d("ChatDetailPresenter", "sessionMaxReadStatusTask request count 1");
                            checkMsgReadStatusTask.request(1);
                        } else {
                            LogUtils.d("ChatDetailPresenter", "sessionMaxReadStatusTask request count Long.MAX_VALUE");
                            checkMsgReadStatusTask.request(Long.MAX_VALUE);
                        }
                    }
                }
            } else {
                if (!UserInfo.isTeacher()) {
                    ViewUtils.runOnMain(() -> {
                        if (mView != null) {
                            mView.disableVoiceCall();
                        }
                    });
                }
                //通知，学情播报不需要检测
                if (session != null && ("NOTICE".equals(session.getGroupMenuType()) || "ASSIST".equals(session.getGroupMenuType()))) {
                    isNeedCheckReadStatus = false;
                } else {
                    isNeedCheckReadStatus = !RoleManager.isAssistForStuTea(sessionId) && !RoleManager.isCustomServiceForStuTea(sessionId);
                }
                if (isNeedCheckReadStatus) {
                    // Local member relations are loaded first so the acks task starts from the
                    // stored read positions.
                    CheckGroupMemberAcksTask.Companion.loadSessionContactRelation(sessionId);
                    CheckGroupMemberAcksTask checkGroupMemberAcksTask = getGroupMemberAcksTask();
                    if (checkGroupMemberAcksTask != null) {
                        if (pnStatus) {
                            LogUtils.d("ChatDetailPresenter", "checkGroupMemberAcksTask request count 1");
                        } else {
                            LogUtils.d("ChatDetailPresenter", "checkGroupMemberAcksTask request count Long.MAX_VALUE");
                            checkGroupMemberAcksTask.request(Long.MAX_VALUE);
                        }
                    }
                }
                ViewUtils.runOnMain(() -> {
                    if (mView != null) {
                        mView.setShowMsgReadScene(isNeedCheckReadStatus);
                    }
                });
                //更新当前的群成员；
                refreshGroupChatInfo();
            }

            //是否显示群聊编辑按钮
            boolean isEditGroupVisible = !(boolFlag == false || "SERVICE".equals(sessionType));
            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.setEditGroupVisibleStatus(isEditGroupVisible, isGroupSession);
            });

            // Only the two instructor group menu types trigger the guide view.
            if (session != null && (TextUtils.equals(session.getGroupMenuType(), "INSTRUCTOR_STU") || TextUtils.equals(session.getGroupMenuType(), "INSTRUCTOR_PAR"))) {
                ViewUtils.runOnMain(() -> {
                    if (mView == null) {
                        return;
                    }
                    mView.guideVisible();
                });

            }

        });
    }

    CheckGroupMemberAcksTask groupMemberAcksTask;


    /**
     * This dereferences session, so it must not be called before refreshEditor has loaded a
     * session. With no local session, it throws.
     */
    public boolean isGroupCreator() {
        return UserInfo.isSelf(session.getCreatorId());
    }

    /**
     * 更新群聊信息
     */
    public void refreshGroupChatInfo() {
        if (TextUtils.isEmpty(sessionId)) return;
        GetChatGroupListReqBean reqBean = new GetChatGroupListReqBean();
        List<GetChatGroupListReqBean.GroupVersionListBean> list = new ArrayList<>();
        GetChatGroupListReqBean.GroupVersionListBean bean = new GetChatGroupListReqBean.GroupVersionListBean();
        bean.setAll(true);
        bean.setDetail(true);
        // sessionId must be numeric here, or parseInt throws. Version 0 together with the all and
        // detail flags asks for the full group record rather than a delta.
        bean.setGroupId(Integer.parseInt(sessionId));
        bean.setVersion(0);
        list.add(bean);
        reqBean.setGroupVersionList(list);
        requestGroupChat(reqBean);
    }

    long topMsgId = 0L;

    private void requestGroupChat(GetChatGroupListReqBean reqBean) {
        NetworkReqCompact.INSTANCE.getChatGroupList(reqBean, new DataCallback<ChatGroupListResBean[]>() {
            @Override
            public void onSuccess(ChatGroupListResBean[] resBeans) {
                if (resBeans == null) return;
                List<Session> sessionList = new ArrayList<>();
                for (int i = 0; i < resBeans.length; i++) {
                    ChatGroupListResBean resBean = resBeans[i];
                    if (resBean == null) return;
                    LogUtils.d("ChatDetailPresenter", "查询群聊信息 id:" + resBean.getId() + ",name:" + resBean.getName() + ",人数：" + resBean.getMembers().size());
                    // putSession yields the session for this id, and its fields are overwritten
                    // from the response. All sessions are written in one batch after the loop.
                    Session session = sessionDaoHelper.putSession(resBean.getId());
                    boolean isDelete = "DELETED".equals(resBean.getStatus());
                    session.setIsDelete(isDelete);
                    List<ChatGroupListResBean.MembersBean> list = resBean.getMembers();
                    // Only members whose status is "OK" are counted. For example, with 10 members
                    // of which 2 have another status, the stored count is 8.
                    int count = 0;
                    for (int j = 0; j < list.size(); j++) {
                        if ("OK".equals(list.get(j).getStatus())) {
                            count++;
                        }
                    }
                    // The sticky message is applied only for the group that is open in this
                    // screen, and only while a view is attached.
                    if (resBean.getId() == Integer.parseInt(sessionId) && resBean.getStickyMsg() != null  && mView != null) {
                        ChatGroupListResBean.StickMsg stickMsg = resBean.getStickyMsg();
                        topMsgId = stickMsg.getMsgId();
                        ((ChatDetailActivity) mView).setTopMsg(stickMsg);
                    }
                    // These values are stored in presenter fields, so with several groups in the
                    // response the last one processed wins.
                    enableAutoSilence = resBean.getEnableAutoSilence();
                    autoSilenceTime = resBean.getAutoSilenceTime();
                    session.setGroupMemberCount(count);
                    // Only the first tag is used as the group type. With no tags, the group type
                    // is left unchanged.
                    if (resBean.getTags().size() > 0) {
                        session.setGroupType(resBean.getTags().get(0).getValue());
                    }
                    session.setCreatorId(String.valueOf(resBean.getCreator()));
                    session.setSessionType("GROUP");
                    session.setIsGroupChat(true);
                    session.setGroupMenuType(resBean.getType());
                    session.setName(resBean.getName());
                    sessionList.add(session);
                    // For a disbanded group, the session is still saved with its delete flag, but
                    // member and menu refreshes are skipped.
                    if (!isDelete) {
                        //更新联系人信息；
                        updateChatGroupMembers(session.getId(), list);
                        //刷新群聊详情界面菜单按钮显示与隐藏
                        refreshEditGroup(session.getId(), list);
                    } else {
                        LogUtils.d("ChatDetailPresenter", "群聊 " + sessionId + " 已解散");
                    }

                }
                sessionDaoHelper.update(sessionList);
            }
        });

    }

    private void refreshEditGroup(String responseSid, List<ChatGroupListResBean.MembersBean> membersList) {
        // Responses for groups other than the open one are ignored, as are empty member lists and
        // sessions that are not of type "GROUP".
        if (TextUtils.equals(sessionId, responseSid)) {
            if (membersList == null || membersList.size() <= 0) {
                return;
            }
            boolean isGroup = "GROUP".equals(sessionType);
            if (!isGroup) {
                return;
            }
            boolean isJoin = false;
            for (ChatGroupListResBean.MembersBean membersBean : membersList) {
                if (TextUtils.equals(UserInfo.getUserId(), "" + membersBean.getUserId())) {
                    isJoin = true;
                    break;
                }
            }
            if (isJoin) {
                //是否显示群聊编辑按钮
                String groupMenuType = session != null ? session.getGroupMenuType() : "";
                // Once the user is confirmed to be a member, the button is hidden only for
                // "ASSIST" groups or "SERVICE" sessions.
                boolean isEditGroupVisible = !("ASSIST".equals(groupMenuType) || "SERVICE".equals(sessionType));
                if (mView == null) {
                    return;
                }
                mView.setEditGroupVisibleStatus(isEditGroupVisible, isGroup);
            }
        }
    }

    /**
     * 更新查询群成员信息
     *
     * @param sessionId 会话Id
     * @param members
     */
    private void updateChatGroupMembers(String sessionId, List<ChatGroupListResBean.MembersBean> members) {
        // Members are split into two sets. Those with a named local contact get a relation built
        // right away. The rest have their ids gathered as a comma-separated list, for example
        // "12,34,", to be fetched from the server.
        StringBuilder queryUserIds = new StringBuilder();
        List<SessionContactRelation> sessionContactRelationList = new ArrayList<>();
        List<ChatGroupListResBean.MembersBean> queryMembersBean = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        //拼接群成员id
        for (int i = 0; members != null && i < members.size(); i++) {
            ids.add(String.valueOf(members.get(i).getUserId()));
        }
        //查询群成员本地联系人表
        List<Contact> contactList = contactDaoHelper.getContactList(ids);
        // A member goes to the fetch list only when it reaches the last contact without a match.
        // If the local contact list is empty, the inner loop never runs and no member is queued.
        for (int j = 0; members != null && j < members.size(); j++) {
            for (int i = 0; i < contactList.size(); i++) {
                ChatGroupListResBean.MembersBean member = members.get(j);// 群成员bean
                Contact contact = contactList.get(i);
                boolean flag = contact.getId().equals(String.valueOf(member.getUserId())) && !TextUtils.isEmpty(contact.getName());
                if (flag) {
                    //联系人存在，保存群成员信息；
                    SessionContactRelation sessionContactRelationBean = sessionContactRelationHelper.createSessionContactRelationBean(contact.getId(), sessionId);
                    sessionContactRelationBean.setStatus(member.getStatus());
                    sessionContactRelationBean.setJoinTime(member.getJoinTime());
                    sessionContactRelationBean.setLeaveTime(member.getLeaveTime());
                    sessionContactRelationList.add(sessionContactRelationBean);
                    // Matching stops at the first contact, so each member yields at most one
                    // relation.
                    break;
                } else {
                    if (i == contactList.size() - 1) {
                        queryMembersBean.add(member);
                        queryUserIds.append(member.getUserId()).append(",");
                    }
                }
            }
        }

        // The ack request always runs after all relations are known. When contacts must be
        // fetched, it waits for that fetch. If the fetch fails, no ack request is made.
        if (queryUserIds.length() > 0) {
            updateSessionContactsRelation(sessionId, queryUserIds, queryMembersBean, new DataCallback<List<SessionContactRelation>>() {
                @Override
                public void onSuccess(List<SessionContactRelation> relations) {
                    sessionContactRelationList.addAll(relations);
                    getGroupMembersAcks(sessionId, sessionContactRelationList);
                }
            });
        } else {
            getGroupMembersAcks(sessionId, sessionContactRelationList);
        }
    }

    private void updateSessionContactsRelation(String sessionId, StringBuilder queryUserIds, List<ChatGroupListResBean.MembersBean> membersBeans, DataCallback<List<SessionContactRelation>> callBack) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userIds", queryUserIds.toString());
        ContactRepository.INSTANCE.getContactListAndRestore(param, new DataCallback<List<ServerContact>>() {
            @Override
            public void onSuccess(List<ServerContact> serverContacts) {
                // Relations are built and inserted on the database executor. The callback is
                // therefore invoked from that executor, not from the main thread.
                AppExecutors.ExecutorDB.execute(() -> {
                    List<SessionContactRelation> sessionContactRelations = new ArrayList<>();
                    for (int i = 0; i < serverContacts.size(); i++) {
                        //联系人
                        ServerContact serverContact = serverContacts.get(i);
                        SessionContactRelation sessionContactRelationBean = sessionContactRelationHelper.createSessionContactRelationBean(String.valueOf(serverContact.getId()), sessionId);
                        //取出服务端数据库获取的群成员数据
                        for (int j = 0; j < membersBeans.size(); j++) {
                            ChatGroupListResBean.MembersBean m = membersBeans.get(j);
                            if (m.getUserId() == serverContact.getId()) {
                                sessionContactRelationBean.setJoinTime(m.getJoinTime());
                                sessionContactRelationBean.setLeaveTime(m.getLeaveTime());
                                sessionContactRelationBean.setStatus(m.getStatus());
                                break;
                            }
                        }
                        sessionContactRelations.add(sessionContactRelationBean);
                    }
                    //保存到本地
                    sessionContactRelationHelper.insert(sessionContactRelations);
                    callBack.onSuccess(sessionContactRelations);
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                LogUtils.e("ChatDetailPresenter", "为群组里的成员而拉取联系人数据，失败! code = " + code + ", msg=" + msg);
                // The failure is forwarded so the caller's callback sees it. The default callback
                // does not continue to the ack request.
                callBack.onError(code, msg);
            }
        });
    }

    private void getGroupMembersAcks(final String sid, final List<SessionContactRelation> sessionContactRelationList) {
        NetworkReqCompact.INSTANCE.getGroupMembersAcks(sid, new DataCallback<GroupMembersAcks>() {
            @Override
            public void onSuccess(GroupMembersAcks groupMembersAcks) {
                if (groupMembersAcks.getAcks() != null) {
                    for (int i = 0; i < groupMembersAcks.getAcks().size(); i++) {
                        MemberAck ack = groupMembersAcks.getAcks().get(i);
                        // Each ack sets the max read message id of the first relation with the
                        // same contact id. Acks for users without a relation are dropped.
                        for (int k = 0; k < sessionContactRelationList.size(); k++) {
                            SessionContactRelation relation = sessionContactRelationList.get(k);
                            if (String.valueOf(ack.getUserId()).equals(relation.getContactId())) {
                                relation.setMaxReadMsgId(ack.getMsgId());
                                break;
                            }
                        }
                    }

                    // Relations are saved first, then the acks task reloads them from storage.
                    // Only after that is the list refreshed on the main thread, so the view reads
                    // the updated values.
                    AppExecutors.ExecutorDB.execute(() -> {
                        sessionContactRelationHelper.insert(sessionContactRelationList);
                        CheckGroupMemberAcksTask.Companion.loadSessionContactRelation(sid);
                        AppExecutors.mMainThread.execute(() -> {
                            if (mView != null) {
                                mView.notifyDataSetChanged();
                            }
                        });
                    });
                }
            }
        });
    }

    private void showDestForCustomService() {
        // This assumes a local session exists for sessionId. A null isClosed counts as not closed.
        Boolean isClosed = sessionDaoHelper.load(sessionId).getIsClosed();
        final boolean isClosedForEnd = isClosed != null && isClosed;
        ViewUtils.runOnMain(() -> {
            if (mView != null) {
                mView.showServerStatus(name, isClosedForEnd);
            }
        });
    }

    private void showDestForLittleHelper() {
        ViewUtils.runOnMain(() -> {
            if (mView == null || RoleManager.getAssist() == null) {
                return;
            }
            mView.setSessionName(RoleManager.getAssist().getDisplayName());
        });
    }


    private void showServerStatus() {
        // This uses the same closed-state rule as the customer-service case: null counts as open.
        Boolean isClosed = sessionDaoHelper.load(sessionId).getIsClosed();
        final boolean isClosedForEnd = isClosed != null && isClosed;
        ViewUtils.runOnMain(() -> {
            if (mView != null) {
                mView.showServerStatus(name, isClosedForEnd);
            }
        });
    }

    /**
     * 检查会话是否被删除，并给出提示
     *
     * @return true, 被删除了；否则没有被删除
     */
    @Override
    public boolean checkSessionDeleted() {
        // A missing local session is treated as deleted. The message is shown only when a view is
        // attached.
        Session session = sessionDaoHelper.load(sessionId);
        if (session == null) {
            if (mView != null) {
                mView.showMsg(StringUtils.loadStringRes(com.xh.arespunc.R.string.session_disaband_or_exit));
            }
            return true;
        }

        return false;
    }

    @Override
    public void saveInputContentCache(String input) {
        if (TextUtils.isEmpty(input)) {
            // The draft key joins the session id, the user id and "draft", so each user keeps a
            // separate draft per session. Empty input stores "" to clear it.
            SharedPreferencesUtils.setParam(XhBaseApplication.mContext, sessionId + UserInfo.getUserId() + "draft", "");
        } else {
            SharedPreferencesUtils.setParam(XhBaseApplication.mContext, sessionId + UserInfo.getUserId() + "draft", input);
        }
    }

    private boolean checkGroupSessionDisbanded() {
        Session session = sessionDaoHelper.load(sessionId);
        // Only group chats can count as disbanded. A single chat with no local session passes this
        // check.
        final boolean disbaned = isGroup && session == null;
        if (disbaned) {
            groupSessionDisbandedOnSendMsg();
            if (mView != null) {
                mView.groupHasDeleted();
            }
            return true;
        }

        return false;
    }

    @Override
    public void sendTextMsg(String input) {
        // Empty or whitespace-only input is dropped before the draft cache is touched.
        if (TextUtils.isEmpty(input) || StringUtils.allWitheSpace(input)) {
            return;
        }

        // The cached draft is removed before the disband check, so it is cleared even if sending
        // stops there.
        InputContentCache.remove(sessionId);
        if (checkGroupSessionDisbanded()) {
            return;
        }

        QuoteBean quoteBean = null;
        // The quoted message's id, type, sender and content are copied into the outgoing message.
        // quoteMsg itself is not cleared here.
        if (quoteMsg != null) {
            quoteBean = new QuoteBean(quoteMsg.getMsgId(), quoteMsg.getType()
                    , quoteMsg.getFromId(), quoteMsg.getContent());
        }
        ChatMsg textMsg = chatMessageModel.obtainTextMsg(input, quoteBean, sessionId);
        // The message is passed to sendMsgBack before sendMessage is called.
        sendMsgBack(textMsg);
        sendMessage(textMsg, sessionId, false);
    }

}
