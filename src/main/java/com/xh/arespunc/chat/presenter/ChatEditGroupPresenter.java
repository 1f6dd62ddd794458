/*
 * Drives the screen for creating and editing group chats, broadcast ("NOTICE") groups and custom
 * contact groups. It turns intent extras and local database records into a member list with
 * trailing add/delete placeholder entries, and sends create, update, delete, quit, pin, mute,
 * shield and camera-status requests whose results go back to the view. initData must run first: on
 * a single background thread it fills the shared fields editType, session, groupContact,
 * groupType, chatGroupMemberBeanList and finalGroupName, which initChooseIntent, isSessionCreator
 * and the update and delete methods read later. Later member additions and removals go through
 * initChatGroupAdapterList on the same executor, so they queue behind initData.
 */
package com.xh.arespunc.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.arespunc.R;
import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.bean.GroupPicBean;
import com.xh.arespunc.bean.GroupShieldInfo;
import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.arespunc.bean.event.RefreshGroupChatInfoEvent;
import com.xh.arespunc.chat.model.EditChatGroupModel;
import com.xh.arespunc.chat.model.GroupShieldModel;
import com.xh.arespunc.chat.view.IChatEditGroupView;
import com.xh.arespunc.contact.group.repository.SessionGroupRepository;
import com.xh.arespunc.contact.index.model.EditCustomGroupModel;
import com.xh.arespunc.contact.index.model.IEditCustomGroupModel;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.push.ChatGroupMemberJoin;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.requestbean.UpdateCustomGroupReq;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.GroupContact;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ToastUtil;
import com.xh.common.util.ViewUtils;
import com.xh.logutils.Log;
import com.xh.logutils.LogManager;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class ChatEditGroupPresenter extends XhBasePresenter<IChatEditGroupView> implements IChatEditGroupPresenter {

    private static final String TAG = "ChatEditGroupPresenter";
    private GroupShieldModel groupShieldModel;
    /**
     * 传递参数key
     */
    public static final String TAG_GROUP_TYPE = "groupType";

    /**
     * 00 自定义班级群
     */
    public static final int GROUP_TYPE_SECTION = 0;

    /**
     * 01 自定义学生群
     */
    public static final int GROUP_TYPE_STUDENT = 1;

    /**
     * 02 自定义好友群
     */
    public static final int GROUP_TYPE_FRIEND = 2;

    /**
     * 03 班级及好友群
     */
    public static final int GROUP_TYPE_SECTION_AND_FRIEND = 3;

    /**
     * 04 班级、学生及好友群
     */
    public static final int GROUP_TYPE_SECTION_STUDENT_FRIEND = 4;

    /**
     * Group type that createChatGroup sends. It starts as section-and-friend, and initData
     * replaces it with the "groupChatType" extra in the create flows.
     */
    int groupType = GROUP_TYPE_SECTION_AND_FRIEND;
    /**
     * Holds only real members, never the add or delete placeholders. initData sets it on the
     * background thread, and getChatGroupMemberBeanList and getMemberListExcludeCreator read it
     * later.
     */
    private List<ChatGroupMemberBean> chatGroupMemberBeanList;
    /**
     * A single thread runs initData and initChatGroupAdapterList tasks one at a time, in the order
     * they were submitted, so a member change cannot run before the initial load.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private ContactDaoHelper contactDaoHelper = new ContactDaoHelper();
    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper(); // session数据库操作类
    /**
     * This one instance is appended by initActionBeans with user id -3. initChatGroupAdapterList
     * later finds it with indexOf to decide where new members are inserted.
     */
    private ChatGroupMemberBean addMemberBean = new ChatGroupMemberBean();      // 添加群成员
    private List<Integer> membersPushOnEditGroup = new ArrayList<>(); // 编辑群的过程中接收到的 push 中加群的人 id
    private EditChatGroupModel editChatGroupModel;
    private IEditCustomGroupModel customGroupModel;
    /**
     * Set by initData in restore mode, and also overwritten by isChatTop and isNoDisturbing. It
     * stays null when creating or editing a custom group, and isSessionCreator then returns true.
     */
    private Session session;
    /**
     * Loaded only in custom-group mode. updateCustomGroup and the custom branch of
     * initChooseIntent read it without a null check.
     */
    private GroupContact groupContact;
    private String sessionId;
    /**
     * 当前编辑的类型
     */
    private String editType;
    /**
     * Public copy of the name chosen at the end of initData. It is null when no name source was
     * found.
     */
    public String finalGroupName = "";


    public ChatEditGroupPresenter(IChatEditGroupView mView) {
        this.mView = mView;
        groupShieldModel = new GroupShieldModel();
        editChatGroupModel = new EditChatGroupModel();
        customGroupModel = new EditCustomGroupModel();
    }

    @Override
    public List<Integer> getMembersPushOnEditGroup() {
        return membersPushOnEditGroup;
    }

    @Override
    public void createChatGroup(int chatGroupType, String groupName, ArrayList<ChatGroupMemberBean> members) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(groupName)) {
            mView.showToast(R.string.group_no_name);
            return;
        }
        mView.showProcess("");
        // A friend group is created with menu type "TMP". Every other chatGroupType becomes
        // "NOTICE", which isGroupSend and initExitGroupText later read back as a broadcast group.
        String groupMenuType = chatGroupType == ChatEditGroupPresenter.GROUP_TYPE_FRIEND ? "TMP" : "NOTICE";
        // The groupType field set by initData is sent here as the group type, not chatGroupType,
        // which only selects the menu type above.
        editChatGroupModel.createChatGroup(groupName, groupMenuType, groupType, members,
                new DataCallback<Session>() {

                    @Override
                    public void onSuccess(Session session) {
                        // Hides progress and hands the new session to the view before other
                        // listeners are told to refresh their group lists.
                        updateChatGroupSuccess(session);
                        EventBus.getDefault().post(new SessionGroupRepository.RefreshEvent());
                        Log.d("xhhyj", "创建" + (chatGroupType == ChatEditGroupPresenter.GROUP_TYPE_FRIEND ? "群聊" : "群发") + "成功，id：" + session.getId());
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        updateChatGroupFailed(message);
                        Log.d("xhhyj", "创建" + (chatGroupType == ChatEditGroupPresenter.GROUP_TYPE_FRIEND ? "群聊" : "群发") + "失败，code：" + code + ",msg:" + message);
                    }
                });
    }

    /**
     * 获取更新自定义群参数
     *
     * @param groupId            群id
     * @param name               群名
     * @param chatGroupMemberBeanList
     * @return
     */
    private UpdateCustomGroupReq getUpdateCustomGroupReq(String groupId, String name, List<ChatGroupMemberBean> chatGroupMemberBeanList) {
        // Builds a diff against the group's stored contact ids. Removed ids are stored minus
        // selected, joined are selected minus stored, and only joined members are sent with
        // details. Example: stored [1,2,3] and selected [2,3,4] give removedMembers [1] and one
        // joined entry for user 4; 2 and 3 are not sent.
        List<Integer> userIntIdList = new ArrayList<>();
        for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
            userIntIdList.add(chatGroupMemberBeanList.get(i).getUserId());
        }

        List<Integer> contactIdList = customGroupModel.getContactIntListByGroupId(groupId);

        // Collections.copy needs a destination that already has at least as many elements as the
        // source. The list is therefore pre-filled with nulls from a new Integer array of the same
        // size, then overwritten.
        List<Integer> removeList = new ArrayList<>(Arrays.asList(new Integer[contactIdList.size()]));
        Collections.copy(removeList, contactIdList);
        // Must run before the next line, while userIntIdList still holds every selected id.
        removeList.removeAll(userIntIdList);

        // If this ran first, userIntIdList would hold only new ids. Every kept member, such as 2
        // and 3 in the example above, would then land in removeList.
        userIntIdList.removeAll(contactIdList);

        UpdateCustomGroupReq updateCustomGroupReq = new UpdateCustomGroupReq();
        updateCustomGroupReq.setName(name);

        List<UpdateCustomGroupReq.JoinedMembersBean> joinedMembersBeanList = new ArrayList<>();
        for (int i = 0; i < chatGroupMemberBeanList.size(); i++) {
            ChatGroupMemberBean chatGroupMemberBean = chatGroupMemberBeanList.get(i);
            // Walks the original list, not the id list, so each joined entry keeps the member's
            // name and optional class id.
            if (userIntIdList.contains(chatGroupMemberBean.getUserId())) {
                UpdateCustomGroupReq.JoinedMembersBean joinedMembersBean = new UpdateCustomGroupReq.JoinedMembersBean();
                joinedMembersBean.setName(chatGroupMemberBean.getName());
                joinedMembersBean.setUserId(chatGroupMemberBean.getUserId());

                Integer classId = chatGroupMemberBean.getClassId();
                // A null or 0 class id counts as absent, and the field is left unset on the joined
                // entry.
                if (classId != null && classId != 0) {
                    joinedMembersBean.setClassId(classId);
                }

                joinedMembersBeanList.add(joinedMembersBean);
            }
        }
        updateCustomGroupReq.setRemovedMembers(removeList);
        updateCustomGroupReq.setJoinedMembers(joinedMembersBeanList);
        return updateCustomGroupReq;
    }

    /**
     * 更新自定义群
     *
     * @param name               群名
     * @param chatGroupMemberBeanList
     */
    @Override
    public void updateCustomGroup(String name, List<ChatGroupMemberBean> chatGroupMemberBeanList) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            mView.showToast(R.string.group_no_name);
            return;
        }
        // Custom-group mode must have loaded groupContact in initData. The local groupType is
        // parsed from the stored type string and hides the field; a non-numeric type makes
        // parseInt throw NumberFormatException.
        String groupId = groupContact.getId();
        int groupType = Integer.parseInt(groupContact.getType());
        mView.showProcess("");
        UpdateCustomGroupReq updateCustomGroupReq = getUpdateCustomGroupReq(groupId, name, chatGroupMemberBeanList);
        customGroupModel.updateCustomGroup(groupId, groupType, updateCustomGroupReq, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                mView.updateCustomGroupSuccess(groupId);
                mView.hideProcess();
                // Tells contact-group listeners by message key with the group id, then
                // session-group listeners through EventBus, so both lists reload after the edit.
                ContextMessage.sendMsg("contactGroupReresh", groupId);
                EventBus.getDefault().post(new SessionGroupRepository.RefreshEvent());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                ToastUtil.showToastMessage(message);
            }
        });
    }

    @Override
    public void updateChatGroup(String name, ArrayList<ChatGroupMemberBean> chatGroupMemberBeanList) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            mView.showToast(R.string.group_no_name);
            return;
        }
        mView.showProcess("");
        // Besides the chosen members, it sends the ids of people who joined by push while the
        // screen was open, which onMsgEvent collected.
        editChatGroupModel.updateChatGroup(session.getId(), name, chatGroupMemberBeanList, getMembersPushOnEditGroup(),
                new DataCallback<Session>() {

                    @Override
                    public void onSuccess(Session session) {
                        updateChatGroupSuccess(session);
                        // Posts a group-specific refresh keyed by the returned session id first,
                        // then the general session-group refresh.
                        EventBus.getDefault().post(new RefreshGroupChatInfoEvent(session.getId()));
                        EventBus.getDefault().post(new SessionGroupRepository.RefreshEvent());
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        updateChatGroupFailed(message);
                    }

                });
    }

    @Override
    public void updateChatGroupSuccess(Session session) {
        if (mView == null) {
            return;
        }
        mView.updateChatGroupSuccess(session);
        mView.hideProcess();
    }

    @Override
    public void updateChatGroupFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        mView.updateChatGroupFailed(message);
    }

    @Override
    public void initData(Intent intent) {
        if (mView == null) {
            return;
        }
        mView.showProcess("");
        executorService.execute(() -> {
            String finalGroupName = null;

            List<ChatGroupMemberBean> chatGroupMemberAllList;
            int groupChatType;
            // Stored in a field because initChooseIntent and initChatGroupAdapterList branch on it
            // after this task finishes.
            editType = intent.getStringExtra("editType");

            String type = intent.getStringExtra("intentType");

            // Replaces the field on each call, so running initData again does not pile up members
            // from an earlier load.
            chatGroupMemberBeanList = new ArrayList<>();
            chatGroupMemberAllList = new ArrayList<>();
            // True when an existing group is loaded: a custom group that was found, or any
            // restore. initActionBeans uses it to decide on the delete placeholder.
            boolean isCreate = false;
            if ("edit_type_custom_group".equals(editType)) {
                String groupId = intent.getStringExtra("groupId");
                chatGroupMemberBeanList = createMemberListByGroupId(groupId);
                groupContact = getGroupContact(groupId);
                if (groupContact != null) {
                    finalGroupName = groupContact.getName();
                    isCreate = true;
                }
            } else {
                // intentType is read only outside custom-group mode.
                switch (type) {
                    case "create":
                    case "create_share":
                        //新建群
                        groupChatType = intent.getIntExtra("groupChatType", ChatEditGroupPresenter.GROUP_TYPE_SECTION);
                        // A missing extra falls back to GROUP_TYPE_SECTION, and that value becomes
                        // what createChatGroup sends.
                        groupType = groupChatType;
                        //获取id
                        List<String> sIds = (List<String>) intent.getSerializableExtra("contacts");
                        LogUtils.d("新建群 delta = " + Arrays.toString(sIds.toArray()));
                        if (contactDaoHelper != null) {
                            //获取联系人
                            List<Contact> contactList = contactDaoHelper.getContactListTimes(sIds);
                            //生成一个群名
                            finalGroupName = createChatGroupName(contactList);
                            //添加联系人Bean
                            chatGroupMemberBeanList = createMemberList(contactList, true);
                        }

                        break;
                    case "restore":
                        //恢复群聊
                        sessionId = intent.getStringExtra("sessionId");
                        // Both getSessionInfo and getSession load the session; only the second
                        // result is kept in the field.
                        chatGroupMemberBeanList = getSessionInfo(sessionId);
                        session = getSession(sessionId);
                        if (session != null) {
                            finalGroupName = session.getName();
                            // Shield controls are shown only when the current user created the
                            // session and it is a "TMP" group chat. The shield state itself
                            // arrives later from getGroupShieldInfo.
                            if (UserInfo.isSelf(session.getCreatorId())
                                    && "TMP".equals(session.getGroupMenuType())) {
                                getGroupShieldInfo(sessionId);
                                ViewUtils.runOnMain(() -> mView.setGroupShieldVisible(true));
                            }
                        }
                        isCreate = true;
                        break;
                    default:
                        break;
                }
            }

            // The view gets this copy, which receives the placeholders, so the field keeps real
            // members only.
            chatGroupMemberAllList.addAll(chatGroupMemberBeanList);

            initActionBeans(chatGroupMemberAllList, isCreate, type);
            // Copied into an effectively final local so the main-thread lambda can capture it, and
            // also published to the public field.
            String finalGroupName1 = finalGroupName;
            this.finalGroupName = finalGroupName1;
            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                mView.setAdapterDataList(chatGroupMemberAllList);
                mView.updateTitle(finalGroupName1);
                mView.updateEditGroupName(finalGroupName1);
            });
        });

    }

    /**
     * Builds extras for the contact picker. In custom-group mode, stored type "1" or "2" maps to
     * the student type, anything else to friend, with menuType 0. Otherwise the session gives
     * menuType 2 for "TMP" and 3 for the rest. With no session, an empty intent is returned.
     */
    public Intent initChooseIntent() {
        Intent intent = new Intent();
        if ("edit_type_custom_group".equals(editType)) {
            String groupType = groupContact.getType();
            int groupChatType;
            if ("1".equals(groupType)
                    || "2".equals(groupType)) {
                groupChatType = ChatEditGroupPresenter.GROUP_TYPE_STUDENT;
            } else {
                groupChatType = ChatEditGroupPresenter.GROUP_TYPE_FRIEND;
            }
            intent.putExtra("menuType", 0);
            intent.putExtra("groupId", groupContact.getId());
            intent.putExtra("groupChatType", groupChatType);
        } else {
            Session session = getSession();
            if (session != null) {
                String groupType = session.getGroupType();
                if (TextUtils.isEmpty(groupType)) {
                    LogUtils.d(TAG, "错误的群组数据");
                    // An empty group type is logged and replaced by "0", which NumberUtil turns
                    // into GROUP_TYPE_SECTION.
                    groupType = "0";
                }

                if (TextUtils.isEmpty(session.getGroupMenuType())) {
                    // A missing menu type is only reported through a log upload. The next line
                    // then treats it as non-"TMP", giving menuType 3.
                    LogManager.getInstance().uploadLog("错误的群组数据" + "sessionId = " + session.getId() + " sessionName = " + session.getName());
                }
                int menuType = "TMP".equals(session.getGroupMenuType()) ? 2 : 3;

                intent.putExtra("menuType", menuType);
                intent.putExtra("sessionId", session.getId());
                intent.putExtra("groupChatType", NumberUtil.INSTANCE.toInt(groupType));
                intent.putExtra("FROM_PAGE", "FROM_PAGE_EDIT_GROUP");
            }
        }

        return intent;
    }

    @Override
    public void getGroupShieldInfo(String groupId) {
        // On success the view gets the silenced-member list and the whole-group silence switch
        // state. A null body is ignored, and errors are shown as a toast.
        groupShieldModel.getGroupForbiddenInfo(groupId, new DataCallback<GroupShieldInfo>() {

            @Override
            public void onSuccess(GroupShieldInfo groupShieldInfo) {
                if (mView == null || groupShieldInfo == null) {
                    return;
                }
                mView.showShieldInfo(groupShieldInfo.getSilenceMember());
                mView.setGroupShieldCheckable(groupShieldInfo.isGroupSilence());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mView == null) {
                    return;
                }
                mView.showToast(message);
            }

        });
    }

    public void getGroupStatusInfo(String groupId) {
        NetworkReqCompact.INSTANCE.getGroupStatusInfo(groupId, new DataCallback<GroupStatusInfo>() {

            @Override
            public void onSuccess(GroupStatusInfo groupStatusInfo) {
                // Returns quietly when the response has no picture block, so the view keeps its
                // current camera state.
                if (mView == null || groupStatusInfo == null || groupStatusInfo.getPic() == null) {
                    return;
                }

                GroupPicBean pic = groupStatusInfo.getPic();
                // Normalizes the seconds value. Picture on with null or 0 becomes -1, and picture
                // off with null becomes 0; other values pass through. Example: isPic true with 0
                // gives -1, and isPic false with 30 gives 30.
                if (pic.isPic() && (pic.getSeconds() == null || pic.getSeconds() == 0)) {
                    pic.setSeconds(-1L);
                } else if (!pic.isPic() && pic.getSeconds() == null) {
                    pic.setSeconds(0L);
                }
                mView.updateGroupCameraStatus(groupStatusInfo.getPic().getSeconds());
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (mView == null) {
                    return;
                }
                mView.showProcess(message);
            }

        });
    }

    /**
     * 获取群发对象的信息
     *
     * @return 人员详情
     */

    @Override
    public List<ChatGroupMemberBean> getSessionInfo(String sessionId) {

        // The session is loaded from the model and is expected to exist. Relations without a
        // loaded contact are skipped, so the result can be shorter than the relation list.
        List<ChatGroupMemberBean> memberList = new ArrayList<>();
        Session session = editChatGroupModel.getSession(sessionId);
        List<SessionContactRelation> sessionContactRelations = session.getSessionContactRelations();

        for (int i = 0; i < sessionContactRelations.size(); i++) {

            Contact contact = sessionContactRelations.get(i).getContact();
            if (contact != null) {
                memberList.add(createChatGroupMemberBean(contact));
            }

        }

        return memberList;
    }

    /**
     * 获取自定义群默认人员
     *
     * @param groupId 群Id
     * @return 默认人员
     */
    @Override
    public List<ChatGroupMemberBean> createMemberListByGroupId(String groupId) {
        // Null relations and relations without a contact are logged with the group id and skipped.
        // The result keeps the stored relation order for the rest.
        List<ChildGroupRelation> childGroupRelationList = customGroupModel.getContactByGroupId(groupId);
        List<ChatGroupMemberBean> chatGroupMemberBeanList = new ArrayList<>();
        for (int i = 0; i < childGroupRelationList.size(); i++) {
            ChildGroupRelation relation = childGroupRelationList.get(i);
            if (relation != null) {
                Contact contact = relation.getContact();
                if (contact != null) {
                    chatGroupMemberBeanList.add(createChatGroupMemberBean(contact));
                } else {
                    LogUtils.d(TAG, "contact is null,groupId = " + groupId + ", relation id = " + relation.getId());
                }
            } else {
                LogUtils.d(TAG, "relation is null,groupId = " + groupId + ", childGroupRelationList index = " + i);
            }
        }
        return chatGroupMemberBeanList;
    }

    /**
     * 获取自定义群信息
     *
     * @param groupId 群Id
     * @return 信息
     */
    public GroupContact getGroupContact(String groupId) {
        // Returns null only when the model is missing; otherwise whatever the model finds for the
        // id.
        if (customGroupModel != null) {
            return customGroupModel.getGroupContactById(groupId);
        }
        return null;
    }

    /**
     * 将Contact转换成ChatGroupMember
     *
     * @param contactIds 联系人集合
     * @return 成员
     */
    @Override
    public List<ChatGroupMemberBean> createMemberList(List<Contact> contactIds, boolean isIncludeMyself) {
        // Changes the caller's contactIds list by inserting the current user at index 0 when asked
        // and noSelf finds no adapter entry for them, so that list must be modifiable. Output
        // order matches the possibly extended input.
        List<ChatGroupMemberBean> chatGroupMemberBeanList = new ArrayList<>();
        if (noSelf() && isIncludeMyself) {
            contactIds.add(0, getMyself());
        }
        for (int i = 0; i < contactIds.size(); i++) {
            chatGroupMemberBeanList.add(createChatGroupMemberBean(contactIds.get(i)));
        }
        return chatGroupMemberBeanList;
    }

    /**
     * 获取自己
     *
     * @return 自己
     */

    @Override
    public Contact getMyself() {
        // Loads the current user's contact record by their id from the local contact table.
        String uid = UserInfo.getUserId();
        return contactDaoHelper.load(uid);
    }

    /**
     * 生成群聊名称
     *
     * @param contactList 联系人
     * @return 群名
     */

    @Override
    public String createChatGroupName(List<Contact> contactList) {
        // Joins up to six names with "、" and adds no separator after the last one used. Example:
        // A, B, C gives "A、B、C". Eight contacts give the first six names with five separators,
        // because at i = 5 the check 6 > 6 fails.
        StringBuilder name = new StringBuilder();
        final int maxCount = 6;
        for (int i = 0; i < contactList.size() && i < maxCount; i++) {
            if (maxCount > i + 1 && contactList.size() > i + 1) {
                name.append(contactList.get(i).getName()).append("、");
            } else {
                name.append(contactList.get(i).getName());
            }
        }
        return name.toString();
    }

    @Override
    public Session getSession(String sessionId) {
        // Falls back to null if the model was not created.
        if (editChatGroupModel != null) {
            return editChatGroupModel.getSession(sessionId);
        }
        return null;
    }

    /**
     * 判断是否是置顶群
     */
    public boolean isChatTop(String sessionId) {
        // Also reassigns the session field as a side effect. Only isTop equal to 1 counts as
        // pinned, and an empty id returns false without touching the field.
        boolean isChatTop = false;
        if (!TextUtils.isEmpty(sessionId)) {
            session = getSession(sessionId);
            if (session != null && session.getIsTop() == 1) {
                isChatTop = true;
            }
        }
        return isChatTop;
    }

    /**
     * 判断是否是免打扰群
     */
    public boolean isNoDisturbing(String sessionId) {
        // Reassigns the session field like isChatTop. "OPEN" is the same value setChatNoDisturbing
        // writes when muting is turned on.
        boolean isNoDisturbing = false;
        if (!TextUtils.isEmpty(sessionId)) {
            session = getSession(sessionId);
            if (session != null) {
                isNoDisturbing = TextUtils.equals(session.getMuteNotifications(), "OPEN");
            }
        }
        return isNoDisturbing;
    }

    private ChatGroupMemberBean createChatGroupMemberBean(Contact contact) {
        ChatGroupMemberBean member = new ChatGroupMemberBean();
        // The contact id string is parsed as an Integer, so a non-numeric id throws
        // NumberFormatException. Only id, name and role are copied; no class id is set here.
        member.setUserId(Integer.valueOf(contact.getId()));
        member.setName(contact.getName());
        member.setRole(contact.getRole());
        return member;
    }

    @Override
    public void deleteAndExitGroup(boolean isRemove) {
        if (mView == null) {
            return;
        }
        // Progress is shown before either branch; the delete callbacks and the quit callbacks each
        // hide it again.
        mView.showProcess("");
        // Users who count as creator delete the whole group, passing the isRemove flag through.
        // Everyone else only quits it.
        if (isSessionCreator()) {
            editChatGroupModel.deleteChatGroup(session.getId(), isRemove, new DataCallback<Session>() {

                @Override
                public void onSuccess(Session session) {
                    EventBus.getDefault().post(new SessionGroupRepository.RefreshEvent());
                    onDelChatGroupSuccess(session);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    onDelChatGroupFailed(message);
                }

            });
        } else {
            quitChatGroup(session);
        }
    }

    @Override
    public void onDelChatGroupSuccess(Session session) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();
        mView.onDelChatGroupSuccess(session);
    }

    @Override
    public void onDelChatGroupFailed(String message) {
        if (mView == null) {
            return;
        }
        mView.onDelChatGroupFailed(message);
        mView.hideProcess();
    }

    @Override
    public void initActionBeans(List<ChatGroupMemberBean> dataList, boolean isCreate, String type) {
        boolean isShowDeleteBtn = false;
        boolean isSessionCreator = isSessionCreator();

        boolean addButton = "create".equals(type) || "create_share".equals(type);
        boolean isHasAddButton = !addButton && RoleManager.isTeacher();
        isShowDeleteBtn = isSessionCreator && isCreate;

        if (isHasAddButton) {
            addMemberBean.setUserId(-3);
            dataList.add(addMemberBean);
        }

        if (isShowDeleteBtn) {
            ChatGroupMemberBean delMemberBean = new ChatGroupMemberBean();
            delMemberBean.setUserId(-5);
            dataList.add(delMemberBean);
        }
    }

    @Override
    public boolean isSessionCreator() {
        // A missing session counts as owned, so the create and custom-group flows are treated as
        // the current user's own group.
        return session != null ? UserInfo.isSelf(session.getCreatorId()) : true;
    }

    /**
     * @param chatGroupMemberBeanList 原有的成员列表
     * @param intent                 使用intent
     */
    public void initChatGroupAdapterList(List<ChatGroupMemberBean> chatGroupMemberBeanList, Intent intent) {
        // Applies a picker result to the given list on the executor. The intent carries "contacts"
        // ids and an "updateType". The changed list, with its placeholders, is then handed back to
        // the view on the main thread.
        if (mView == null) {
            return;
        }
        mView.showProcess("");
        executorService.execute(() -> {
            String updateType; //所做的操作

            List<ChatGroupMemberBean> updateBeanList; //变更人员
            List<String> idList = (List<String>) intent.getSerializableExtra("contacts");
            updateType = intent.getStringExtra("updateType");
            LogUtils.d("编辑群类型 updateType=" + updateType + ",成员变化" + Arrays.toString(idList.toArray()));
            if ("updateAdd".equals(updateType)) { //加人
                //获取联系人
                List<Contact> contactList = contactDaoHelper.getContactListTimes(idList);
                // New contacts get the current user prepended, as in createMemberList, only
                // outside custom-group mode.
                updateBeanList = createMemberList(contactList, !"edit_type_custom_group".equals(editType));
                // Inserting at the add placeholder's index places new members in front of it,
                // keeping the add and delete entries last.
                chatGroupMemberBeanList.addAll(chatGroupMemberBeanList.indexOf(addMemberBean), updateBeanList);

            } else if ("updateDelete".equals(updateType)) { // 删人
                for (Iterator<ChatGroupMemberBean> memberIt = chatGroupMemberBeanList.iterator(); memberIt.hasNext(); ) {
                    ChatGroupMemberBean member = memberIt.next();
                    for (Iterator<String> idIt = idList.iterator(); idIt.hasNext(); ) {
                        String id = idIt.next();
                        // Ids are compared as strings, so the int user id is converted before the
                        // match.
                        if (String.valueOf(member.getUserId()).equals(id)) {
                            memberIt.remove();
                            // Removing the matched id too means each id removes at most one
                            // member; ids [5] against two members with id 5 leave one. It also
                            // changes the list read from the intent.
                            idIt.remove();
                        }
                    }
                }
            }

            ViewUtils.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.hideProcess(); //隐藏加载
                mView.setAdapterDataList(chatGroupMemberBeanList);
                mView.initEditTitle();
            });
        });
    }

    /**
     * 判断是否有本人
     */
    private boolean noSelf() {
        // Without a view there is no list to check, so the current user counts as absent.
        if (mView == null) {
            return true;
        }
        boolean isNoSelf = true;
        // Reads the view's current adapter list from whichever thread calls it, including the
        // executor, and compares user id strings with the current user's id.
        List<ChatGroupMemberBean> dataList = mView.getAdapterList();

        for (int i = 0; i < dataList.size(); i++) {
            if (String.valueOf(dataList.get(i).getUserId()).equals(UserInfo.getUserId())) {
                isNoSelf = false;
                break;
            }
        }
        return isNoSelf;
    }

    @Override
    public void quitChatGroup(Session session) {
        if (session == null) {
            return;
        }
        String sessionId = session.getId();
        // Sends a PUT with an empty RequestBean to the quit URL for this session. The result goes
        // to the view with the captured session id.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PUT, RequestUrl.quitChatGroup(sessionId), new RequestBean(), new XHRequestCallBack.HttpCallBack<String>() {

            @Override
            public void success(String s) {
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                mView.onQuitChatGroupSuccess(sessionId);
            }

            @Override
            public void failed(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.hideProcess();
                mView.onQuitChatGroupFailed(msg);
            }
        });
    }

    @Override
    public Session getSession() {
        return session;
    }

    public List<ChatGroupMemberBean> getChatGroupMemberBeanList() {
        // Returns the field list itself, the real members from initData without placeholders.
        return chatGroupMemberBeanList;
    }

    /**
     * 获取除群创建者之外的群成员
     */
    public List<ChatGroupMemberBean> getMemberListExcludeCreator() {
        List<ChatGroupMemberBean> memberList = new ArrayList<>();
        if (chatGroupMemberBeanList != null) {
            for (ChatGroupMemberBean member : chatGroupMemberBeanList) {
                // The creator is matched by comparing creator id strings with each member's user
                // id as a string. The session must be set whenever the member list is non-null.
                if (!session.getCreatorId().equals(String.valueOf(member.getUserId()))) {
                    memberList.add(member);
                }
            }
        }

        return memberList;
    }

    @Override
    public String initExitGroupText(Context context) {
        if (session == null) {
            return "";
        }
        String name = "";
        if (!TextUtils.isEmpty(session.getGroupMenuType())) {
            // A menu type ending in "NOTICE" picks the group-send label, anything else the
            // group-chat label. That label is then put into the delete_exit format string.
            name = context.getString("NOTICE".endsWith(session.getGroupMenuType()) ? R.string.group_send : R.string.groupChat);
            return String.format(context.getString(R.string.delete_exit), name);
        }
        // Reached only when the menu type is empty; an empty string is returned so no label is
        // shown.
        return name;
    }

    /**
     * 是否群发
     */
    public boolean isGroupSend() {
        if (session != null) {
            // Uses the same ending test as initExitGroupText; without a session it is never a
            // broadcast group.
            return "NOTICE".endsWith(session.getGroupMenuType());
        }
        return false;
    }

    @Override
    public void onMsgEvent(String key, Object value) {
        switch (key) {
            case "newGroupMemberJoined":
                ChatGroupMemberJoin chatGroupMemberJoin = (ChatGroupMemberJoin) value;
                // Pushed joins are collected while editing so that updateChatGroup sends them with
                // the member list.
                membersPushOnEditGroup.addAll(chatGroupMemberJoin.getJoinedMemberIds());
                break;
            default:
                break;
        }
    }

    @Override
    public void updateGroupCameraStatus(Long seconds, String groupId) {
        Map<String, Long> secondsMap = null;
        // -1 is a special value. It is sent as the boolean argument with no body map, while any
        // other value goes in a map under "seconds". Example: 60 sends false and {"seconds": 60}.
        if (seconds != -1) {
            secondsMap = new HashMap<>();
            secondsMap.put("seconds", seconds);
        }
        NetworkReqCompact.INSTANCE.updateGroupCameraStatus(groupId, (seconds == -1), secondsMap, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                if (mView == null) {
                    return;
                }
                mView.updateGroupCameraStatus(seconds);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mView == null) {
                    return;
                }
                mView.showToast(errorMsg);
            }
        });
    }

    public void setChatUp(boolean isChatTop, Callback callback) {
        if (session == null) {
            return;
        }
        // PATCH pins the session and DELETE unpins it, both on the same URL built from the session
        // id and type.
        HttpRequest.RequestMethod requestMethod = isChatTop ? HttpRequest.RequestMethod.PATCH : HttpRequest.RequestMethod.DELETE;
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", requestMethod, RequestUrl.chatUp(session.getId(), session.getSessionType()), null, new XHRequestCallBack.HttpCallBack<Map<String, Long>>() {
            @Override
            public void success(Map<String, Long> resultMap) {
                if (mView == null) {
                    return;
                }
                // The caller's callback runs first. Then the local session gets the server's
                // topSortTime, is saved, and is broadcast as "msgRefreshSession".
                callback.onNext();
                // With no response map the value is -1, which setSessionTop does not store, so the
                // old sort time stays.
                long topSortTime = resultMap != null ? resultMap.get("topSortTime") : -1;
                setSessionTop(session, isChatTop, topSortTime);
                if (session != null) {
                    ContextMessage.sendMsg("msgRefreshSession", session);
                }
            }

            @Override
            public void failed(int code, String message) {
                if (mView == null) {
                    return;
                }
                callback.onError(code, message);
            }
        });
    }

    public void setChatNoDisturbing(boolean isNoDisturbing, Callback callback) {
        if (session == null) {
            return;
        }

        HttpRequest.RequestMethod requestMethod = HttpRequest.RequestMethod.PATCH;
        String muteNotificationsType = (isNoDisturbing ? "OPEN" : "CLOSE");
        // The mute state is sent as a query parameter, "OPEN" to mute and "CLOSE" to unmute.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", requestMethod, RequestUrl.chatNoDisturbing(session.getId()) + "?muteNotifications=" + muteNotificationsType, null, new XHRequestCallBack.HttpCallBack<Object>() {
            @Override
            public void success(Object object) {
                if (mView == null) {
                    return;
                }
                callback.onNext();
                if (session != null) {
                    // Writes and saves the same value locally so that a later isNoDisturbing call
                    // matches the server without reloading.
                    session.setMuteNotifications(muteNotificationsType);
                    sessionDaoHelper.update(session);
                }
            }

            @Override
            public void failed(int code, String message) {
                if (mView == null) {
                    return;
                }
                callback.onError(code, message);
            }
        });
    }

    public void toggleGroupShield(String groupId, boolean allShield, DataCallback<Unit> dataCallback) {
        // Results reach the caller's callback only while a view is attached. Errors are also shown
        // as a toast after the callback runs.
        groupShieldModel.toggleGroupAllShield(groupId, allShield, new DataCallback<Unit>() {

            @Override
            public void onSuccess(Unit data) {
                if (mView == null) {
                    return;
                }
                dataCallback.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mView == null) {
                    return;
                }
                dataCallback.onError(errorCode, errorMsg);
                mView.showToast(errorMsg);
            }
        });
    }

    public void toggleGroupAutoShield(String groupId, boolean isAutoShield, DataCallback<Unit> dataCallback) {
        // Same forwarding as toggleGroupShield, but for the automatic shield setting.
        groupShieldModel.groupAutoShiled(groupId, isAutoShield, new DataCallback<Unit>() {

            @Override
            public void onSuccess(Unit data) {
                if (mView == null) {
                    return;
                }
                dataCallback.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mView == null) {
                    return;
                }
                dataCallback.onError(errorCode, errorMsg);
                mView.showToast(errorMsg);
            }
        });
    }

    /**
     * 设置置顶
     *
     * @param session 会话
     * @param isChatTop 是否是置顶
     * @param topSortTime 置顶时间
     */
    private void setSessionTop(Session session, boolean isChatTop, long topSortTime) {
        // Pinning sets isTop to 1 and stores topSortTime only when it is positive. Unpinning sets
        // isTop to 0 and resets the sort time to 0. The row is saved in both cases; a null session
        // is ignored.
        if (session != null) {
            if (isChatTop) {
                session.setIsTop(1);
                if (topSortTime > 0) {
                    session.setTopSortTime(topSortTime);
                }
            } else {
                session.setIsTop(0);
                session.setTopSortTime(0L);
            }
            sessionDaoHelper.update(session);
        }
    }
}
