/*
 * Loads, builds and edits the contact hierarchy stored in greenDAO tables: root sections, the
 * groups under them and the relations between groups and contacts. Tree building runs on a private
 * single-thread executor, and the flattened list comes back on the main thread through
 * onContactListBack, which subclasses override. Creating and deleting student groups go through
 * network requests. Their success callbacks copy the server change into the local tables and then
 * notify the presenter or broadcast a message. The identity caches of the DAO helpers are detached
 * before reloads, so that queries build new entity objects instead of returning ones already held
 * in memory.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.bean.CreateStudentGroupResBean;
import com.xh.arespunc.contact.index.presenter.IContactListPresenter;
import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.ContactDaoHelper;
import com.xh.arespunc.entity.ContactQueryHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.entity.RootContactDaoHelper;
import com.xh.arespunc.greendao.ChildGroupRelationDao;
import com.xh.arespunc.greendao.GroupContactDao;
import com.xh.arespunc.greendao.RootContactDao;
import com.xh.arespunc.requestbean.AddFriendsReqBean;
import com.xh.arespunc.requestbean.RequestBean;
import com.xh.arespunc.requestbean.StudentGroupRequestBean;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.arespunc.ui.manager.RoleManager;
import com.xh.common.db.BaseContact;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.Contact;
import com.xh.common.db.FriendsRequest;
import com.xh.common.db.GroupContact;
import com.xh.common.db.IDaoCallBack;
import com.xh.common.db.RootContact;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.common.util.ContextMessage;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.ViewUtils;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ContactListModel implements IContactListModel {
    /**
     * Only the first three of these helpers have their caches detached by clearContactCache.
     */
    GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();
    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    RootContactDaoHelper rootContactDaoHelper = new RootContactDaoHelper();
    ContactDaoHelper contactDaoHelper = new ContactDaoHelper();

    /**
     * A single worker, so tree loads queued by the two getContactTreeList variants run one at a
     * time in the order they were submitted.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Set only by the one-argument constructor. The createStudentGroup and addFriends callbacks
     * call into it.
     */
    IContactListPresenter contactListPresenter;

    FriendsRequestModel friendsRequestModel = new FriendsRequestModel();

    Collator cmp = Collator.getInstance(Locale.CHINA);

    public ContactListModel() {
    }

    public ContactListModel(IContactListPresenter contactListPresenter) {
        this.contactListPresenter = contactListPresenter;
    }

    @Override
    public List<RootContact> getRootContactList() {
        List<RootContact> rootContactList = rootContactDaoHelper.loadAll();

        return rootContactList;
    }

    @Override
    public List<GroupContact> getGroupContact() {
        return groupContactDaoHelper.loadAll();
    }

    @Override
    public List<Contact> getContactList() {
        List<Contact> contactList = contactDaoHelper.loadAll();

        return contactList;
    }

    /**
     *  获取所有好友关系
     */
    @Override
    public void loadFriendRelations(IDaoCallBack<List<ChildGroupRelation>>back) {
        // Runs on the shared database executor, not on this model's own executor, and the callback
        // is invoked on that worker thread.
        AppExecutors.ExecutorDB.execute(()->{
            // Caches are cleared first so the query builds relation objects from the current rows.
            clearContactCache();
            List<ChildGroupRelation> childGroupRelationList =childGroupRelationDaoHelper.loadFriendChildGroupRelations();
            // Sorted by the natural ordering that ChildGroupRelation defines as a Comparable.
            Collections.sort(childGroupRelationList);

            back.onDataBaseBack(childGroupRelationList);
        });
    }

    @Override
    public List<ChildGroupRelation> getContactByGroupId(String groupId) {

       // Matches on group id only, so every relation in that group is returned whatever its group
       // type; the list may be empty.
       WhereCondition whereCondition =  ChildGroupRelationDao.Properties.GroupId.eq(groupId);

      List<ChildGroupRelation> contactList =  childGroupRelationDaoHelper.queryBuilder().where(whereCondition).list();

        return contactList;
    }

    @Override
    public GroupContact getGroupContactById(String groupContactId) {

        return groupContactDaoHelper.load(groupContactId);
    }

    @Override
    public List<String> getContactListByGroupId(String groupId) {

        List <ChildGroupRelation> contactList = getContactByGroupId(groupId);
        List<String>contactIdList = new ArrayList<>();
        // Keeps the order and duplicates of the relations and copies each contact id as it is
        // stored.
        for (int i = 0; i < contactList.size(); i++) {
            contactIdList.add(contactList.get(i).getContactId());
        }

        return contactIdList;
    }

    @Override
    public List<Integer> getContactIntListByGroupId(String groupId) {
        List <ChildGroupRelation> contactList = getContactByGroupId(groupId);
        List<Integer>contactIdList = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            contactIdList.add(NumberUtil.INSTANCE.toInt(contactList.get(i).getContactId()));
        }

        return contactIdList;
    }

    @Override
    public void getContactTreeList(int[] types) {
        // Caches are cleared on the calling thread before the job is queued.
        clearContactCache();
        executorService.execute(()->{

            List<BaseContact> allRootList;
            // Student users get the tree from ContactQueryHelper with the friends flag set to
            // true. Other roles build it locally from the root, group and relation tables.
            boolean isFriends = RoleManager.isStudent();
            if(isFriends){
                allRootList=
                ContactQueryHelper.INSTANCE.
                        getContactTreeListForStudent(types,true);
            }else{
                allRootList= getContactTreeListSyn(types);
            }

            // The result is posted to the main thread, where the onContactListBack override
            // receives it.
            ViewUtils.runOnMain(()->{
                onContactListBack(allRootList);
            });
        });
    }

    @Override
    public void getContactTreeListStuNofriends(int[] types) {
        // Same path as getContactTreeList, but always uses ContactQueryHelper with the friends
        // flag false, whatever the role.
        clearContactCache();
        executorService.execute(()->{

            List<BaseContact> allRootList;
            allRootList=
                    ContactQueryHelper.INSTANCE.
                            getContactTreeListForStudent(types,false);

            ViewUtils.runOnMain(()->{
                onContactListBack(allRootList);
            });
        });
    }

    /**
     * Builds a flat list on the caller's thread: each root is followed by its own groups, ordered
     * by root type. For types {1,2} with root A (type 1, groups G1 and G2) and root B (type 2),
     * the result is [A, G1, G2, B, ...]. Relations are attached to their groups and are not added
     * to the list.
     */
    public List<BaseContact> getContactTreeListSyn(int[] types) {

        List<BaseContact>allRootList= new ArrayList<>();
        List<Integer>typeList= new ArrayList<>();
        // The primitive array is boxed into a list so the IN condition gets one value per type.
        for (int i = 0; i <types.length ; i++) {
            typeList.add(types[i]);
        }
        WhereCondition whereCondition = RootContactDao.Properties.Type.in(typeList);
        List<RootContact> rootContactList = rootContactDaoHelper.queryBuilder().where(whereCondition).orderAsc(RootContactDao.Properties.Type).list();


        for (int i = 0; i < rootContactList.size(); i++) {
            RootContact rootContact = rootContactList.get(i);
            // Every loaded root is marked children-expanded before its groups are appended after
            // it.
            rootContact.setChildrenExpand(true);
            allRootList.add(rootContact);
            getContactGroupList(allRootList, rootContact);
        }

        return allRootList;

    }

    /**
     * Detaches all cached entities of the relation, group and root helpers; the contact helper's
     * cache is left alone.
     */
    private void clearContactCache(){
        childGroupRelationDaoHelper.detachAll();
        groupContactDaoHelper.detachAll();
        rootContactDaoHelper.detachAll();
    }

    /**
     * Hook for delivered trees. It is empty here and is overridden by subclasses such as the
     * custom-group model.
     */
    @Override
    public  void onContactListBack(List<BaseContact> contactList){

    }


    @Override
    public void createStudentGroup(StudentGroupRequestBean createStudentGroupReqBean) {

        // Posts the group definition. On success, the type and school id from the response build
        // the local root section, then the group row and one relation per member are written, and
        // after that the presenter and a broadcast are notified.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.POST,
                RequestUrl.createGroup(),
                createStudentGroupReqBean,
                new XHRequestCallBack.HttpCallBack<CreateStudentGroupResBean>() {
                    @Override
                    public void success(CreateStudentGroupResBean response) {

                        int type = response.getType();
                        int schoolyearId = response.getSchoolId();
                        // Makes sure a root row exists for this school and type; for example,
                        // school 12 and type 3 give the id "12_3".
                        String rootContactId  =updateCustomGroupRoot(type,schoolyearId);


                        GroupContact groupContact = new GroupContact();
                        groupContact.setCustom(response.isCustom());
                        groupContact.setType(String.valueOf(type));
                        String groupId = String.valueOf(response.getId());
                        groupContact.setGroupId(groupId);
                        groupContact.setRootContactId(rootContactId);
                        groupContact.setName(response.getName());
                        // insertOrReplace overwrites any stored group with the same key.
                        groupContactDaoHelper.insertOrReplace(groupContact);

                        // Members come from the request that was sent, not from the response.
                        updateChildContactData(createStudentGroupReqBean.getMembers(),groupId,response.getType());

                        contactListPresenter.onCreateGroupSuccess(groupId);

                        // Broadcasts CREATE_GROUP_SUCCESS with the value 1 after the presenter has
                        // been told.
                        ContextMessage.sendMsg("CREATE_GROUP_SUCCESS",1);

                    }

                    @Override
                    public void failed(int errorCode, String exception) {

                        // Only the server message reaches the presenter; errorCode is not passed
                        // on.
                        contactListPresenter.onCreateGroupFailed(exception);
                    }
                });

    }

    /**
     * Upserts the root entry with a fixed name and the given type. Loading first decides between
     * insert and update, so an existing id is overwritten instead of inserted twice.
     */
    private String updateCustomGroupRoot( int type,int schoolyearId){
        RootContact rootContact = new RootContact();
        String rootContactId = schoolyearId+"_"+type;
        rootContact.setId(rootContactId);
        rootContact.setName("自建组");
        rootContact.setType(type);
       RootContact query = rootContactDaoHelper.load(rootContactId);
        if(query ==null){
            rootContactDaoHelper.insert(rootContact);
        }else{
            rootContactDaoHelper.update(rootContact);
        }
        return rootContactId;
    }

    /**
     * Builds one relation per member with groupContactId set to groupId_userId (for example, group
     * 55 and user 7 give "55_7") and writes them all in one transaction. An empty member list
     * writes nothing.
     */
    private void updateChildContactData(List<StudentGroupRequestBean.MembersBean> contactIdList,String groupId,int type){

        List<ChildGroupRelation> childGroupRelations = new ArrayList<>();
        for (int i = 0; i < contactIdList.size(); i++) {
            String contactId=String.valueOf(contactIdList.get(i).getUserId());

            ChildGroupRelation childGroupRelation = new ChildGroupRelation();
            childGroupRelation.setContactId(contactId);
            childGroupRelation.setGroupId(groupId);
            childGroupRelation.setGroupContactId(groupId+"_"+contactId);
            childGroupRelation.setGroupType(type);

            childGroupRelations.add(childGroupRelation);
        }
        childGroupRelationDaoHelper.insertOrReplaceInTx(childGroupRelations);
    }

    @Override
    public void deleteStudentGroup(String groupId) {
        // Sends a DELETE with an empty request body. Local rows are removed only when the request
        // succeeds.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011",
                HttpRequest.RequestMethod.DELETE,
                RequestUrl.deleteGroup(groupId),
                new RequestBean(),
                new XHRequestCallBack.HttpCallBack<Object>() {
                    @Override
                    public void success(Object response) {

                        // The group row is removed by its key first. Then every relation with that
                        // group id is queried and deleted in one transaction.
                        groupContactDaoHelper.deleteByKey(groupId);


                        WhereCondition whereCondition = ChildGroupRelationDao.Properties.GroupId.eq(groupId);
                        List<ChildGroupRelation> childGroupRelations = childGroupRelationDaoHelper.queryBuilder().where(whereCondition).list();
                        childGroupRelationDaoHelper.deleteInTx(childGroupRelations);

                        // Calls the overridable success hook on the outer model instance, not on
                        // the callback.
                        ContactListModel.this.deleteStudentGroupSuccess(groupId);
                    }

                    @Override
                    public void failed(int errorCode, String exception) {

                        deleteStudentGroupFailed(exception);
                    }
                });


    }

    @Override
    public void deleteStudentGroupFailed(String message) {

    }

    @Override
    public void deleteStudentGroupSuccess(String groupId) {
        // Broadcasts the deleted group's id under deleteGroupSuccess. Subclasses reach this
        // through super.
        ContextMessage.sendMsg("deleteGroupSuccess",groupId);
    }

    /**
     * Appends the root's groups, ordered by NameLetter, directly after the root, and fills in each
     * group's relation list.
     */
    private void getContactGroupList(List<BaseContact> allRootList, RootContact rootContact) {

        String rootId = rootContact.getId();
        QueryBuilder<GroupContact> groupContactQueryBuilder = groupContactDaoHelper.queryBuilder();
        groupContactQueryBuilder.where(GroupContactDao.Properties.RootContactId.eq(rootId)).orderAsc(GroupContactDao.Properties.NameLetter);
        List<GroupContact> groupContacts = groupContactQueryBuilder.list();

        for (int i = 0; i < groupContacts.size(); i++) {
            GroupContact groupContact = groupContacts.get(i);
            // Every group is marked expanded.
            groupContact.setExpand(true);
            allRootList.add(groupContact);
            getContactList(groupContact);
        }
    }

    private void getContactList(GroupContact groupContact) {

        // Relations are fetched by both group id and group type, unlike getContactByGroupId, which
        // filters by id alone.
        List<ChildGroupRelation> childGroupRelations = childGroupRelationDaoHelper.getChildGroupRelationsByGroupId(groupContact.getGroupId(),groupContact.getType());
        Collections.sort(childGroupRelations);

        // This loop only logs null relations and relations with no resolved contact. They stay in
        // the list.
        for (int i = 0; i < childGroupRelations.size(); i++) {
            ChildGroupRelation bean = childGroupRelations.get(i);
            if(bean == null || bean.getContact()==null){
                if(bean ==null){
                    LogUtils.d("getContactList", "ChildGroupRelation 为空， position = "+i);
                }else{
                    LogUtils.d("getContactList", "contact 为空， id = "+bean.getGroupContactId()+",ContactId:"+bean.getContactId()+",GroupId:"+bean.getGroupId());
                }
            }
        }
        groupContact.setChildGroupRelationList(childGroupRelations);

        // The group's shield status becomes 0 only when every child has status 0, and 1 otherwise.
        // An empty group counts as not all shielded, so it gets 1.
        boolean allShields = checkChildrenAllShields(groupContact);
        groupContact.getContactStatusBean().setShieldsStatus(allShields?0:1);
    }

    /**
     * 检查子节点是不是都是屏蔽通知
     */
    protected boolean checkChildrenAllShields(GroupContact groupContact){
        // Stops at the first child whose status is not 0. For example, statuses [0,0,1] return
        // false at the third child, and [0,0] return true.
        List<ChildGroupRelation> childGroupRelations = groupContact.getChildGroupRelationList();

        if(childGroupRelations==null || childGroupRelations.isEmpty()){
            return false;
        }
        boolean allShields = true;
        for (int i = 0; i < childGroupRelations.size(); i++) {
            ChildGroupRelation s = childGroupRelations.get(i);
             allShields = s.getContactStatusBean().getShieldsStatus()==0;

            if(!allShields){
                break;
            }
        }
        return  allShields;
    }

    @Override
    public void addFriends(List contactIdList) {

        // Each element must be a ChildGroupRelation. Its contact id is converted to an int and
        // collected into a single friend request.
        List<Integer> friendIds = new ArrayList<>();
        AddFriendsReqBean addFriendsReqBean = new AddFriendsReqBean();

        for (int i = 0; i < contactIdList.size(); i++) {
            ChildGroupRelation friendsRequest = (ChildGroupRelation) contactIdList.get(i);
            int receiveId = NumberUtil.INSTANCE.toInt(friendsRequest.getContactId());
            friendIds.add(receiveId);
        }
        addFriendsReqBean.setFriendIds(friendIds);
        friendsRequestModel.addFriendsRequest(addFriendsReqBean, new DataCallback<List<FriendsRequest>>() {
            @Override
            public void onSuccess(List<FriendsRequest> result) {

                // The returned requests are stored through the shared JudgeFriendsRequestModel
                // with the flag false before the presenter is told.
                JudgeFriendsRequestModel.getInstance().updateFriendsRequestData(result,false);

                contactListPresenter.onAddFriendsSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The base onError runs first, and then the presenter receives the message.
                super.onError(errorCode, msg);
                contactListPresenter.onAddFriendsFailed(msg);
            }
        });
    }


}
