/*
 * Stores server groups and the relations that link server contacts to them. Groups are matched on
 * group id together with type: bulk replace first deletes rows with the same pairs using bound
 * SQL, then inserts the list. Deletes by group id keep friend-group types 6, 7 and 8.
 * `isGroupMember` finds a group of a given type, then checks for a relation row between the
 * contact and that group.
 */
package com.xh.arespunc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;

import com.xh.arespunc.greendao.ServerContactGroupRelationDao;
import com.xh.arespunc.greendao.ServerGroupDao;
import com.xh.common.db.ServerContactGroupRelation;
import com.xh.common.db.ServerGroup;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ServerGroupDaoHelper {

    private static final String TAG = "ServerGroupDaoHelper";

    private ServerContactGroupRelationDao serverContactGroupRelationDao() {
        return DataBaseManager.getInstance().getDaoSession().getServerContactGroupRelationDao();
    }

    private ServerGroupDao serverGroupDao() {
        return DataBaseManager.getInstance().getDaoSession().getServerGroupDao();
    }


    /**
     * Existing rows with the same (group id, type) pairs are deleted before the insert. A disk I/O
     * error in either step is logged and dropped.
     */
    public void insertOrReplace(List<ServerGroup> groupList) {
        try {
            deleteList(groupList);
            Map<String,ServerGroup> map = new HashMap<>();
            for(ServerGroup serverGroup: groupList){
                map.put(serverGroup.getGroupId()+"_"+serverGroup.getType(),serverGroup);
            }
            SafeSQLUtils.INSTANCE.insertList(groupList, new Function1<Collection<? extends ServerGroup>, Unit>() {
                @Override
                public Unit invoke(Collection<? extends ServerGroup> collection) {
                    serverGroupDao().insertOrReplaceInTx((List<ServerGroup>) collection);
                    return null;
                }
            });
        } catch (SQLiteDiskIOException e) {
            LogUtils.d("ServerGroupDaoHelper insert", e.getMessage());
        }
    }

    /**
     * 删除列表中除好友分组类型为6,7,8之外的群组
     */
    public void deleteExcludeFriendGroups(List<String> subList) {
        if (subList != null && !subList.isEmpty()) {
            // Both `where` calls are ANDed, so listed groups of types 6, 7 and 8 stay in the
            // table.
            List<ServerGroup> deleteList = serverGroupDao().queryBuilder()
                    .where(ServerGroupDao.Properties.GroupId.in(subList))
                    .where(ServerGroupDao.Properties.Type.notIn("6", "7", "8"))
                    .list();
            if (deleteList != null && !deleteList.isEmpty()) {
                serverGroupDao().deleteInTx(deleteList);
            }
        }
    }

    /**
     * Same pattern as the group contact delete, but on `SERVER_GROUP` using the columns `groupId`
     * and `type`. For example, a group with id 5 and type 1 binds "5_1" to one placeholder. A null
     * or empty list only logs a message.
     */
    public void deleteList(List<ServerGroup> deleteList){
        if(deleteList != null && !deleteList.isEmpty()) {
            SafeSQLUtils.INSTANCE.deleteList(deleteList, list->{
                List<ServerGroup> groups = (List<ServerGroup>) list;
                StringBuilder builder = new StringBuilder();
                // 组合键的值通过参数绑定传入
                Object[] args = new Object[groups.size()];
                builder.append("DELETE FROM SERVER_GROUP WHERE (groupId ||'_'||type) in (");
                for(int i = 0;i<groups.size();i++){
                    if(i != 0){
                        builder.append(',');
                    }
                    ServerGroup g = groups.get(i);
                    builder.append("?");
                    args[i] = g.getGroupId() + "_" + g.getType();

                }
                builder.append(")");
                LogUtils.d(TAG, builder.toString());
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


    /**
     * 删除服务器组织的组成员关系
     */
    public void clearGroupMembers(String groupId) {
        // `Long.valueOf` throws `NumberFormatException` for a non-numeric id, and that is not
        // caught here, because only disk I/O errors are caught. The matching relations are loaded
        // and then deleted in one transaction.
        try {
            WhereCondition condition = ServerContactGroupRelationDao.Properties.ServerGroupId.eq(Long.valueOf(groupId));
            List<ServerContactGroupRelation> list = serverContactGroupRelationDao().queryBuilder().where(condition).list();
            serverContactGroupRelationDao().deleteInTx(list);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("ServerGroupDaoHelper clearGroupMembers", e.getMessage());
        }

    }

    /**
     * 添加组成员关系
     */
    public void insertRelation(List<ServerContactGroupRelation> relationList) {
        try {
            // Relations with the same key are replaced; a disk I/O failure is logged and ignored.
            serverContactGroupRelationDao().insertOrReplaceInTx(relationList);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("ServerGroupDaoHelper insertRelation", e.getMessage());
        }

    }

    public void deleteRelation(List<ServerContactGroupRelation> relationList) {
        // Unlike `insertRelation`, this catches nothing, so database errors reach the caller.
        serverContactGroupRelationDao().deleteInTx(relationList);
    }

    public List<ServerGroup> load(List<String> types) {
        // Returns groups whose type is any of the given values.
        return serverGroupDao().queryBuilder()
                .where(ServerGroupDao.Properties.Type.in(types)).list();

    }

    public Cursor queryCursor(){
        // Each cursor method returns an open cursor over the whole table; the caller must close
        // it.
        return serverGroupDao().queryBuilder().buildCursor().query();
    }

    public Cursor queryGroupContactRelationCursor(){
        return serverContactGroupRelationDao().queryBuilder().buildCursor().query();
    }

    public QueryBuilder<ServerContactGroupRelation> queryBuilder() {
        return serverContactGroupRelationDao().queryBuilder();
    }

    /**
     * Only the first group of the requested type is checked, in whatever order the database
     * returns it. If no group of that type exists, the result is false.
     */
    public boolean isGroupMember(long contactId, long type){
        LogUtils.d("isGroupMember", "要查询的组类型 :" + type + "  要查询的联系人id : "+contactId);
        List<ServerGroup> groups = serverGroupDao().queryBuilder()
                .where(ServerGroupDao.Properties.Type.eq(type))
                .list();
        if(groups != null && !groups.isEmpty()){
            ServerGroup group = groups.get(0);
            // `queryBuilder()` builds on the relation table, and the two `where` calls are ANDed:
            // this contact and this group's id.
            List<ServerContactGroupRelation> serverContactGroupRelationList = queryBuilder()
                    .where(ServerContactGroupRelationDao.Properties.ServerContactId.eq(contactId))
                    .where(ServerContactGroupRelationDao.Properties.ServerGroupId.eq(group.getGroupId()))
                    .list();
            if(serverContactGroupRelationList != null && !serverContactGroupRelationList.isEmpty()){
                LogUtils.d("isGroupMember", "查询结果为是");
                return true;
            }
        }


        return false;
    }

}
