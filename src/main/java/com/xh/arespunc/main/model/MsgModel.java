/*
 * Syncs contacts and contact groups from the server into the local database, one version number
 * per data type. updateContactData sends the stored contact version, writes any returned changes,
 * saves the new version and then chains into updateGroupList. updateGroupList does the same for
 * groups and finally calls updateSuccess, saying whether any group changed. Each live group's
 * members are rewritten as contact-group relations, and members missing from the contact table are
 * fetched one by one. A failed request goes to updateFailed. A null body or a
 * SQLiteDiskIOException ends the chain with no callback at all.
 */
package com.xh.arespunc.main.model;

import android.database.sqlite.SQLiteDiskIOException;

import com.xh.arespunc.bean.ContactResponseBean;
import com.xh.arespunc.bean.GroupResponseBean;
import com.xh.arespunc.entity.ServerContactHelper;
import com.xh.arespunc.entity.ServerGroupDaoHelper;
import com.xh.arespunc.entity.VersionConfigHelper;
import com.xh.arespunc.greendao.ServerContactDao;
import com.xh.arespunc.launcher.model.ILauncherModel;
import com.xh.arespunc.requestbean.RequestVersionBean;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.db.RootContact;
import com.xh.common.db.ServerContact;
import com.xh.common.db.ServerContactGroupRelation;
import com.xh.common.db.ServerGroup;
import com.xh.common.db.ServerGroupMember;
import com.xh.common.http.AbstractResHttpCallBack;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MsgModel {

    public static String TAG = "MsgModel";
    /**
     * These helpers are created once per model in the constructor and shared by every sync step.
     */
    private VersionConfigHelper versionConfigHelper;
    private ServerContactHelper serverContactHelper;
    private ServerGroupDaoHelper serverGroupDaoHelper;

    public MsgModel() {
        versionConfigHelper = new VersionConfigHelper();
        serverContactHelper = new ServerContactHelper();
        serverGroupDaoHelper = new ServerGroupDaoHelper();
    }

    /**
     * The request is not sent at once. It waits for createVersionBean to hand back the stored
     * version bean, which becomes the request body, and the reply is handled by httpCallBack.
     */
    public void updateContactData(final ILauncherModel.UpdateDataCallBack updateDataCallBack) {
        final XHRequestCallBack.HttpCallBack httpCallBack = new AbstractResHttpCallBack<ContactResponseBean>(true) {
            @Override
            protected void onFailed(int code, String result) {
                updateDataCallBack.updateFailed(code, result);
                LogUtils.d("updateContactData", "updateContact fail:" + result);
            }

            @Override
            protected void onSuccess(ContactResponseBean contactResponseBean) {
                LogUtils.d("ArespuncHelper", "获取所有的联系人成功");
                if (contactResponseBean != null) {
                    LogUtils.d("updateContactData", "updateContact suc");
                    try {
                        long newVersion = contactResponseBean.getVersion();
                        LogUtils.d("updateContactData", "所有联系人newVersion:" +
                                newVersion + ",changesize:" + (contactResponseBean.getChanges() == null ? 0 : contactResponseBean.getChanges().size()));
                        String name = ContactResponseBean.class.getName();
                        long oldVersion = versionConfigHelper.getVersion(name);
                        // versionChange is only logged. Changes are written whenever the list is
                        // non-empty, even when the two versions are equal.
                        boolean versionChange = newVersion != oldVersion;
                        LogUtils.d("updateContactData", "所有联系人newVersion:" +
                                newVersion + ",changesize:" + (contactResponseBean.getChanges() == null ? 0 : contactResponseBean.getChanges().size())+",versionChange:"+versionChange);
                        if (contactResponseBean.getChanges() != null && contactResponseBean.getChanges().size() > 0) {
                            LogUtils.d("ArespuncHelper", "开始更新联系人数据库信息");
                            updateContactDataBase(contactResponseBean);
                            LogUtils.d("ArespuncHelper", "结束更新联系人数据库信息");
                        }
                        // Stored once the changes are written, so the next sync asks for changes since it.
                        versionConfigHelper.updateVersion(name, newVersion);
                        // Group sync starts only after the contact step has finished. So the
                        // caller hears success only from the group step, and a contact failure
                        // skips groups entirely.
                        updateGroupList(updateDataCallBack);
                    } catch (SQLiteDiskIOException e) {
                        e.printStackTrace();
                        LogUtils.d("updateContactData", e.getMessage());
                    }
                } else {
                    // A null body stores nothing and reports nothing to the callback.
                    LogUtils.d(TAG, "contactResponseBean为空");
                }
            }
        };
        LogUtils.d("ContactContentProvider", "url:" + RequestUrl.allContactList());
        versionConfigHelper.createVersionBean(ContactResponseBean.class.getName(), new IDaoCallBack<RequestVersionBean>() {
            @Override
            public void onDataBaseBack(RequestVersionBean requestVersionBean) {
                LogUtils.d("updateContactData", "所有联系人newVersion:" +
                        "requestVersionBean：" + requestVersionBean.getVersion());
                NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.allContactList(), requestVersionBean, httpCallBack);
            }
        });
    }

    private void updateContactDataBase(ContactResponseBean contactResponseBean) {
        // All changed contacts are written in a single insert call.
        List<ServerContact> serverContacts = contactResponseBean.getChanges();
        List<RootContact> teachers = new ArrayList<RootContact>();
        if (serverContacts != null) {
            LogUtils.d("updateContactDataBase", "更新联系人数据库:" + teachers.size());
            serverContactHelper.insert(serverContacts);
        }
    }

    private void updateGroupList(final ILauncherModel.UpdateDataCallBack updateDataCallBack) {
        XHRequestCallBack.HttpCallBack httpCallBack = new AbstractResHttpCallBack<GroupResponseBean>(true) {
            @Override
            protected void onSuccess(GroupResponseBean groupResponseBean) {
                LogUtils.d("ArespuncHelper", "更新通讯录分组成功");
                if (groupResponseBean == null) {
                    return;
                }
                try {
                    String name = GroupResponseBean.class.getName();
                    LogUtils.d("version", name + ",分组newVersion:" + groupResponseBean.getVersion() + ",dataVersion:"
                            + versionConfigHelper.getVersion(name)
                            + ",size:" + (groupResponseBean.getChanges() == null ? 0 : groupResponseBean.getChanges().size()));

                    // update is true only when the group change list is non-empty. It is passed to
                    // updateSuccess, so the caller knows whether groups changed.
                    boolean update = false;
                    if (groupResponseBean.getChanges() != null && groupResponseBean.getChanges().size() > 0) {
                        update = true;
                        List<ServerGroup> changes = groupResponseBean.getChanges();
                        LogUtils.d("ArespuncHelper", "开始更新群组数据库信息");
                        // Member relations are rewritten before the group rows themselves are
                        // inserted or replaced.
                        updateGroupContactDataBase(changes);
                        //保存分组信息
                        LogUtils.d("ArespuncHelper", "结束更新群组数据库信息");
                        serverGroupDaoHelper.insertOrReplace(changes);
                    }
                    // The version is saved even when there were no changes, so the next request
                    // asks only for newer data.
                    versionConfigHelper.updateVersion(name, groupResponseBean.getVersion());
                    updateDataCallBack.updateSuccess(update);
                } catch (SQLiteDiskIOException e) {
                    e.printStackTrace();
                    LogUtils.d("updateGroupList", e.getMessage());
                }
            }

            @Override
            protected void onFailed(int code, String result) {
                updateDataCallBack.updateFailed(code, result);
                LogUtils.d("updateGroupList", "updateGroupList onFailed:" + code + "," + result);
            }
        };
        versionConfigHelper.createVersionBean(GroupResponseBean.class.getName(), new IDaoCallBack<RequestVersionBean>() {
            @Override
            public void onDataBaseBack(RequestVersionBean requestVersionBean) {
                LogUtils.d("version", ",分组newVersion:versionBean:" + requestVersionBean.getVersion());
                NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.GET, RequestUrl.contactGroupList(), requestVersionBean, httpCallBack);
            }
        });
    }

    /**
     * Walks the changed groups. Departed ones are collected into groupDeleteList and skipped;
     * every other group has its members rewritten. schoolMap makes updateSchoolDataBase run once
     * per schoolId_type key. For example, groups (7, type 1), (7, type 1) and (7, type 2) give the
     * keys 7_1 and 7_2, so it runs twice.
     */
    private void updateGroupContactDataBase(List<ServerGroup> changes) {
        List<RootContact> schools = new ArrayList<RootContact>();
        List<ChildGroupRelation> groupRelations = new ArrayList<>();
        List<String> groupDeleteList = new ArrayList<>();
        Map<String, Integer> schoolMap = new HashMap<>();
        for (int i = 0; i < changes.size(); i++) {
            ServerGroup serverGroup = changes.get(i);
            String groupId = String.valueOf(serverGroup.getId());

            if (serverGroup.getDeparted() == true) {
                groupDeleteList.add(groupId);
                LogUtils.d("updateGroupContactDataBase", "更新群组数据库信息:deleteGroupList:id:" + groupId);
                continue;
            }

            long schoolId = serverGroup.getSchoolId();
            String typeStr = String.valueOf(serverGroup.getType());
            String schoolKey = schoolId + "_" + typeStr;
            if (schoolMap.get(schoolKey) == null) {
                updateSchoolDataBase(serverGroup, schools);
                schoolMap.put(schoolKey, 0);
            }
            boolean isClassGroup = isClassGroup(typeStr);
            updateChildContactData((List<ServerGroupMember>) serverGroup.getMembers(), schoolId, groupId, isClassGroup);
        }
    }

    /**
     * The type is compared as its decimal string. Types 1 and 5 count as class groups; everything
     * else does not.
     */
    private boolean isClassGroup(String type) {
        return type.equals("1") || type.equals("5");
    }

    /**
     * For each member this checks the local contact, then builds a ChildGroupRelation and a
     * ServerContactGroupRelation. The group's stored members are then replaced with the new
     * relations. A null or empty member list therefore leaves the group with no members.
     */
    private void updateChildContactData(List<ServerGroupMember> childRelationList, long schoolId, String groupId, boolean isClassGroup) {
        List<ServerContactGroupRelation> serverContactGroupRelations = new ArrayList<>();
        List<ChildGroupRelation> childGroupRelations = new ArrayList<>();
        for (int i = 0; childRelationList != null && i < childRelationList.size(); i++) {
            ServerGroupMember childGroupRelationBean = childRelationList.get(i);
            String userId = String.valueOf(childGroupRelationBean.getUserId());
            checkContact(userId);
            ChildGroupRelation relation = new ChildGroupRelation();
            if (isClassGroup) {
                // groupId is parsed as an int here and again below, so group ids must fit in an
                // int.
                relation.setClassId(Integer.valueOf(groupId));
            }
            relation.setContactId(userId);
            relation.setGroupId(groupId);
            // Both relation objects share the key groupId_userId. For example, group 12 and user
            // 345 give "12_345".
            String id = groupId + "_" + userId;
            relation.setId(id);
            childGroupRelations.add(relation);

            ServerContactGroupRelation serverContactGroupRelation = new ServerContactGroupRelation();
            long classId = Integer.valueOf(groupId);
            // Class groups use the group id as the class and the group's school. Other groups take
            // both values from the member itself.
            if (!isClassGroup) {
                classId = childGroupRelationBean.getClassId();
                schoolId = childGroupRelationBean.getSchoolId();
            }
            serverContactGroupRelation.setClassId(classId);
            serverContactGroupRelation.setSchoolId(schoolId);
            serverContactGroupRelation.setId(id);
            serverContactGroupRelation.setClassType(childGroupRelationBean.getClassType());
            serverContactGroupRelation.setName(childGroupRelationBean.getName());
            serverContactGroupRelation.setUserId(childGroupRelationBean.getUserId());
            serverContactGroupRelation.setStudentNo(childGroupRelationBean.getStudentNo());
            serverContactGroupRelation.setServerContactId(childGroupRelationBean.getUserId());
            serverContactGroupRelation.setServerGroupId(Long.valueOf(groupId));
            serverContactGroupRelations.add(serverContactGroupRelation);
            LogUtils.d("updateChildContactData", "id:"+serverContactGroupRelation.getId()
                    +",name:"+serverContactGroupRelation.getName()
                    +",ServerGroupId:"+serverContactGroupRelation.getServerGroupId()
                    +",ServerContactId:"+serverContactGroupRelation.getServerContactId());
        }
        // Clearing before the insert makes members removed on the server disappear locally too.
        serverGroupDaoHelper.clearGroupMembers(groupId);
        serverGroupDaoHelper.insertRelation(serverContactGroupRelations);
    }

    /**
     * Builds a RootContact keyed schoolId_type, using the same key as schoolMap. Type 2 gets the
     * fixed self-built-group label, and other types get the school name. The contact is only added
     * to the given list.
     */
    private void updateSchoolDataBase(ServerGroup serverGroup, List<RootContact> schools) {
        long schoolId = serverGroup.getSchoolId();
        String typeStr = String.valueOf(serverGroup.getType());
        String schoolKey = schoolId + "_" + typeStr;
        RootContact school = new RootContact();
        school.setId(schoolKey);
        school.setName(serverGroup.getType() == 2 ? "自建组" : serverGroup.getSchoolName());
        school.setType((int) serverGroup.getType());
        schools.add(school);
        LogUtils.d("updateGroupContactDataBase", "更新学校数据库数据:updateSchoolDataBase:id:" + school.getId() + ",name:" + school.getName());
    }

    /**
     * Returns if the contact id is already stored. Otherwise it sends a POST to fetch that one
     * user. The fetch is asynchronous, so the caller writes relations without waiting for it.
     */
    private void checkContact(String userId) {
        QueryBuilder<ServerContact> query = serverContactHelper.queryBuilder().where(ServerContactDao.Properties.Id.eq(userId));
        if (query != null && query.list() != null && query.list().size() > 0) {
            return;
        }
        User user = new User();
        user.setUserIds(userId);
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.POST, RequestUrl.fetch(), user, new XHRequestCallBack.HttpCallBack<List<ServerContact>>() {
            @Override
            public void success(List<ServerContact> serverContacts) {
                LogUtils.d(TAG, "重新拉取联系人数据成功");
                // Only the first returned contact has convertJoinClassesStr applied, but the whole
                // returned list is inserted. Nothing is stored if the first entry is null.
                if (serverContacts != null && serverContacts.size() > 0) {
                    ServerContact serverContact = serverContacts.get(0);
                    if (serverContact != null) {
                        serverContact.convertJoinClassesStr();
                        serverContactHelper.insert(serverContacts);
                    }
                } else {
                    LogUtils.d(TAG, "拉取联系人数据为空， id:" + userId);
                }
            }

            @Override
            public void failed(int i, String s) {
                LogUtils.d(TAG, "重新拉取联系人数据失败：userId:" + userId + ",code:" + i + ",msg:" + s);
            }
        });
    }

    /**
     * Request body for the fetch call. It carries a single user id in userIds.
     */
    class User {
        private String userIds;

        public String getUserIds() {
            return userIds;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }
    }
}
