/*
 * Helpers for SQLite schema upgrades: some methods run statements directly on a passed
 * SQLiteDatabase, while the create*Column builders only return ALTER TABLE text for the caller to
 * execute. checkColumnExistAndAdd probes a table's columns with a zero-row query and adds the
 * column only when it is absent, so it can be run again. The CREATE TABLE methods use IF NOT
 * EXISTS, so repeated upgrades leave existing tables untouched.
 */
package com.xh.common.dbmigrate

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.xh.arespunc.bean.GroupResponseBean
import com.xh.arespunc.greendao.VersionConfigDao
import java.util.Locale
import kotlin.jvm.JvmStatic

object DBMigrateUtil {
    @JvmStatic
    fun checkColumnExistAndAdd(db: SQLiteDatabase, tableName: String, columnName: String, value: String) {
        var existColumn = false
        var cursor: Cursor? = null
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
            // getColumnIndex can check for the column without reading any data.
            cursor = db.rawQuery("SELECT * FROM $tableName LIMIT 0", null)
            cursor?.let {
                existColumn = it.getColumnIndex(columnName) != -1
            }
        } catch (e: Throwable) {
            // Any error here is only printed, and existColumn stays false, so the ALTER below
            // still runs.
            e.printStackTrace()
        } finally {
            cursor?.let {
                if (!it.isClosed) {
                    it.close()
                }
            }
        }
        if (!existColumn) {
            // value holds the column type and any constraints, e.g. ("USER", "AGE", "INTEGER")
            // runs "alter table USER ADD AGE INTEGER".
            db.execSQL(String.format(Locale.getDefault(), "alter table %s ADD %s %s", tableName, columnName, value))
        }
    }

    @JvmStatic
    fun createAddIntColumn(tableName: String, columnName: String, defaultValue: Int): String {
        // SQLite needs a non-null DEFAULT to add a NOT NULL column, e.g. ("T", "C", 0) gives "
        // ALTER TABLE T ADD C INTEGER NOT NULL DEFAULT 0".
        return " ALTER TABLE $tableName ADD $columnName INTEGER NOT NULL DEFAULT $defaultValue"
    }

    @JvmStatic
    fun createAddIntegerColumn(tableName: String, columnName: String): String {
        return " ALTER TABLE $tableName ADD $columnName INTEGER  "
    }

    @JvmStatic
    fun createAddStringColumn(tableName: String, columnName: String): String {
        return " ALTER TABLE $tableName ADD $columnName TEXT "
    }

    @JvmStatic
    fun createAddLongColumn(tableName: String, columnName: String, defaultValue: Long): String {
        // SQLite gives the declared type LONG numeric affinity, so integer values are stored as
        // integers.
        return " ALTER TABLE $tableName ADD $columnName LONG NOT NULL DEFAULT $defaultValue"
    }

    /**
     * 创建contact_shields表
     */
    @JvmStatic
    fun createShieldsTable(db: SQLiteDatabase) {
        val createTableSql = "CREATE TABLE " + "IF NOT EXISTS " +
                "\"CONTACT_SHIELDS\" (\"_id\" INTEGER PRIMARY KEY NOT NULL ,\"STATUS\" INTEGER NOT NULL );"
        db.execSQL(createTableSql)
    }

    /**
     * 清除好友分组的数据版本记录
     */
    @JvmStatic
    fun clearGroupDataVersion(db: SQLiteDatabase) {
        // The version row is keyed by the fully qualified class name of GroupResponseBean, so
        // deleting it drops the stored version for group data.
        val tableName = GroupResponseBean::class.java.name
        // The class name goes in as a quoted literal, while the column name comes from the
        // greenDAO property for VERSION_CONFIG.
        val sql = String.format(
                " DELETE FROM %s  WHERE %s  = '%s'",
                "VERSION_CONFIG",
                VersionConfigDao.Properties.TableName.columnName,
                tableName
        )
        db.execSQL(sql)
    }

    /**
     * 创建好友请求表
     */
    @JvmStatic
    fun createFriendRequestTable(db: SQLiteDatabase) {
        // combinedId is the primary key and id is a separate non-unique column; every column is
        // NOT NULL, so each insert must supply all of them.
        var sql = ("CREATE TABLE IF NOT EXISTS FRIENDS_REQUEST (combinedId INTEGER PRIMARY KEY NOT NULL,"
                + "id INTEGER NOT NULL,"
                + "sourceId INTEGER NOT NULL,"
                + "sourceName TEXT NOT NULL,"
                + "targetId INTEGER NOT NULL,"
                + "targetName TEXT NOT NULL,"
                + "createdDate INTEGER NOT NULL,"
                + "deleted INTEGER NOT NULL,"
                + "success INTEGER NOT NULL,"
                + "msg TEXT NOT NULL"
                + ")")
        db.execSQL(sql)
    }

}
