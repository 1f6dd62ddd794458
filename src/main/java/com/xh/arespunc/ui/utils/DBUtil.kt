/*
 * Adds a column to an SQLite table only if it is absent, probing the table's columns with a query
 * that returns no rows.
 */
package com.xh.arespunc.ui.utils

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.Locale

object DBUtil {
    @SuppressLint("Recycle")
    @JvmStatic
    fun checkColumnExistAndAdd(db: SQLiteDatabase, tableName: String, columnName: String, value: String) {
        var cursor: Cursor? = null
        var exist = false
        try {
            val sql = "SELECT * FROM $tableName LIMIT 0"
            cursor = db.rawQuery(sql, null)
            // If the probe throws, exist stays false and the ALTER below is still attempted; its
            // errors are not caught here.
            exist = (cursor != null && cursor.getColumnIndex(columnName) != -1)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        if (!exist) {
            // value is appended as the column definition, e.g. ("user", "age", "INTEGER") runs
            // "alter table user ADD age INTEGER".
            val sql = String.format(Locale.getDefault(), "alter table %s ADD %s %s", tableName, columnName, value)
            db.execSQL(sql)
        }
    }
}
