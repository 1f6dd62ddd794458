/*
 * Migration step that creates the shields table, adds four columns to
 * SERVER_CONTACT_GROUP_RELATION and then clears the group data version.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.ServerContactGroupRelationDao;

class V9Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {

        // The table is created before the column changes; every statement runs on the same db
        // handle in this order.
        DBMigrateUtil.createShieldsTable(db);
        String groupTypeSql = DBMigrateUtil.createAddIntColumn("SERVER_CONTACT_GROUP_RELATION",
                ServerContactGroupRelationDao.Properties.GroupType.columnName, 0);
        db.execSQL(groupTypeSql);
        // StudentNo and Name use the string builder with no default, while GroupType and UserId
        // use the int builder with 0.
        String studentNoSql = DBMigrateUtil.createAddStringColumn("SERVER_CONTACT_GROUP_RELATION",
                ServerContactGroupRelationDao.Properties.StudentNo.columnName);
        db.execSQL(studentNoSql);
        String userIdSql = DBMigrateUtil.createAddIntColumn("SERVER_CONTACT_GROUP_RELATION",
                ServerContactGroupRelationDao.Properties.UserId.columnName, 0);
        db.execSQL(userIdSql);
        String nameSql = DBMigrateUtil.createAddStringColumn("SERVER_CONTACT_GROUP_RELATION",
                ServerContactGroupRelationDao.Properties.Name.columnName);
        db.execSQL(nameSql);

        // Runs last, once all four columns have been added.
        DBMigrateUtil.clearGroupDataVersion(db);
    }
}
