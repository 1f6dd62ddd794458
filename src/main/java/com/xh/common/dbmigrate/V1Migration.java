/*
 * Migration step that adds the ClassId int column, with a default argument of 0, to
 * CHILD_GROUP_RELATION, taking the name from ChildGroupRelationDao.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.ChildGroupRelationDao;

class V1Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        String stuClassRelAddClassId = DBMigrateUtil.createAddIntColumn("CHILD_GROUP_RELATION",
                ChildGroupRelationDao.Properties.ClassId.columnName, 0);
        db.execSQL(stuClassRelAddClassId);
    }
}
