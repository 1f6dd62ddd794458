/*
 * Migration step that leaves all its work to DBMigrateUtil.createFriendRequestTable.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

class V17Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {
        // 增加好友请求表
        DBMigrateUtil.createFriendRequestTable(db);
    }
}
