/*
 * Migration step that adds the MsgRevokeStatus and Extend columns to CHAT_MSG, taking their names
 * from the generated ChatMsgDao properties.
 */
package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

import com.xh.arespunc.greendao.ChatMsgDao;

class V10Migration implements Migration {

    @Override
    public void migrate(SQLiteDatabase db) {

        db.execSQL(DBMigrateUtil.createAddStringColumn("CHAT_MSG", ChatMsgDao.Properties.MsgRevokeStatus.columnName));
        db.execSQL(DBMigrateUtil.createAddStringColumn("CHAT_MSG", ChatMsgDao.Properties.Extend.columnName));
    }
}
