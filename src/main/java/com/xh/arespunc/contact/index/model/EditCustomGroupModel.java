/*
 * Sends an edit of a custom group to the server as a PATCH. Only once the server accepts it does
 * it copy the change into the local database: it stores relations for joined members, deletes
 * relations for removed members and overwrites the stored group's name with the request's name.
 * The caller's callback gets the group id after these local writes, or the server's status code
 * and reason on failure. The delete callbacks pass straight through to ContactListModel.
 */
package com.xh.arespunc.contact.index.model;

import com.xh.arespunc.entity.ChildGroupRelationDaoHelper;
import com.xh.arespunc.entity.GroupContactDaoHelper;
import com.xh.arespunc.requestbean.UpdateCustomGroupReq;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.GroupContact;
import com.xh.common.http.DataCallback;
import com.xh.common.http.NetworkReqCompact;
import com.xh.common.http.RequestUrl;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class EditCustomGroupModel extends ContactListModel implements IEditCustomGroupModel {

    ChildGroupRelationDaoHelper childGroupRelationDaoHelper = new ChildGroupRelationDaoHelper();
    GroupContactDaoHelper groupContactDaoHelper = new GroupContactDaoHelper();

    @Override
    public void updateCustomGroup(String groupId, int groupType, UpdateCustomGroupReq customGroupReq, DataCallback<String> callback) {
        // Local rows are touched only inside success, so a rejected request leaves the cached
        // members and group name unchanged.
        NetworkReqCompact.INSTANCE.requestWithObject("SA107011", HttpRequest.RequestMethod.PATCH, RequestUrl.updateCustomGroup(groupId), customGroupReq, new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String rspBean) {
                List<UpdateCustomGroupReq.JoinedMembersBean> joinedMembersBeans = customGroupReq.getJoinedMembers();
                List<ChildGroupRelation> insertList = new ArrayList<>();
                // A null joined or removed list is treated as empty, so a request may carry only
                // one side of the edit.
                for (int i = 0; joinedMembersBeans != null && i < joinedMembersBeans.size(); i++) {
                    int userId = joinedMembersBeans.get(i).getUserId();
                    ChildGroupRelation relation = childGroupRelationDaoHelper.getChildGroupRelation(userId, groupId, groupType);
                    insertList.add(relation);
                }
                List<Integer> removedMembers = customGroupReq.getRemovedMembers();
                List<ChildGroupRelation> deleteList = new ArrayList<>();
                for (int i = 0; removedMembers != null && i < removedMembers.size(); i++) {
                    int targetUserId = removedMembers.get(i);
                    ChildGroupRelation relation = childGroupRelationDaoHelper.getChildGroupRelation(targetUserId, groupId, groupType);
                    deleteList.add(relation);
                }
                // Both lists are written as batches, inserts first and deletes second, so for a
                // user listed both as joined and as removed the delete is applied last.
                childGroupRelationDaoHelper.insertOrReplaceInTx(insertList);
                childGroupRelationDaoHelper.deleteInTx(deleteList);
                // The group row is reloaded by id, renamed from the request and written back
                // before the caller hears of success.
                GroupContact groupContact = groupContactDaoHelper.load(groupId);
                groupContact.setName(customGroupReq.getName());
                groupContactDaoHelper.update(groupContact);
                callback.onSuccess(groupId);
            }

            @Override
            public void failed(int statusCode, String reasonPhrase) {
                callback.onError(statusCode, reasonPhrase);
            }
        });

    }

    @Override
    public void deleteStudentGroupSuccess(String childGroupId) {
        super.deleteStudentGroupSuccess(childGroupId);
    }

    @Override
    public void deleteStudentGroupFailed(String failedRetMsg) {
        super.deleteStudentGroupFailed(failedRetMsg);
    }
}
