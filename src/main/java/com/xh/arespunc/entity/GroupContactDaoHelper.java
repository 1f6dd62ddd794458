/*
 * Reads and writes group contacts and the child-group relation table. In this code a group contact
 * is identified by group id together with type, not only by its primary key. Friend-group types 6,
 * 7 and 8 are excluded from the single-group lookup and from the deletes that go through
 * `deleteExcludeFriendType`. Bulk replace first deletes rows matching each (group id, type) pair
 * with bound SQL, then de-duplicates the input on that pair and inserts it. `getClassInfo` joins
 * through the relation table to build a list of group names.
 */
package com.xh.arespunc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;

import com.xh.arespunc.greendao.ChildGroupRelationDao;
import com.xh.arespunc.greendao.GroupContactDao;
import com.xh.common.db.ChildGroupRelation;
import com.xh.common.db.GroupContact;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class GroupContactDaoHelper {


    public static final String TAG = "GroupContactDaoHelper";


    private GroupContactDao groupContactDao() {
        return DataBaseManager.getInstance().getDaoSession().getGroupContactDao();
    }

    private ChildGroupRelationDao childGroupRelationDao() {
        return DataBaseManager.getInstance().getDaoSession().getChildGroupRelationDao();
    }

    /**
     * Friend-group types 6, 7 and 8 are skipped; if nothing else matches, an empty contact with
     * this group id and no type is inserted and returned, and later calls find it.
     */
    public GroupContact load(String id) {
        // The two conditions passed to `where` are combined with AND. `limit(1)` keeps only the
        // first matching row in the order the database returns it.
        QueryBuilder<GroupContact> builder = groupContactDao().queryBuilder();
        List<GroupContact> groupContacts = builder.where(GroupContactDao.Properties.GroupId.eq(id)
                , builder.or(GroupContactDao.Properties.Type.isNull(),
                        GroupContactDao.Properties.Type.notIn("6", "7", "8"))).limit(1).list();
        GroupContact contact = null;
        if (groupContacts.size() > 0) {
            contact = groupContacts.get(0);
        }
        if (contact == null) {
            contact = new GroupContact();
            contact.setId(id);
            contact.setGroupId(id);
            groupContactDao().insert(contact);
        }
        return contact;
    }

    /**
     * Despite the parameter name, this filters on `Type`, returning contacts whose type is any of
     * the given values.
     */
    public List<GroupContact> load(List<Integer> idList) {
        return groupContactDao().queryBuilder().where(GroupContactDao.Properties.Type.in(idList))
                .list();
    }

    public QueryBuilder<GroupContact> queryBuilder() {
        return groupContactDao().queryBuilder();
    }

    public void detachAll() {
        groupContactDao().detachAll();
    }

    public List<GroupContact> loadAll() {
        return groupContactDao().loadAll();
    }

    public GroupContact update(GroupContact contact) {
        groupContactDao().update(contact);
        return contact;
    }

    /**
     * 删除列表中除好友分组类型为6,7,8之外的群组
     */
    public void deleteExcludeFriendType(List<String> subList) {
        if (subList != null && !subList.isEmpty()) {
            // The two `where` calls are combined with AND, so rows of types 6, 7 and 8 in the
            // listed groups survive.
            List<GroupContact> deleteList = groupContactDao().queryBuilder().where(GroupContactDao.Properties.GroupId.in(subList))
                    .where(GroupContactDao.Properties.Type.notIn("6", "7", "8"))
                    .list();
            if (deleteList != null && !deleteList.isEmpty()) {
                groupContactDao().deleteInTx(deleteList);
            }
        }
    }
    /**
     * Deletes by the SQL expression `GROUP_ID || '_' || TYPE` rather than by primary key, with one
     * bound placeholder per contact in the collection the lambda receives. For example, contacts
     * (g1, type 2) and (g2, type 3) give `... in (?,?)` with arguments "g1_2" and "g2_3".
     */
    public void delete(List<GroupContact> deleteList) {
        if(deleteList != null && !deleteList.isEmpty()) {
            SafeSQLUtils.INSTANCE.deleteList(deleteList, list->{
                List<GroupContact> contactList = (List<GroupContact>) list;
                StringBuilder builder = new StringBuilder();
                // 组合键的值通过参数绑定传入
                Object[] args = new Object[contactList.size()];
                builder.append("DELETE FROM GROUP_CONTACT WHERE (GROUP_ID ||'_'||TYPE) in (");
                for(int i = 0;i<contactList.size();i++){
                    if(i != 0){
                        builder.append(',');
                    }
                    GroupContact g = contactList.get(i);
                    builder.append("?");
                    args[i] = g.getGroupId() + "_" + g.getType();
                }
                builder.append(")");
                LogUtils.d(TAG,builder.toString());
                try {
                    Database database = DataBaseManager.getInstance().getDaoSession().getDatabase();
                    database.execSQL(builder.toString(), args);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            });
        }else {
            LogUtils.d(TAG,"deleteList is Empty!");
        }
    }

    public void update(List<GroupContact> groupContactList) {
        groupContactDao().updateInTx(groupContactList);
    }

    /**
     * Order matters: rows matching each (group id, type) pair are deleted first, then the map
     * keeps one contact per pair, the last one in the list. For example, two entries for "g1_2"
     * lead to only the later one being inserted. A disk I/O error is logged and dropped.
     */
    public void insertOrReplace(List<GroupContact> groupList) {
        try {
            delete(groupList);
            Map<String,GroupContact> map = new HashMap<>();
            for(GroupContact groupContact:groupList){
                map.put(groupContact.getGroupId()+"_"+groupContact.getType(),groupContact);
            }
            SafeSQLUtils.INSTANCE.insertList(map.values(), list->{
                groupContactDao().insertOrReplaceInTx((List<GroupContact>) list);
                return null;
            });
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("GroupContactDaoHelper insert", e.getMessage());
        }
    }

    public void insertOrReplace(GroupContact groupContact) {
        groupContactDao().insertOrReplaceInTx(groupContact);
    }

    /**
     * Removes only the child-group relation rows for this group, not the group contact itself; the
     * entities already cached by greenDAO are not detached.
     */
    public void deleteGroup(String groupId) {
        childGroupRelationDao().queryBuilder().where(ChildGroupRelationDao.Properties.GroupId.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public CursorQuery cursorQuery() {
        return groupContactDao().queryBuilder().buildCursor();
    }

    public List<ChildGroupRelation> childGroupRelationList(String groupId) {
        return childGroupRelationDao().queryBuilder().where(ChildGroupRelationDao.Properties.GroupId.eq(groupId)).list();
    }

    /**
     * Goes through the type-excluding delete, so a friend-group row of type 6, 7 or 8 with this id
     * is kept.
     */
    public void deleteByKey(String groupId) {
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        deleteExcludeFriendType(ids);
    }

    /**
     * Returns the names of the groups the contact belongs to through a relation of group type 1 or
     * 5, joined with a full-width comma. An empty id returns "". `GROUP BY` with `HAVING` yields
     * one row per group id. Any error is printed and whatever text was built so far is returned;
     * the cursor is always closed.
     */
    public String getClassInfo(String id){
        StringBuffer s = new StringBuffer();
        if(TextUtils.isEmpty(id)){
            return s.toString();
        }
        Cursor c = null;
        try {
            Database database = groupContactDao().getDatabase();
            c = database.rawQuery("select * from GROUP_CONTACT" +
                    " gc where gc.GROUP_ID in (select c.GROUP_ID" +
                    " from CHILD_GROUP_RELATION" +
                    " c where c.CONTACT_ID" +
                    " = ? and c.GROUP_TYPE in (1, 5)) GROUP BY gc.GROUP_ID" +
                    " HAVING gc.GROUP_ID" +
                    " = MIN(gc.GROUP_ID)",new String[]{id});

            if(c != null) {
                final int count = c.getCount();
                // The cursor is positioned on its first row, and the loop then advances exactly
                // `count` times.
                c.moveToFirst();
                for (int i =0; i < count;i++ ){
                    if(i>0) s.append("，");
                    s.append(c.getString(c.getColumnIndex(GroupContactDao.Properties.Name.columnName)));
                    c.moveToNext();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
           if(c != null){
               c.close();
           }
        }
        return s.toString();
    }
}
