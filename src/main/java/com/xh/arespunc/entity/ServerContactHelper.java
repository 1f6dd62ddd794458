/*
 * Stores server contacts and looks them up by id. Writes use insert-or-replace in a transaction
 * and log disk I/O errors instead of throwing them. Lookups by many ids go through
 * `SafeSQLUtils.INSTANCE.queryList`, which calls the lambda with a collection of ids and returns
 * its combined list of results. `queryContactBySessionIds` reshapes that result into a map keyed
 * by id text.
 */
package com.xh.arespunc.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;

import com.xh.arespunc.greendao.ServerContactDao;
import com.xh.common.db.ServerContact;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class ServerContactHelper {

    private static final String TAG = "ServerContactHelper";

    private ServerContactDao serverContactDao() {
        return DataBaseManager.getInstance().getDaoSession().getServerContactDao();
    }

    /**
     * Existing rows with the same key are replaced; a disk I/O failure is printed and logged, then
     * ignored.
     */
    public void insert(List<ServerContact> serverContactList) {
        try {
            serverContactDao().insertOrReplaceInTx(serverContactList);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("ServerContactHelper insert", e.getMessage());
        }

    }

    public void insert(ServerContact serverContact) {
        try {
            serverContactDao().insertOrReplaceInTx(serverContact);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            LogUtils.d("ServerContactHelper insert", e.getMessage());
        }
    }

    /**
     * Returns an open cursor over the whole table; the caller owns it and must close it.
     */
    public Cursor queryCursor(){
        return serverContactDao().queryBuilder().buildCursor().query();
    }


    public QueryBuilder<ServerContact> queryBuilder() {
        return serverContactDao().queryBuilder();
    }

    public List<ServerContact> getServerContactListByContactIdList(Set<String> contactIds) {
        // The lambda runs an `Id IN (...)` query over whatever collection of ids it receives.
        return SafeSQLUtils.INSTANCE.queryList(contactIds, list -> {
            QueryBuilder<ServerContact> queryBuilder = serverContactDao().queryBuilder();
            queryBuilder.where(ServerContactDao.Properties.Id.in(list));
            return queryBuilder.list();
        });
    }

    public Map<String,ServerContact> queryContactBySessionIds(List<String> sessionIds){
        List<ServerContact> serverContactList = SafeSQLUtils.INSTANCE.queryList(sessionIds, list -> {
            QueryBuilder<ServerContact> queryBuilder = serverContactDao().queryBuilder();
            queryBuilder.where(ServerContactDao.Properties.Id.in(list));
            return queryBuilder.list();
        });
        // Keys are the id turned into a string, so id 42 becomes "42". If two results share an id,
        // the later one overwrites the earlier.
        Map<String,ServerContact> map = new HashMap<>();
        for(ServerContact serverContact:serverContactList){
            map.put(serverContact.getId()+"",serverContact);
        }
        return map;
    }


    /**
     * Looks up by the long primary key and returns null when there is no such row.
     */
    public ServerContact load(long contactId) {
        return serverContactDao().load(contactId);
    }
}
