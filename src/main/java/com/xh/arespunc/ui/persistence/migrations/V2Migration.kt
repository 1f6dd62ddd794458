/*
 * Room step from schema 1 to 2 that adds the user_shield table, keyed by peerId. IF NOT EXISTS
 * lets the step run even where the table is already present.
 */
package com.xh.arespunc.ui.persistence.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 版本 2 新增学生屏蔽表 user_shield（UserShieldBean）
 */
class V2Migration : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `user_shield` (`peerId` INTEGER NOT NULL, " +
                    "`status` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`peerId`))"
        )
    }
}
