/*
 * Wraps the root contact table. `put` inserts or updates depending on whether the id already
 * exists. `createRootContact` builds and stores a fixed "自建组" root for a given type. The other
 * methods pass straight through to the greenDAO DAO, and only the bulk insert catches disk I/O
 * errors.
 */
package com.xh.arespunc.entity;

import android.database.sqlite.SQLiteDiskIOException;

import com.xh.arespunc.greendao.RootContactDao;
import com.xh.common.db.RootContact;
import com.xh.common.dbmigrate.DataBaseManager;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.CursorQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class RootContactDaoHelper {


    private RootContactDao rootContactDao() {
        return DataBaseManager.getInstance().getDaoSession().getRootContactDao();
    }

    /**
     * Loads by id first so that a new row is inserted and an existing one is updated in full; the
     * same object passed in is returned.
     */
    public RootContact put(RootContact rootContact) {
        String id = rootContact.getId();
        RootContact query = rootContactDao().load(id);
        if (query == null) {
            rootContactDao().insert(rootContact);
        } else {
            rootContactDao().update(rootContact);
        }
        return rootContact;
    }

    public List<RootContact> loadAll() {
        return rootContactDao().loadAll();
    }

    public QueryBuilder<RootContact> queryBuilder() {
        return rootContactDao().queryBuilder();

    }

    public List<RootContact> getRootContactByIdList(List<String> ids) {
        return rootContactDao().queryBuilder().where(RootContactDao.Properties.Id.in(ids)).list();
    }

    public void detachAll() {
        rootContactDao().detachAll();
    }

    /**
     * The id is "0_" followed by the type, so type "3" gives id "0_3" and type 3. Repeated calls
     * overwrite that row through `put`. A non-numeric type throws `NumberFormatException` from
     * `Integer.valueOf`.
     */
    public RootContact createRootContact(String type) {
        RootContact rootContact = new RootContact();
        rootContact.setName("自建组");
        rootContact.setType(Integer.valueOf(type));
        rootContact.setId("0_" + type);
        put(rootContact);
        return rootContact;
    }

    public CursorQuery cursorQuery() {
        return rootContactDao().queryBuilder().buildCursor();
    }

    public void update(List<RootContact> rootContactList) {
        rootContactDao().updateInTx(rootContactList);
    }

    /**
     * Replaces rows that have matching ids; a disk I/O error is only logged, so the caller cannot
     * tell that the write was lost.
     */
    public void insert(List<RootContact> rootContactList) {
        try {
            rootContactDao().insertOrReplaceInTx(rootContactList);
        } catch (SQLiteDiskIOException e) {
            LogUtils.d("RootContactDaoHelper insert", e.getMessage());
        }
    }

    /**
     * A plain insert: unlike `put`, a row that already has this id makes the database reject the
     * insert instead of replacing the row.
     */
    public void insert(RootContact rootContact) {
        rootContactDao().insert(rootContact);
    }

    public void update(RootContact rootContact) {
        rootContactDao().update(rootContact);
    }

    /**
     * Returns null when there is no row, unlike the download-status helper's `load`.
     */
    public RootContact load(String id) {
        return rootContactDao().load(id);
    }
}
