/*
 * Migration step that adds the IsTop and TopSortTime columns to SESSION.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.SessionDao;

class V11Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {

        // IsTop uses the int builder and TopSortTime the long builder, each with a default
        // argument of 0; both statements run in order.
        String sqlIsTop = DBMigrateUtil.createAddIntColumn("SESSION", SessionDao.Properties.IsTop.columnName, 0);
        String sqlTopSortTime = DBMigrateUtil.createAddLongColumn("SESSION", SessionDao.Properties.TopSortTime.columnName, 0);
        db.execSQL(sqlIsTop);
        db.execSQL(sqlTopSortTime);
    }
}
