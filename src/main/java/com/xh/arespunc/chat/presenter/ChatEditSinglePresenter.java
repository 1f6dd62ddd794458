/*
 * Runs the settings screen of a one-to-one chat by tying the view to local database helpers and
 * network requests. Each action reads local Contact, Session and group-relation records, either
 * directly or on AppExecutors.ExecutorDB. It sends HTTP requests through NetworkReqCompact and, on
 * results, writes local records, calls back into mView on the main thread and broadcasts
 * ContextMessage events for other screens. Friend toggling and service open/close are two-step
 * flows: a confirm dialog on the view leads to deleteFriend or endService, while adding or
 * reopening goes straight out. The asynchronous callbacks that touch the view first check that
 * mView is still non-null.
 */
package com.xh.arespunc.chat.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.xh.arespunc.bean.AddFriendResBean;
import com.xh.arespunc.bean.DeleteFriendBean;
import com.xh.arespunc.bean.GroupStatusInfo;
import com.xh.arespunc.chat.beans.ChatMsgContactInfoBean;
import com.xh.arespunc.chat.helper.SessionControlHelper;
import com.xh.arespunc.chat.view.IChatEditSingleView;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.ServerContactGroupRelationHelper;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.repository.SessionRepository;
import com.xh.common.callback.Callback;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.GroupContact;
import com.xh.common.db.ServerContact;
import com.xh.common.db.Session;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.ToastUtil;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatEditSinglePresenter extends XhBasePresenter<IChatEditSingleView> implements IChatEditSinglePresenter {

    /**
     * Each helper is created once in the constructor and reused, but saveRemarkName and
     * checkTeaRelation read contacts through ContactDaoHelper.getInstance(), and checkTeaRelation
     * builds its own GroupContactDaoHelper for class info.
     */
    private ContactDaoHelper contactDaoHelper;
    private SessionDaoHelper sessionDaoHelper;
    private GroupContactDaoHelper groupContactDaoHelper;
    private ChildGroupRelationDaoHelper childGroupRelationDaoHelper;
    ServerContactHelper serverContactHelper;
    private ServerContactGroupRelationHelper serverContactGroupRelationHelper;

    public ChatEditSinglePresenter(IChatEditSingleView view) {
        super();

        contactDaoHelper = new ContactDaoHelper();
        sessionDaoHelper = new SessionDaoHelper();
        groupContactDaoHelper = new GroupContactDaoHelper();
        childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
        serverContactHelper = new ServerContactHelper();
        serverContactGroupRelationHelper = new ServerContactGroupRelationHelper();

        // mView is assigned straight from the argument, so view calls work without a separate
        // attach step.
        mView = view;
    }

    @Override
    public void addOrDeleteFriend(String contactId) {
        // A friend gets only a confirmation dialog and nothing is deleted until deleteFriend runs;
        // a non-friend gets the add request at once, and addFriend's callbacks hide the progress
        // bar shown here.
        if(isFriend(contactId)) {
            mView.alertConfirmDeleteFriend(contactId);
        } else {
            mView.showProcessBar("");
            addFriend(contactId);
        }
    }


    public boolean isFriend(String contactId) {
        return contactDaoHelper.isFriend(contactId);
    }

    public boolean isChatTop(String sessionId) {
        Session session = sessionDaoHelper.getSessionById(sessionId);
        // A missing session or any isTop value other than 1 counts as not pinned.
        return session != null && session.getIsTop() == 1;
    }

    //保存学生备注名
    public void  saveRemarkName(String remarkName,String userId){
        // The name and id go as the POST body, and local copies change only after the server
        // accepts.
        Map<String,String> map=new HashMap<>();
        map.put("remarkName",remarkName);
        map.put("userId",userId);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, RequestUrl.saveRemarkName(), map, new XHRequestCallBack.HttpCallBack<Object>() {
            @Override
            public void success(Object o) {
                // Database writes run on ExecutorDB. Both the Contact and the ServerContact copies
                // get the new name, so screens reading either source agree. userId must be
                // numeric, because Long.parseLong on the next line runs before either write.
                AppExecutors.ExecutorDB.execute(() -> {
                    Contact contact = ContactDaoHelper.getInstance().getContact(userId);
                    ServerContact serverContact = serverContactHelper.load(Long.parseLong(userId));
                    if (contact != null) {
                        contact.setRemarkName(remarkName);
                        ContactDaoHelper.getInstance().insertReplace(contact);
                    }
                    if (serverContact != null) {
                        // A fresh ProfileTitleDto carrying the remark as its title replaces
                        // whatever title object the server contact held.
                        ServerContact.ProfileTitleDto titleDto = new ServerContact.ProfileTitleDto();
                        titleDto.setTitle(remarkName);
                        try {
                            Long id=Long.parseLong(userId);
                            titleDto.setUserId(id);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        serverContact.setProfileTitleDto(titleDto);
                        serverContactHelper.insert(serverContact);
                    }
                    // The broadcast is posted only after both writes finish, so listeners that
                    // re-read the database see the new name.
                    AppExecutors.mMainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 通知界面刷新
                            ContextMessage.sendMsg("remark_name_changed", userId);
                        }
                    });
                });
                // The view is updated right away, while the database task may still be running.
                if (mView != null) {

                    mView.setRemarkName(remarkName);
                }
            }

            @Override
            public void failed(int i, String s) {
                // On failure the user sees a toast and the error is logged; nothing local is
                // changed.
                ToastUtil.showToastMessage("保存备注名失败！"+"code:"+i+",msg:"+s);
                LogUtils.d("xhhyj", "保存备注名失败！"+"code:"+i+",msg:"+s);
            }
        });
    }

    @Override
    public void addFriend( String contactId) {
        AddFriendsReqBean addFriendsReqBean = new AddFriendsReqBean();
        List<Integer> friendIds = new ArrayList<>();
        // contactId must parse as an int; the request body carries a one-element id list.
        friendIds.add(Integer.valueOf(contactId));
        addFriendsReqBean.setFriendIds(friendIds);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, RequestUrl.addFriendRequest(), addFriendsReqBean, new XHRequestCallBack.HttpCallBack<AddFriendResBean[]>() {

            @Override
            public void success(AddFriendResBean[] addFriendResBeans) {
                // Success writes nothing locally; the view is told the request went out, and the
                // progress bar is hidden.
                if (mView != null) {
                    mView.onSendAddFriendReqSuccess();
                    mView.hideProcessBar("");
                }
            }

            @Override
            public void failed(int code, String errMsg) {
                if (mView != null) {
                    mView.onSendAddFriendReqFailed(errMsg);
                    mView.hideProcessBar("");
                }
            }
        });
    }

    @Override
    public void deleteFriend( String friendId) {
        // Unlike addFriend, this method shows its own progress bar.
        mView.showProcessBar("");
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.DELETE, RequestUrl.deleteFriend(friendId), new RequestBean(), new XHRequestCallBack.HttpCallBack<DeleteFriendBean>() {

            @Override
            public void success(DeleteFriendBean result) {
                // All of this, including the local friendship delete, runs only while mView is
                // non-null. refreshEditor turns the button back into the add label, and the
                // broadcast lets other screens drop the friend.
                if (mView != null) {
                    //更新数据库
                    contactDaoHelper.deleteFriendShip(friendId);
                    refreshEditor();
                    mView.onDeleteFriendSuccess();
                    mView.hideProcessBar("");
                    // 通知界面刷新
                    ContextMessage.sendMsg("deleteFriendSuccess", friendId);
                    LogUtils.d("deleteFriend suc", "friendId:" + friendId);
                }
            }

            @Override
            public void failed(int code, String errMsg) {
                if (mView != null) {
                    mView.onDeleteFriendFailed(errMsg);
                    mView.hideProcessBar("");
                    LogUtils.d("deleteFriend fail", "friendId:" + friendId+",code:"+code+",msg:"+errMsg);
                }
            }
        });
    }

    @Override
    public boolean getServerStatus(String sessionId){
        Session session = sessionDaoHelper.load(sessionId);
        // A null isClosed counts as an open service.
        if(session.getIsClosed()==null){
            return false;
        }

        return session.getIsClosed();
    }

    /**
     * 根据会话id，开关客服
     *
     * @param sessionId
     */
    @Override
    public void startOrCloseServer(String sessionId) {
        if (mView == null) {
            return;
        }

        Session session = sessionDaoHelper.load(sessionId);
        Boolean isClosed = session.getIsClosed();
        //非被动会话不支持结束服务
        if (session.getIsPassive() != null && !session.getIsPassive()) {
            mView.showMsg("暂不支持结束服务");
            return;
        }
        //未关闭时弹出结束服务确认
        if (isClosed == null || !isClosed) {
            mView.alertConfirmEndService(session.getSessionType());
        } else {
            //开启客服请求
            mView.showProcessBar("");
            startOrEndServerIml(sessionId, true, session.getSessionType());
        }
    }

    @Override
    public void endService(String sessionId, String sessionType) {
        startOrEndServerIml(sessionId, false, sessionType);
    }

    private void startOrEndServerIml(String sessionId, boolean isStart, String sessionType) {
        // onError is routed to onServerStateChangeFailed and onNext to onServerStateChangeSuccess;
        // isStart is not passed on, because the success handler toggles the cached flag.
        SessionRepository.serverOpenOrClose(sessionId, isStart, sessionType, new Callback() {


            @Override
            public void onError(int code, String error) {
                onServerStateChangeFailed(error);
            }

            @Override
            public void onNext() {
                onServerStateChangeSuccess(sessionId);
            }
        });

    }

    @Override
    public void onServerStateChangeSuccess(String sessionId) {
        if (mView == null) {
            return;
        }
        mView.hideProcess();

        Session session = sessionDaoHelper.load(sessionId);
        //更新缓存
        boolean isClosed = session.getIsClosed() != null && session.getIsClosed();
        session.setIsClosed(!isClosed);
        sessionDaoHelper.update(session);

        mView.refreshServerStatus(!isClosed);
        //刷新会话列表
       ContextMessage.sendMsg("REFRESH_SESSION_IS_CLOSE", session);
    }

    @Override
    public void onServerStateChangeFailed(String msg) {
        if (mView == null) {
            return;
        }

        mView.hideProcess();

        mView.showMsg(msg);
    }

    @Override
    public boolean isSessionExist(String sessionId) {
        Session session = sessionDaoHelper.load(sessionId);
        // A session exists exactly when a row loads for the id.
        return isSessionValid(session);
    }

    @Override
    public void checkTeaRelation(String contactId) {
        if(UserInfo.isTeacher()){
            // All reads run on ExecutorDB. Each view update is posted to the main thread
            // separately and checks mView again, since the view can go away before the post runs.
            AppExecutors.ExecutorDB.execute(() -> {
                Contact contact = ContactDaoHelper.getInstance().getContact(contactId);
                if (contact == null) {
                    return;
                }
                String role = contact.getRole();
                // The role is matched by substring, so any role text containing "student"
                // qualifies.
                boolean isStudent = role.contains("student");
                String userId = UserInfo.getUserId();
                boolean containsControlTea = SessionControlHelper.INSTANCE.isContainsControlTea(userId);
                ChatMsgContactInfoBean contactInfoByContactId = serverContactGroupRelationHelper.getContactInfoByContactId(contactId);
                if (contactInfoByContactId != null) {
                    String groupInfo = "";
                    // The school prefix is added only when SessionControlHelper reports the
                    // current user as a control teacher and the contact's own schoolName is
                    // non-empty. Example: school "A" and group "B" give "A·B"; otherwise only "B"
                    // is shown.
                    if (containsControlTea && !TextUtils.isEmpty(contact.getSchoolName())) {
                        groupInfo = contactInfoByContactId.getSchoolName() + "·";
                    }
                    groupInfo = groupInfo + contactInfoByContactId.getGroupName();
                    // The copy is needed because a lambda can capture only an effectively final
                    // variable.
                    String finalGroupInfo = groupInfo;
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.setGroupInfo(finalGroupInfo);
                        }
                    });
                }
                // Class info is looked up and shown only for students.
                if (isStudent) {

                    GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
                    String classInfo = groupContactDaoHelper.getClassInfo(contactId);
                    AppExecutors.mMainThread.execute(() -> {
                        if (mView != null) {
                            mView.setClassInfo(classInfo);
                        }
                    });

                }
                // Every found contact gets name and remark shown, but showRemarkName(isStudent)
                // controls whether the remark field is visible.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        //显示姓名,备注名
                        mView.setName(contact);
                        mView.showRemarkName(isStudent);
                        mView.setRemarkName(contact.getRemarkName());
                    }
                });
            });
        }else{
            AppExecutors.ExecutorDB.execute(() -> {
                Contact contact = ContactDaoHelper.getInstance().getContact(contactId);
                if (contact == null) {
                    return;
                }
                // In this branch name and remark are posted before the role check, so they show
                // for every role.
                AppExecutors.mMainThread.execute(() -> {
                    if (mView != null) {
                        //显示姓名,备注名
                        mView.setName(contact);
                        mView.setRemarkName(contact.getRemarkName());
                    }
                });
                String role = contact.getRole();
                //不是家长不做判断
                if (!role.contains("parents")) {
                    return;
                }

                List<Integer> list = new ArrayList<>();
                list.add(Integer.parseInt("4"));
                // load is queried with a single-element list holding 4.
                List<GroupContact> groupContacts = groupContactDaoHelper.load(list);
                //为空说明当前没有老师班级,直接影藏添加私友按钮
                if (groupContacts == null || groupContacts.size() <= 0) {
                    if (!isFriend(contactId)) {
                        Log.d("xhhyj", "师生关系表为空,隐藏添加私友按钮");
                        AppExecutors.mMainThread.execute(() -> { if (mView != null) mView.hideAddbutton(); });
                    }
                    return;
                }

                boolean isRelativeStu = false;
                // The inner break leaves only the inner loop, so the remaining groups are still
                // queried after a match.
                for (GroupContact groupContact : groupContacts) {
                    //通过groupId去查询列表关联表
                    List<ChildGroupRelation> childGroupRelations = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(), groupContact.getType());
                    if (childGroupRelations != null && childGroupRelations.size() > 0) {
                        for (ChildGroupRelation childGroupRelation : childGroupRelations) {
                            if (TextUtils.equals(childGroupRelation.getContactId(), contactId)) {
                                isRelativeStu = true;
                                break;
                            }
                        }
                    }
                }


                //不是相关学生的家长且不是好友时,隐藏添加私友按钮
                if (!isRelativeStu && !isFriend(contactId)) {
                    Log.d("xhhyj", "不存在师生关系,隐藏添加私友按钮");
                    AppExecutors.mMainThread.execute(() -> { if (mView != null) mView.hideAddbutton(); });
                }

            });
        }

    }

    @Override
    public void getPersonPermission(String studentContactId, String groupId) {
        Map<String,String> map=new HashMap<>();
        map.put("studentId",studentContactId);
        // Both ids are parsed with Integer.parseInt to build the URL, so a non-numeric id throws
        // before any request is sent.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.getGroupPersonPermission(Integer.parseInt(studentContactId),Integer.parseInt(groupId)), map, new XHRequestCallBack.HttpCallBack<GroupStatusInfo>() {
            @Override
            public void success(GroupStatusInfo groupStatusInfo) {
                if(mView!=null){
                    mView.setGroupFunction(groupStatusInfo);
                }
            }

            @Override
            public void failed(int i, String s) {
                // Failure only shows a toast and logs; the view's group functions stay as they
                // were.
                ToastUtil.showToastMessage("获取学生群聊权限失败！"+"code:"+i+",msg:"+s);
                LogUtils.d("xhhyj", "获取学生群聊权限失败！"+"code:"+i+",msg:"+s);
            }
        });
    }

    private void refreshEditor() {
        if (mView != null) {
            // Runs after a successful delete so the same button offers adding the contact again.
            mView.setButtonContent("添加私友");
        }
    }

    /**
     * 设置聊天置顶状态
     *
     * @param sessionId  会话ID
     * @param isChatTop  是否置顶
     * @param callback   请求结果回调
     */
    public void setChatUp(String sessionId, boolean isChatTop, Callback callback) {
        // An empty sessionId returns without calling callback, so the caller gets neither onNext
        // nor onError.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        // PATCH pins and DELETE unpins, both on the same URL with the "SINGLE" type and no body.
        HttpRequest.RequestMethod method = HttpRequest.RequestMethod.PATCH;
        if (!isChatTop) {
            method = HttpRequest.RequestMethod.DELETE;
        }
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", method, RequestUrl.chatUp(sessionId, "SINGLE"), null, new XHRequestCallBack.HttpCallBack<Map<String, Long>>() {
            @Override
            public void success(Map<String, Long> map) {
                // The caller is notified before the local session is updated.
                callback.onNext();

                // -1 stands for no usable sort time. Example: a reply of {"topSortTime": 42}
                // stores 42, while a null map or a missing key leaves -1, and setSessionTop then
                // keeps the old value.
                long topSortTime = -1;
                if (null != map) {
                    Long sortTime = map.get("topSortTime");
                    if (null != sortTime) {
                        topSortTime = sortTime;
                    }
                }

                Session session = setSessionTop(sessionId, isChatTop, topSortTime);
                if (null != session) {
                    // The broadcast goes out only if a local session row existed to update.
                    ContextMessage.sendMsg("msgRefreshSession", session);
                }
            }

            @Override
            public void failed(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    private Session setSessionTop(String sessionId, boolean isTop, long topSortTime) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }

        Session session = sessionDaoHelper.getSessionById(sessionId);
        if (session != null) {
            // Pinning stores a new sort time only if it is positive; unpinning clears isTop and
            // leaves topSortTime untouched.
            if (isTop) {
                session.setIsTop(1);
                if (topSortTime > 0) {
                    session.setTopSortTime(topSortTime);
                }
            } else {
                session.setIsTop(0);
            }

            sessionDaoHelper.update(session);
        }

        return session;
    }

    private boolean isSessionValid(Session session) {
        // Validity here means only that a row was found.
        return session != null;
    }


}
