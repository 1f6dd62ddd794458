/*
 * Migration step that adds three integer columns to SESSION (IsPassive, IsClosed and IsAssisting),
 * running each statement as soon as it is built.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.xh.arespunc.greendao.SessionDao;

class V15Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        String addIsPassive = DBMigrateUtil.createAddIntegerColumn("SESSION", SessionDao.Properties.IsPassive.columnName);
        db.execSQL(addIsPassive);
        // Logs the generated statement at error level so it shows up in the log output.
        Log.e("V15Migration", addIsPassive);
        String addIsClosed = DBMigrateUtil.createAddIntegerColumn("SESSION", SessionDao.Properties.IsClosed.columnName);
        db.execSQL(addIsClosed);
        String addIsAssiting = DBMigrateUtil.createAddIntegerColumn("SESSION", SessionDao.Properties.IsAssisting.columnName);
        db.execSQL(addIsAssiting);
        Log.e("V15Migration", addIsClosed);
    }
}
