/*
 * Reads and writes ChildGroupRelation rows, which link a contact id to a group id and a group
 * type, through a greenDAO DAO taken from DataBaseManager's session on each call. Group and
 * contact-type queries pass their results to loadContactShieldsStatus, which copies shield status
 * from the ContactShieldsDaoHelper field onto each relation. A bulk replace first removes matching
 * rows through deleteList, then deduplicates by a groupId_contactId_groupType key and inserts
 * through SafeSQLUtils. deleteList builds a raw SQL DELETE on that same concatenated key, so rows
 * are matched by content, not by primary key.
 */
package com.xh.arespunc.entity;

import android.database.sqlite.SQLiteDiskIOException;
import android.util.SparseArray;

import com.xh.arespunc.greendao.ChildGroupRelationDao;
import com.xh.arespunc.greendao.GroupContactDao;
import com.xh.arespunc.ui.global.AppExecutors;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.ContactShields;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.common.util.LogToFile;
import com.xh.common.util.NumberUtil;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ChildGroupRelationDaoHelper {
    private static final String TAG = "ChildGroupRelationDaoHelper";
    //查询一个用户身份的contactshields
    ContactShieldsDaoHelper contactShieldsDaoHelper = new ContactShieldsDaoHelper();


    private GroupContactDao groupContactDao() {
        return DataBaseManager.getInstance().getDaoSession().getGroupContactDao();
    }

    public QueryBuilder<ChildGroupRelation> queryBuilder() {
        return childGroupRelationDao().queryBuilder();
    }

    public void insert(ChildGroupRelation group) {
        childGroupRelationDao().insert(group);
    }

    public void update(ChildGroupRelation relation) {
        childGroupRelationDao().update(relation);
    }

    public void delete(ChildGroupRelation relation) {
        childGroupRelationDao().delete(relation);
    }

    public void detachAll() {
        childGroupRelationDao().detachAll();
    }

    /**
     * The DAO is fetched from the current session on every call, so the helper keeps no DAO
     * reference of its own.
     */
    private ChildGroupRelationDao childGroupRelationDao() {
        return DataBaseManager.getInstance().getDaoSession().getChildGroupRelationDao();
    }

    public CursorQuery cursorQuery() {
        return childGroupRelationDao().queryBuilder().buildCursor();

    }

    /**
     * insertOrReplaceInTx overwrites rows that have the same primary key. A disk I/O error is only
     * logged, so the caller gets no sign that the write failed.
     */
    public void insert(List<ChildGroupRelation> childGroupRelationList) {
        try {
            childGroupRelationDao().insertOrReplaceInTx(childGroupRelationList);
        } catch (SQLiteDiskIOException s) {
            LogUtils.d("childGroupRelationList", s.getMessage());
        }
    }

    /**
     * Loads every relation for the group and deletes them in one transaction. A disk I/O error is
     * printed and logged, then swallowed.
     */
    public void clearGroupMembers(String groupId) {
        try {
            WhereCondition whereCondition = ChildGroupRelationDao.Properties.GroupId.eq(groupId);
            List<ChildGroupRelation> childGroupRelationList = childGroupRelationDao().queryBuilder().where(whereCondition).list();
            childGroupRelationDao().deleteInTx(childGroupRelationList);
        } catch (SQLiteDiskIOException s) {
            s.printStackTrace();
            LogUtils.d("ChildGroupRelationDaoHelper clearGroupMembers", s.getMessage());
        }
    }


    /**
     * deleteList runs first and removes stored rows whose group_contact_type key matches an
     * incoming item, so the inserts that follow do not add a second copy of the same relation.
     */
    public void insertOrReplaceInTx(List<ChildGroupRelation> childGroupRelationList) {

        deleteList(childGroupRelationList);
        //去重一下
        HashMap<String, ChildGroupRelation> map = new HashMap<>();
        // When keys repeat, the later entry overwrites the earlier one. For example, two relations
        // for group g1, contact 5, type 3 both map to "g1_5_3" and only the second is kept.
        // map.values() does not keep the input order.
        for (ChildGroupRelation c : childGroupRelationList) {
            String id = c.getGroupId() + "_" + c.getContactId() + "_" + c.getGroupType();
            map.put(id, c);
        }
        // The callback treats whatever SafeSQLUtils passes as a List of ChildGroupRelation and
        // inserts it in one transaction. The cast fails if a different type is passed.
        SafeSQLUtils.INSTANCE.insertList(map.values(), arr -> {
            //noinspection unchecked
            childGroupRelationDao().insertInTx((List<ChildGroupRelation>) arr);
            return null;
        });

    }

    /**
     * The log is written later on the DB executor, while deleteList runs right away on the
     * caller's thread. The log entry can therefore appear after the rows are already gone, and it
     * reads the same list object the caller passed.
     */
    public void deleteInTx(final List<ChildGroupRelation> childGroupRelations) {
        AppExecutors.ExecutorDB.execute(new Runnable() {
            @Override
            public void run() {
                if (childGroupRelations != null && childGroupRelations.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ChildGroupRelation c : childGroupRelations) {
                        // The name part is empty when a relation has no loaded contact.
                        stringBuffer.append("id:" + c.getId() + ",groupId:" + c.getGroupId() + ",name:" + (c.getContact() != null ? c.getContact().getName() : ""));
                        stringBuffer.append("\n");
                    }
                    LogToFile.i("xhhyj", "deleteInTx:" + stringBuffer.toString());
                }
            }
        });
        deleteList(childGroupRelations);
    }


    /**
     * 针对删除好友使用
     */
    public void deleteAllFriendGroupRelations(String contactId) {
        //找群成员(好友)group
        List<ChildGroupRelation> list = childGroupRelationDao().queryBuilder()
                .where(ChildGroupRelationDao.Properties.ContactId.eq(contactId))
                .where(ChildGroupRelationDao.Properties.GroupType.in("3", "6", "7", "8"))
                .list();
        // The two where clauses are ANDed, so only this contact's rows of types 3, 6, 7 and 8 are
        // deleted. Its other group memberships remain.
        childGroupRelationDao().deleteInTx(list);
    }

    /**
     * 获取一个联系人在/某个群里面的私信信息
     */
    public ChildGroupRelation getChildGroupRelation(int contactId, String groupId, int groupType) {
        // Builds an unsaved relation without touching the database. groupContactId joins group and
        // contact with an underscore, e.g. group "g1" and contact 42 give "g1_42".
        ChildGroupRelation childGroupRelation = new ChildGroupRelation();
        childGroupRelation.setContactId(String.valueOf(contactId));
        childGroupRelation.setGroupId(groupId);
        childGroupRelation.setGroupType(groupType);
        childGroupRelation.setGroupContactId(groupId+"_"+contactId);
        return childGroupRelation;
    }


    public List<ChildGroupRelation> getChildGroupRelationsByGroupId(String groupId, String role) {
        // The role argument is matched against GroupType, and the results are sorted by the
        // contact's first letter.
        List<ChildGroupRelation> list = queryBuilder()
                .where(ChildGroupRelationDao.Properties.GroupId.eq(groupId))
                .where(ChildGroupRelationDao.Properties.GroupType.eq(role))
                .orderAsc(ChildGroupRelationDao.Properties.ContactFirstLetter)
                .list();
        loadContactShieldsStatus(list);
        return list;
    }

    /**
     * Relations by group contact id ("groupId_contactId"), read in batches of 200 ids like
     * ContactDaoHelper.getContactListTimes.
     */
    public List<ChildGroupRelation> getContactRelationListTimes(List<String> groupContactIds) {
        // Chunks are taken with subList over the input. For 450 ids this runs three IN queries of
        // 200, 200 and 50; an empty input runs no query and returns an empty list.
        List<ChildGroupRelation> list = new ArrayList<>();
        for (int i = 0; i < groupContactIds.size(); i += 200) {
            List<String> ids = groupContactIds.subList(i, Math.min(i + 200, groupContactIds.size()));
            list.addAll(queryBuilder().where(ChildGroupRelationDao.Properties.GroupContactId.in(ids)).list());
        }
        return list;
    }

    /**
     * 一次查询合并多个类型
     */
    public List<ChildGroupRelation> loadChildGroupRelationsByContactIdAndTypeList(String myId, List<String> types) {
        // Relations are selected where the contact id equals myId and the type is one of types,
        // then filled with shield status before they are returned.
        List<ChildGroupRelation> list = queryBuilder()
                .where(ChildGroupRelationDao.Properties.ContactId.eq(myId))
                .where(ChildGroupRelationDao.Properties.GroupType.in(types))
                .orderAsc(ChildGroupRelationDao.Properties.ContactFirstLetter)
                .list();
        loadContactShieldsStatus(list);
        return list;
    }

    public List<ChildGroupRelation> loadFriendChildGroupRelations() {
        // Unlike the queries above, this one neither orders the results nor fills in shield
        // status.
        List<ChildGroupRelation> list = queryBuilder()
                .where(ChildGroupRelationDao.Properties.GroupType.in("6", "7", "8"))
                .list();
        return list;
    }

    /**
     * Builds a map from peer id to status out of every shield record that
     * loadAllContactShieldsList returns, then sets the status on each non-null relation whose
     * parsed contact id is in the map. Because that query keeps only status 0, status 0 is the
     * only value ever set; relations without a record keep their current status.
     */
    public void loadContactShieldsStatus(List<ChildGroupRelation> list) {
        List<ContactShields> contactShieldsList = contactShieldsDaoHelper.loadAllContactShieldsList();
        SparseArray<Integer> map = contactShieldsDaoHelper.getContactShieldsMap(contactShieldsList);
        for (int i = 0; i < list.size(); i++) {
            ChildGroupRelation c = list.get(i);
            if (c != null) {
                String uid = c.getContactId();
                int contactId = NumberUtil.INSTANCE.toInt(uid);
                Integer status = map.get(contactId);
                if (status != null) {
                    c.getContactStatusBean().setShieldsStatus(status);
                }
            }
        }
    }


    /**
     * 批量删除
     */
    public void deleteList(final List<ChildGroupRelation> deleteList) {
        // A null or empty list is logged and returns with no database work.
        if (deleteList == null || deleteList.isEmpty()) {
            LogUtils.d(TAG, "deleteList is Empty!");
            return;
        }

        SafeSQLUtils.INSTANCE.deleteList(deleteList, arr -> {
            StringBuilder sql = new StringBuilder();
            // Rows are matched on the concatenation GROUP_ID_CONTACT_ID_GROUP_TYPE. For example,
            // group "g1", contact "42", type 3 becomes the literal 'g1_42_3' in the IN list.
            sql.append("DELETE FROM CHILD_GROUP_RELATION WHERE (GROUP_ID ||'_'||CONTACT_ID||'_'||GROUP_TYPE)" + " in (");
            //noinspection unchecked
            List<ChildGroupRelation> list = (List<ChildGroupRelation>) arr;
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    sql.append(',');
                }
                ChildGroupRelation relation = list.get(i);
                // 单引号转义，避免拼接出错误的SQL
                sql.append("'");
                // String.valueOf turns a null id into the text "null". Single quotes are doubled
                // so that an id containing a quote still forms a valid SQL string literal.
                sql.append(String.valueOf(relation.getGroupId()).replace("'", "''"));
                sql.append("_");
                sql.append(String.valueOf(relation.getContactId()).replace("'", "''"));
                sql.append("_");
                sql.append(relation.getGroupType());
                sql.append("'");
            }
            sql.append(")");
            // SQL errors are printed and swallowed, so a failed delete is invisible to callers,
            // including insertOrReplaceInTx, which goes on to insert.
            try {
                DataBaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        });
    }

}
