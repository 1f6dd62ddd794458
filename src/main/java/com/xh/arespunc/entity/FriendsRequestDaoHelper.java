/*
 * Stores friend requests under a combined key made of source id and target id joined by an
 * underscore. Because the key is rebuilt before each save, a later request between the same pair
 * replaces the earlier row. The queries select rows by the current user's id from
 * `UserInfo.getUserId()` and skip rows flagged as deleted. One in-memory filter picks unread
 * requests out of a list the caller passes in.
 */
package com.xh.arespunc.entity;

import com.xh.arespunc.greendao.FriendsRequestDao;
import com.xh.common.constants.UserInfo;
import com.xh.common.db.FriendsRequest;
import com.xh.common.dbmigrate.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 邀请管理记录
 */
public class FriendsRequestDaoHelper {
    public  FriendsRequestDao friendsRequestDao() {
        return DataBaseManager.getInstance().getDaoSession().getFriendsRequestDao();
    }

    /**
     * Sets each combined key before the bulk replace, for example source 12 and target 34 give
     * "12_34". A null or empty list writes nothing.
     */
    public void insert(List<FriendsRequest> list){
        if(list!=null&&list.size()>0){
            for(FriendsRequest model:list){
                model.setCombinedId(model.getSourceId() + "_" + model.getTargetId());
            }
            friendsRequestDao().insertOrReplaceInTx(list);
        }
    }
    

    /**
     * If a row with the same key exists, this copies id, created date, status, message, success
     * and deleted onto the stored entity and saves that entity. Fields it does not copy, such as
     * the read flag, keep their stored values. In that case the stored entity is returned;
     * otherwise the argument is inserted as it is and returned, and null returns null.
     */
    public FriendsRequest insertOrUpdate(FriendsRequest friendsRequest) {
        if (friendsRequest != null) {
            friendsRequest.setCombinedId(friendsRequest.getSourceId() + "_" + friendsRequest.getTargetId());
            FriendsRequest localRequest = friendsRequestDao().load(friendsRequest.getCombinedId());
            if (localRequest != null) {
                localRequest.setId(friendsRequest.getId());
                localRequest.setCreatedDate(friendsRequest.getCreatedDate());
                localRequest.setStatus(friendsRequest.getStatus());
                localRequest.setMsg(friendsRequest.getMsg());
                localRequest.setSuccess(friendsRequest.isSuccess());
                localRequest.setDeleted(friendsRequest.isDeleted());
                friendsRequestDao().insertOrReplaceInTx(localRequest);
                return localRequest;
            } else {
                friendsRequestDao().insertOrReplaceInTx(friendsRequest);
            }
        }
        return friendsRequest;
    }

    /**
     * Unlike `insert(List)`, this sets no combined key, so the caller must have set it already.
     */
    public void insertOrUpdate(List<FriendsRequest> list) {
        if (list != null && list.size() > 0) {
            friendsRequestDao().insertOrReplaceInTx(list);
        }
    }

    public void delete(String inviteid) {
    }

    /**
     * Status values become strings for the `in` clause. The result holds only requests aimed at
     * the current user that are not deleted, newest first.
     */
    public List<FriendsRequest> getNotDeletedRequestListByStatus(int... status) {
        QueryBuilder<FriendsRequest> queryBuilder = friendsRequestDao().queryBuilder();
        List<String> stringList = new ArrayList<>(status.length);
        for (int state : status) {
            stringList.add(String.valueOf(state));
        }
        queryBuilder.where(queryBuilder.and(FriendsRequestDao.Properties.Status.in(stringList),
                FriendsRequestDao.Properties.TargetId.eq(UserInfo.getUserId()),
                FriendsRequestDao.Properties.Deleted.eq(false)));
        return queryBuilder.orderDesc(FriendsRequestDao.Properties.CreatedDate).list();
    }

    /**
     * 获取未读的加好友请求列表
     * */
    public List<FriendsRequest> getReviewedRequestList(List<FriendsRequest> sourceList) {
        // Keeps requests whose read flag is false, in input order. A null or empty source gives a
        // new empty list.
        List<FriendsRequest> reviewedList = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            for (FriendsRequest fr : sourceList) {
                if (!fr.isRead()) {
                    reviewedList.add(fr);
                }
            }
        }
        return reviewedList;
    }


    /**
     * Status 0 rows where the current user is either the sender or the receiver, excluding deleted
     * rows; the result is not ordered.
     */
    public List<FriendsRequest> getValidPendingRequestList(){
        QueryBuilder<FriendsRequest>queryBuilder = friendsRequestDao().queryBuilder();
        WhereCondition whereCondition = queryBuilder.or(FriendsRequestDao.Properties.TargetId.eq(UserInfo.getUserId()),FriendsRequestDao.Properties.SourceId.eq(UserInfo.getUserId()));
        return queryBuilder.where(queryBuilder.and(FriendsRequestDao.Properties.Status.in(0)
                ,FriendsRequestDao.Properties.Deleted.eq(false),whereCondition)).list();
    }

}
