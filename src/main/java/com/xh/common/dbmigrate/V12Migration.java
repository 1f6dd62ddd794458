/*
 * Migration step that adds only the TopSortTime long column to SESSION, with a default argument of
 * 0.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.SessionDao;

class V12Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {

        String sqlTopSortTime = DBMigrateUtil.createAddLongColumn("SESSION", SessionDao.Properties.TopSortTime.columnName, 0);
        db.execSQL(sqlTopSortTime);
    }
}
