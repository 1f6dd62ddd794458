/*
 * Migration step that adds the JoinClassesStr column to SERVER_CONTACT using the integer column
 * builder, then logs the statement it ran.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xh.arespunc.greendao.ServerContactDao;

class V16Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        String addJoinClassesStr = DBMigrateUtil.createAddIntegerColumn("SERVER_CONTACT", ServerContactDao.Properties.JoinClassesStr.columnName);
        db.execSQL(addJoinClassesStr);
        Log.e("V16Migration", addJoinClassesStr);
    }
}
