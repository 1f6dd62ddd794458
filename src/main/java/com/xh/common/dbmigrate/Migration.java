package com.xh.common.dbmigrate;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库迁移接口
 *
 */
public interface Migration {

    /**
     * 数据库迁移
     *
     * @param db 数据库实例
     */
    void migrate(SQLiteDatabase db);
}
