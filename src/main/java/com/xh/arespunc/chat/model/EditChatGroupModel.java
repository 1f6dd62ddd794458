/*
 * Creates, edits and deletes group chats by sending requests through NetworkReqCompact and then
 * copying the server's answer into the local Session and SessionContactRelation tables. Create
 * builds a request with the member ids and a groupType tag, and on success writes the session and
 * its member relations before calling back. The list-based update compares the chosen members with
 * the stored relations to get joined and removed ids, sends a PATCH, then adjusts the stored
 * session on the DB executor and hands the reloaded session to the main thread. Delete removes the
 * local relations and session after the server call, and treats an HTTP 400 like success.
 */
package com.xh.arespunc.chat.model;

import android.text.TextUtils;

import com.xh.arespunc.bean.ChatGroupMemberBean;
import com.xh.arespunc.bean.ChatGroupUpdateReqBean;
import com.xh.arespunc.bean.CreateChatGroupResBean;
import com.xh.arespunc.entity.SessionContactRelationHelper;
import com.xh.arespunc.entity.SessionDaoHelper;
import com.xh.arespunc.requestbean.ChatGroupCreateReqBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.Session;
import com.xh.common.db.SessionContactRelation;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class EditChatGroupModel {


    /**
     * The creator id comes from the current user id parsed as an Integer, so a non-numeric id
     * throws before any request is sent. On success the session is built and stored inside the
     * HTTP callback itself, with no hop to the DB executor as in the update path.
     */
    public void createChatGroup(String name,
                                String chatGroupMenuType,
                                int groupType,
                                List<ChatGroupMemberBean> list,
                                DataCallback<Session> callback) {
        ChatGroupCreateReqBean chatGroupCreateReqBean = new ChatGroupCreateReqBean();
        chatGroupCreateReqBean.setType(chatGroupMenuType);
        setChatGroupTags(groupType, chatGroupCreateReqBean);
        chatGroupCreateReqBean.setName(name);
        chatGroupCreateReqBean.setCreator(Integer.valueOf(UserInfo.getUserId()));
        createChatGroupMemberBeanList(list, chatGroupCreateReqBean);

        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.createGroupChat(),
                chatGroupCreateReqBean,
                new XHRequestCallBack.HttpCallBack<CreateChatGroupResBean>() {
                    @Override
                    public void success(CreateChatGroupResBean createChatGroupResBean) {
                        // The request bean is passed along because the menu type and member ids
                        // are read from it, not from the response.
                        Session session = updateChatGroupSession(createChatGroupResBean, chatGroupCreateReqBean);
                        callback.onSuccess(session);
                    }

                    @Override
                    public void failed(int code, String error) {
                        callback.onError(code, error);
                    }
                });
    }

    /**
     * Shared by the create, update, query and delete paths to read and write member rows by
     * session id.
     */
    private SessionContactRelationHelper sessionContactRelationHelper = new SessionContactRelationHelper();

    /*
     * 根据会话Id 查询会话包含的contactId
     */
    public List<Integer> contactIdListBySessionId(String sessionId) {
        List<Integer> contactIdList = new ArrayList<>();
        List<SessionContactRelation> contactRelationList = sessionContactRelationHelper.queryBuilder(sessionId).list();
        for (int i = 0; i < contactRelationList.size(); i++) {
            contactIdList.add(Integer.valueOf(contactRelationList.get(i).getContactId()));
        }
        return contactIdList;
    }


    /**
     * Additions are applied before removals, so an id present in both lists ends up deleted. The
     * database work runs on ExecutorDB and the callback on the main thread.
     */
    public void updateChatGroup(String groupId,
                                List<Integer> addMembers,
                                List<Integer> removedMembers,
                                String name,
                                DataCallback<Session> callback) {
        final ChatGroupUpdateReqBean chatGroupUpdateReqBean = new ChatGroupUpdateReqBean();
        chatGroupUpdateReqBean.setName(name);
        chatGroupUpdateReqBean.setJoinedMembers(addMembers);
        chatGroupUpdateReqBean.setRemovedMembers(removedMembers);
        NetworkReqCompact.INSTANCE.requestWithObject(
                "SA107011",
                HttpRequest.RequestMethod.PATCH,
                RequestUrl.updateChatGroupInfo(groupId),
                chatGroupUpdateReqBean,
                new XHRequestCallBack.HttpCallBack<String>() {
                    @Override
                    public void success(String responseBean) {
                        AppExecutors.ExecutorDB.execute(() -> {
                            Session load = sessionDaoHelper.load(groupId);
                            // A null or empty name keeps the stored name, so a members-only change
                            // does not blank it.
                            if (!TextUtils.isEmpty(chatGroupUpdateReqBean.getName())) {
                                load.setName(chatGroupUpdateReqBean.getName());
                            }
                            updateSessionContactRelation(load, addMembers, "updateAdd");
                            updateSessionContactRelation(load, removedMembers, "updateDelete");
                            // Reloads with relations so the caller sees the member rows as stored
                            // after both changes. A null result still reaches the callback but
                            // skips the refresh broadcast.
                            Session session = sessionDaoHelper.loadWithContactRelation(load.getId());
                            AppExecutors.mMainThread.execute(() -> {
                                callback.onSuccess(session);
                                if (session != null) {
                                    ContextMessage.sendMsg("msgRefreshSession", session);
                                }
                            });
                        });
                    }

                    @Override
                    public void failed(int code, String error) {
                        callback.onError(code, error);
                    }
                });
    }


    /**
     * Derives the diff from local data. Example: stored contacts [1,2,3], selected [2,4],
     * defaultMember [3]: removeList is [1,2,3] minus [2,4] giving [1,3], minus [3] giving [1];
     * memberList is [2,4] minus [1,2,3] giving [4]. So 4 joins and 1 is removed, and ids in
     * defaultMember are never removed even when unselected.
     */
    public void updateChatGroup(String sessionId, String name, List<ChatGroupMemberBean> list,
                                List<Integer> defaultMember,
                                DataCallback<Session> callback) {
        List<Integer> contactIdList = contactIdListBySessionId(sessionId);
        final ChatGroupUpdateReqBean chatGroupUpdateReqBean = new ChatGroupUpdateReqBean();
        chatGroupUpdateReqBean.setName(name);

        List<Integer> memberList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            memberList.add(list.get(i).getUserId());
        }
        // Collections.copy needs a destination at least as long as the source, so the list is
        // pre-filled with that many nulls. The result is a separate copy of contactIdList that can
        // be shrunk without touching it.
        List<Integer> removeList = new ArrayList(Arrays.asList(new Integer[contactIdList.size()]));
        Collections.copy(removeList, contactIdList);

        removeList.removeAll(memberList);
        if (defaultMember != null)
            removeList.removeAll(defaultMember);

        memberList.removeAll(contactIdList);

        chatGroupUpdateReqBean.setJoinedMembers(memberList);
        chatGroupUpdateReqBean.setRemovedMembers(removeList);
        updateChatGroup(sessionId, memberList, removeList, name, callback);
    }


    /**
     * A null response returns a blank Session that is not stored. The member count set from the
     * request is later replaced by the count of stored relations, and the group type is taken from
     * the first response tag only.
     */
    private Session updateChatGroupSession(CreateChatGroupResBean createChatGroupResBean, ChatGroupCreateReqBean chatGroupCreateReqBean) {
        Session session = new Session();
        if (createChatGroupResBean != null) {
            session.setGroupMenuType(chatGroupCreateReqBean.getType());
            session.setGroupChat(true);
            session.setCreatorId(String.valueOf(createChatGroupResBean.getCreator()));
            session.setId(String.valueOf(createChatGroupResBean.getId()));
            session.setName(createChatGroupResBean.getName());
            session.setSessionType("GROUP");
            session.setIsGroupChat(true);
            session.setLastUpdateTime(createChatGroupResBean.getCreateAt());
            List<Integer> list = chatGroupCreateReqBean.getMembers();
            session.setGroupMemberCount(list.size());
            List<CreateChatGroupResBean.TagsBean> tags = createChatGroupResBean.getTags();
            if (tags != null && tags.size() > 0) {
                session.setGroupType(tags.get(0).getValue());
            }

            // Upsert by id, so a session row that already exists locally is overwritten, not
            // duplicated.
            if (sessionDaoHelper.load(session.getId()) != null) {
                sessionDaoHelper.update(session);
            } else {
                sessionDaoHelper.insert(session);
            }
            updateSessionContactRelation(session, list, "updateAdd");
        }
        return session;
    }

    /**
     * A null list returns at once, leaving the session unchanged. Any type other than
     * "updateDelete" inserts.
     */
    private void updateSessionContactRelation(Session session, List<Integer> list, String type) {

        if (list == null) {
            return;
        }

        List<SessionContactRelation> sessionContactRelationList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SessionContactRelation sessionContactRelation = new SessionContactRelation();
            String contactId = String.valueOf(list.get(i));
            // The relation id joins session and contact ids, e.g. session "88" with contact 5
            // gives "88_5", so a later delete builds the same id as the insert.
            sessionContactRelation.setId(session.getId() + "_" + contactId);
            sessionContactRelation.setSessionId(session.getId());
            sessionContactRelation.setContactId(contactId);
            sessionContactRelationList.add(sessionContactRelation);
        }
        if ("updateDelete".equals(type)) {
            sessionContactRelationHelper.delete(sessionContactRelationList);
        } else {
            sessionContactRelationHelper.insert(sessionContactRelationList);
        }
        // Recounts from the stored rows after the change, so the member count and relation list on
        // the session match the table.
        List<SessionContactRelation> sessionContactRelations = sessionContactRelationHelper.queryBuilder(session.getId()).list();
        session.setGroupMemberCount(sessionContactRelations.size());
        session.setSessionContactRelations(sessionContactRelations);
        sessionDaoHelper.update(session);
    }

    /**
     * Keeps the members' order and does not remove duplicate user ids.
     */
    private void createChatGroupMemberBeanList(List<ChatGroupMemberBean> list, ChatGroupCreateReqBean chatGroupCreateReqBean) {
        List<Integer> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            list1.add(list.get(i).getUserId());
        }
        chatGroupCreateReqBean.setMembers(list1);
    }

    /**
     * Sends a single tag with key "groupType" and the number as a decimal string, e.g. 2 becomes
     * "2".
     */
    private void setChatGroupTags(int groupType, ChatGroupCreateReqBean chatGroupCreateReqBean) {
        List<ChatGroupCreateReqBean.TagsBean> list = new ArrayList<>();
        ChatGroupCreateReqBean.TagsBean tagsBean = new ChatGroupCreateReqBean.TagsBean();
        tagsBean.setKey("groupType");
        tagsBean.setValue(String.valueOf(groupType));
        list.add(tagsBean);
        chatGroupCreateReqBean.setTags(list);
    }


    private SessionDaoHelper sessionDaoHelper = new SessionDaoHelper();

    /**
     * Attaches the stored relation rows so callers such as the delete path can reach the members
     * through the session.
     */
    public Session getSession(String sessionId) {
        Session load = sessionDaoHelper.load(sessionId);
        List<SessionContactRelation> sessionContactRelations = sessionContactRelationHelper.queryBuilder(sessionId).list();
        load.setSessionContactRelations(sessionContactRelations);
        return load;
    }

    /**
     * 删除群
     */
    public void deleteChatGroup(String groupId, boolean isCascade, DataCallback<Session> callback) {
        // Relations are deleted before the session, using the rows attached by getSession.
        NetworkReqCompact.INSTANCE.deleteGroupChat(groupId, isCascade, new DataCallback<Unit>() {
            @Override
            public void onSuccess(Unit data) {
                Session session = getSession(groupId);
                sessionContactRelationHelper.delete(session.getSessionContactRelations());
                sessionDaoHelper.delete(session);
                callback.onSuccess(session);
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // A 400 from the server is treated like success: the local rows are removed and
                // onSuccess is called, not onError.
                if (code == 400) {
                    Session session = getSession(groupId);
                    sessionContactRelationHelper.delete(session.getSessionContactRelations());
                    sessionDaoHelper.delete(session);
                    callback.onSuccess(session);
                } else {
                    callback.onError(code, error);
                }

            }
        });
    }
}
