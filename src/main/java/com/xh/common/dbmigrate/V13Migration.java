/*
 * Migration step that adds the Avatar column to SERVER_CONTACT through checkColumnExistAndAdd,
 * passing an empty string as the last argument.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.ServerContactDao;

class V13Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {

        DBMigrateUtil.checkColumnExistAndAdd(db,
                "SERVER_CONTACT", ServerContactDao.Properties.Avatar.columnName, "");
    }
}
